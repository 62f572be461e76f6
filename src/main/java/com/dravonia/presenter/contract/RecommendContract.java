package com.dravonia.presenter.contract;

import com.dravonia.base.BaseContract;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;

public interface RecommendContract extends BaseContract {
    interface View extends BaseContract.BaseView{
        void getBookDataSuccess(TwoRecommendBean recommendBeans);
    }

    interface Presenter extends BaseContract.BasePresenter<RecommendContract.View>{
        /**
         * All three arguments are Strings here, including sourceType, which ReadContract passes as
         * an int.
         */
        void getBookData(String key, String type, String sourceType);
    }
}
