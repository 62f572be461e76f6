/*
 * Loads the book detail screen from /book/show and from the book-info and first-chapter links its
 * reply carries, and adds the book to or removes it from the shelf, with each reply going to one
 * BookDetailView call. bookShow is shared by the first load, whose failures reach showError and so
 * close the screen, and by refreshBookDetail, which only updates the shelf state and stays silent
 * on errors. Every subscription is held in one CompositeDisposable, which onDestroy disposes.
 */
package com.dravonia.booknovel.mvp.presenter;

import com.dravonia.booknovel.app.ApiConstants;
import com.dravonia.booknovel.entry.ContentRootBean;
import com.dravonia.booknovel.entry.nowbook.BooKDelInfoModel;
import com.dravonia.booknovel.entry.nowbook.BookDelModel;
import com.dravonia.booknovel.feature.contract.BookDetailView;
import com.dravonia.booknovel.mvp.model.entity.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.mvp.IPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import rxhttp.RxHttp;

/**
 * Book detail requests: /book/show and the book-info and first-chapter links it gives, and the
 * shelf. Replies reach the view on the main thread.
 */
public class BookDetailPresenter implements IPresenter {

    private final BookDetailView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Used only by bookShow, whose generic reply needs an explicit TypeToken to be parsed.
     */
    private final Gson gson = new Gson();

    public BookDetailPresenter(BookDetailView view) {
        this.view = view;
    }

    public void requestBookDetail(String bid) {
        disposables.add(bookShow(bid).subscribe(detail -> {
            // Any code other than 10000 shows the server's msg through showError, the same path a
            // network failure takes.
            if (detail.getCode() == 10000) {
                view.showBookRecommend(detail.getData());
            } else {
                view.showError(detail.getMsg());
            }
        }, throwable -> view.showError("书籍加载失败")));
    }

    public void refreshBookDetail(String bid) {
        disposables.add(bookShow(bid).subscribe(detail -> {
            if (detail.getCode() == 10000) {
                view.showShelfStatus(detail.getData());
            }
        }, throwable -> {
        }));
    }

    /**
     * The reply is parsed as text with the full generic type, so data becomes a BookDelModel
     * rather than a map.
     */
    private io.reactivex.rxjava3.core.Observable<BaseResponse<BookDelModel>> bookShow(String bid) {
        return RxHttp.get(ApiConstants.baseUrl + "/book/show")
                .add("bid", bid)
                .asString()
                .map(json -> gson.<BaseResponse<BookDelModel>>fromJson(json,
                        new TypeToken<BaseResponse<BookDelModel>>() { }.getType()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A failed request reports null through showBookInfo, so the view must accept null there.
     */
    public void requestBookInfo(String link) {
        disposables.add(RxHttp.get(link)
                .asClass(BooKDelInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showBookInfo, throwable -> view.showBookInfo(null)));
    }

    public void requestFirstChapter(String link) {
        disposables.add(RxHttp.get(link)
                .asClass(ContentRootBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chapter -> {
                    // A reply without chapter_info is dropped and the view is not told.
                    if (chapter.getChapter_info() != null) {
                        view.showChapterInfo(chapter);
                    }
                }, throwable -> {
                }));
    }

    /**
     * doFinally calls onComplete after success, after an error and on disposal. onAddShelfResult
     * receives the reply whatever its code.
     */
    public void addToShelf(int bid) {
        disposables.add(RxHttp.get(ApiConstants.baseUrl + "/shelf/add")
                .add("bid", bid)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::onComplete)
                .subscribe(view::onAddShelfResult, throwable -> {
                }));
    }

    public void removeFromShelf(String bid) {
        disposables.add(RxHttp.get(ApiConstants.baseUrl + "/shelf/del")
                .add("bid", bid)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only code 10000 counts as removed; any other reply, and any failure, is
                    // ignored.
                    if (result.getCode() == 10000) {
                        view.onRemoveShelfSuccess();
                    }
                }, throwable -> {
                }));
    }

    /** The chapter's HTML body as plain text: one paragraph a line, each indented. */
    public String formatChapterContent(String body) {
        StringBuilder text = new StringBuilder();
        // Splits on closing p tags, on br in any of its forms and on newlines, then strips the
        // remaining tags, turns &nbsp; into spaces and drops empty pieces. For example
        // "<p>A</p><p></p><p>B</p>" becomes two lines, each starting with two U+3000 spaces,
        // joined by one "\n" with no newline at the end.
        for (String paragraph : body.split("</p>|<br\\s*/?>|\n")) {
            paragraph = paragraph.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
            if (!paragraph.isEmpty()) {
                text.append(text.length() == 0 ? "" : "\n").append("\u3000\u3000").append(paragraph);
            }
        }
        return text.toString();
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests, so no view callback runs after the screen is gone.
        disposables.dispose();
    }
}
