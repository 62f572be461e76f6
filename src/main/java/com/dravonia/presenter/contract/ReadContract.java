package com.dravonia.presenter.contract;

import com.dravonia.base.BaseContract;
import com.dravonia.booknovel.entry.ChapterContent;
import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.entry.JsonRootBean;
import com.dravonia.booknovel.entry.base.BaseModel;
import com.dravonia.booknovel.entry.discountmodel.DiscountModel;
import com.dravonia.booknovel.entry.nowbook.AdPageBean;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;
import com.dravonia.readwidget.page.TxtChapter;

import java.util.List;

/**
 * Pairs the reading screen's View callbacks with the Presenter requests that feed them.
 */
public interface ReadContract extends BaseContract {
    interface View extends BaseContract.BaseView{

        void errorChapter();

        //章节数据段落
        void finishChapter(int chapterIndex);

        //更新上一章以及下一章数据成功,push下一章
        void updateChapterDbItems(int chapterIndex);

        /**
         * The flag arrives as a String, not a boolean, so implementations must compare its text.
         */
        void getBookInfoResumesSuccess(String isJumpCurrentReadPage);

        void getCurChapterInfoSuccess(String curKey, int jumpPage, int sourceType);

        void getRecommendSuccess(TwoRecommendBean recommendBeans);

        void getRecommendFailed();

        void getDisCountDataSuccess(DiscountModel data);

        void getDisCountOpintsSuccess(DiscountModel data);

        void getDisCountAllPaySuccess(BaseModel data);

        void getAddShlfeSuccess(BaseModel data);

        void getNeiTuiToPageSuccess(AdPageBean data);

        void firstGetBookInfoSuccess(JsonRootBean getChapterListBean);

        void getChapterListSuccess(List<ChapterItemBean> response);

        void requestChapterSuccess(String key, ChapterContent response);

        void requestSingleChapterSuccess(String key, ChapterContent response);
    }

    /**
     * The type parameter ties this Presenter to ReadContract.View.
     */
    interface Presenter extends BaseContract.BasePresenter<ReadContract.View>{
        //章节信息

        void updateReadRecord(String bookKey, int compId, int sourceType);

        /**
         * Takes a batch of TxtChapter entries, whereas requestSingleChapters takes one
         * ChapterItemBean.
         */
        void requestChapters(String bookKey, int currentPage, int count, int sourceType, List<com.dravonia.readwidget.page.TxtChapter> chapterList);

        void requestSingleChapters(String bookKey, int currentPage, int count, int sourceType, ChapterItemBean bean);

        /**
         * sourceType is an int throughout this contract, while RecommendContract passes it as a
         * String.
         */
        void requestBookInfoResumes(String bookKey, int chapterIndex, int status, int sourceType, int fyIndex);

        void requestCurChapterInfo(String bookKey, int pageIndex, int chapterIndex, int status, int sourceType, int fyIndex);

        void getRecommendBookData(String bookKey);

        void requestDisCountData(String curKey, int from, int sourceType);

        void requestDisCountOpints(String bookKey, int from, int sourceType);

        void requestDisCountAllPay(String bookKey, int from, int sourceType, int chapterIndex);

        void requestAddShlfe(String bookKey, int sourceType);

        void requestNeiTuiToPage(String position, int sourceType);

        void firstGetBookInfo(String bookKey ,int page);

        void getChapterList(String bookKey);
    }
}
