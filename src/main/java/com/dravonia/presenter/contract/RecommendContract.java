package com.dravonia.presenter.contract;

import com.dravonia.base.BaseContract;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;

public interface RecommendContract extends BaseContract {
    interface View extends BaseContract.BaseView{
        void getBookDataSuccess(TwoRecommendBean recommendBeans);
    }

    interface Presenter extends BaseContract.BasePresenter<RecommendContract.View>{
        /**
         * pushId and pushNum are the previous reply's push_id and push_num, empty on the first
         * request.
         */
        void getBookData(String baseUrl, String pushId, String pushNum);
    }
}
