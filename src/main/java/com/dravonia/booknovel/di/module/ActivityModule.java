/*
 * Holds the view given at construction and hands every provideBookDetailPresenter call a new
 * presenter bound to it.
 */
package com.dravonia.booknovel.di.module;

import com.dravonia.booknovel.feature.contract.BookDetailView;
import com.dravonia.booknovel.mvp.presenter.BookDetailPresenter;

/**
 * Makes the book detail screen's presenter for its view.
 */
public class ActivityModule {

    private final BookDetailView view;

    public ActivityModule(BookDetailView view) {
        this.view = view;
    }

    public BookDetailPresenter provideBookDetailPresenter() {
        return new BookDetailPresenter(view);
    }
}
