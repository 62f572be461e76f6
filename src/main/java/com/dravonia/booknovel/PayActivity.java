/*
 * Runs a recharge screen that loads price tiers and support contacts from the server, lets the
 * user pick a tier, an optional coupon and either WeChat or Alipay, then creates an order and
 * hands it to the matching payment SDK. Session values arrive as intent extras and are reused for
 * every request and for the coupon dialog. A click on the recharge button goes first through a
 * login check (getRecLogin), then order creation (getPay), then jumpToWXPay or jumpToAliPay.
 * Results come back through the WXEntryActivity listener or the Alipay handler, and both end in
 * paymentSucceed or paymentFailed. Coupon choices arrive through the EasyMessage listener as
 * onMessage.
 */
package com.dravonia.booknovel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravonia.booknovel.entry.base.BaseModel;
import com.dravonia.booknovel.entry.config.Config;
import com.dravonia.booknovel.entry.config.ConfigBean;
import com.dravonia.booknovel.entry.coupon.EasyMessage;
import com.dravonia.booknovel.entry.coupon.OnMessageListener;
import com.dravonia.booknovel.entry.coupon.Useable;
import com.dravonia.booknovel.util.PayResult;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.fragment.CouponFragment;
import com.dravonia.payweixin.adapter.CommonItemDecoration;
import com.dravonia.payweixin.adapter.PayWeiListAdapter;
import com.dravonia.payweixin.model.PayWeiBean;
import com.dravonia.payweixin.model.PayWeiList;
import com.dravonia.payweixin.model.pay.PayModel;
import com.dravonia.payweixin.model.pay.Wx_info;
import com.dravonia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * Implements the WeChat pay callback interface and the coupon message listener, so payment results
 * and coupon choices both come back into this activity as method calls.
 */
public class PayActivity extends AppCompatActivity implements WXEntryActivity.WXPayListenter, OnMessageListener {
    /**
     * Opened in WebActivity when the agreement row is tapped.
     */
    private static final String RECHARGE_AGREEMENT_URL = "https://api.novel-host.example/note/change";
    private LinearLayout ll1, ll2, ll3, ll4;
    private RecyclerView wei_recyclerView;
    PayWeiListAdapter payWeiListAdapter;
    private LinearLayout weix_ll, alipay_ll;
    private RelativeLayout item_rl;
    private LinearLayout payzhifuxieyi;
    /**
     * Coupon picked in the coupon dialog; null means no coupon, and that is sent as coupon id "0".
     */
    Useable useableItem;
    private LinearLayout isSelectCoupon;
    private TextView qqName, wxName, kefuphone, qqName1, userid;
    TextView hj_text, coupon_zkpay;
    /**
     * Currently selected tier; stays null until the server marks a default or the user taps an
     * item, and the recharge button refuses to proceed while it is null.
     */
    PayWeiList payWeiList;
    /**
     * Tier list from the last /pay/index response; item clicks index into it by adapter position.
     */
    List<PayWeiList> payWeiLists;
    /**
     * Session values copied from the launching intent; BaseUrl prefixes every request path in this
     * class.
     */
    private String ver, token, verCode, BaseUrl, clientVer;
    private int uid, bid, last_num, curChannelId;
    private IWXAPI iwxapi;
    /**
     * Payment method flag: 1 routes the order to the WeChat branch in getPay, any other value to
     * Alipay; the two method rows set it to 1 or 2.
     */
    private int weixinandali = 1;
    /**
     * Kept so onMessage can dismiss the dialog once a coupon is chosen.
     */
    private CouponFragment couponFragment;
    /**
     * Message what value that the Alipay worker thread posts and mHandler matches on.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * Request code used by requestPermission; onRequestPermissionsResult falls through from it
     * into the call-permission case.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    private int selectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout must be set before initToolbar and initView look up their views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flutter_container);
        initToolbar();
        initView();
    }

    private void initView() {
        // Subscribes under the "useable" key so the coupon dialog's choice reaches onMessage; the
        // subscription is removed in onDestroy.
        EasyMessage.registerMessageListener("useable", this);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Missing string extras come back as null and missing int extras as 0, so uid, bid and the
        // other ints default to 0.
        try {
            ver = getIntent().getStringExtra("ver");
            token = getIntent().getStringExtra("token");
            uid = getIntent().getIntExtra("uid", 0);
            verCode = getIntent().getStringExtra("verCode");
            bid = getIntent().getIntExtra("bid", 0);
            last_num = getIntent().getIntExtra("last_num", 0);
            BaseUrl = getIntent().getStringExtra("baseUrl");
            curChannelId = getIntent().getIntExtra("curChannelId", 0);
            clientVer = getIntent().getStringExtra("clientVer");
        } catch (Exception e) {
            e.printStackTrace();
        }

        wxName = findViewById(R.id.wxName);
        qqName = findViewById(R.id.qqName);
        qqName1 = findViewById(R.id.qqName1);
        coupon_zkpay = findViewById(R.id.coupon_zkpay);
        hj_text = findViewById(R.id.hj_text);
        payzhifuxieyi = findViewById(R.id.payzhifuxieyi);
        payzhifuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayActivity.this, WebActivity.class);
                intent.putExtra("webUrl", RECHARGE_AGREEMENT_URL);
                intent.putExtra("title", "用户充值协议");
                startActivity(intent);
            }
        });
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        wei_recyclerView = findViewById(R.id.wei_recyclerView);
        // Two tiers per row, with vertical scrolling turned off so the grid never scrolls on its
        // own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wei_recyclerView.setLayoutManager(gridLayoutManager);
        //间距
        wei_recyclerView.addItemDecoration(new CommonItemDecoration(15, 0, 15, 0));
        weix_ll = findViewById(R.id.weix_ll);
        alipay_ll = findViewById(R.id.alipay_ll);

        userid = findViewById(R.id.userid);
        // Shows the uid taken from the intent, so it reads 0 when the extra was not supplied.
        userid.setText("用户ID：" + uid);

        // Paints WeChat as selected at start, matching the initial flag value 1.
        if (weixinandali == 1) {
            weix_ll.setBackground(getResources().getDrawable(R.drawable.selector_ture_color));
            alipay_ll.setBackground(getResources().getDrawable(R.drawable.selector_false_color));
        }
        weix_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row only records the method and swaps the two backgrounds; nothing is
                // sent until the recharge button is pressed.
                weixinandali = 1;
                if (weixinandali == 1) {
                    weix_ll.setBackground(getResources().getDrawable(R.drawable.selector_ture_color));
                    alipay_ll.setBackground(getResources().getDrawable(R.drawable.selector_false_color));
                } else {
                    weix_ll.setBackground(getResources().getDrawable(R.drawable.selector_ture_color));
                    alipay_ll.setBackground(getResources().getDrawable(R.drawable.selector_false_color));

                }
            }
        });
        alipay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting Alipay sets the flag to 2, which getPay treats as the Alipay branch.
                weixinandali = 2;
                if (weixinandali == 1) {
                    weix_ll.setBackground(getResources().getDrawable(R.drawable.selector_ture_color));
                    alipay_ll.setBackground(getResources().getDrawable(R.drawable.selector_false_color));
                } else {
                    weix_ll.setBackground(getResources().getDrawable(R.drawable.selector_false_color));
                    alipay_ll.setBackground(getResources().getDrawable(R.drawable.selector_ture_color));
                }
            }
        });
        findViewById(R.id.btn_chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selected tier there is no type or id for the order, so the click stops
                // here with a prompt.
                if (payWeiList == null) {
                    Toast.makeText(PayActivity.this, "请选择要充值的档位!", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // Coupon id is sent as a string here and parsed to an int later in
                    // getRecLogin; "0" stands for no coupon.
                    String couponId = useableItem == null ? "0" : useableItem.getId();
                    getRecLogin(couponId);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.gongzh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each contact row copies the text its TextView currently holds, which getConfig
                // fills from the server.
                copy(wxName.getText().toString(), PayActivity.this);
            }
        });
        findViewById(R.id.kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy(qqName.getText().toString(), PayActivity.this);
            }
        });
        findViewById(R.id.kefu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy(qqName1.getText().toString(), PayActivity.this);
            }
        });
        kefuphone = findViewById(R.id.kefuphone);
        kefuphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer with the shown number through call, which uses ACTION_DIAL and
                // so needs no call permission.
                call(kefuphone.getText().toString());
            }
        });
        // Both requests run at the same time; their results are applied on the main thread in
        // whatever order they arrive.
        getPayWei(); // 获取活动档位
        getConfig();
        isSelectCoupon = findViewById(R.id.isSelectCoupon);
        isSelectCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog needs the selected tier id; if no tier is selected yet, reading
                    // it throws, the catch swallows that, and no dialog appears.
                    couponFragment = new CouponFragment(
                            BaseUrl, ver, token, uid, verCode, bid, last_num,
                            curChannelId, Integer.parseInt(payWeiList.getId()));
                    couponFragment.show(getSupportFragmentManager(), "dialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this activity for WeChat pay results only while it is visible; onStop clears
        // the registration again.
        WXEntryActivity.setmListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WXEntryActivity.setmListener(null);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 设置状态栏
    private void setSystemColor() {
        // Adds a plain white view as tall as the status bar at the top of the window's decor view.
        ViewGroup content = (ViewGroup) getWindow().getDecorView();
        View view = new View(getApplicationContext());
        int statusBarHeight = getStatusBarHeight(getApplicationContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#ffffff"));
        content.addView(view);
    }

    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name; if the id is not found, resourceId is 0 and the
        // height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    @Override
    public void paymentSucceed() {
        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_LONG).show();
        // Reloads the tiers after a successful payment, rebuilding the adapter and reapplying any
        // server default.
        getPayWei();
    }

    @Override
    public void paymentCanceled() {
        Toast.makeText(PayActivity.this, "支付已取消", Toast.LENGTH_LONG).show();

    }

    @Override
    public void paymentFailed() {
        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_LONG).show();
    }

    private boolean wxCanPay() {
        try {
            // Returns true only when the SDK reports WeChat installed; any exception from the SDK
            // shows a prompt and returns false.
            if (!iwxapi.isWXAppInstalled()) {
                Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!iwxapi.isWXAppInstalled()) {
                Toast.makeText(this, "当前微信版本不支持支付", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "请安装最新微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Loads the payment options and tiers, shows or hides each method row by its status flag (1
     * means visible), and builds the tier grid.
     */
    private void getPayWei() {
        RxHttp.get(BaseUrl + "/pay/index")
                .asClass(PayWeiBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getData().getWx_pay_status() == 1) {
                        weix_ll.setVisibility(View.VISIBLE);
                    } else {
                        weix_ll.setVisibility(View.GONE);
                    }
                    if (bean.getData().getAli_pay_status() == 1) {
                        alipay_ll.setVisibility(View.VISIBLE);
                    } else {
                        alipay_ll.setVisibility(View.GONE);
                    }
                    // An empty tier list leaves the previous adapter and selection in place.
                    if (bean != null && bean.getData().getList().size() > 0) {
                        payWeiLists = bean.getData().getList();
                        payWeiListAdapter = new PayWeiListAdapter(PayActivity.this, payWeiLists);
                        wei_recyclerView.setAdapter(payWeiListAdapter);
                        if (payWeiLists.size() > 0) {
                            // Scans every tier without breaking, so when several have is_default
                            // "1" the last one wins; for example, with defaults at indices 0 and
                            // 2, index 2 ends up selected.
                            for (int i = 0; i < payWeiLists.size(); i++) {
                                if (payWeiLists.get(i).getIs_default().equals("1")) {
                                    payWeiList = payWeiLists.get(i);
                                    payWeiListAdapter.mposition = i;
                                    // The initial total uses the tier's title_1 text as it is, not
                                    // the formatted cents amount used after a click.
                                    hj_text.setText("合计：￥" + payWeiList.getTitle_1());
                                }
                            }
                        }
                        payWeiListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // Changing tier clears any chosen coupon, because coupons are
                                // fetched for a specific tier id.
                                useableItem = null;
                                coupon_zkpay.setText("请选择优惠券");
                                payWeiList = payWeiLists.get(position);
                                payWeiListAdapter.mposition = position;
                                DecimalFormat df = new DecimalFormat("0.00");
                                // Amount is integer cents: "1990" becomes 19.9 and the format
                                // turns it into "19.90".
                                String amount = df.format((double) Integer.parseInt(payWeiList.getAmount()) / 100);
                                // The coupon was just cleared, so the discount is "0" and the
                                // total is the tier price; for example, "19.90" minus "0" shows
                                // 19.90.
                                hj_text.setText("合计：￥" + subtractMoney(amount, useableItem == null ? "0" : useableItem.getAmount() == null ? "0" : useableItem.getAmount()) + "元");
                                // Full refresh so the adapter redraws the highlight at the new
                                // mposition.
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }, throwable -> {
                });
    }

    /**
     * Creates an order on the server and starts the SDK payment for the selected method; active_id
     * is always sent as 0.
     */
    private void getPay(int type, int id, int pay_type, int bid, int num, int select_coupon) {
        Map<String, Integer> map = new HashMap<>();
        map.put("type", type);
        map.put("file_id", id);
        map.put("pay_type", pay_type);
        map.put("bid", bid);
        map.put("num", num);
        map.put("package_coupon_id", select_coupon);
        map.put("cur_channel_id", curChannelId);
        map.put("active_id", 0);
        RxHttp.get(BaseUrl + "/pay/order")
                .addAll(map)
                .asClass(PayModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                            if (bean != null) {
                                // Code 10000 is the success code here; any other code shows the
                                // server message and starts no payment.
                                if (bean.getCode() == 10000) {
                                    // Uses the method flag as it is when the response arrives, not
                                    // when the button was pressed.
                                    if (weixinandali == 1) {
                                        if (wxCanPay()) {
                                            jumpToWXPay(bean.getData().getWx_info());
                                        }
                                    } else {
                                        jumpToAliPay(bean.getData().getAli_info());
                                    }
                                } else {
                                    Toast.makeText(PayActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        , throwable -> {
                        });
    }

    /**
     * Reads the key/value config list and shows each contact row only when its key is present with
     * non-empty content.
     */
    private void getConfig() {
        RxHttp.get(BaseUrl + "/system/config")
                .asClass(ConfigBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getData().getConfig().size() > 0) {
                        for (int i = 0; i < bean.getData().getConfig().size(); i++) {
                            // Each known id controls one row (phone, two QQ rows, WeChat account);
                            // unknown ids are ignored, and if an id appears twice, the later entry
                            // decides.
                            if (bean.getData().getConfig().get(i).getId().equals("contact_phone")) {
                                if (bean.getData().getConfig().get(i).getContent() != null && !bean.getData().getConfig().get(i).getContent().isEmpty()) {
                                    ll3.setVisibility(View.VISIBLE);
                                    kefuphone.setText(bean.getData().getConfig().get(i).getContent());
                                } else {
                                    ll3.setVisibility(View.GONE);
                                }
                            } else if (bean.getData().getConfig().get(i).getId().equals("kf_qq")) {
                                if (bean.getData().getConfig().get(i).getContent() != null && !bean.getData().getConfig().get(i).getContent().isEmpty()) {
                                    ll1.setVisibility(View.VISIBLE);
                                    qqName.setText(bean.getData().getConfig().get(i).getContent());
                                } else {
                                    ll1.setVisibility(View.GONE);
                                }
                            } else if (bean.getData().getConfig().get(i).getId().equals("kf_qq_01")) {
                                if (bean.getData().getConfig().get(i).getContent() != null && !bean.getData().getConfig().get(i).getContent().isEmpty()) {
                                    ll2.setVisibility(View.VISIBLE);
                                    qqName1.setText(bean.getData().getConfig().get(i).getContent());
                                } else {
                                    ll2.setVisibility(View.GONE);
                                }
                            } else if (bean.getData().getConfig().get(i).getId().equals("kf_wx")) {
                                if (bean.getData().getConfig().get(i).getContent() != null && !bean.getData().getConfig().get(i).getContent().isEmpty()) {
                                    ll4.setVisibility(View.VISIBLE);
                                    wxName.setText(bean.getData().getConfig().get(i).getContent());
                                } else {
                                    ll4.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * Asks for both permissions together when either one is missing; the answer arrives in
     * onRequestPermissionsResult under PERMISSIONS_REQUEST_CODE.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }


    /**
     * 支付所需权限或拨打电话权限请求的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                // An empty result array means the request was interrupted, so it is treated as
                // denied.
                if (grantResults.length == 0) {
                    Toast.makeText(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启",
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Any single denial stops the flow; only when all are granted does control
                    // fall into the next case.
                    for (int grantResult : grantResults) {
                        if (grantResult == PackageManager.PERMISSION_DENIED) {
                            Toast.makeText(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // 权限全部授予时继续执行拨号分支
            case REQUEST_CALL_PERMISSION:
                // Only the first result is checked, and an empty permissions array takes the dial
                // branch.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();

                } else {
                    // Opens the dialer with this fixed number rather than the support number shown
                    // on screen.
                    call("10086");

                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paymentSucceed();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        paymentFailed();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result is passed
     * back through mHandler.
     */
    private void jumpToAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask aliPay = new PayTask(PayActivity.this);
                // The second argument asks the SDK to show its loading UI while the payment screen
                // starts.
                Map<String, String> result = aliPay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Goes back to the main looper, where handleMessage turns the status into a
                // success or failure callback.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's signed fields into a PayReq and sends it to WeChat from a background
     * thread; the outcome comes back later through the registered listener, not from this method.
     */
    private void jumpToWXPay(Wx_info wx_info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayReq payReq = new PayReq();
                    payReq.appId = wx_info.getAppid();
                    payReq.partnerId = wx_info.getPartnerid();
                    payReq.prepayId = wx_info.getPrepayid();
                    payReq.nonceStr = wx_info.getNoncestr();
                    // PayReq expects the timestamp as a string.
                    payReq.timeStamp = String.valueOf(wx_info.getTimestamp());
                    payReq.packageValue = wx_info.getPackageValue();
                    payReq.sign = wx_info.getSign();
                    // Any exception while building or sending the request is only logged, so a
                    // failure here shows nothing to the user.
                    iwxapi.sendReq(payReq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Trims the text before copying, so surrounding spaces from the server config are not
        // copied.
        cmb.setText(content.trim());
        Toast.makeText(context, "复制成功!", Toast.LENGTH_LONG).show();
    }

    public void callPhone(String phoneNumber) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission, unlike call
        // below.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Returns true when the permission is already held; otherwise it starts the request and
     * returns false, and the answer arrives later in onRequestPermissionsResult with the given
     * code.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
        return flag;
    }

    public void call(String phoneNumber) {
        // ACTION_DIAL only fills in the dialer, so no runtime permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    //设置系统字体大小为默认值，禁止修改系统字体大小
    @Override
    public Resources getResources() {
        // Runs on every getResources call, including each drawable and color lookup in this class,
        // so the default configuration is applied again each time.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onMessage(Object message) {
        // Assumes the coupon dialog has been shown; the coupon message comes from it.
        couponFragment.dismiss();
        // A null message leaves the coupon cleared and the total label unchanged.
        useableItem = (Useable) message;
        if (useableItem != null) {
            coupon_zkpay.setText("-￥" + useableItem.getAmount());
            coupon_zkpay.setTextColor(getResources().getColor(R.color.s_FE510A));
            DecimalFormat df = new DecimalFormat("0.00");
            // Tier cents are divided by 100 and the coupon amount is taken as whole units; for
            // example, 1990 cents with coupon "5" gives 19.9 - 5 = 14.9, shown as "14.90".
            String amount = df.format((double) Integer.parseInt(payWeiList.getAmount()) / 100 -
                    (useableItem.getAmount() == null ? 0 : Integer.parseInt(useableItem.getAmount())));
            hj_text.setText("合计：￥" + amount + "元");
        }
    }

    /**
     * 打开会员充值页前判断是否要登录，需要的话则传登陆状态给上一页面
     */
    private void getRecLogin(String couponId) {
        // Asks the server whether recharging needs a login before any order is created.
        RxHttp.get(BaseUrl + "/pay/recharge_login")
                .asClass(BaseModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseModel -> {
                    if (baseModel.getCode() == 10000) {
                        // When login is required, the flag is saved to preferences for the
                        // previous screen and this screen closes without paying.
                        if (baseModel.getData().getIs_recharge_login() == 1) {
                            // Stores 1 under "valueToPage" for the screen this activity returns
                            // to.
                            SharePrefUtil.saveInt(this, "valueToPage", 1);
                            finish();
                        } else {
                            getPay(Integer.parseInt(payWeiList.getType()), Integer.parseInt(payWeiList.getId()),
                                    weixinandali, bid, last_num, Integer.parseInt(couponId));
                        }
                    } else {
                        // A non-success code still goes on to create the order.
                        getPay(Integer.parseInt(payWeiList.getType()), Integer.parseInt(payWeiList.getId()),
                                weixinandali, bid, last_num, Integer.parseInt(couponId));
                    }
                }, throwable -> {
                    // A failed login check is also treated as no login required, so the order
                    // request still goes out.
                    getPay(Integer.parseInt(payWeiList.getType()), Integer.parseInt(payWeiList.getId()),
                            weixinandali, bid, last_num, Integer.parseInt(couponId));
                });
    }

    /**
     * This returns amount minus discount with exact BigDecimal arithmetic. For example, ("19.90",
     * "5") gives 14.90. A non-numeric string throws NumberFormatException.
     */
    final BigDecimal subtractMoney(String amount, String discount) {
        BigDecimal a = new BigDecimal(amount);
        BigDecimal b = new BigDecimal(discount);
        // The result keeps the larger scale of the two inputs, so "19.90" minus "0" prints as
        // 19.90, not 19.9.
        return a.subtract(b);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initView so EasyMessage no longer holds this activity
        // after it is destroyed.
        EasyMessage.unregisterMessageListener(this);
        super.onDestroy();
    }
}
