/*
 * Screen for buying and using month cards. It loads the card list and the cards already bought
 * from BaseUrl, shows the list in a horizontal RecyclerView, and opens a bottom sheet where the
 * user picks WeChat or Alipay. The subscribe button places an order through getPay, which hands
 * the server's signed data to the chosen payment SDK. WeChat results come back through the
 * WXEntryActivity listener, which is registered only between onStart and onStop. Alipay results
 * come back through mHandler. Both end in the same three toast callbacks. Tapping a bought card
 * claims that card's daily reward and then reloads the data.
 */
package com.dravonia;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.base.BaseModel;
import com.dravonia.booknovel.mouthcard.Already_buy_list;
import com.dravonia.booknovel.mouthcard.Month_card_data;
import com.dravonia.booknovel.mouthcard.Month_card_list;
import com.dravonia.booknovel.mouthcard.MouthCardRootBean;
import com.dravonia.booknovel.mouthcard.adapter.MouthCardBottomAdapter;
import com.dravonia.booknovel.mouthcard.adapter.MouthCardTopAdapter;
import com.dravonia.booknovel.util.PayResult;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.payweixin.adapter.CommonItemDecoration;
import com.dravonia.payweixin.model.pay.PayModel;
import com.dravonia.payweixin.model.pay.Wx_info;
import com.dravonia.wxapi.WXEntryActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class MouthCardActivity extends AppCompatActivity implements WXEntryActivity.WXPayListenter {
    private TextView mouthcardbottom_gztext;
    private ImageView mouthcardtop_bg;
    List<Month_card_data> month_card_data;
    private RecyclerView mouthcardtop_recyclerView, mouthcardbottom_recyclerView;
    private List<Already_buy_list> already_buy_list;
    private MouthCardTopAdapter mouthCardTopAdapter;
    private MouthCardBottomAdapter mouthCardBottomAdapter;
    /**
     * Replaced on every successful load; the subscribe button reads its entries by adapter
     * position, so it always sees the latest list.
     */
    List<Month_card_list> month_card_list;
    /**
     * Read from the launching intent's "baseUrl" extra; every request path is appended to it, so a
     * missing extra turns the URLs into "null/month_card/list" and similar.
     */
    private String BaseUrl;
    private String imageUrl;
    /**
     * Built once in initView and reused for every card tap; the views looked up from it stay valid
     * across shows.
     */
    BottomSheetDialog bottomSheetPayDialog;
    private RelativeLayout vip_wex_ll, vip_alipay_ll;
    private ImageView wx_image, ali_image;
    private LinearLayout iosLoadingView;
    /**
     * Created in initView before any request is sent; wxCanPay and jumpToWXPay both dereference
     * it.
     */
    private IWXAPI iwxapi;
    Button button_dingyuebtn;
    /**
     * 权限请求码
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    /**
     * 支付宝支付业务返回码
     */
    public static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate and setContentView, so the layout is
        // drawn full screen from the start.
        setSystemBarTransparent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouthcard);
        initView();
    }

    private void initView() {
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mouthcardbottom_gztext = findViewById(R.id.mouthcardbottom_gztext);

        // The dialog's content must be set before its findViewById calls below, or they return
        // null.
        bottomSheetPayDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        bottomSheetPayDialog.setContentView(R.layout.dialog_bottommcpaysheet);
        vip_wex_ll = bottomSheetPayDialog.findViewById(R.id.vip_wex_ll);
        vip_alipay_ll = bottomSheetPayDialog.findViewById(R.id.vip_alipay_ll);
        wx_image = bottomSheetPayDialog.findViewById(R.id.wx_image);
        ali_image = bottomSheetPayDialog.findViewById(R.id.ali_image);
        iosLoadingView = findViewById(R.id.iosLoading);
        button_dingyuebtn = bottomSheetPayDialog.findViewById(R.id.button_dingyuebtn);

        // Each option stores the method in weixinandali and swaps the two check icons; the value
        // is only read when the subscribe button is pressed, so the last choice made wins.
        vip_wex_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinandali = 1;
                if (weixinandali == 1) {
                    wx_image.setImageResource(R.mipmap.vip_payselect);
                    ali_image.setImageResource(R.mipmap.isnot_select);
                } else {
                    wx_image.setImageResource(R.mipmap.isnot_select);
                    ali_image.setImageResource(R.mipmap.vip_payselect);
                }
            }
        });
        vip_alipay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinandali = 2;
                if (weixinandali == 1) {
                    wx_image.setImageResource(R.mipmap.vip_payselect);
                    ali_image.setImageResource(R.mipmap.isnot_select);
                } else {
                    wx_image.setImageResource(R.mipmap.isnot_select);
                    ali_image.setImageResource(R.mipmap.vip_payselect);
                }
            }
        });


        // These extras must be read before getMouthCardData runs at the end of this method, since
        // it concatenates both into URLs.
        BaseUrl = getIntent().getStringExtra("baseUrl");
        imageUrl = getIntent().getStringExtra("imageUrl");
        mouthcardtop_bg = findViewById(R.id.mouthcardtop_bg);
        mouthcardtop_recyclerView = findViewById(R.id.mouthcardtop_recyclerView);
        mouthcardbottom_recyclerView = findViewById(R.id.mouthcardbottom_recyclerView);
        //顶部月卡列表布局管理器
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(this);//创建布局管理
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向滑动
        mouthcardtop_recyclerView.setLayoutManager(topLayoutManager);
        mouthcardtop_recyclerView.addItemDecoration(new CommonItemDecoration(30, 0, 30, 0));//设置item每个的间距
        // Vertical scrolling is turned off for the bought-cards list, so it never scrolls on its
        // own.
        mouthcardbottom_recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The cast holds because the manager installed just above is an anonymous
        // LinearLayoutManager subclass; reusing it keeps the no-scroll override while setting the
        // orientation.
        LinearLayoutManager bottomLayoutManager = (LinearLayoutManager) mouthcardbottom_recyclerView.getLayoutManager();//取上面禁止滑动的布局管理
        bottomLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向滑动
        mouthcardbottom_recyclerView.setLayoutManager(bottomLayoutManager);
        mouthcardbottom_recyclerView.addItemDecoration(new CommonItemDecoration(0, 58, 0, 0));//设置item每个的间距
        getMouthCardData();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is static in WXEntryActivity; it is attached only while this screen is
        // started, so WeChat results that arrive after onStop are not shown here.
        WXEntryActivity.setmListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WXEntryActivity.setmListener(null);
    }


    /*状态栏沉侵式设置*/
    private void setSystemColor() {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        View view = new View(getApplicationContext());
        int statusBarHieght = getStatusBarHeight(this.getApplicationContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHieght);
        lp.gravity = Gravity.TOP;
        view.setLayoutParams(lp);
        view.setBackgroundColor(Color.parseColor("#ffffff"));
        viewGroup.addView(view);
    }

    /**
     * Looks the height up by resource name in the "android" package; if the resource is not found,
     * getIdentifier returns 0 and so does this method.
     */
    private int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        Resources localResources = context.getResources();
        int resId = localResources.getIdentifier("status_bar_height", "dimen",
                "android");
        if (resId > 0) {
            return localResources.getDimensionPixelSize(resId);
        }
        return 0;
    }

    /**
     * Called by WXEntryActivity, and by mHandler when Alipay reports status "9000".
     */
    @Override
    public void paymentSucceed() {
        Toast.makeText(MouthCardActivity.this, "支付成功", Toast.LENGTH_LONG).show();

    }

    @Override
    public void paymentCanceled() {
        Toast.makeText(MouthCardActivity.this, "支付已取消", Toast.LENGTH_LONG).show();

    }

    /**
     * Also used for every Alipay status other than "9000", not only for explicit errors.
     */
    @Override
    public void paymentFailed() {
        Toast.makeText(MouthCardActivity.this, "支付失败", Toast.LENGTH_LONG).show();

    }


    /**
     * Returns true only when the WeChat client is installed and its version supports payment. Any
     * exception from the SDK yields false with a prompt.
     */
    private boolean wxCanPay() {
        try {
            if (!iwxapi.isWXAppInstalled()) {
                Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Payment needs the installed client's API level to be at least the SDK's
            // PAY_SUPPORTED_SDK_INT; an older client gets its own prompt.
            boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
            if (!isPaySupported) {
                Toast.makeText(this, "当前微信版本不支持支付", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "请安装最新微信客户端", Toast.LENGTH_SHORT).show();
        }
        return false;
    }


    /**
     * 获取月卡数据
     */
    private void getMouthCardData() {
        // Runs from initView and again from every onResume and successful claim; results are
        // observed on the main thread, so the views are touched directly in the callbacks.
        RxHttp.get(BaseUrl + "/month_card/list")
                .asClass(MouthCardRootBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(basePojo -> {
                    if (basePojo.getData() != null) {
                        String month_card_background_image = basePojo.getData().getMonth_card_background_image();
                        //后台返回 背景
                        Glide.with(this).load(imageUrl + "/" + month_card_background_image).skipMemoryCache(true).centerCrop().into(mouthcardtop_bg);
                        month_card_list = basePojo.getData().getMonth_card_list();
                        already_buy_list = basePojo.getData().getAlready_buy_list();

                        // An empty list leaves the previous adapter in place; the list itself is
                        // assumed non-null when data is present.
                        if (month_card_list.size() > 0) {
                            mouthCardTopAdapter = new MouthCardTopAdapter(this, month_card_list);
                            mouthcardtop_recyclerView.setAdapter(mouthCardTopAdapter);
                        }

                        // The click listener goes on whichever adapter exists, including one kept
                        // from an earlier load.
                        if (mouthCardTopAdapter != null) {
                            mouthCardTopAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                    bottomSheetPayDialog.show();
                                    // The button's listener is replaced on every card tap, so it
                                    // always orders the card tapped last.
                                    button_dingyuebtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Example: with WeChat selected and the card at
                                            // position 2 having file_id "15" and id "abc", this
                                            // calls getPay(6, 15, 1, "abc"). A non-numeric file_id
                                            // throws NumberFormatException here.
                                            getPay(6, Integer.parseInt(month_card_list.get(position).getFile_id()), weixinandali, month_card_list.get(position).getId());
                                        }
                                    });
                                }
                            });
                        }

                        if (already_buy_list.size() > 0) {
                            //底部ReCycleview已领取
                            mouthCardBottomAdapter = new MouthCardBottomAdapter(this, already_buy_list, new MouthCardBottomAdapter.OnTabItemClickListener() {
                                @Override
                                public void onClicked(Already_buy_list bean, int position) {
                                    // The bought card's id is sent as order_id, and its adapter
                                    // position is sent as the day value.
                                    getMouthLb(bean.getId(), position);
                                }
                            });
                            mouthcardbottom_recyclerView.setAdapter(mouthCardBottomAdapter);
                        }
                        // The expiry count comes from the same response, so the rules text is
                        // rebuilt on each load.
                        mouthcardbottom_gztext.setText("1.购买礼包后，在活动时间内每日可在活动页内领取书券\n" +
                                "2.每日奖励限当天领取，当日未领过期作废，请及时领取。\n" +
                                "3.书券有效期为" + basePojo.getData().getArch_expire_date() + "天，请在有效期内尽快使用。\n" +
                                "'4.虚拟商品购买后不可退换，青少年请在家长陪同下充值。\n");
                    }
                }, throwable -> {
                    Toast.makeText(this, "月卡加载失败", Toast.LENGTH_SHORT).show();
                });


    }


    // 支付选中状态 1:微信 2.支付宝
    int weixinandali = 1;

    /*
     * 支付
     * */
    final void getPay(int type, int file_id, int pay_type, String month_card_id) {
        // All four values are added as query parameters of a GET request.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("file_id", file_id);
        map.put("pay_type", pay_type);
        map.put("month_card_id", month_card_id);
        RxHttp.get(BaseUrl + "/pay/order")
                .addAll(map)
                .asClass(PayModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res != null) {
                        // Only code 10000 goes on to payment; any other code shows the server's
                        // message, and a null response is ignored.
                        if (res.getCode() == 10000) {
                            // The SDK opened is the pay_type the order was created with, even if
                            // the user switched method while the request was in flight.
                            if (pay_type == 1) {
                                // The WeChat client is checked only after the server has created
                                // the order; if the check fails, the order exists but no payment
                                // is opened.
                                if (wxCanPay()) {
                                    jumpToWXPay(res.getData().getWx_info());
                                }
                            } else {
                                // Any pay_type other than 1 goes to Alipay.
                                jumpToAliPay(res.getData().getAli_info());
                            }
                        } else {
                            Toast.makeText(this, res.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                }, e -> {
                    Toast.makeText(this, "下单失败", Toast.LENGTH_SHORT).show();
                });
    }


    final void getMouthLb(String order_id, int day) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("day", day);
        // No observeOn here, so both callbacks can run off the main thread; each toast is
        // therefore posted with runOnUiThread, and the message is read before posting.
        RxHttp.get(BaseUrl + "/month_card/receive")
                .addAll(map)
                .asClass(BaseModel.class)
                .subscribe(res -> {
                    String message = res.getMsg();
                    if (res.getCode() == 10000) {
                        // After a successful claim the data is reloaded, so the bought list shows
                        // the updated claim state.
                        getMouthCardData();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MouthCardActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }, e -> {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MouthCardActivity.this, "领取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                });
    }


    /*
     * 获取是否是第三方充值登录
     * */
    private void getRecLogin() {
        RxHttp.get(BaseUrl + "/pay/recharge_login")
                .asClass(BaseModel.class)
                .subscribe(res -> {
                    if (res.getCode() == 10000) {
                        if (res.getData().getIs_recharge_login() == 1) {
                            //如果是第三方充值登录 记录返回页面并关闭当前界面
                            SharePrefUtil.saveInt(MouthCardActivity.this, "valueToPage", 1);
                            finish();
                        }
                    }
                }, e -> {
                });
    }


    /*************************** 以下为 打开支付宝支付界面 ****************************/

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Runs on the main thread; jumpToAliPay posts SDK_PAY_FLAG with the map returned by
            // payV2 as msg.obj. Other message codes are ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status is compared as the string "9000"; a null status fails
                    // TextUtils.equals and counts as a failure.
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


    private void requestPermission() {
        int phoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int externalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isRefuse = (phoneState != PackageManager.PERMISSION_GRANTED
                || externalStorage != PackageManager.PERMISSION_GRANTED);
        if (isRefuse) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, is treated like a
        // denial. The first denied entry shows the prompt and stops the loop.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length == 0) {
                Toast.makeText(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启", Toast.LENGTH_SHORT).show();
                return;
            } else {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on a new thread, and its result is
     * passed back to the main thread through mHandler.
     */
    private void jumpToAliPay(String ali_info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MouthCardActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(ali_info, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * The request is only dispatched here; its result arrives later through the WXEntryActivity
     * listener, and any exception while building or sending it is only printed.
     */
    private void jumpToWXPay(Wx_info wx_info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayReq req = new PayReq();
                    req.appId = wx_info.getAppid();
                    req.partnerId = wx_info.getPartnerid();
                    req.prepayId = wx_info.getPrepayid();
                    req.nonceStr = wx_info.getNoncestr();
                    // The server's timestamp is converted to a String because that is the field
                    // type PayReq uses.
                    req.timeStamp = String.valueOf(wx_info.getTimestamp());
                    req.packageValue = wx_info.getPackageValue();
                    req.sign = wx_info.getSign();
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public boolean checkReadPermission(String permission, int requestCode) {
        boolean result = true;
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            result = false;
        }
        return result;
    }


    /**
     * FLAG_FULLSCREEN together with SYSTEM_UI_FLAG_FULLSCREEN hides the status bar;
     * setStatusBarColor needs API 21, hence the version check.
     */
    protected void setSystemBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /*
     * 以默认配置覆盖资源配置
     * */
    @Override
    public Resources getResources() {
        // Each call resets the shared Resources to a default Configuration (font scale 1, among
        // others), so system settings such as a larger font size do not change how this screen is
        // laid out.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onResume() {
        // Reloads every time the screen returns to the foreground, for example after the payment
        // app closes. On first launch, initView has already started one load, so two requests are
        // sent.
        super.onResume();
        getMouthCardData();
    }

    //滚动到指定位置
    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
