/*
 * Shows the VIP membership screen. It loads the user's status, the packages on sale, the gifts and
 * the rights from BaseUrl plus /vip/index, then lets the user pick a package and pay with WeChat
 * or Alipay. initView wires the views and click handlers and starts the first getVipData, which
 * fills shared fields such as packageVipFile, weixinandali and issz that the click handlers read
 * later. A purchase runs getRecLogin, then getPay to create an order, then jumpToWXPay or
 * jumpToAliPay. The Alipay result returns through mHandler, and the WeChat result returns through
 * the listener registered in onStart. A scroll poller recolours the toolbar and toggles the bottom
 * buy bar as the page moves.
 */
package com.dravonia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.dravonia.adpater.VipBottomListAdapter;
import com.dravonia.adpater.VipHyListAdapter;
import com.dravonia.adpater.VipListAdapter;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.WebActivity;
import com.dravonia.booknovel.entry.base.BaseModel;
import com.dravonia.booknovel.entry.vip.JsonVipBean;
import com.dravonia.booknovel.entry.vip.Package_vip_files;
import com.dravonia.booknovel.entry.vip.Pay_type_status;
import com.dravonia.booknovel.entry.vip.UserInfo;
import com.dravonia.booknovel.entry.vip.Vip_gift;
import com.dravonia.booknovel.entry.vip.Vip_rights_list;
import com.dravonia.booknovel.util.PayResult;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.payweixin.adapter.CommonItemDecoration;
import com.dravonia.payweixin.model.pay.PayModel;
import com.dravonia.payweixin.model.pay.Wx_info;
import com.dravonia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * Implementing WXEntryActivity.WXPayListenter lets the WeChat result screen report back through
 * paymentSucceed, paymentCanceled and paymentFailed, but only while this activity is registered,
 * between onStart and onStop.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public class VipActivity extends AppCompatActivity implements WXEntryActivity.WXPayListenter {

    private ImageView imagehead, viphg, vip_istruety, vip_huiyuanbg;
    private TextView vipuser_name, vipuser_id, user_opentext, user_opentime, vipkaitong, vipshuooming;
    private LinearLayout vip_bg;//背景
    private ScrollView vip_scrollview;
    private RecyclerView vip_recyclerView, viphuiyuan_recyclerView, vipbottom_recyclerView;
    private RelativeLayout bottom_bg;
    private Toolbar tool_bar;
    private RelativeLayout rel_vipxy;
    private LinearLayout vip_shuoming_linear;
    /**
     * Server flags that decide which payment rows are shown and which type is preselected. Each
     * getVipData replaces it.
     */
    private Pay_type_status pay_type_status;
    private LinearLayout issz_linear, wxandali_linear, bottom_btn;
    TextView vipbottom_price, bottom_discountprice;
    private ImageView issz_image,  wx_image, ali_image;
    private TextView issz_text, bottombtn_text;
    private RelativeLayout vip_wex_ll, vip_alipay_ll;
    /**
     * Payment type sent as pay_type: 1 means WeChat and 2 means Alipay. It starts from the server
     * default in getVipData, taps on the two payment rows overwrite it, and getRecLogin reads it
     * when the order is placed.
     */
    private int weixinandali;
    Button button_dingyuebtn;
    private UserInfo userInfo;
    List<Package_vip_files> package_vip_files;
    List<Vip_gift> vip_gift;
    private List<Vip_rights_list> vip_rights_list;
    private VipBottomListAdapter vipBottomListAdapter;
    /**
     * Agreement toggle. It starts true, so paying is allowed until the user taps the agreement row
     * off.
     */
    private boolean isty=true;
    /**
     * True while the package list, the payment rows and the subscribe button are collapsed.
     * getVipData sets it from the VIP status, and the expand row flips it.
     */
    private boolean issz=false;
    VipListAdapter vipListAdapter;
    private VipHyListAdapter vipHyListAdapter;
    /**
     * The package currently selected. The is_default scan in getVipData and package taps set it.
     * The bottom bar prices and the order's file_id read it, so it must be non-null before either
     * happens.
     */
    Package_vip_files packageVipFile;
    private String vip_auto_renew;
    private String nickName;
    private ImageView back_img;
    private LinearLayout iosLoading;
    private ImageView gifImageView;
    /**
     * The what value that marks an Alipay result message for mHandler.
     */
    public static final int SDK_PAY_FLAG = 1;
    private int curChannelId;
    private String clientVer;
    private String imageUrl;
    /**
     * Prefix of every request URL, taken from the launching intent.
     */
    private String BaseUrl;
    private IWXAPI iwxapi;
    private int last_num;
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    /**
     * Agreement page that the agreement row opens in WebActivity.
     */
    private static final String VIP_AGREEMENT_URL = "https://api.novel.example/note/vip";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and setContentView, so the layout is
        // inflated into a window that is already fullscreen with a transparent status bar.
        setSystemBarTransparent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_container);
        initView();
    }

    private void initView() {
        //微信接口实例
        iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        imagehead = findViewById(R.id.imagehead);
        vipuser_name = findViewById(R.id.vipuser_name);
        vipuser_id = findViewById(R.id.vipuser_id);
        viphg = findViewById(R.id.viphg);
        user_opentext = findViewById(R.id.user_opentext);
        user_opentime = findViewById(R.id.user_opentime);
        vip_bg = findViewById(R.id.vip_bg);
        vipkaitong = findViewById(R.id.vipkaitong);
        vip_scrollview = findViewById(R.id.vip_scrollview);
        vip_recyclerView = findViewById(R.id.vip_recyclerView);
        tool_bar = findViewById(R.id.tool_bar);
        rel_vipxy = findViewById(R.id.rel_vipxy);
        iosLoading = findViewById(R.id.iosLoading);
        gifImageView = findViewById(R.id.gifImageView);
        vip_huiyuanbg = findViewById(R.id.vip_huiyuanbg);
        vip_shuoming_linear = findViewById(R.id.vip_shuoming_linear);
        vip_huiyuanbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 6 under valueToPage before closing. getRecLogin stores 1 under the same
                // key, so the two exits leave different values behind.
                SharePrefUtil.saveInt(VipActivity.this, "valueToPage", 6);
                finish();
            }
        });
        // Glide plays the animated book drawable in the loading image.
        Glide.with(this).load(R.drawable.bookgif).into(gifImageView);
        //VIP会员服务协议页面
        rel_vipxy.setOnClickListener(view -> {
            Intent intent = new Intent(VipActivity.this, WebActivity.class);
            // The URL and the title travel to WebActivity as extras.
            intent.putExtra("webUrl",VIP_AGREEMENT_URL);
            intent.putExtra("title","VIP会员服务协议");
            startActivity(intent);
        });
        vip_scrollview.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            // Tags this listener's messages through msg.what, so handleMessage ignores any other
            // message that reaches this handler.
            private int touchEventId = -9983761;
            // This handler is created on the main thread, so its messages run there. Each message
            // reads the scroll offset and then posts itself again after 1 ms, so once a chain
            // starts it keeps polling until the activity is destroyed.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The view comes back as msg.obj because obtainMessage was given the
                    // ScrollView that was touched.
                    View scrollView = (View) msg.obj;
                    if (msg.what == touchEventId && !isDestroyed()) {
                        lastY = scrollView.getScrollY();
                        // Example: at scrollY 120 the toolbar turns white and the bottom buy bar
                        // appears. Back at scrollY 0 the toolbar turns black and the bar hides.
                        if (lastY > 0) {
                            // Every getResources call here also goes through the overridden
                            // getResources below, which resets the configuration each time.
                            tool_bar.setBackgroundColor(getResources().getColor(R.color.app_FFFFFF));
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 1);
                            lastY = scrollView.getScrollY();
                            bottom_bg.setVisibility(View.VISIBLE);
                        } else {
                            tool_bar.setBackgroundColor(getResources().getColor(R.color.s_000000));
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 1);
                            lastY = scrollView.getScrollY();
                            bottom_bg.setVisibility(View.GONE);
                        }
                    }
                }
            };
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Polling starts only when a finger is lifted, 5 ms later, so the fling has begun.
                // Every release starts one more chain, and each chain ends when the screen is destroyed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                }
                return false;
            }
        });
        // Three columns with vertical scrolling switched off, so the grid lays out every package
        // inside the outer ScrollView instead of scrolling on its own. Seven packages give three
        // rows.
        vip_recyclerView.setLayoutManager(new GridLayoutManager(this,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The back arrow closes the screen without writing valueToPage, unlike the tap on the
        // header background.
        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(view -> {
            finish();
        });
        vip_recyclerView.addItemDecoration(new CommonItemDecoration(31, 0, 31, 42));
        viphuiyuan_recyclerView = findViewById(R.id.viphuiyuan_recyclerView);
        // Gift grid with three columns. Unlike the other two grids, it keeps its own vertical
        // scrolling.
        viphuiyuan_recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        viphuiyuan_recyclerView.addItemDecoration(new CommonItemDecoration(24, 0, 24, 0));
        vipbottom_recyclerView = findViewById(R.id.vipbottom_recyclerView);
        // Rights grid with four columns. Like the package grid, it leaves scrolling to the outer
        // ScrollView.
        vipbottom_recyclerView.setLayoutManager(new GridLayoutManager(this,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        vipbottom_recyclerView.addItemDecoration(new CommonItemDecoration(44, 0, 33, 15));
        vip_istruety= findViewById(R.id.vip_istruety);
        vipshuooming= findViewById(R.id.vipshuooming);
        // Each tap flips isty and swaps the checkbox icon. While isty is false, both pay buttons
        // refuse with a toast.
        vip_shuoming_linear.setOnClickListener(v -> {
            isty= !isty;
            if (isty){
                vip_istruety.setImageResource(R.mipmap.vip_topisfalse);
            }else {
                vip_istruety.setImageResource(R.mipmap.vip_topistrue);
            }
        });
        bottom_bg = findViewById(R.id.bottom_bg);
        bottom_discountprice = findViewById(R.id.bottom_discountprice);
        vipbottom_price = findViewById(R.id.vipbottom_price);
        bottombtn_text = findViewById(R.id.bottombtn_text);
        wxandali_linear= findViewById(R.id.wxandali_linear);
        bottom_btn = findViewById(R.id.bottom_btn);
        issz_linear = findViewById(R.id.issz_linear);
        issz_text= findViewById(R.id.issz_text);
        issz_image= findViewById(R.id.issz_image);
        // When issz flips to false the package section expands, and when it flips to true the
        // section collapses, with the label and the arrow changed to match. getVipData sets the
        // starting state, so for a VIP user the first tap expands.
        issz_linear.setOnClickListener(v -> {
            issz=!issz;
            if (!issz){
                vip_recyclerView.setVisibility(View.VISIBLE);
                wxandali_linear.setVisibility(View.VISIBLE);
                button_dingyuebtn.setVisibility(View.VISIBLE);
                issz_text.setText("收起");
                issz_image.setImageResource(R.mipmap.vipup);
            }else {
                vip_recyclerView.setVisibility(View.GONE);
                wxandali_linear.setVisibility(View.GONE);
                button_dingyuebtn.setVisibility(View.GONE);
                issz_text.setText("展开");
                issz_image.setImageResource(R.mipmap.vipdown);
            }
        });
        // Missing extras leave BaseUrl, imageUrl and clientVer null and curChannelId at 0. A null
        // BaseUrl makes every request URL begin with the text null.
        try {
            BaseUrl=getIntent().getStringExtra("baseUrl");
            curChannelId=getIntent().getIntExtra("curChannelId",0);
            imageUrl=getIntent().getStringExtra("imageUrl");
            clientVer=getIntent().getStringExtra("clientVer");
        }catch (Exception e){
            e.printStackTrace();
        }
        vip_wex_ll = findViewById(R.id.vip_wex_ll);
        vip_alipay_ll = findViewById(R.id.vip_alipay_ll);
        wx_image = findViewById(R.id.wx_image);
        ali_image = findViewById(R.id.ali_image);
        button_dingyuebtn = findViewById(R.id.button_dingyuebtn);
        // Marks WeChat (1) as the payment type and puts the selected icon on its row.
        vip_wex_ll.setOnClickListener(v -> {
            weixinandali=1;
            if (weixinandali==1){
                wx_image.setImageResource(R.mipmap.vip_payselect);
                ali_image.setImageResource(R.mipmap.isnot_select);
            }else {
                wx_image.setImageResource(R.mipmap.isnot_select);
                ali_image.setImageResource(R.mipmap.vip_payselect);
            }
        });
        // Marks Alipay (2) as the payment type and moves the selected icon to its row.
        vip_alipay_ll.setOnClickListener(v -> {
            weixinandali=2;
            if (weixinandali==1){
                wx_image.setImageResource(R.mipmap.vip_payselect);
                ali_image.setImageResource(R.mipmap.isnot_select);
            }else {
                wx_image.setImageResource(R.mipmap.isnot_select);
                ali_image.setImageResource(R.mipmap.vip_payselect);
            }
        });
        // With the agreement on, the purchase flow starts in getRecLogin. Only a
        // NullPointerException thrown while that request is being set up is caught here, and it is
        // only logged. Failures inside the response callbacks are not caught here.
        button_dingyuebtn.setOnClickListener(v -> {
            if (!isty){
                Toast.makeText(VipActivity.this, "请同意VIP会员协议!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                getRecLogin();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        });


        // Same agreement check and purchase flow as the subscribe button, reached from the bar
        // shown once the page is scrolled.
        bottom_btn.setOnClickListener(v -> {
            if (!isty){
                Toast.makeText(VipActivity.this, "请同意VIP会员协议!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                getRecLogin();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        });

        // First load of the screen data. Every view reference above must already be set, because
        // its callback writes to all of them.
        getVipData();
    }

    @Override
    protected void onStart() {
        // Registers this screen as the WeChat pay listener each time it becomes visible. onStop
        // sets the listener back to null.
        super.onStart();
        //微信支付回调
        WXEntryActivity.setmListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the listener so the WeChat result path no longer points at this stopped screen.
        WXEntryActivity.setmListener(null);
    }

    /**
     * Draws a white bar over the status-bar area. It adds a plain View, sized by
     * getStatusBarHeight and pinned to the top, directly to the window's decor view.
     */
    private void setSystemColor(){
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        View statusBarView = new View(getApplicationContext());
        int statusBarHeight = getStatusBarHeight(getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(Color.parseColor("#ffffff"));
        contentView.addView(statusBarView);
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name. If the id is not found, the
        // height stays 0 and the added bar has no height.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void paymentSucceed() {
        // Reached from the WeChat result path and from mHandler on an Alipay 9000 status. Only the
        // Alipay path reloads the data itself. Coming back from the WeChat app resumes this
        // screen, and onResume then reloads.
        Toast.makeText(VipActivity.this, "支付成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void paymentCanceled() {
        Toast.makeText(VipActivity.this, "支付已取消", Toast.LENGTH_LONG).show();
    }

    @Override
    public void paymentFailed() {
        Toast.makeText(VipActivity.this, "支付失败", Toast.LENGTH_LONG).show();
    }

    //微信支付
    private boolean wxCanPay(){
        // Returns true only when WeChat is installed and its API level is at least the SDK's
        // PAY_SUPPORTED_SDK_INT. Every false path shows its own toast, so getPay simply skips the
        // payment. An exception from the SDK also counts as not payable.
        try {
            if (!iwxapi.isWXAppInstalled()) {
                //提醒用户没有按照微信客户端
                Toast.makeText(VipActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                return  false;
            }
            boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
            if (!isPaySupported) {
                Toast.makeText(VipActivity.this, "当前微信版本不支持支付", Toast.LENGTH_SHORT).show();
                return false;
            }else return true;
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(VipActivity.this, "请安装最新微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    //支付宝支付结果
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Receives the Alipay result map that jumpToAliPay posts from its pay thread. The
            // handler is created with the field initializers while the activity is built on the
            // main thread, so these messages run where toasts and view updates are allowed.
            // Messages with any other what are ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // PayResult parses this from the result map. Only an exact 9000 counts as
                    // success, so any other status, a user cancel included, goes to paymentFailed
                    // rather than paymentCanceled.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paymentSucceed();
                        // A success reloads getVipData, so the header, the buttons and the
                        // collapsed state show the new VIP status.
                        getVipData();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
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

    //获取VIP信息
    private void getVipData(){
        // Fetches everything this screen shows and rebuilds the header, the packages, the gifts
        // and the rights. It runs from onCreate and again from every onResume, so a fresh launch
        // requests it twice. It also runs after an Alipay success or a claimed gift. A request
        // error shows a toast.
        RxHttp.get(BaseUrl+"/vip/index")
                .asClass(JsonVipBean.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((bean)->{
                                    // A response without data leaves the screen as it was. Every
                                    // step below assumes that userInfo, pay_type_status and the
                                    // three lists are non-null.
                                    if (bean.getData() != null){
                                        userInfo = bean.getData().getUserInfo();
                                        package_vip_files = bean.getData().getPackage_vip_files();
                                        pay_type_status = bean.getData().getPay_type_status();
                                        vip_gift = bean.getData().getVip_gift();
                                        vip_rights_list = bean.getData().getVip_rights_list();
                                        vip_auto_renew = bean.getData().getVip_auto_renew();
                                        // Sex 1 and 2 choose the avatar. Any other value keeps the
                                        // current image.
                                        if (bean.getData().getUserInfo().getSex().equals("1")){
                                            imagehead.setImageResource(R.mipmap.vip_topman);
                                        }else if (bean.getData().getUserInfo().getSex().equals("2")){
                                            imagehead.setImageResource(R.mipmap.vip_topwoman);
                                        }
                                        // getNickName writes the nickName field, which the next
                                        // line reads.
                                        getNickName();
                                        vipuser_name.setText(nickName);
                                        user_opentime.setText(userInfo.getVip_desc());
                                        vipkaitong.setText(userInfo.getAd_desc());
                                        vipuser_id.setText("ID："+userInfo.getId());
                                        // VIP users get the gold header and a collapsed package
                                        // section with issz true. Others get the white header and
                                        // an expanded section. Either branch overrides whatever
                                        // the expand row had set, so each reload resets it.
                                        if (userInfo.getIs_vip()==1){
                                            vip_bg.setBackground(getResources().getDrawable(R.mipmap.vip_topyes));
                                            viphg.setVisibility(View.VISIBLE);
                                            imagehead.setBackground(getResources().getDrawable(R.drawable.bg_item_vipbk));
                                            vipuser_name.setTextColor(getResources().getColor(R.color.s_7E4A18));
                                            vipuser_id.setTextColor(getResources().getColor(R.color.s_7E4A18));
                                            user_opentext.setTextColor(getResources().getColor(R.color.s_7E4A18));
                                            user_opentime.setTextColor(getResources().getColor(R.color.s_7E4A18));
                                            user_opentext.setText("已为你开通VIP");
                                            issz=true;
                                            vip_recyclerView.setVisibility(View.GONE);
                                            wxandali_linear.setVisibility(View.GONE);
                                            button_dingyuebtn.setVisibility(View.GONE);
                                            issz_text.setText("展开");
                                            issz_image.setImageResource(R.mipmap.vipdown);
                                        }else {
                                            vip_bg.setBackground(getResources().getDrawable(R.mipmap.vip_topno));
                                            viphg.setVisibility(View.GONE);
                                            imagehead.setBackground(getResources().getDrawable(R.drawable.bg_item_novipbk));
                                            vipuser_name.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                                            vipuser_id.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                                            user_opentext.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                                            user_opentime.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                                            user_opentext.setText("现在开通VIP");
                                            issz=false;
                                            vip_recyclerView.setVisibility(View.VISIBLE);
                                            wxandali_linear.setVisibility(View.VISIBLE);
                                            button_dingyuebtn.setVisibility(View.VISIBLE);
                                            issz_text.setText("收起");
                                            issz_image.setImageResource(R.mipmap.vipup);
                                        }
                                        // Each payment row is shown only when its status is
                                        // exactly 1, so both rows can be hidden at the same time.
                                        if (pay_type_status.getWx_pay_status()==1){
                                            vip_wex_ll.setVisibility(View.VISIBLE);
                                        }else {
                                            vip_wex_ll.setVisibility(View.GONE);
                                        }
                                        if (pay_type_status.getAli_pay_status()==1){
                                            vip_alipay_ll.setVisibility(View.VISIBLE);
                                        }else {
                                            vip_alipay_ll.setVisibility(View.GONE);
                                        }
                                        // The server default becomes the preselected type. A value
                                        // other than 1 or 2 changes no icons but is still sent as
                                        // pay_type, and getPay then routes it to Alipay.
                                        weixinandali=pay_type_status.getDefault_type();
                                        if (weixinandali==1){
                                            wx_image.setImageResource(R.mipmap.vip_payselect);
                                            ali_image.setImageResource(R.mipmap.isnot_select);
                                        }else if (weixinandali==2){
                                            wx_image.setImageResource(R.mipmap.isnot_select);
                                            ali_image.setImageResource(R.mipmap.vip_payselect);
                                        }
                                        // An empty package list keeps any previous adapter and any
                                        // previous packageVipFile.
                                        if (package_vip_files.size()>0){
                                            vipListAdapter = new VipListAdapter(VipActivity.this,package_vip_files);
                                            vip_recyclerView.setAdapter(vipListAdapter);
                                            //循环获取默认值
                                            for (int i = 0; i < package_vip_files.size(); i++) {
                                                // The loop does not stop at the first match, so the
                                                // last package with is_default 1 wins. Example:
                                                // defaults at indexes 0 and 2 select index 2, and
                                                // mposition becomes 2 for the highlight. If none
                                                // matches, packageVipFile keeps its previous value.
                                                if (package_vip_files.get(i).getIs_default().equals("1")){
                                                    packageVipFile = package_vip_files.get(i);
                                                    vipListAdapter.mposition=i;
                                                    button_dingyuebtn.setText("立即以"+packageVipFile.getDiscount_amount()+"元开通");
                                                }
                                            }
                                        }
                                        // The gift grid and the rights grid are rebuilt only when
                                        // their lists are non-empty. An empty list leaves the
                                        // previous adapter in place.
                                        if (vip_gift.size()>0){
                                            vipHyListAdapter =new VipHyListAdapter(VipActivity.this,vip_gift,imageUrl);
                                            viphuiyuan_recyclerView.setAdapter(vipHyListAdapter);
                                        }
                                        if(vip_rights_list.size()>0){
                                            vipBottomListAdapter = new VipBottomListAdapter(VipActivity.this,vip_rights_list,imageUrl);
                                            vipbottom_recyclerView.setAdapter(vipBottomListAdapter);
                                        }
                                        // API 24 and later use the overload that takes flags.
                                        // Older versions use the single-argument form.
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                            vipshuooming.setText(Html.fromHtml(vip_auto_renew,Html.FROM_HTML_MODE_LEGACY));
                                        }else{
                                            vipshuooming.setText(Html.fromHtml(vip_auto_renew));
                                        }
                                        // The bottom bar prices come from packageVipFile, so a
                                        // package must have been selected by this load or an
                                        // earlier one.
                                        bottom_discountprice.setText(packageVipFile.getDiscount_amount());
                                        vipbottom_price.setText(packageVipFile.getMinus_amount());
                                        // The label of the bottom button follows is_vip: renew for
                                        // members, open for everyone else.
                                        if (userInfo.getIs_vip()==1){
                                            bottombtn_text.setText("续费会员");
                                        }else {
                                            bottombtn_text.setText("开通会员");
                                        }
                                        // A package tap makes that package the selection, updates
                                        // both price displays and the subscribe label, and redraws
                                        // the grid so the highlight follows mposition. The lambda
                                        // reads the package_vip_files field, so after a reload it
                                        // indexes the new list.
                                        vipListAdapter.setOnItemClickListener((adapter, view, position) -> {
                                            packageVipFile = package_vip_files.get(position);
                                            vipListAdapter.mposition=position;
                                            button_dingyuebtn.setText("立即以"+packageVipFile.getDiscount_amount()+"元开通");
                                            bottom_discountprice.setText(packageVipFile.getDiscount_amount());
                                            vipbottom_price.setText(packageVipFile.getMinus_amount());
                                            adapter.notifyDataSetChanged();
                                        });
                                        // A tap on a gift whose is_draw is 1 does nothing.
                                        // Otherwise its type is claimed through getPayHyLb, whose
                                        // success reloads the whole screen.
                                        if (vipHyListAdapter != null) vipHyListAdapter.setOnItemClickListener((adapter,v,position)->{
                                            if (vip_gift.get(position).getIs_draw()==1){
                                                return;
                                            }
                                            int type = vip_gift.get(position).getType();
                                            getPayHyLb( type);
                                            adapter.notifyDataSetChanged();
                                        });
                                    }
                                },(throwable -> {
                            Toast.makeText(VipActivity.this, "会员信息加载失败", Toast.LENGTH_SHORT).show();
                        }));
    }

    //支付
    private void getPay(int type,int file_id,int pay_type){
        // Creates an order for the chosen package. pay_type reuses weixinandali, and active_id is
        // always sent as 0. With code 10000, a pay_type of 1 goes to WeChat, but only if
        // wxCanPay passes. Any other value goes to Alipay. For other codes the server message is
        // shown, and an error shows a toast.
        Map<String,Object>map=new HashMap<>();
        // In the shown code type is always 2, coming from getRecLogin, and file_id is the id of
        // the selected package.
        map.put("type",type);
        map.put("file_id",file_id);
        map.put("pay_type",pay_type);
        map.put("cur_channel_id",curChannelId);
        map.put("active_id",0);
        // Every entry of map goes out as a query parameter of the GET request.
        RxHttp.get(BaseUrl+"/pay/order")
                .addAll(map)
                .asClass(PayModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                            if (model!=null){
                                if (model.getCode()==10000){
                                    if (pay_type==1){
                                        if (wxCanPay()){
                                            jumpToWXPay(model.getData().getWx_info());
                                        }
                                    }else {
                                        // ali_info is the order string, handed unchanged to
                                        // PayTask.payV2 on a worker thread.
                                        jumpToAliPay(model.getData().getAli_info());
                                    }
                                }else {
                                    Toast.makeText(VipActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        (throwable -> {
                            Toast.makeText(VipActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
                        }));
    }

    //会员福利点击
    final void getPayHyLb(int type){
        // Claims the gift of the given type. Code 10000 reloads the screen, and then the server
        // message is shown. Any other code only shows that message, and a request error shows the
        // claim-failed toast.
        Map<String,Object>map2=new HashMap<>();
        map2.put("type",type);
        RxHttp.get(BaseUrl+"/vip/get_gift")
                .addAll(map2)
                .asClass(BaseModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((v)->{
                    String msg = v.getMsg();
                    int code = v.getCode();
                    if (code==10000){
                        getVipData();
                    }
                    Toast.makeText(VipActivity.this, msg, Toast.LENGTH_SHORT).show();
                },(e1)->{
                    Toast.makeText(VipActivity.this, "领取失败", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Asks the server whether recharging requires a login first. Only code 10000 with
     * is_recharge_login 1 stores 1 under valueToPage and closes the screen. Every other reply, and
     * any request error, places the order with type 2, the selected package's id parsed from its
     * string, and weixinandali. Example: code 10000 with the flag at 0 orders the selected
     * package. These callbacks have no observeOn, so they are not moved to the main thread here.
     * getPay switches to the main thread for its own result.
     */
    private void getRecLogin(){
        RxHttp.get(BaseUrl+"/pay/recharge_login")
                .asClass(BaseModel.class)
                .subscribe(model -> {
                    if (model.getCode()==10000){
                        if(model.getData().getIs_recharge_login()==1){
                            SharePrefUtil.saveInt(VipActivity.this, "valueToPage", 1);
                            VipActivity.this.finish();
                        }else {
                            getPay(2,Integer.parseInt(packageVipFile.getId()),weixinandali);
                        }
                    }else {
                        getPay(2,Integer.parseInt(packageVipFile.getId()),weixinandali);
                    }
                },throwable->{
                    getPay(2,Integer.parseInt(packageVipFile.getId()),weixinandali);
                });
    }

    /**
     * Requests the phone-state and storage permissions together when either one is missing. The
     * answer arrives in onRequestPermissionsResult under PERMISSIONS_REQUEST_CODE.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
        ||ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
        }
    }
    /**
     * Only PERMISSIONS_REQUEST_CODE is handled. An empty result array returns early, and so does
     * the first denied entry. When every permission is granted, nothing further happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length == 0) {
                Toast.makeText(VipActivity.this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启", Toast.LENGTH_SHORT);
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(VipActivity.this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启", Toast.LENGTH_SHORT);
                    return;
                }
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
     * logged under the msp tag and posted to mHandler with SDK_PAY_FLAG, which brings it back to
     * the main thread.
     */
    private void jumpToAliPay(String aliInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                Map<String, String> result = alipay.payV2(aliInfo, true);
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
     * Builds a PayReq from the order's wx_info, turning the timestamp into a string, and sends it
     * on a new thread. The payment outcome comes back later through the WXPayListenter methods,
     * not from sendReq. Any exception, for example from a null wxInfo, is only logged.
     */
    private void jumpToWXPay(Wx_info wxInfo){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayReq request = new PayReq();
                    request.appId = wxInfo.getAppid();
                    request.partnerId = wxInfo.getPartnerid();
                    request.prepayId= wxInfo.getPrepayid();
                    request.nonceStr= wxInfo.getNoncestr();
                    request.timeStamp=String.valueOf(wxInfo.getTimestamp());
                    request.packageValue=wxInfo.getPackageValue();
                    request.sign= wxInfo.getSign();
                    iwxapi.sendReq(request);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Returns true at once when the permission is already granted. Otherwise it starts a request
     * and returns false without waiting, and the user's choice arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
        return flag;
    }

    /**
     * 全屏并透明状态栏
     */
    protected void setSystemBarTransparent() {
        // Below API 21 nothing changes. From API 21 on, it sets the fullscreen window flag, hides
        // the status bar through the decor view and makes the status bar colour transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Every resource lookup, including the colour reads in the scroll poller, resets the
     * configuration to defaults and applies it to the shared Resources. Values such as the user's
     * font scale are replaced by the default of 1, so text sizes stay fixed whatever the system
     * setting is.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }


    /**
     * Needs userInfo with a non-null phone and nickname. Without a phone the nickname is used, or,
     * when it is empty, 游客_ plus the id, so id 42 gives 游客_42. With a phone, a nickname that
     * contains 游客_ is replaced by the phone number, and any other nickname is kept.
     */
    public void getNickName(){
        if (userInfo.getPhone().isEmpty()){
            if (userInfo.getNickname().isEmpty()){
                nickName="游客_"+userInfo.getId();
            }else {
                nickName=userInfo.getNickname();
            }
        }else {
            if (userInfo.getNickname().contains("游客_")){
                nickName=userInfo.getPhone();
            }else if (!userInfo.getNickname().contains("游客_")){
                nickName=userInfo.getNickname();
            }else {
                nickName=userInfo.getPhone();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A WeChat payment reloads nothing by itself, so its effect shows once this screen comes
        // back to the front and this call reloads the data.
        getVipData();
    }

    @Override
    protected void onDestroy() {
        // Queued scroll messages are not removed here. Each chain stops only because handleMessage
        // checks isDestroyed and then posts nothing further.
        super.onDestroy();
    }
}
