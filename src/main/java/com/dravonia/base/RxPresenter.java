/*
 * Keeps the attached view and the subscriptions of its requests in a CompositeDisposable made on
 * first use; detachView clears the view and disposes every subscription added so far.
 */
package com.dravonia.base;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Presenter that holds its requests' subscriptions and disposes them when the view detaches.
 */
public class RxPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {

    protected T mView;
    protected CompositeDisposable mDisposable;

    protected void addDisposable(Disposable subscription) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        // Anything added to a disposed CompositeDisposable is disposed at once, so subscriptions
        // added after detachView never run.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
