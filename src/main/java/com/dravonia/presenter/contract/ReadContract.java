/*
 * Declares the reading screen's presenter and view pair: the Presenter lists requests that mostly
 * take a base URL plus book or chapter ids, and the View lists the callbacks that receive their
 * results. Most callbacks get parsed model objects, but two get the raw response text instead.
 * Several callbacks carry back values from their requests, such as chapterPos and num, or a String
 * key with each chapter's content.
 */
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

public interface ReadContract extends BaseContract {
    interface View extends BaseContract.BaseView{

        void errorChapter();

        //章节数据段落
        void finishChapter(int chapterIndex);

        //更新上一章以及下一章数据成功,push下一章
        void updateChapterDbItems(int chapterIndex);

        /**
         * The reply arrives as its raw JSON text, so implementations parse it themselves.
         */
        void getBookInfoResumesSuccess(String body);

        /**
         * Gets the body unparsed along with chapterPos and num, the same two ints that
         * requestCurChapterInfo takes last.
         */
        void getCurChapterInfoSuccess(String body, int chapterPos, int num);

        void getRecommendSuccess(TwoRecommendBean recommendBeans);

        void getRecommendFailed();

        void getDisCountDataSuccess(DiscountModel data);

        void getDisCountOpintsSuccess(DiscountModel data);

        void getDisCountAllPaySuccess(BaseModel data);

        void getAddShlfeSuccess(BaseModel data);

        void getNeiTuiToPageSuccess(AdPageBean data);

        void firstGetBookInfoSuccess(JsonRootBean bookInfo);

        void getChapterListSuccess(List<ChapterItemBean> response);

        /**
         * Both chapter-content callbacks pair a String key with the ChapterContent rather than a
         * chapter index.
         */
        void requestChapterSuccess(String key, ChapterContent response);

        void requestSingleChapterSuccess(String key, ChapterContent response);
    }

    /**
     * Typed on ReadContract.View through BasePresenter, which ties this presenter to the callbacks
     * declared above.
     */
    interface Presenter extends BaseContract.BasePresenter<ReadContract.View>{
        //章节信息

        void updateReadRecord(String baseUrl, int bid, int num);

        /**
         * Takes a batch of TxtChapter pages from the reader widget, while requestSingleChapters
         * below takes one ChapterItemBean from the chapter list model.
         */
        void requestChapters(String baseUrl, int bookId, int force_read, int auto_buy_status, List<TxtChapter> chapters);

        void requestSingleChapters(String baseUrl, int bookId, int force_read, int auto_buy_status, ChapterItemBean chapter);

        void requestBookInfoResumes(String baseUrl, int bookId, int force_read, int auto_buy_status, int num);

        void requestCurChapterInfo(String baseUrl, int bid, int force_read, int auto_buy_status, int chapterPos, int num);

        void getRecommendBookData(String baseUrl);

        void requestDisCountData(String baseUrl, int bookId, int num);

        void requestDisCountOpints(String baseUrl, int bookId, int num);

        /**
         * Takes the same bookId and num as the other two discount requests, plus buyNumber.
         */
        void requestDisCountAllPay(String baseUrl, int bookId, int num, int buyNumber);

        void requestAddShlfe(String baseUrl, int bookId);

        void requestNeiTuiToPage(String baseUrl, int channelId);

        void firstGetBookInfo(String baseUrl ,int bookId);

        /**
         * Takes a single link string, unlike the other requests, which take a base URL and ids.
         */
        void getChapterList(String link);
    }
}
