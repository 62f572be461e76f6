/*
 * Holds the view given at construction and hands every provideReadsPresenter call a new presenter
 * bound to it.
 */
package com.dravonia.booknovel.di.module;

import com.dravonia.booknovel.mvp.presenter.ReadsPresenter;
import com.dravonia.booknovel.ui.contract.ReaderView;

/**
 * Makes the later reader's presenter for its view.
 */
public class ReaderModule {

    private final ReaderView view;

    public ReaderModule(ReaderView view) {
        this.view = view;
    }

    public ReadsPresenter provideReadsPresenter() {
        return new ReadsPresenter(view);
    }
}
