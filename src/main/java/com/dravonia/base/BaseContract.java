/*
 * Declares the presenter attach/detach pair and the error and completion callbacks a view
 * implements.
 */
package com.dravonia.base;

public interface BaseContract {

    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }

    interface BaseView {

        //显示错误信息
        void showError();

        //完成
        void complete();
    }
}
