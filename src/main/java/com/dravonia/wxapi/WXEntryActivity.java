package com.dravonia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravonia.payweixin.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this screen (through the manifest's wxapi.WXPayEntryActivity alias) with the answer
 * to a payment, and it hands that answer on to the paying screen's listener.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The paying screen, which sets itself while it is started and clears itself when stopped.
     */
    public interface WXPayListenter {
        void paymentSucceed();

        void paymentCanceled();

        void paymentFailed();
    }

    private static WXPayListenter mListener;
    private IWXAPI api;

    public static void setmListener(WXPayListenter listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        // Anything that is not an answer from WeChat just closes this screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && mListener != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                mListener.paymentSucceed();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                mListener.paymentCanceled();
            } else {
                mListener.paymentFailed();
            }
        }
        finish();
    }
}
