/*
 * Loads a recommendation list from /recom/getrecom with type 2 plus the push id and number, and
 * passes the parsed TwoRecommendBean to the attached view.
 */
package com.dravonia.presenter;

import com.dravonia.base.RxPresenter;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;
import com.dravonia.presenter.contract.RecommendContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.RxHttp;

public class RecommendPresenter extends RxPresenter<RecommendContract.View> implements RecommendContract.Presenter {


    /**
     * A failed request is retried up to two more times before the error handler runs. After that
     * the view gets only complete() with no data, while success calls getBookDataSuccess alone.
     */
    @Override
    public void getBookData(String httpBaseUrl, String pushId, String pushNum) {
        addDisposable(RxHttp.get(httpBaseUrl + "/recom/getrecom")
                .add("type", 2)
                .add("push_id", pushId)
                .add("push_num", pushNum)
                .asClass(TwoRecommendBean.class)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->
                {
                    mView.getBookDataSuccess(bean);
                }, throwable -> {
                    mView.complete();
                }));

    }


}
