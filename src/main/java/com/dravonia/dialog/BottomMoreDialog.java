/*
 * Shows a full-width dialog pinned to the bottom of the screen. Tapping anywhere in its layout
 * opens FeebActivity with the book details given at construction, then closes the dialog. The
 * constructor only stores the activity, base URL, bid and image URL. onCreate sets up the window,
 * binds the views through ButterKnife and applies the day or night colours before it wires the
 * click. The night flag comes from the "dayNight" preference and is read again on every onStart,
 * so a dialog that is kept and shown later matches the current setting.
 */
package com.dravonia.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravonia.MyApplication;
import com.dravonia.booknovel.FeebActivity;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.util.SharePrefUtil;

public class BottomMoreDialog extends AppCompatDialog {

    private static final String TAG = "BottomMoreSettingDialog";

    @BindView(R.id.dialog_bottoms_ll)
    LinearLayout dialog_bottoms_ll;
    @BindView(R.id.user_bookcoupon)
    TextView user_bookcoupon;

    /**
     * Starts as true, but in onCreate setNightMode replaces it from the preference before any
     * colour is applied.
     */
    private boolean isNightMode = true;
    private Activity mActivity;
    private String mBaseUrl;
    private int mBid;
    private String mImageUrl;
    /**
     * Only stores the values that are later copied into the FeebActivity intent; nothing is read
     * or checked here.
     */
    public BottomMoreDialog(Activity activity,String baseUrl,int bid,String imageUrl) {
        super(activity, R.style.ReadSettingDialog);
        mActivity = activity;
        mBaseUrl = baseUrl;
        mBid = bid;
        mImageUrl = imageUrl;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottoms);
        // Fills the @BindView fields from the dialog's window. Every later step touches those
        // views, so this must run before initData, initWidget and initClick.
        ButterKnife.bind(this);

        //初始化dialog宽度
        setUpWindow();

        //初始化数据
        initData();

        //初始化View
        initWidget();

        //初始化点击事件
        initClick();
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initData() {
        //设置夜间模式
        setNightMode();
    }

    private void setNightMode() {
        // Any stored value other than 0 means night mode; a missing key falls back to 0 and counts
        // as day.
        isNightMode = SharePrefUtil.getInt(MyApplication.getApplication(), "dayNight", 0) != 0;
        toggleNightMode();
    }

    private void initWidget() {
        toggleNightMode();
    }

    private void toggleNightMode() {
        if (isNightMode) {
            user_bookcoupon.setTextColor(getContext().getResources().getColor(R.color.night_text_color));
            dialog_bottoms_ll.setBackgroundColor(getContext().getResources().getColor(R.color.night_bg));
        } else {
            user_bookcoupon.setTextColor(getContext().getResources().getColor(R.color.day_text_color));
            dialog_bottoms_ll.setBackgroundColor(getContext().getResources().getColor(R.color.day_bg));
        }
    }
    private void initClick() {
        // The whole layout is the tap target. The extras are read by FeebActivity under the keys
        // baseUrl, bid and imageUrl. The dialog is dismissed right after the activity is started.
        dialog_bottoms_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, FeebActivity.class);
                intent.putExtra("baseUrl",mBaseUrl);
                intent.putExtra("bid",mBid);
                intent.putExtra("imageUrl",mImageUrl);
                mActivity.startActivity(intent);
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads the preference again each time the dialog is shown, so a change made while it was
        // hidden is picked up.
        setNightMode();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
