package com.dravonia.booknovel.ui.contract;

import com.dravonia.booknovel.entry.ChapterContent;
import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.entry.discountmodel.Data;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;
import com.dravonia.booknovel.mvp.model.entity.BaseResponse;
import com.dravonia.booknovel.mvp.model.entity.ResponseAdRewardGet;
import com.dravonia.booknovel.mvp.model.entity.ResponseAdrewardStatus;
import com.dravonia.booknovel.mvp.model.entity.ResponseChapterUrl;

import java.util.List;

/**
 * What the later reader's presenter shows on its screen.
 */
public interface ReaderView {

    /** Reply of /chapter/index; null when it failed. */
    void onBookUrlLoaded(BaseResponse<ResponseChapterUrl> response);

    /** The catalogue on first load. */
    void onChaptersLoaded(List<ChapterItemBean> chapters);

    /** The catalogue loaded again after a purchase. */
    void onChapterListLoaded(List<ChapterItemBean> chapters);

    /** Reply of /chapter/show (raw JSON) for the chapter on show at index lastProgress. */
    void onBookInfoLoaded(String dataStr, int lastProgress, int lastReadChapterIndex);

    /** A chapter's text (or a locked chapter's preview) to cache under cacheId. */
    void onChapterContentLoaded(String cacheId, ChapterContent chapterContent);

    /** The chapter at this index has been fetched. */
    void onChapterChanged(int chapterIndex);

    /** A purchased chapter's text, to cache and show at once. */
    void onChapterLoadedAfterPay(String cacheId, ChapterContent chapterContent);

    void onChapterBought(int index);

    /** Reply of /chapter/show after asking to buy (raw JSON). */
    void onPayInfoLoaded(String dataStr);

    /** The bulk purchase answered: closes the sheets, reloads and tells the message. */
    void onBulkBuyAnswered(String message);

    void showDiscountDialog(Data dataBean, boolean isAuto);

    void onAddShelfResult(BaseResponse response);

    void onBookFinished(boolean finishPage);

    void onReadSettingsChanged();

    void showRecommend(TwoRecommendBean twoRecommendBean);

    void onBackFinish();

    void onRewardInfo(ResponseAdRewardGet info);

    void onRewardStatus(ResponseAdrewardStatus status);

    void onRewardError(String message);

    void onRewardResult(int status);

    void showLoadError(String msg);

    void showToast(String str);

    void killMyself();
}
