package com.dravonia.booknovel.feature.contract;

import com.dravonia.booknovel.entry.ContentRootBean;
import com.dravonia.booknovel.entry.nowbook.BooKDelInfoModel;
import com.dravonia.booknovel.entry.nowbook.BookDelModel;
import com.dravonia.booknovel.mvp.model.entity.BaseResponse;

/**
 * What the book detail presenter shows on its screen.
 */
public interface BookDetailView {

    /** The first reply of /book/show. */
    void showBookRecommend(BookDelModel bookDetail);

    /** A later reply of /book/show (after a shelf change). */
    void showShelfStatus(BookDelModel bookDetail);

    void showBookInfo(BooKDelInfoModel bookDetailInfo);

    void showChapterInfo(ContentRootBean chapterInfo);

    void onAddShelfResult(BaseResponse result);

    void onRemoveShelfSuccess();

    /** The detail could not be had: the screen closes once the user confirms. */
    void showError(String errorMsg);

    void onComplete();
}
