/*
 * Reading screen for one book. It loads the book's details and chapter catalogue from the server
 * and feeds chapter text to a ReaderView through an adapter whose downLoad fetches each chapter
 * while the caller waits. On each chapter change it asks /chapter/show whether the chapter is
 * readable: a readable reply updates shelf state, the read record, the month-card dialog and the
 * end-of-chapter ad, while a locked reply fills and shows a purchase bottom sheet for a single,
 * batch or recharge purchase. Purchases end in payBook, which empties the reader cache and reloads
 * the catalogue so chapters are fetched again with the pending force_read flag. Reading settings
 * (font size, page effect, background, day or night) are restored from SharePrefUtil at start and
 * saved when changed, and a GreenDao table mirrors each chapter's bought flag. onCreate must run
 * initReader, initView, initToolbar and initData in that order, since each uses views or intent
 * values found by the one before.
 */
package com.dravonia.booknovel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dravonia.MouthCardActivity;
import com.dravonia.MyApplication;
import com.dravonia.ScreenUtils;
import com.dravonia.VipActivity;
import com.dravonia.adpater.CatalogueAdapter;
import com.dravonia.adpater.ChapteNumListAdapter;
import com.dravonia.booknovel.custom.MyReaderResolve;
import com.dravonia.booknovel.dbUser.BooKDb;
import com.dravonia.booknovel.dbUser.ChapterDbItem;
import com.dravonia.booknovel.dbUser.GreenDaoManager;
import com.dravonia.booknovel.dialog.BackShelfDialog;
import com.dravonia.booknovel.dialog.LoginDialog;
import com.dravonia.booknovel.dialog.MouthCardDialog;
import com.dravonia.booknovel.dialog.ShelfDialog;
import com.dravonia.booknovel.dialog.SplTaskDialog;
import com.dravonia.booknovel.entry.ChapterContent;
import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.entry.ChapterList;
import com.dravonia.booknovel.entry.ContentRootBean;
import com.dravonia.booknovel.entry.JsonRootBean;
import com.dravonia.booknovel.entry.base.BaseModel;
import com.dravonia.booknovel.entry.discountmodel.Discount;
import com.dravonia.booknovel.entry.discountmodel.DiscountModel;
import com.dravonia.booknovel.entry.nowbook.AdPageBean;
import com.dravonia.booknovel.entry.nowbook.ChapterSplitNum;
import com.dravonia.booknovel.entry.nowbook.MyBean;
import com.dravonia.booknovel.entry.nowbook.NoLookBean;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.booknovel.view.MenuView;
import com.dravonia.booknovel.view.SettingView;
import com.dravonia.booknovel.view.SimpleOnSeekBarChangeListener;
import com.dravonia.payweixin.adapter.CommonItemDecoration;
import com.glong.reader.TurnStatus;
import com.glong.reader.config.ColorsConfig;
import com.glong.reader.util.Request;
import com.glong.reader.widget.EffectOfCover;
import com.glong.reader.widget.EffectOfNon;
import com.glong.reader.widget.EffectOfRealBothWay;
import com.glong.reader.widget.EffectOfScroll;
import com.glong.reader.widget.OnReaderWatcherListener;
import com.glong.reader.widget.PageChangedCallback;
import com.glong.reader.widget.ReaderView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.RxHttp;

/**
 * Listens to its own buttons, to reader chapter changes through OnReaderWatcherListener, and to
 * the discount SeekBar in the batch-purchase sheet. One onClick switch, keyed by view id, serves
 * the activity's views, the purchase sheets and the dialogs built with this activity as their
 * listener.
 */
public class ReadActivity extends AppCompatActivity implements View.OnClickListener, OnReaderWatcherListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Agreement page opened in WebActivity when the auto-subscribe link in the purchase sheet is
     * tapped.
     */
    private static final String AUTO_SUBSCRIBE_AGREEMENT_URL = "https://api.reader-service.example/note/subscribe";
    /**
     * Zero-based index of the chapter being read. It is seeded from the intent, moved to each
     * readable non-zero chapter in onChapterChanged, and sent with purchases and in the extras of
     * the screens this one opens. The chapter seek bar shows it plus one.
     */
    int last_num;
    /**
     * Coin balance from the latest /chapter/discount reply; userArch below is the second balance
     * from the same reply. Their sum decides whether a discount tier is affordable: 300 plus 50
     * against a tier costing 400 gives 350, so the button offers recharge instead of buying.
     */
    int userCoin;
    int userArch;
    private String ver;
    private String token;
    private int uid;
    private String verCode;
    /**
     * Book id from the intent. It is sent with every book request and used as the GreenDao parent
     * key for this book's chapter rows.
     */
    int bid;
    private String bookName;
    /**
     * X position of the last ACTION_DOWN; dispatchTouchEvent compares it with the ACTION_UP
     * position to tell a tap from a swipe.
     */
    private float mDownX;
    /**
     * Time of the last ACTION_DOWN, or 0 when the press began outside the middle third of the
     * screen, which makes the later tap check fail.
     */
    private long mDownTime;
    private DrawerLayout mDrawerLayout;
    /**
     * Page-turn effect from the intent as a string "1" to "4". It applies only while no effect has
     * been saved under "effect".
     */
    private String pageSlideType;
    private NavigationView mNavigationView;
    private RecyclerView mRecyclerView;
    private TextView titleNameTxtId;
    private RelativeLayout addShelfTop;
    private TextView daynight;
    private FrameLayout bottom_menu;
    /**
     * Catalogue drawer list. Its mposition marks the current chapter and is updated on catalogue
     * taps and readable replies.
     */
    CatalogueAdapter mCatalogueAdapter;
    private ImageView book_pic;
    private TextView book_name;
    private TextView book_author;
    private TextView book_totalNum;
    private TextView discount;
    private RelativeLayout discountLinear;
    private SeekBar seek;
    private TextView reader_catalogue;
    private TextView vipTopText;
    private TextView vip_bottomText;
    TextView chapterName;
    TextView chapterShowCur;
    private TextView book_price;
    private RelativeLayout novippayLinear;
    private TextView novippay;
    private LinearLayout linear_vis;
    private TextView book_chapter_name;
    private TextView auto_subscribe;
    private Button button_pay;
    private ImageView agree_xieyi;
    private LinearLayout agree_xieyi_click;

    private Button button_paypl;
    private ImageView pay_sclose;
    private TextView pay_scname;
    private TextView pay_susercoin;
    private TextView pay_szk;
    private TextView pay_szkcoin;
    private TextView pay_szkchapternum;
    private TextView pay_szkchaptecoin;
    private LinearLayout vip_plLinear;
    private SeekBar mChapterSeekBar;
    private TextView chapterShowtotal;
    /**
     * Font size requested by the intent. initReader clamps it to 20..100 before use; it is also
     * forwarded to other screens this one opens.
     */
    private int chapterFontSize;
    RelativeLayout chapterShowNum;
    private MenuView mMenuView;
    private SettingView mSettingView;
    //添加书籍
    private Button shelfadd;
    private TextView user_bookcoupon;
    private TextView user_bookrmb;
    private RelativeLayout rlcenterClick;
    private TextView user_sarch;
    private BackShelfDialog backShelfDialog;

    private LoginDialog loginDialog;

    //阅读引导图
    private ImageView gifiamgeview;
    /**
     * Guide overlay shown over the reader until tapped once; the "config" preference then holds 10
     * and initView keeps it hidden.
     */
    private LinearLayout isYingdao;

    //菜单栏
    private TextView setting;
    private TextView moreSetting;
    private LinearLayout moreSettingBookDel;
    private LinearLayout moreSettingBookFeedback;
    /**
     * Sheet with the book-details and feedback entries, toggled by the more-settings button in the
     * menu.
     */
    private BottomSheetDialog bottomMoreSettingDialog;
    private SeekBar lightSeekBar;
    private TextView textsizesmall;
    private TextView textsizebig;
    private TextView text_prev_chapter;
    private TextView text_next_chapter;
    /**
     * Latest readable /chapter/show reply. Its ad, month-card and coin data drive the ad image,
     * the month-card dialog and the automatic purchase.
     */
    private MyBean myBean;
    /**
     * Chapter index that discount lookups and /chapter/batch_read start from. It is set from a
     * locked reply's chapter number, from last_num when the centre menu button opens the discount
     * sheet, and falls back to last_num in onResume while it is 0.
     */
    private int czNum;
    private TextView effect_real_both_way;
    private TextView effect_cover;
    private TextView effect_slide;
    /**
     * Latest locked /chapter/show reply; it fills the purchase sheet and supplies the preview
     * text's chapter link.
     */
    protected NoLookBean noLookBean;
    private TextView settingTextSize;
    private TextView settingTextFanye;
    private TextView settingTextbg;
    private TextView settingTextLight;
    /**
     * Mode of the day/night toggle: 1 while the day look is shown, 0 while night is shown. It is
     * the inverse of the saved "dayNight" preference, where 0 means day, so onCreate turns a saved
     * 0 into 1 here.
     */
    private int dayNight=0;
    private LinearLayout settingContainer;
    private TextView modtextsize;
    /**
     * Starts at 1 and becomes 2 once the first-entry jump to last_num has been made or chapter 0
     * has first come back readable. While it is 1, onResume skips the purchase re-check.
     */
    int firstComein=1;
    /**
     * Guard for the automatic purchase in readable replies: set to 1 when payBook is triggered so
     * it runs once, and reset to 0 by every locked reply.
     */
    private int buyBook=0;
    /**
     * Time of the last accepted previous or next chapter tap. Both buttons share it, so a second
     * tap on either within 2000 ms is ignored.
     */
    private long lastPauseTime;
    ImageView chv_img;
    TextView chv_text;
    private LinearLayout chv_button;
    private Gson gson;
    int allowNet=0;

    private int isBookCache=1;
    private ShelfDialog shelfDialog;
    /**
     * Time of the last accepted font-size tap. The smaller and larger buttons share it, so two
     * taps on either within 500 ms count once.
     */
    private long textPauseTime;
    private Toolbar toolbar;

    private ImageView image_dialog;
    private ImageView gomenu;
    private ImageView goshelf;
    private String clientVer;
    private String BaseUrl;
    private String imageUrl;
    private String catalListUrl;
    private int curChannelId;
    /**
     * Font size in use. It starts at 56, is replaced in initReader by the clamped intent value or
     * the saved "textSize", and moves in steps of 2 within 20..100 through the size buttons.
     */
    private int textSize=56;
    private LinearLayout iosLoadingView;

    private LinearLayout vip_textLinear;
    private TextView vip_text;
    private TextView effectNone;
    /**
     * Intent flag. When it is 1, a 10006 or 10007 reply in onChapterChanged resets last_num to 0.
     */
    private int isFlutterCa;
    private BottomSheetDialog bottomSeekDialog;

    private RelativeLayout book_close_ln;
    private SplTaskDialog splTaskDialog;
    /**
     * Batch-purchase tiers from /chapter/discount. Each tier's buy_num is a stop on the discount
     * seek bar; the first tier gives the minimum and the last the maximum.
     */
    private List<Discount> discountList=new ArrayList<Discount>();
    /**
     * Tier currently chosen on the discount seek bar; button_paypl either buys its buy_num
     * chapters or sends the user to recharge.
     */
    private Discount discountData;

    View firstPageView;

    private BottomSheetDialog bottomSheetDialog;
    RecyclerView gridChapterRecyclerView;
    /**
     * Code of the latest /chapter/show reply: 10000 readable, 10006 and 10007 locked, 0 after a
     * chapter download whose request failed. Several handlers branch on it.
     */
    private int code;
    /**
     * Catalogue split into groups of up to 100 chapters by getInitChapterNum and shown as chips in
     * gridChapterRecyclerView.
     */
    List<ChapterSplitNum> chapterlistNum=new ArrayList<>();
    /**
     * Chapters of the group currently listed in the catalogue drawer; initData starts it at the
     * first group.
     */
    List<ChapterItemBean> chapterSplitlist=new ArrayList<>();
    /**
     * Full catalogue from the chapter-list link. The reader adapter and the cache-key lookups
     * index chapters by position in it.
     */
    List<ChapterItemBean> chapterList=new ArrayList<>();

    ChapteNumListAdapter chapteNumListAdapter;
    GreenDaoManager mGreenDaoManager;
    /**
     * GreenDao rows for this book's chapters. Handlers index it by chapter number, so row i stands
     * for chapter i; its is_buy flags go to 1 on readable replies and to 0 on locked ones.
     */
    List<ChapterDbItem> chapterDbItems;
    /**
     * Auto-subscribe choice sent as auto_buy_status, 1 when checked. isAgr is kept as its opposite
     * and decides which way the next checkbox tap goes.
     */
    private int isAgree=0;
    private int isAgr=0;
    /**
     * Sent as force_read with every /chapter/show request. payBook sets it, 1 for a confirmed
     * purchase, and clears it to 0 once the reloaded catalogue has been applied; autoPayDefult
     * carries the auto-subscribe choice the same way.
     */
    private int payDefult=0;
    private int autoPayDefult=0;
    /**
     * Reader adapter built in initReader. Calling setChapterList followed by notifyDataSetChanged
     * is how the code makes the reader fetch chapters again.
     */
    private ReaderView.Adapter<ChapterItemBean, ChapterContent> mAdapter;
    /**
     * Month-card dialog, built from the first readable reply and reused for later replies.
     */
    private MouthCardDialog mouthCardDialog;
    private ImageView imageViewAd;
    /**
     * Set to 1 when the first-entry jump to last_num is made and cleared by the next locked
     * download reply.
     */
    private int comfromDelPage=0;
    /**
     * 0 while the book is not on the user's shelf, 1 once it is. At 0, the back key and the
     * toolbar arrow show backShelfDialog instead of leaving.
     */
    private int shelfStatus;
    ReaderView mReaderView;
    /**
     * Page and chapter navigation, content cache and current-page state for mReaderView.
     */
    ReaderView.ReaderManager mReaderManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView, so the first layout is
        // already full screen.
        setSystemBarTransparent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        // initReader finds toolbar, bottom_menu and settingContainer and reads bookName; initView
        // reads bid, BaseUrl and the other extras; initToolbar needs the toolbar; initData needs
        // BaseUrl and bid, so the order cannot change.
        initReader();
        initView();
        initToolbar();
        initData();
        if(SharePrefUtil.getInt(MyApplication.getApplication(),"dayNight",0)==0){
            // A saved 0 means day, so the toggle field becomes 1 and the button offers night (黑夜).
            dayNight=1;
            daynight.setText("黑夜");
            bottom_menu.setBackgroundColor(getResources().getColor(R.color.day_bg));
            Drawable drawablesetting = getResources().getDrawable(R.mipmap.night);
            // 这一步必须要做,否则不会显示.
            drawablesetting.setBounds(0, 0, drawablesetting.getMinimumWidth(), drawablesetting.getMinimumHeight());
            daynight.setCompoundDrawables(null, drawablesetting, null, null);
            toolbar.setBackgroundColor(getResources().getColor(R.color.day_bg));
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.back_lanse));
            bottom_menu.setBackgroundColor(getResources().getColor(R.color.day_bg));
            titleNameTxtId.setTextColor(getResources().getColor(R.color.day_text_color));
            // The chapter seek bar thumb is a 28-pixel oval, dark in day mode and white in night
            // mode.
            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
            thumb.getPaint().setColor(0xff333333);
            thumb.setIntrinsicHeight(28);
            thumb.setIntrinsicWidth(28);
            mChapterSeekBar.setThumb(thumb);
            // The old bounds are copied onto the new progress drawable so it covers the bar's
            // current area before the next layout.
            Rect bounds1 = mChapterSeekBar.getProgressDrawable().getBounds();
            mChapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter));
            mChapterSeekBar.getProgressDrawable().setBounds( bounds1 );
            daynight.setTextColor(getResources().getColor(R.color.day_text_color));
            setting.setTextColor(getResources().getColor(R.color.day_text_color));
            Drawable drawablesetting1 = getResources().getDrawable(R.mipmap.setting);
            // 这一步必须要做,否则不会显示.
            drawablesetting1.setBounds(0, 0, drawablesetting1.getMinimumWidth(), drawablesetting1.getMinimumHeight());
            setting.setCompoundDrawables(null, drawablesetting1, null, null);
            reader_catalogue.setTextColor(getResources().getColor(R.color.day_text_color));
            Drawable drawablesetting2 = getResources().getDrawable(R.mipmap.chapterlist);
            // 这一步必须要做,否则不会显示.
            drawablesetting2.setBounds(0, 0, drawablesetting2.getMinimumWidth(), drawablesetting2.getMinimumHeight());
            reader_catalogue.setCompoundDrawables(null, drawablesetting2, null, null);
            moreSetting.setTextColor(getResources().getColor(R.color.day_text_color));

            Drawable drawablesetting3 = getResources().getDrawable(R.mipmap.moremenu);
            // 这一步必须要做,否则不会显示.
            drawablesetting3.setBounds(0, 0, drawablesetting3.getMinimumWidth(), drawablesetting3.getMinimumHeight());
            moreSetting.setCompoundDrawables(null, drawablesetting3, null, null);
            text_prev_chapter.setTextColor(getResources().getColor(R.color.day_text_color));
            text_next_chapter.setTextColor(getResources().getColor(R.color.day_text_color));
        }else if(SharePrefUtil.getInt(MyApplication.getApplication(),"dayNight",0)==1){
            // A saved 1 means night, so the toggle field becomes 0 and the button offers day (白天).
            dayNight=0;
            daynight.setText("白天");
            setSettingBgNight();
            bottom_menu.setBackgroundColor(getResources().getColor(R.color.night_bg));
            daynight.setTextColor(getResources().getColor(R.color.night_text_color));
            setting.setTextColor(getResources().getColor(R.color.night_text_color));
            Drawable drawablesetting1 = getResources().getDrawable(R.mipmap.setting_night);
            toolbar.setBackgroundColor(getResources().getColor(R.color.night_bg));
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.night_back));
            bottom_menu.setBackgroundColor(getResources().getColor(R.color.night_bg));
            titleNameTxtId.setTextColor(getResources().getColor(R.color.night_text_color));
            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
            thumb.getPaint().setColor(Color.WHITE);
            thumb.setIntrinsicHeight(28);
            thumb.setIntrinsicWidth(28);
            mChapterSeekBar.setThumb(thumb);
            Rect bounds1 = mChapterSeekBar.getProgressDrawable().getBounds();
            mChapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter_night));
            mChapterSeekBar.getProgressDrawable().setBounds( bounds1 );
            // 这一步必须要做,否则不会显示.
            drawablesetting1.setBounds(0, 0, drawablesetting1.getMinimumWidth(), drawablesetting1.getMinimumHeight());
            setting.setCompoundDrawables(null, drawablesetting1, null, null);
            reader_catalogue.setTextColor(getResources().getColor(R.color.night_text_color));
            Drawable drawablesetting2 = getResources().getDrawable(R.mipmap.chapterlist_night);
            // 这一步必须要做,否则不会显示.
            drawablesetting2.setBounds(0, 0, drawablesetting2.getMinimumWidth(), drawablesetting2.getMinimumHeight());
            reader_catalogue.setCompoundDrawables(null, drawablesetting2, null, null);

            moreSetting.setTextColor(getResources().getColor(R.color.night_text_color));

            Drawable drawablesetting3 = getResources().getDrawable(R.mipmap.moremenu_setting);
            // 这一步必须要做,否则不会显示.
            drawablesetting3.setBounds(0, 0, drawablesetting3.getMinimumWidth(), drawablesetting3.getMinimumHeight());
            moreSetting.setCompoundDrawables(null, drawablesetting3, null, null);
            Drawable drawablesetting4 = getResources().getDrawable(R.mipmap.sun);
            // 这一步必须要做,否则不会显示.
            drawablesetting4.setBounds(0, 0, drawablesetting4.getMinimumWidth(), drawablesetting4.getMinimumHeight());
            daynight.setCompoundDrawables(null, drawablesetting4, null, null);
            text_prev_chapter.setTextColor(getResources().getColor(R.color.night_text_color));
            text_next_chapter.setTextColor(getResources().getColor(R.color.night_text_color));

        }
    }

    /**
     * Wires mReaderView to a ReaderManager and an adapter over ChapterItemBean and ChapterContent,
     * then sets font size and colours and builds the single-chapter and batch purchase sheets and
     * the first-page view. It also looks up settingContainer, bottom_menu and toolbar, which the
     * styling in onCreate and onClick relies on.
     */
    private void initReader() {
        bookName = getIntent().getStringExtra("bookName");
        mReaderView = findViewById(R.id.extend_reader);
        mReaderManager = new ReaderView.ReaderManager();
        mAdapter = new ReaderView.Adapter<ChapterItemBean, ChapterContent>() {

            @Override
            public String obtainCacheKey(ChapterItemBean chapter) {
                // The cache key is the chapter id with a fixed suffix. onChapterChanged removes
                // entries with the same expression, so both places must change together.
                return chapter.getId() + "userId";
            }

            @Override
            public String obtainChapterName(ChapterItemBean chapter) {
                return chapter.getName();
            }

            @Override
            public String obtainChapterContent(ChapterContent content) {
                return content.getBody();
            }

            @Override
            public ChapterContent downLoad(ChapterItemBean chapter) {
                // Blocks on the /chapter/show fetch; a null result leaves the reader without
                // content for that chapter.
                return syncDownloadContent(chapter);

            }

            @Override
            public Request requestParams(ChapterItemBean chapter) {

                return null;
            }

        };
        mReaderView.setReaderManager(mReaderManager);
        mReaderView.setAdapter(mAdapter);
        mReaderManager.setCustomReaderResolve(new MyReaderResolve(bookName));
        // Page-turn callback. Both directions toast at the end of the book and return the
        // manager's status, or null when the turn threw.
        mReaderView.setPageChangedCallback(new PageChangedCallback() {
            @Override
            public TurnStatus toPrevPage() {
                TurnStatus turnStatus = null;
                try {
                    turnStatus = mReaderManager.toPrevPage();
                    if (turnStatus == TurnStatus.NO_PREV_CHAPTER) {
                        Toast.makeText(ReadActivity.this, "没有上一页啦", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return turnStatus;
            }

            @Override
            public TurnStatus toNextPage() {
                TurnStatus turnStatus = null;
                try {
                    turnStatus = mReaderManager.toNextPage();
                    if (turnStatus == TurnStatus.NO_NEXT_CHAPTER) {
                        Toast.makeText(ReadActivity.this, "没有下一页啦", Toast.LENGTH_SHORT).show();
                    }
                    // The end-of-chapter ad image stays hidden on a chapter's first page and shows
                    // on later pages, but only when the readable reply carried an ad with a
                    // non-empty picture.
                    if (myBean != null) {
                        if(myBean.getData().getAd_chapter()!=null&&!myBean.getData().getAd_chapter().getSpic().equals("")){
                            if (mReaderManager.getReaderResolve().getPageIndex() == 0) {
                                imageViewAd.setVisibility(View.GONE);
                            } else {
                                imageViewAd.setVisibility(View.VISIBLE);
                            }
                        }else{
                            imageViewAd.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return turnStatus;
            }
        });
        // Clamp example: an extra of 120 gives 100, an extra of 10 gives 20, and a missing extra
        // gives textSize's starting 56.
        chapterFontSize = getIntent().getIntExtra("chapterFontSize",textSize);
        if(chapterFontSize<=20){
            chapterFontSize=20;
        }
        if(chapterFontSize>=100){
            chapterFontSize=100;
        }
        // A size saved by onDestroy under "textSize" overrides the intent value; -1 means nothing
        // has been saved yet.
        if(SharePrefUtil.getInt(MyApplication.getApplication(),"textSize",-1)==-1){
            mReaderView.setTextSize(chapterFontSize);
            textSize=chapterFontSize;
        }else{
            int savedTextSize = SharePrefUtil.getInt(MyApplication.getApplication(), "textSize", -1);
            mReaderView.setTextSize(savedTextSize);
            textSize=savedTextSize;
        }
        mReaderView.setLineSpace(20);
        settingContainer = findViewById(R.id.setting_container);
        bottom_menu=findViewById(R.id.bottom_menu);
        toolbar = findViewById(R.id.tool_bar);
        // Reader colours: "nightDayConfig" 1 forces the dark background and grey text. Otherwise
        // "ColorsConfig" 0 to 4 picks one of five day backgrounds, each also tinting the settings
        // panel, bottom menu and toolbar; any other value keeps the view's own background with
        // grey panels.
        if(SharePrefUtil.getInt(MyApplication.getApplication(),"nightDayConfig",0)==1){
            mReaderView.setBackgroundColor(getResources().getColor(R.color.s_1C1C1E));
            ColorsConfig colorsConfig =new ColorsConfig();
            colorsConfig.setTextColor(getResources().getColor(R.color.s_9A999F));
            mReaderView.setColorsConfig(colorsConfig);
        }else{
            if(SharePrefUtil.getInt(MyApplication.getApplication(),"ColorsConfig",0)==0){
                mReaderView.setBackground(getResources().getDrawable(R.mipmap.defaultreadbg));
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_EFE1C5));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_EFE1C5));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_EFE1C5));
                ColorsConfig colorsConfig =new ColorsConfig();
                colorsConfig.setTextColor(getResources().getColor(R.color.app_342200));
                mReaderView.setColorsConfig(colorsConfig);
            }else if(SharePrefUtil.getInt(MyApplication.getApplication(),"ColorsConfig",0)==1){
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_1));
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_E8E8E8));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_E8E8E8));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_E8E8E8));
                ColorsConfig colorsConfig =new ColorsConfig();
                colorsConfig.setTextColor(getResources().getColor(R.color.app_342200));
                mReaderView.setColorsConfig(colorsConfig);
            }else if(SharePrefUtil.getInt(MyApplication.getApplication(),"ColorsConfig",0)==2){
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_2));
                ColorsConfig colorsConfig =new ColorsConfig();
                colorsConfig.setTextColor(getResources().getColor(R.color.app_342200));
                mReaderView.setColorsConfig(colorsConfig);
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_E4EFE4));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_E4EFE4));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_E4EFE4));
            }else if(SharePrefUtil.getInt(MyApplication.getApplication(),"ColorsConfig",0)==3){
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_3));
                ColorsConfig colorsConfig =new ColorsConfig();
                colorsConfig.setTextColor(getResources().getColor(R.color.app_342200));
                mReaderView.setColorsConfig(colorsConfig);
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_FFFAFB));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_FFFAFB));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_FFFAFB));

            }else if(SharePrefUtil.getInt(MyApplication.getApplication(),"ColorsConfig",0)==4){
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_4));
                ColorsConfig colorsConfig =new ColorsConfig();
                colorsConfig.setTextColor(getResources().getColor(R.color.s_C5B3AA));
                mReaderView.setColorsConfig(colorsConfig);
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_C5B3AA));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_C5B3AA));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_C5B3AA));
            }else{
                ColorsConfig colorsConfig =new ColorsConfig();
                colorsConfig.setTextColor(getResources().getColor(R.color.app_342200));
                mReaderView.setColorsConfig(colorsConfig);
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_E8E8E8));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_E8E8E8));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_E8E8E8));
            }
        }

        // Chapter changes reach onChapterChanged through this registration.
        mReaderManager.setOnReaderWatcherListener(this);
        // Purchase sheet for one locked chapter. Its views are looked up once here and refilled by
        // each locked reply, and it is made non-cancelable before showing so only its own buttons
        // close it.
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.dialog_bottomsheet);
        user_bookcoupon=bottomSheetDialog.findViewById(R.id.user_bookcoupon);
        user_bookrmb=bottomSheetDialog.findViewById(R.id.user_bookrmb);
        discountLinear=bottomSheetDialog.findViewById(R.id.discountLinear);
        discount=bottomSheetDialog.findViewById(R.id.discount);
        vip_text=bottomSheetDialog.findViewById(R.id.vip_text);
        vip_textLinear=bottomSheetDialog.findViewById(R.id.vip_textLinear);
        // The VIP entry opens VipActivity with the same session and book extras as the other
        // purchase screens.
        vip_textLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReadActivity.this, VipActivity.class);
                intent.putExtra("ver", ver);
                intent.putExtra("token", token);
                intent.putExtra("uid", uid);
                intent.putExtra("verCode", verCode);
                intent.putExtra("bid", bid);
                intent.putExtra("last_num", last_num);
                intent.putExtra("baseUrl", BaseUrl);
                intent.putExtra("curChannelId",  curChannelId);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("clientVer", clientVer);
                startActivity(intent);
            }
        });
        book_price=bottomSheetDialog.findViewById(R.id.book_price);
        novippayLinear=bottomSheetDialog.findViewById(R.id.novippayLinear);
        novippay=bottomSheetDialog.findViewById(R.id.novippay);
        linear_vis=bottomSheetDialog.findViewById(R.id.linear_vis);
        book_chapter_name=bottomSheetDialog.findViewById(R.id.book_chapter_name);
        auto_subscribe=bottomSheetDialog.findViewById(R.id.auto_subscribe);
        auto_subscribe.setOnClickListener(this);
        button_pay=bottomSheetDialog.findViewById(R.id.button_pay);
        button_pay.setOnClickListener(this);

        book_close_ln=bottomSheetDialog.findViewById(R.id.book_close_ln);
        // Closing the purchase sheet jumps to page 0 of chapter last_num and redraws when that
        // loads at once; after a 10006 reply it also offers the task dialog unless the activity is
        // finishing. An index out of range is caught and printed.
        book_close_ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TurnStatus turnStatus = mReaderManager.toSpecifiedChapter(last_num, 0);
                    bottomSheetDialog.dismiss();
                    if (turnStatus == TurnStatus.LOAD_SUCCESS) {
                        mReaderView.invalidateBothPage();
                        if(code==10006){
                            if(!ReadActivity.this.isFinishing()){
                                splTaskDialog.show();
                                splTaskDialog.setCanceledOnTouchOutside(false);
                            }
                        }

                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });

        // Batch-purchase sheet with the discount seek bar, filled by getDisCountData or
        // getDisCountOpints.
        bottomSeekDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        bottomSeekDialog.setContentView(R.layout.dialog_paysheet);
        pay_sclose=bottomSeekDialog.findViewById(R.id.pay_sclose);
        vipTopText=bottomSeekDialog.findViewById(R.id.vipTopText);
        vip_bottomText=bottomSeekDialog.findViewById(R.id.vip_bottomText);
        vip_plLinear=bottomSeekDialog.findViewById(R.id.vip_plLinear);
        pay_sclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSeekDialog.dismiss();
            }
        });
        vip_plLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReadActivity.this, VipActivity.class);
                intent.putExtra("ver", ver);
                intent.putExtra("token", token);
                intent.putExtra("uid", uid);
                intent.putExtra("verCode", verCode);
                intent.putExtra("bid", bid);
                intent.putExtra("last_num", last_num);
                intent.putExtra("baseUrl", BaseUrl);
                intent.putExtra("curChannelId",  curChannelId);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("clientVer", clientVer);
                startActivity(intent);
            }
        });
        pay_susercoin=bottomSeekDialog.findViewById(R.id.pay_susercoin);
        user_sarch=bottomSeekDialog.findViewById(R.id.user_sarch);
        pay_scname=bottomSeekDialog.findViewById(R.id.pay_scname);
        pay_szk=bottomSeekDialog.findViewById(R.id.pay_szk);
        pay_szkcoin=bottomSeekDialog.findViewById(R.id.pay_szkcoin);
        pay_szkchapternum=bottomSeekDialog.findViewById(R.id.pay_szkchapternum);
        pay_szkchaptecoin=bottomSeekDialog.findViewById(R.id.pay_szkchaptecoin);
        button_paypl=bottomSeekDialog.findViewById(R.id.button_paypl);
        button_paypl.setOnClickListener(this);
        seek=bottomSeekDialog.findViewById(R.id.dialog_paysheet_seek);
        // This activity is the seek listener, so onProgressChanged snaps the bar to the discount
        // tiers.
        seek.setOnSeekBarChangeListener(this);
        discountLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no tiers loaded the batch sheet stays closed.
                if (discountList.size() <= 0) {
                    return;
                }
                bottomSeekDialog.setCancelable(false);
                bottomSeekDialog.show();
            }
        });

        agree_xieyi=bottomSheetDialog.findViewById(R.id.agree_xieyi);
        agree_xieyi_click=bottomSheetDialog.findViewById(R.id.agree_xieyi_click);
        agree_xieyi_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAgr 0 turns auto-subscribe off (isAgree 0, isAgr 1) and isAgr 1 turns it on
                // (isAgree 1, isAgr 0), so each tap flips both the checkbox image and the value
                // the next purchase sends.
                if(isAgr==0){
                    isAgree=0;
                    isAgr=1;
                    agree_xieyi.setImageResource(R.mipmap.no_xieyi);
                }else if(isAgr==1){
                    isAgree=1;
                    isAgr=0;
                    agree_xieyi.setImageResource(R.mipmap.yes_xieyi);
                }
            }
        });
        // Layout holding the add-to-shelf button shelfadd; addShlfe hides the button once the book
        // is on the shelf.
        firstPageView = LayoutInflater.from(this).inflate(R.layout.first_page_view_layout, null);
        shelfadd=firstPageView.findViewById(R.id.shelfadd);
        shelfadd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    addShlfe( bid);

                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });


    }
    /**
     * Reads the session and book extras, looks up the menu, settings and catalogue views, and
     * wires their clicks to onClick. It restores the saved page effect and the font-size label,
     * then creates the shelf, back-to-shelf, login and task dialogs.
     */
    private void initView() {
        gson = new Gson();
        ver = getIntent().getStringExtra("ver");
        token = getIntent().getStringExtra("token");
        uid = getIntent().getIntExtra("uid", 0);
        verCode = getIntent().getStringExtra("verCode");
        bid = getIntent().getIntExtra("bid", 0);
        last_num = getIntent().getIntExtra("last_num", 0);
        BaseUrl = getIntent().getStringExtra("baseUrl");
        pageSlideType = getIntent().getStringExtra("pageSlideType");
        chapterFontSize = getIntent().getIntExtra("chapterFontSize", textSize);
        curChannelId = getIntent().getIntExtra("curChannelId", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        clientVer = getIntent().getStringExtra("clientVer");
        isFlutterCa = getIntent().getIntExtra("isFlutterCa", 0);
        //初始化标题
        titleNameTxtId = findViewById(R.id.titleNameTxtId);
        if (bookName != null && !bookName.equals("")) {
            titleNameTxtId.setText(bookName);
        }
        chapterName = findViewById(R.id.chapterName);
        chapterShowCur = findViewById(R.id.chapterShowCur);
        chapterShowtotal = findViewById(R.id.chapterShowtotal);
        mChapterSeekBar = findViewById(R.id.chapter_seek_bar);
        chapterShowNum = findViewById(R.id.chapterShowNum);
        addShelfTop = findViewById(R.id.addShelfTop);
        addShelfTop.setOnClickListener(this);
        mMenuView = findViewById(R.id.menu_view);
        mSettingView = findViewById(R.id.setting_view);
        setting = findViewById(R.id.setting);
        moreSetting = findViewById(R.id.moreSetting);
        reader_catalogue = findViewById(R.id.reader_catalogue);
        setting.setOnClickListener(this);
        moreSetting.setOnClickListener(this);
        reader_catalogue.setOnClickListener(this);
        bottomMoreSettingDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        bottomMoreSettingDialog.setContentView(R.layout.dialog_bottoms_read);
        moreSettingBookDel=bottomMoreSettingDialog.findViewById(R.id.moreSettingBookDel);
        moreSettingBookFeedback=bottomMoreSettingDialog.findViewById(R.id.moreSettingBookFeedback);
        moreSettingBookDel.setOnClickListener(this);
        moreSettingBookFeedback.setOnClickListener(this);

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigation);
        mRecyclerView = findViewById(R.id.recyclerView);
        gridChapterRecyclerView = findViewById(R.id.gridChapterRecyclerView);
        book_pic = findViewById(R.id.book_pic);
        book_name=findViewById(R.id.book_name);
        book_author=findViewById(R.id.book_author);
        book_totalNum=findViewById(R.id.book_totalNum);
        settingTextLight=findViewById(R.id.settingTextLight);
        settingTextSize=findViewById(R.id.settingTextSize);
        settingTextbg=findViewById(R.id.settingTextbg);
        settingTextFanye=findViewById(R.id.settingTextFanye);
        chv_button=findViewById(R.id.chv_button);
        // Shows or hides the grid of chapter ranges, with the arrow pointing down while the grid
        // is open.
        chv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(gridChapterRecyclerView.getVisibility()==View.GONE){
                    chv_img.setImageResource(R.mipmap.down);
                    gridChapterRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    chv_img.setImageResource(R.mipmap.up);
                    gridChapterRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        chv_text=findViewById(R.id.chv_text);
        chv_img=findViewById(R.id.chv_img);
        // Needs mRecyclerView, gridChapterRecyclerView and mDrawerLayout found above, and the
        // mReaderView from initReader for the last-page ad view.
        initRecyclerViewAndDrawerLayout();
        setting = findViewById(R.id.setting);
        moreSetting = findViewById(R.id.moreSetting);
        reader_catalogue = findViewById(R.id.reader_catalogue);
        setting.setOnClickListener(this);
        moreSetting.setOnClickListener(this);
        reader_catalogue.setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.reader_catalogue).setOnClickListener(this);

        text_prev_chapter = findViewById(R.id.text_prev_chapter);
        text_prev_chapter.setOnClickListener(this);
        text_next_chapter = findViewById(R.id.text_next_chapter);
        text_next_chapter.setOnClickListener(this);
        findViewById(R.id.rlcenterClick).setOnClickListener(this);
        daynight=findViewById(R.id.daynight);
        daynight.setOnClickListener(this);
        iosLoadingView=findViewById(R.id.iosLoading);
        isYingdao=findViewById(R.id.isYingdao);
        isYingdao.setOnClickListener(this);
        // The guide overlay shows until the user taps it once, which saves 10 under "config".
        if (SharePrefUtil.getInt(ReadActivity.this, "config", 0) == 10) {
            isYingdao.setVisibility(View.GONE);
        }else{
            isYingdao.setVisibility(View.VISIBLE);
            isYingdao.setBackgroundColor(0x55000000);
        }
        gifiamgeview=findViewById(R.id.gifiamgeview);
        Glide.with(this).load(R.drawable.bookgif).into(gifiamgeview);
        mReaderView.setOpenPaperEffect(false);
        findViewById(R.id.reader_bg_0).setOnClickListener(this);
        findViewById(R.id.reader_bg_1).setOnClickListener(this);
        findViewById(R.id.reader_bg_2).setOnClickListener(this);
        findViewById(R.id.reader_bg_3).setOnClickListener(this);
        findViewById(R.id.reader_bg_4).setOnClickListener(this);
        lightSeekBar = findViewById(R.id.light_seek_bar);
        // Brightness follows the slider through ScreenUtils on every change.
        lightSeekBar.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ScreenUtils.changeAppBrightness(ReadActivity.this, progress);
            }
        });
        textsizesmall=findViewById(R.id.textsizesmall);
        modtextsize=findViewById(R.id.def);
        // The size label shows the saved size when one exists, otherwise textSize as initReader
        // set it.
        if(SharePrefUtil.getInt(MyApplication.getApplication(),"textSize",-1)==-1){
            modtextsize.setText(""+textSize);
        }else{
            int savedTextSize = SharePrefUtil.getInt(MyApplication.getApplication(), "textSize", -1);
            modtextsize.setText(""+savedTextSize);
        }
        textsizesmall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                long time=System.currentTimeMillis();//当前时间ms数
                if(time-textPauseTime<500){
                    return;//500ms内不能重复点击
                }
                textPauseTime =time;
                // Steps down by 2 and clamps at 20: 22 gives 20 and 20 stays 20.
                textSize=textSize-2;
                if(textSize<=20){
                    textSize=20;
                }
                modtextsize.setText(""+textSize);
                mReaderView.setTextSize(textSize);
            }
        });
        textsizebig=findViewById(R.id.textsizebig);
        textsizebig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                long time=System.currentTimeMillis();//当前时间ms数
                if(time-textPauseTime<500){
                    return;//500ms内不能重复点击
                }
                textPauseTime =time;

                // At 100 or more the size holds at 100; below that it grows by 2, so 56 becomes
                // 58.
                if(textSize>=100){
                    textSize=100;
                }else{
                    textSize = textSize+2;
                }

                modtextsize.setText(""+textSize);
                mReaderView.setTextSize(textSize);
            }
        });


        effect_real_both_way=findViewById(R.id.effect_real_both_way);
        effect_real_both_way.setOnClickListener(this);
        effect_cover=findViewById(R.id.effect_cover);
        effect_cover.setOnClickListener(this);
        effect_slide=findViewById(R.id.effect_slide);
        effect_slide.setOnClickListener(this);
        effectNone =findViewById(R.id.effect_none);
        effectNone.setOnClickListener(this);
        // Saved "effect" values map 0 cover, 1 real both-way, 2 scroll, 3 none. Only when nothing
        // is saved (-1) does pageSlideType apply, with a different mapping: "1" cover, "2"
        // both-way, "3" scroll, "4" none.
        int effect = SharePrefUtil.getInt(MyApplication.getApplication(), "effect", -1);

        if(effect==0){
            effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_cover.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
            effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            mReaderView.setEffect(new EffectOfCover(this));
        }else if(effect==1){
            effect_real_both_way.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
            effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            mReaderView.setEffect(new EffectOfRealBothWay(this));
        }else if(effect==2){
            effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_slide.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            mReaderView.setEffect(new EffectOfScroll(this));
        }else if(effect==3){
            effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
            effectNone.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            mReaderView.setEffect(new EffectOfNon(this));
        }else if(pageSlideType.equals("1")){
            effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_cover.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
            effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            mReaderView.setEffect(new EffectOfCover(this));
        }else if(pageSlideType.equals("2")){
            effect_real_both_way.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
            effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            mReaderView.setEffect(new EffectOfRealBothWay(this));
        }else if(pageSlideType.equals("3")){
            effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_slide.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            mReaderView.setEffect(new EffectOfScroll(this));
        }else if(pageSlideType.equals("4")){
            effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
            effectNone.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            mReaderView.setEffect(new EffectOfNon(this));
        }else{
            effect_real_both_way.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
            effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
        }
        // Each dialog gets this activity as its listener argument; onClick carries cases for their
        // button ids, such as clean_sure, cleancache_sure and dialog_back_shelf_close.
        shelfDialog=new ShelfDialog(ReadActivity.this,ReadActivity.this);
        backShelfDialog=new BackShelfDialog(ReadActivity.this,ReadActivity.this);
        loginDialog=new LoginDialog(ReadActivity.this,ReadActivity.this);
        splTaskDialog =new SplTaskDialog(ReadActivity.this,ReadActivity.this);
    }
    //初始化目录列表以及侧边导航栏
    private void initRecyclerViewAndDrawerLayout() {
        // The catalogue list is linear, while the range chips above it form a three-column grid.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        gridChapterRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //设置列与列之间的间距
        CommonItemDecoration itemDecoration = new CommonItemDecoration(0, 28, 60, 40);
        // Spacing between range chips comes from the decoration built just above.
        gridChapterRecyclerView.addItemDecoration(itemDecoration);
        // Tapping a catalogue row parses that row's chapter number from text, marks it current and
        // jumps to page 0 of it. When the index is out of range the exception is caught before
        // closeDrawer, so the drawer stays open.
        mCatalogueAdapter = new CatalogueAdapter(new CatalogueAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int position) {
                try {
                    int num = Integer.parseInt(mCatalogueAdapter.getsList().get(position).getNum());
                    mCatalogueAdapter.mposition = num;
                    TurnStatus turnStatus = mReaderManager.toSpecifiedChapter(num, 0);
                    if (turnStatus == TurnStatus.LOAD_SUCCESS) {
                        mReaderView.invalidateBothPage();
                    }
                    mDrawerLayout.closeDrawer(mNavigationView);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }, last_num);
        mRecyclerView.setAdapter(mCatalogueAdapter);
        // Locked closed so a swipe cannot open the drawer; only the catalogue button opens it, and
        // it is unlocked while open so it can be swiped shut.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // Rows are read again on every opening, so bought flags changed since the last
                // opening reach the list.
                chapterDbItems = mGreenDaoManager.queryChildrenDataAccordField((long) bid);
                mCatalogueAdapter.setList(chapterDbItems, chapterSplitlist);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Last-page view holding the ad image, added to the reader for its LAST_PAGE slot and
        // anchored to the bottom.
        View view = LayoutInflater.from(this).inflate(R.layout.last_page_view_layout, null);
        imageViewAd = view.findViewById(R.id.last_page_view_layout_ad);
        imageViewAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The ad acts on ACTION_DOWN. Type "1" resolves a channel route through
                // getNeiTuiToPage and remembers the channel id in curChannelId and under
                // "new_curChannelId"; type "2" saves 4 under "valueToPage" and the relate_id, then
                // closes this screen.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (myBean != null && myBean.getData() != null) {
                        if (myBean.getData().getAd_chapter().getType().equals("1")) {
                            getNeiTuiToPage(Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id()));
                            curChannelId = Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id());
                            SharePrefUtil.saveInt(ReadActivity.this, "new_curChannelId", Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id()));
                        } else if (myBean.getData().getAd_chapter().getType().equals("2")) {
                            SharePrefUtil.saveInt(ReadActivity.this, "valueToPage", 4);
                            SharePrefUtil.saveInt(ReadActivity.this, "relate_id", Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id()));
                            finish();
                        }

                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);

                }

                return false;
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        mReaderView.addView(view, layoutParams, ReaderView.ChildInPage.LAST_PAGE);
    }

    /**
     * Asks /channel/index where a channel leads and goes there. "recharge" opens PayActivity for
     * result 1 and "chapter" opens another ReadActivity; "home", "task", "user_shelf" and
     * "bind_phone" save 5, 3, 2 or 1 under "valueToPage" and close this screen. Other routes and
     * failed requests do nothing.
     */
    private void getNeiTuiToPage(int id) {
        RxHttp.get(BaseUrl + "/channel/index")
                .add("cur_channel_id", id)
                .asClass(AdPageBean.class)
                .subscribe(adPageBean -> {
                    if (adPageBean.getData().getRoute().equals("home")) {
                        SharePrefUtil.saveInt(ReadActivity.this, "valueToPage", 5);
                        finish();
                    } else if (adPageBean.getData().getRoute().equals("recharge")) {
                        Intent intent = new Intent(ReadActivity.this, PayActivity.class);
                        intent.putExtra("ver", ver);
                        intent.putExtra("token", token);
                        intent.putExtra("uid", uid);
                        intent.putExtra("verCode", verCode);
                        intent.putExtra("bid", bid);
                        intent.putExtra("last_num", last_num);
                        intent.putExtra("baseUrl", BaseUrl);
                        intent.putExtra("curChannelId", curChannelId);
                        intent.putExtra("imageUrl", imageUrl);
                        intent.putExtra("clientVer", clientVer);
                        startActivityForResult(intent, 1);
                    } else if (adPageBean.getData().getRoute().equals("task")) {
                        SharePrefUtil.saveInt(ReadActivity.this, "valueToPage", 3);
                        finish();
                    } else if (adPageBean.getData().getRoute().equals("chapter")) {
                        Intent intent = new Intent(ReadActivity.this, ReadActivity.class);
                        intent.putExtra("ver", ver);
                        intent.putExtra("token", token);
                        intent.putExtra("uid", uid);
                        intent.putExtra("verCode", verCode);
                        // The new screen opens on the returned book and chapter; both arrive as
                        // text and are parsed to int.
                        intent.putExtra("bid", Integer.parseInt(adPageBean.getData().getBid()));
                        intent.putExtra("last_num", Integer.parseInt(adPageBean.getData().getNum()));
                        intent.putExtra("bookName", adPageBean.getData().getName());
                        intent.putExtra("baseUrl", BaseUrl);
                        intent.putExtra("pageSlideType",pageSlideType);
                        intent.putExtra("chapterFontSize", chapterFontSize);
                        intent.putExtra("curChannelId", curChannelId);
                        intent.putExtra("imageUrl", imageUrl);
                        intent.putExtra("clientVer", clientVer);
                        startActivity(intent);
                    } else if (adPageBean.getData().getRoute().equals("user_shelf")) {
                        SharePrefUtil.saveInt(ReadActivity.this, "valueToPage", 2);
                        finish();
                    } else if (adPageBean.getData().getRoute().equals("bind_phone")) {
                        SharePrefUtil.saveInt(ReadActivity.this, "valueToPage", 1);
                        finish();
                    }
                }, throwable -> {
                });
    }

    /**
     * The back arrow acts like the first step of the back key: a book not on the shelf gets
     * backShelfDialog, otherwise the screen closes.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shelfStatus == 0) {
                    if (backShelfDialog != null) {
                        backShelfDialog.show();
                    }
                } else {
                    finish();
                }
            }
        });
    }
    /**
     * Appends to chapterlistNum one group per full 100 chapters and one for the remainder, named
     * by 1-based range. For 250 chapters: i=0 is skipped, i=100 builds "1-100" from indexes 0 to
     * 99, i=200 builds "101-200" from 100 to 199, the loop stops at 300, and the remainder 50
     * builds "201-250" from 200 to 249. For 100 chapters only "1-100" is made; for 50 only "1-50".
     */
    private void getInitChapterNum(List<ChapterItemBean> chapterList) {
        int j = 0;
        List<ChapterItemBean> blockChapters;
        ChapterSplitNum chapterSplitNum;
            // Apart from the first group, whose name starts from j after j++, j holds the start
            // index of the next group and is set to i after each group.
            for (int i = 0; i <= chapterList.size(); i=i+100) {
                if(i==100){
                    blockChapters=new ArrayList<>();
                    chapterSplitNum = new ChapterSplitNum();
                    j++;
                    chapterSplitNum.setName((j)+"-"+i);
                    for(int k=0;k<i;k++){
                        blockChapters.add(chapterList.get(k));
                        chapterSplitNum.setChapter_list(blockChapters);
                    }
                    chapterlistNum.add(chapterSplitNum);
                }else{
                    if (j != 0) {
                        blockChapters=new ArrayList<>();
                        chapterSplitNum = new ChapterSplitNum();
                        chapterSplitNum.setName((j+1)+"-"+i);
                        for(int k=j;k<i;k++){
                            blockChapters.add(chapterList.get(k));
                            chapterSplitNum.setChapter_list(blockChapters);
                        }
                        chapterlistNum.add(chapterSplitNum);
                    }else{
                        continue;
                    }
                }
                j=i;
            }

        // Chapters past the last full hundred form the final group: k chapters starting at index
        // j.
        if(chapterList.size()%100!=0){
            int k=chapterList.size()%100;
                blockChapters=new ArrayList<>();
                chapterSplitNum = new ChapterSplitNum();
                chapterSplitNum.setName((j+1)+"-"+(k+j));
                for(int t=j;t<(k+j);t++){
                    blockChapters.add(chapterList.get(t));
                    chapterSplitNum.setChapter_list(blockChapters);
                }
                chapterlistNum.add(chapterSplitNum);

        }

    }
    /**
     * Loads the book header, then the catalogue, then syncs the GreenDao rows. The loading view
     * shown here is hidden by either error handler, or on success by the first chapter reply in
     * onChapterChanged. Exceptions thrown while building the requests are printed.
     */
    private void initData() {
        mGreenDaoManager =GreenDaoManager.getInstance();
        try {
            iosLoadingView.setVisibility(View.VISIBLE);
            RxHttp.get(BaseUrl + "/chapter/index")
                    .add("bid", bid)
                    .asClass(JsonRootBean.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bookbean -> {
                        // The catalogue comes from a separate link carried in this reply; payBook
                        // reuses the same link to reload.
                        catalListUrl = bookbean.getData().getChapter_list_link();
                        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
                        Glide.with(ReadActivity.this)
                                .load(imageUrl+"/" + bookbean.getData().getBook().getSpic())
                                .skipMemoryCache(true)
                                .centerCrop()
                                .apply(requestOptions)
                                .into(book_pic);
                        if (shelfStatus == 1) {
                            addShelfTop.setVisibility(View.GONE);
                        } else{
                            addShelfTop.setVisibility(View.VISIBLE);
                        }
                        book_name.setText(bookbean.getData().getBook().getName());
                        book_author.setText(bookbean.getData().getBook().getAuthor());
                        book_totalNum.setText("连载至"+bookbean.getData().getBook().getChapter_num()+"章");
                        chapterDbItems =mGreenDaoManager.queryChildrenDataAccordField((long) bid);
                        //获取章节列表
                        RxHttp.get(catalListUrl)
                                .asClass(ChapterList.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(chapterListBean -> {
                                    // The reply replaces the catalogue held so far. An empty or
                                    // missing list skips the reader, seek bar and range setup.
                                    chapterList = chapterListBean.getChapter_list();
                                    if (chapterList != null && chapterList.size() > 0) {
                                        mAdapter.setChapterList(chapterList);
                                        mAdapter.notifyDataSetChanged();
                                        // Seek positions are zero-based chapter indexes and the
                                        // labels are one-based: 250 chapters with last_num 9 give
                                        // a max of 249, progress 9, and labels 10 and 250.
                                        mChapterSeekBar.setMax(chapterList.size() - 1);
                                        chapterShowtotal.setText("" + chapterList.size());
                                        chapterShowCur.setText("" + (last_num + 1));
                                        mChapterSeekBar.setOnSeekBarChangeListener(new ChapterProgressListener(this));
                                        mChapterSeekBar.setOnTouchListener(new ChapterShowNumTouchListener(this));
                                        mChapterSeekBar.setProgress(last_num);
                                        // Ranges are built once the catalogue is known, and the
                                        // first range becomes the drawer's default list.
                                        getInitChapterNum(chapterList);
                                        chapteNumListAdapter=new ChapteNumListAdapter(this,chapterlistNum);
                                        gridChapterRecyclerView.setAdapter(chapteNumListAdapter);
                                        gridChapterRecyclerView.setVisibility(View.GONE);
                                        chv_text.setText(chapterlistNum.get(0).getName());
                                        chv_img.setImageResource(R.mipmap.up);
                                        chapteNumListAdapter.setOnItemClickListener(new ChapterSplitItemClickListener(this));
                                        chapterSplitlist=chapterlistNum.get(0).getChapter_list();
                                        mCatalogueAdapter.setList(chapterDbItems,chapterSplitlist);
                                    }
                                    // With no rows for this book yet, the book row is inserted and
                                    // then every chapter, in one transaction. The rows are read
                                    // again afterwards, so the chapter replies find them.
                                    if(chapterDbItems.size()<=0){
                                        BooKDb bookDb=new BooKDb();
                                        bookDb.setBid(bid);
                                        bookDb.setBookName(bookName);
                                        mGreenDaoManager.insertParentData(bookDb);
                                        // 利用这个方法操作事务，里面套方法实现批量插入
                                        MyApplication.getDaoInstant().runInTx(new InsertChaptersRunnable(this));

                                    }else if(chapterDbItems.size()==chapterList.size()){
                                        // The rows already match the catalogue count, so nothing
                                        // is inserted and the re-read below is skipped.
                                        return;
                                    }else if(chapterDbItems.size()<chapterList.size()){
                                        // 利用这个方法操作事务，里面套方法实现批量插入
                                        MyApplication.getDaoInstant().runInTx(new InsertRemainingChaptersRunnable(this));
                                    }
                                    chapterDbItems =mGreenDaoManager.queryChildrenDataAccordField((long) bid);
                                }, throwable -> {
                                    iosLoadingView.setVisibility(View.GONE);
                                    Toast.makeText(ReadActivity.this, "目录加载失败", Toast.LENGTH_SHORT).show();
                                });
                    }, throwable -> {
                        iosLoadingView.setVisibility(View.GONE);
                        Toast.makeText(ReadActivity.this, "书籍加载失败", Toast.LENGTH_SHORT).show();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps the reader to page 0 of chapter num and redraws both pages when it loaded at once;
     * other outcomes and any exception leave the view as it was.
     */
    private void getBookData(int num) {
        try {
            TurnStatus turnStatus = mReaderManager.toSpecifiedChapter(num, 0);
            if (turnStatus == TurnStatus.LOAD_SUCCESS) {
                mReaderView.invalidateBothPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(firstComein!=1){
            // czNum 0 means no locked chapter has been seen yet, so last_num is checked instead.
            if(czNum==0){
                czNum=last_num;
            }
            getBookResumes(bid,czNum);
            getDisCountData(czNum);
        }
        int valueToPage = SharePrefUtil.getInt(ReadActivity.this, "valueToPage", -5);
        if (valueToPage == 6) {
            finish();
        }else if(valueToPage==1){
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int longPressTime= ViewConfiguration.getLongPressTimeout();
        int touchSlop = ViewConfiguration.get(this).getScaledPagingTouchSlop();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Middle third, exclusive: with a 1080-pixel width the press must go down between
                // 360 and 720.
                if ((ev.getX() > screenWidth / 3 && ev.getX() < 2 * screenWidth / 3)) {
                    mDownTime = System.currentTimeMillis();
                } else {
                    mDownTime = 0;
                }

                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if ((System.currentTimeMillis() - mDownTime < longPressTime)
                        && (Math.abs(ev.getX() - mDownX) < touchSlop)
                        && !mMenuView.isShowing()
                        && !mSettingView.isShowing()
                        && !mDrawerLayout.isDrawerOpen(mNavigationView)) {
                    mMenuView.show();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (shelfStatus == 0) {
            if (backShelfDialog != null) {
                backShelfDialog.show();
                return;
            }
        }
        if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
            mDrawerLayout.closeDrawer(mNavigationView);
        } else if (mSettingView.isShowing()) {
            mSettingView.dismiss();
        } else if (mMenuView.isShowing()) {
            mMenuView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onChapterChanged(int chapterIndex, int pageIndex) {
         // First entry: the reader starts at chapter 0 while the user last read a later chapter,
         // so it jumps to last_num instead and no request is made for chapter 0.
         if(mReaderManager.getCache()!=null&&firstComein==1&&last_num>0&&chapterIndex==0){
             getBookData(last_num);
             comfromDelPage=1;
             firstComein=2;
             return;
         }
        if(mReaderManager.getCache()!=null){
            RxHttp.get(BaseUrl + "/chapter/show")
                    .add("bid", bid)
                    .add("num", chapterIndex)
                    .add("force_read", payDefult)
                    .add("auto_buy_status", autoPayDefult)
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bookbean -> {
                        iosLoadingView.setVisibility(View.GONE);
                        // The chapter seek bar follows the reader whatever the reply says.
                        mChapterSeekBar.setProgress(chapterIndex);
                        // Only the code is read first; the whole body is then parsed as MyBean or
                        // NoLookBean depending on it.
                        JsonObject jsonObject = new JsonParser().parse(bookbean).getAsJsonObject();
                        code = jsonObject.get("code").getAsInt();
                        if (code== 10000) {
                            myBean = gson.fromJson(bookbean, MyBean.class);
                            shelfStatus=myBean.getData().getShelf_status();
                            if (myBean.getData().getShelf_status() == 0) {
                                addShelfTop.setVisibility(View.VISIBLE);
                            } else if (myBean.getData().getShelf_status() == 1) {
                                addShelfTop.setVisibility(View.GONE);
                            }
                            // last_num moves to this chapter, except for chapter 0, which leaves
                            // it unchanged.
                            if(chapterIndex!=0){
                                last_num=chapterIndex;
                            }

                            // Reports the chapter as read; the result and any failure are ignored.
                            RxHttp.get(BaseUrl + "/chapter/read_record")
                                    .add("bid", bid)
                                    .add("num",chapterIndex)
                                    .asString()
                                    .subscribe(record -> {

                                    }, throwable -> {

                                    });
                            if (myBean.getData().getShelf_status() == 0) {
                                shelfadd.setVisibility(View.VISIBLE);
                            } else if (myBean.getData().getShelf_status() == 1) {
                                shelfadd.setVisibility(View.GONE);
                            }
                            // When the reader has no content for the page, for example after
                            // downLoad returned null, the cached entry is dropped and the chapter
                            // list reset so the reader fetches the chapter again.
                            if(mReaderManager.getReaderResolve().getContent()==null){
                                if(mReaderManager.getCache()!=null){
                                    mReaderManager.getCache().remove(chapterList.get(chapterIndex).getId() + "userId");
                                }
                                if (chapterList != null && chapterList.size() > 0) {
                                    mAdapter.setChapterList(chapterList);
                                    mAdapter.notifyDataSetChanged();
                                    mReaderView.invalidateBothPage();
                                }
                            }

                            // Built once, from the first readable reply's image. Back in the
                            // dialog closes it and offers backShelfDialog instead of leaving the
                            // screen.
                            if (mouthCardDialog == null) {
                                mouthCardDialog = new MouthCardDialog(ReadActivity.this, ReadActivity.this, imageUrl + "/" + myBean.getData().getMonth_card_img());

                                mouthCardDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                            mouthCardDialog.dismiss();
                                            if (backShelfDialog != null) {
                                                backShelfDialog.show();
                                            }
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                            }
                            // forced_buying 1 shows the month card with its close button, 2 shows
                            // it without one, and 0 closes it if it is open.
                            if (myBean.getData().getForced_buying() == 1) {
                                if (mouthCardDialog != null && !mouthCardDialog.isShowing()) {
                                    mouthCardDialog.show();
                                    mouthCardDialog.findViewById(R.id.mouthcarddialog_close_ll).setVisibility(View.VISIBLE);
                                }
                            } else if (myBean.getData().getForced_buying() == 2) {
                                if (mouthCardDialog != null && !mouthCardDialog.isShowing()) {
                                    mouthCardDialog.show();
                                    mouthCardDialog.findViewById(R.id.mouthcarddialog_close_ll).setVisibility(View.GONE);

                                }
                            } else if (myBean.getData().getForced_buying() == 0) {
                                if (myBean.getData().getForced_buying() != 2) {
                                    if (mouthCardDialog.isShowing()) {
                                        mouthCardDialog.dismiss();
                                    }
                                }
                            }

                            imageViewAd.setVisibility(View.GONE);
                            // On the first readable chapter 0, the ad picture is loaded and
                            // firstComein becomes 2.
                            if(chapterIndex==0&&firstComein==1){
                                firstComein=2;
                                if (myBean.getData().getAd_chapter()!=null&&!myBean.getData().getAd_chapter().getSpic().equals("")) {
                                    imageViewAd.setVisibility(View.VISIBLE);
                                    Glide.with(ReadActivity.this)
                                            .load(imageUrl + "/" + myBean.getData().getAd_chapter().getSpic())
                                            .skipMemoryCache(true)
                                            .centerCrop()
                                            .into(imageViewAd);
                                }else{
                                    imageViewAd.setVisibility(View.GONE);
                                }
                            }
                            // Automatic purchase: when the chapter's coin price is above 0, none
                            // has been triggered yet and the local row is unbought, payBook runs
                            // without force_read. A price of "20" with buyBook 0 and is_buy 0 sets
                            // buyBook to 1 and calls payBook(bid, last_num, 0, 0).
                            if(Integer.parseInt(myBean.getData().getCurrent().getCoin())>0&&buyBook==0){
                                if(chapterDbItems.get(last_num).getIs_buy()==0){
                                    buyBook=1;
                                    payBook(bid, last_num,0,0);
                                }
                            }
                            // A readable reply means the chapter is open to the user, so the local
                            // row at last_num is marked bought and saved.
                            if(chapterDbItems.get(last_num).getIs_buy()==0){
                                chapterDbItems.get(last_num).setIs_buy(1);
                                mGreenDaoManager.updateChildrenData(chapterDbItems.get(last_num));
                            }
                            // The ad picture is hidden on the chapter's first page and shown on
                            // later ones, the same rule as in toNextPage.
                            if (myBean.getData().getAd_chapter()!=null&&!myBean.getData().getAd_chapter().getSpic().equals("")) {
                                if (pageIndex == 0) {
                                    imageViewAd.setVisibility(View.GONE);
                                } else {
                                    imageViewAd.setVisibility(View.VISIBLE);
                                }
                                Glide.with(ReadActivity.this)
                                        .load(imageUrl + "/" + myBean.getData().getAd_chapter().getSpic())
                                        .skipMemoryCache(true)
                                        .centerCrop()
                                        .into(imageViewAd);
                            }else{
                                imageViewAd.setVisibility(View.GONE);
                            }

                            // Highlights the current chapter in the catalogue.
                            mCatalogueAdapter.mposition = last_num;
                        } else {
                                // Locked chapter: 10006 and 10007 come here, as does any other
                                // non-10000 code.
                                noLookBean = gson.fromJson(bookbean, NoLookBean.class);
                                buyBook = 0;
                                if (isFlutterCa == 1 && (noLookBean.getCode()==10007||noLookBean.getCode()==10006)) {
                                    last_num = 0;
                                }

                                // The batch purchase will start at the locked chapter's number
                                // from the reply.
                                czNum=Integer.parseInt(noLookBean.getData().getNum());
                                if(mReaderManager.getReaderResolve().getContent()==null){
                                    if(mReaderManager.getCache()!=null){
                                        mReaderManager.getCache().remove(chapterList.get(chapterIndex).getId() + "userId");
                                    }
                                    if (chapterList != null && chapterList.size() > 0) {
                                        mAdapter.setChapterList(chapterList);
                                        mAdapter.notifyDataSetChanged();
                                        mReaderView.invalidateBothPage();
                                    }
                                }

                            try {
                                // 10006 hides the price rows and offers recharge; 10007 shows them
                                // and offers to subscribe. button_pay reads code again when
                                // tapped.
                                if (code== 10006) {
                                    linear_vis.setVisibility(View.INVISIBLE);
                                    button_pay.setBackgroundResource(R.mipmap.bgbutton);
                                    button_pay.setText("去充值");

                                } else if (code== 10007) {
                                    linear_vis.setVisibility(View.VISIBLE);
                                    button_pay.setBackgroundResource(R.mipmap.bgbuttonpay);
                                    button_pay.setText("立刻订阅");

                                }
                                // The checkbox starts from the server's auto-buy setting, and
                                // isAgree and isAgr follow it.
                                if (noLookBean.getData().getIs_auto_buy() == 0) {
                                    isAgree = 0;
                                    isAgr = 1;
                                    agree_xieyi.setImageResource(R.mipmap.no_xieyi);
                                } else if (noLookBean.getData().getIs_auto_buy() == 1) {
                                    isAgree = 1;
                                    isAgr = 0;
                                    agree_xieyi.setImageResource(R.mipmap.yes_xieyi);
                                }
                                if (noLookBean.getData().getDiscount() == null) {
                                    discountLinear.setVisibility(View.GONE);
                                } else {
                                    discountLinear.setVisibility(View.VISIBLE);
                                    discount.setText("最低" + noLookBean.getData().getDiscount() + "折");
                                }
                                user_bookrmb.setText(""+noLookBean.getData().getUser_coin());
                                user_bookcoupon.setText(""+noLookBean.getData().getUser_arch());
                                vip_text.setText(noLookBean.getData().getDiscount_desc());
                                // VIP users see the VIP price with the normal price beside it;
                                // others see only the normal price.
                                if (noLookBean.getData().getIs_vip_user() == 1) {
                                    book_price.setText("" + noLookBean.getData().getVip_coin());
                                    novippayLinear.setVisibility(View.VISIBLE);
                                    novippay.setText("(" + noLookBean.getData().getCoin() + ")书币");
                                } else {
                                    book_price.setText("" + noLookBean.getData().getCoin());
                                    novippayLinear.setVisibility(View.GONE);
                                }

                                book_chapter_name.setText(noLookBean.getData().getChapter_name());
                                // Non-cancelable, and shown only while the activity is not
                                // finishing, so no window is added to a closing activity.
                                bottomSheetDialog.setCancelable(false);
                                if(!ReadActivity.this.isFinishing()){
                                    bottomSheetDialog.show();
                                }
                                getDisCountData(czNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            imageViewAd.setVisibility(View.GONE);
                            // The locked chapter's row is marked unbought and saved, so later
                            // reads of the rows see it as not bought.
                            if(chapterDbItems.get(Integer.parseInt(noLookBean.getData().getNum())).getIs_buy()==1){
                                chapterDbItems.get(Integer.parseInt(noLookBean.getData().getNum())).setIs_buy(0);
                                mGreenDaoManager.updateChildrenData(chapterDbItems.get(Integer.parseInt(noLookBean.getData().getNum())));
                            }
                            mReaderView.invalidateBothPage();
                        }
                    }, throwable -> {
                        iosLoadingView.setVisibility(View.GONE);
                        Toast.makeText(ReadActivity.this, "章节加载失败", Toast.LENGTH_SHORT).show();
                    });
            // Redraws at once, before the reply arrives; the reply handler redraws again where
            // content changed.
            mReaderView.invalidateBothPage();
        }
    }

    @Override
    public void onChapterDownloadSuccess(int chapterIndex) {
    }

    @Override
    public void onPageChanged(int pageIndex) {

    }

    @Override
    public void onChapterDownloadError(int chapterIndex) {
    }

    @Override
    public void onChapterDownloadStart(int chapterIndex) {

    }

    /**
     * From Lollipop on, hides the status bar and makes its colour transparent; earlier versions
     * keep the default bars.
     */
    protected void setSystemBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Settings replace the menu rather than stacking over it.
            case R.id.setting:
                mMenuView.dismiss();
                mSettingView.show();
                break;
            // Opening the catalogue closes the menu; the drawer's open listener then refreshes the
            // rows.
            case R.id.reader_catalogue:
                mDrawerLayout.openDrawer(mNavigationView);
                mMenuView.dismiss();
                break;
            case R.id.moreSetting:
                // The more-settings sheet toggles: a tap while it shows closes it.
                if(bottomMoreSettingDialog.isShowing()){
                    bottomMoreSettingDialog.dismiss();
                }else{
                    bottomMoreSettingDialog.show();

                }
                break;
            // Opens BookDelActivity for a result with request code 6, passing the book id and the
            // current reading settings.
            case R.id.moreSettingBookDel:
                Intent bookDelIntent = new Intent(ReadActivity.this, BookDelActivity.class);
                bookDelIntent.putExtra("baseUrl", BaseUrl);
                bookDelIntent.putExtra("bid", bid);
                bookDelIntent.putExtra("imageUrl", imageUrl);
                bookDelIntent.putExtra("pageSlideType", pageSlideType);
                bookDelIntent.putExtra("chapterFontSize", chapterFontSize);
                bookDelIntent.putExtra("curChannelId", curChannelId);
                startActivityForResult(bookDelIntent,6);
                break;
            case R.id.moreSettingBookFeedback:
                Intent feedbackIntent = new Intent(ReadActivity.this, FeebActivity.class);
                feedbackIntent.putExtra("baseUrl", BaseUrl);
                feedbackIntent.putExtra("bid", bid);
                feedbackIntent.putExtra("imageUrl", imageUrl);
                startActivity(feedbackIntent);
                break;
            case R.id.text_prev_chapter://上一章
                long currentTime = System.currentTimeMillis();//当前时间ms数
                // A tap 1000 ms after the last accepted one is ignored; one at 2500 ms moves the
                // chapter and restarts the timer.
                if(currentTime-lastPauseTime<2000){
                    return;//2s内不能重复点击
                }
                lastPauseTime =currentTime;
                TurnStatus turnStatus = mReaderManager.toPrevChapter(0);
                // The seek bar steps back by one when the chapter loaded or started downloading;
                // onChapterChanged sets the exact index once the reply arrives.
                if(turnStatus == TurnStatus.LOAD_SUCCESS){
                    mReaderView.invalidateBothPage();
                    mChapterSeekBar.setProgress(mChapterSeekBar.getProgress()-1);
                }else if(turnStatus == TurnStatus.DOWNLOADING){
                    mChapterSeekBar.setProgress(mChapterSeekBar.getProgress()-1);
                }else if (turnStatus == TurnStatus.NO_PREV_CHAPTER) {
                    Toast.makeText(ReadActivity.this, "没有上一章啦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_next_chapter://下一章
                long currentTime1 = System.currentTimeMillis();//当前时间ms数
                if(currentTime1-lastPauseTime<2000){
                    return;//2s内不能重复点击
                }
                lastPauseTime =currentTime1;
                TurnStatus nextChapterStatus = mReaderManager.toNextChapter();
                if(nextChapterStatus == TurnStatus.LOAD_SUCCESS){
                    mReaderView.invalidateBothPage();
                    mChapterSeekBar.setProgress(mChapterSeekBar.getProgress()+1);
                }else if(nextChapterStatus == TurnStatus.DOWNLOADING){
                    mChapterSeekBar.setProgress(mChapterSeekBar.getProgress()+1);
                }else if (nextChapterStatus == TurnStatus.NO_NEXT_CHAPTER) {
                    Toast.makeText(ReadActivity.this, "没有下一章啦", Toast.LENGTH_SHORT).show();
                }
                break;
            // Centre menu button: the batch purchase starts at the current chapter, and the
            // discount sheet opens once the tiers load.
            case R.id.rlcenterClick:
                czNum=last_num;
                getDisCountOpints(last_num);
                break;
            case R.id.daynight:
                // dayNight 0 means night is showing, so this switches to day and restores the
                // saved background; 1 switches to night. Both branches save "nightDayConfig" and
                // "dayNight" together, which initReader and onCreate read on the next launch.
                int savedBackground = SharePrefUtil.getInt(MyApplication.getApplication(), "ColorsConfig", 0);
                if(dayNight==0){
                    setBaseDay();
                    if(savedBackground==0){
                        ColorsConfig colorsConfig =new ColorsConfig();
                        mReaderView.setBackground(getResources().getDrawable(R.mipmap.defaultreadbg));
                        colorsConfig.setTextColor(getResources().getColor(R.color.app_342200));
                        mReaderView.setColorsConfig(colorsConfig);
                    }else if(savedBackground==1){
                        ColorsConfig colorsConfig =new ColorsConfig();
                        mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_1));
                        colorsConfig.setTextColor(getResources().getColor(R.color.app_342200));
                        mReaderView.setColorsConfig(colorsConfig);
                    }else if(savedBackground==2){
                        ColorsConfig colorsConfig =new ColorsConfig();
                        mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_2));
                        colorsConfig.setTextColor(getResources().getColor(R.color.app_342200));
                        mReaderView.setColorsConfig(colorsConfig);
                    }else if(savedBackground==3){
                        ColorsConfig colorsConfig =new ColorsConfig();
                        mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_3));
                        colorsConfig.setTextColor(getResources().getColor(R.color.app_342200));
                        mReaderView.setColorsConfig(colorsConfig);
                    }else if(savedBackground==4){
                        ColorsConfig colorsConfig =new ColorsConfig();
                        mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_4));
                        colorsConfig.setTextColor(getResources().getColor(R.color.s_C5B3AA));
                        mReaderView.setColorsConfig(colorsConfig);
                    }
                    SharePrefUtil.saveInt(MyApplication.getApplication(),"nightDayConfig",0);
                    SharePrefUtil.saveInt(MyApplication.getApplication(),"dayNight",0);
                }else if(dayNight==1){
                    dayNight=0;
                    daynight.setText("白天");
                    setSettingBgNight();
                    daynight.setTextColor(getResources().getColor(R.color.night_text_color));

                    Drawable drawablesetting = getResources().getDrawable(R.mipmap.sun);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.night_bg));
                    toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.night_back));
                    bottom_menu.setBackgroundColor(getResources().getColor(R.color.night_bg));
                    titleNameTxtId.setTextColor(getResources().getColor(R.color.night_text_color));
                    // 这一步必须要做,否则不会显示.
                    drawablesetting.setBounds(0, 0, drawablesetting.getMinimumWidth(), drawablesetting.getMinimumHeight());
                    daynight.setCompoundDrawables(null, drawablesetting, null, null);
                    setting.setTextColor(getResources().getColor(R.color.night_text_color));
                    Drawable drawablesetting1 = getResources().getDrawable(R.mipmap.setting_night);
                    // 这一步必须要做,否则不会显示.
                    drawablesetting1.setBounds(0, 0, drawablesetting1.getMinimumWidth(), drawablesetting1.getMinimumHeight());
                    setting.setCompoundDrawables(null, drawablesetting1, null, null);
                    reader_catalogue.setTextColor(getResources().getColor(R.color.night_text_color));
                    Drawable drawablesetting2 = getResources().getDrawable(R.mipmap.chapterlist_night);
                    // 这一步必须要做,否则不会显示.
                    drawablesetting2.setBounds(0, 0, drawablesetting2.getMinimumWidth(), drawablesetting2.getMinimumHeight());
                    reader_catalogue.setCompoundDrawables(null, drawablesetting2, null, null);
                    moreSetting.setTextColor(getResources().getColor(R.color.night_text_color));
                    Drawable drawablesetting3 = getResources().getDrawable(R.mipmap.moremenu_setting);
                    // 这一步必须要做,否则不会显示.
                    drawablesetting3.setBounds(0, 0, drawablesetting3.getMinimumWidth(), drawablesetting3.getMinimumHeight());
                    moreSetting.setCompoundDrawables(null, drawablesetting3, null, null);
                    text_prev_chapter.setTextColor(getResources().getColor(R.color.night_text_color));
                    text_next_chapter.setTextColor(getResources().getColor(R.color.night_text_color));
                    ColorsConfig colorsConfig =new ColorsConfig();
                    colorsConfig.setTextColor(getResources().getColor(R.color.s_9A999F));
                    mReaderView.setColorsConfig(colorsConfig);
                    mReaderView.setBackgroundColor(getResources().getColor(R.color.s_1C1C1E));
                    bottom_menu.setBackgroundColor(getResources().getColor(R.color.night_bg));

                    ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
                    thumb.getPaint().setColor(Color.WHITE);
                    thumb.setIntrinsicHeight(28);
                    thumb.setIntrinsicWidth(28);
                    mChapterSeekBar.setThumb(thumb);
                    Rect bounds1 = mChapterSeekBar.getProgressDrawable().getBounds();
                    mChapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter_night));
                    mChapterSeekBar.getProgressDrawable().setBounds( bounds1 );
                    SharePrefUtil.saveInt(MyApplication.getApplication(),"nightDayConfig",1);
                    SharePrefUtil.saveInt(MyApplication.getApplication(),"dayNight",1);
                }
                break;
            // Each background choice first switches the UI to the day look, then applies its
            // colours and saves its index 0 to 4 under "ColorsConfig".
            case R.id.reader_bg_0:
                setBaseDay();
                mReaderView.setBackground(getResources().getDrawable(R.mipmap.defaultreadbg));
                ColorsConfig colorsConfig0 =new ColorsConfig();
                colorsConfig0.setTextColor(getResources().getColor(R.color.app_342200));
                mReaderView.setColorsConfig(colorsConfig0);
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_EFE1C5));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_EFE1C5));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_EFE1C5));
                SharePrefUtil.saveInt(MyApplication.getApplication(),"ColorsConfig",0);
                break;
            case R.id.reader_bg_1:
                setBaseDay();
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_1));
                ColorsConfig colorsConfig1 =new ColorsConfig();
                colorsConfig1.setTextColor(getResources().getColor(R.color.app_342200));
                mReaderView.setColorsConfig(colorsConfig1);
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_E8E8E8));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_E8E8E8));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_E8E8E8));
                SharePrefUtil.saveInt(MyApplication.getApplication(),"ColorsConfig",1);
                break;
            case R.id.reader_bg_2:
                setBaseDay();
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_2));
                ColorsConfig colorsConfig2 =new ColorsConfig();
                colorsConfig2.setTextColor(getResources().getColor(R.color.app_342200));
                mReaderView.setColorsConfig(colorsConfig2);
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_E4EFE4));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_E4EFE4));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_E4EFE4));
                SharePrefUtil.saveInt(MyApplication.getApplication(),"ColorsConfig",2);
                break;
            case R.id.reader_bg_3:
                setBaseDay();
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_3));
                ColorsConfig colorsConfig3 =new ColorsConfig();
                colorsConfig3.setTextColor(getResources().getColor(R.color.app_342200));
                mReaderView.setColorsConfig(colorsConfig3);
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_FFFAFB));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_FFFAFB));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_FFFAFB));
                SharePrefUtil.saveInt(MyApplication.getApplication(),"ColorsConfig",3);
                break;
            case R.id.reader_bg_4:
                setBaseDay();
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_4));
                ColorsConfig colorsConfig4 =new ColorsConfig();
                colorsConfig4.setTextColor(getResources().getColor(R.color.s_C5B3AA));
                mReaderView.setColorsConfig(colorsConfig4);
                settingContainer.setBackgroundColor(getResources().getColor(R.color.s_C5B3AA));
                bottom_menu.setBackgroundColor(getResources().getColor(R.color.s_C5B3AA));
                toolbar.setBackgroundColor(getResources().getColor(R.color.s_C5B3AA));
                SharePrefUtil.saveInt(MyApplication.getApplication(),"ColorsConfig",4);
                break;
            // Each effect button highlights itself, applies its effect and saves its code under
            // "effect", which initView reads next time.
            case R.id.effect_real_both_way:
                effect_real_both_way.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
                effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                mReaderView.setEffect(new EffectOfRealBothWay(this));
                SharePrefUtil.saveInt(MyApplication.getApplication(),"effect",1);
                break;
            case R.id.effect_cover:
                effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_cover.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
                effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                mReaderView.setEffect(new EffectOfCover(this));
                SharePrefUtil.saveInt(MyApplication.getApplication(),"effect",0);
                break;
            case R.id.effect_slide:
                effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_slide.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                mReaderView.setEffect(new EffectOfScroll(this));
                SharePrefUtil.saveInt(MyApplication.getApplication(),"effect",2);
                break;
            case R.id.effect_none:
                effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
                effectNone.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                mReaderView.setEffect(new EffectOfNon(this));
                SharePrefUtil.saveInt(MyApplication.getApplication(),"effect",3);
                break;
            // Both the first-page button and the top bar entry add the book to the shelf.
            case R.id.shelfadd:
                addShlfe(bid);
                break;
            case R.id.addShelfTop:
                addShlfe( bid);
                break;
            // The month-card image opens MouthCardActivity with the session extras; the dialog
            // itself is left as it is.
            case R.id.mouthcarddialog_image:
                Intent intent1 = new Intent(this, MouthCardActivity.class);
                intent1.putExtra("ver", ver);
                intent1.putExtra("token", token);
                intent1.putExtra("uid", uid);
                intent1.putExtra("verCode", verCode);
                intent1.putExtra("bid", bid);
                intent1.putExtra("last_num", last_num);
                intent1.putExtra("baseUrl", BaseUrl);
                intent1.putExtra("curChannelId", curChannelId);
                intent1.putExtra("imageUrl", imageUrl);
                intent1.putExtra("clientVer", clientVer);
                startActivity(intent1);
                break;
            // The close button is made visible only for forced_buying 1; tapping it dismisses the
            // dialog.
            case R.id.mouthcarddialog_close_ll:
                if(mouthCardDialog!=null&&mouthCardDialog.isShowing()){
                    mouthCardDialog.dismiss();
                }
                break;

            // Confirming the login dialog closes it and opens PayActivity for result 1.
            case R.id.clean_sure:
                if(loginDialog!=null&&loginDialog.isShowing()){
                    loginDialog.dismiss();
                    Intent intent2 = new Intent(this, PayActivity.class);
                    intent2.putExtra("ver", ver);
                    intent2.putExtra("token", token);
                    intent2.putExtra("uid", uid);
                    intent2.putExtra("verCode", verCode);
                    intent2.putExtra("bid", bid);
                    intent2.putExtra("last_num", last_num);
                    intent2.putExtra("baseUrl", BaseUrl);
                    intent2.putExtra("curChannelId", curChannelId);
                    startActivityForResult(intent2, 1);
                }
                break;
            case R.id.clean_quxiao:
                if(loginDialog!=null&&loginDialog.isShowing()){
                    loginDialog.dismiss();
                }
                break;
            case R.id.cleancache_clean:
                if(shelfDialog!=null&&shelfDialog.isShowing()){
                    shelfDialog.dismiss();
                }
                break;
            // Confirming the shelf dialog closes the menu and the dialog and adds the book.
            case R.id.cleancache_sure:
                if(shelfDialog!=null&&shelfDialog.isShowing()){
                    mMenuView.dismiss();
                    shelfDialog.dismiss();
                    addShlfe(bid);
                }
                break;
            // Back-to-shelf dialog: close leaves without adding, while confirm closes the menu,
            // adds the book and then leaves.
            case R.id.dialog_back_shelf_close:
                if(backShelfDialog!=null&&backShelfDialog.isShowing()){
                    backShelfDialog.dismiss();
                    finish();
                }
                break;
            case R.id.dialog_back_shelf_close_sure:
                if(backShelfDialog!=null&&backShelfDialog.isShowing()){
                    mMenuView.dismiss();
                    backShelfDialog.dismiss();
                    addShlfe(bid);
                    finish();
                }
                break;
            // Tapping the guide hides it and saves 10 under "config", so initView keeps it hidden
            // from then on.
            case R.id.isYingdao:
                isYingdao.setVisibility(View.GONE);
                SharePrefUtil.saveInt(ReadActivity.this, "config", 10);
                break;
            // The task dialog's image saves 3 under "valueToPage", closes the dialog and closes
            // this screen.
            case R.id.dialog_app_spltask_img:
                if(splTaskDialog!=null&&splTaskDialog.isShowing()){
                    SharePrefUtil.saveInt(this, "valueToPage", 3);
                    splTaskDialog.dismiss();
                    finish();
                }
                break;
            case R.id.dialog_app_spltask_close_ll:
                if(splTaskDialog!=null&&splTaskDialog.isShowing()){
                    splTaskDialog.dismiss();
                }
                break;
            // Opens the auto-subscribe agreement page with its title.
            case R.id.auto_subscribe:
                Intent agreementIntent = new Intent(this, WebActivity.class);
                agreementIntent.putExtra("webUrl", AUTO_SUBSCRIBE_AGREEMENT_URL);
                agreementIntent.putExtra("title","自动订阅协议");
                startActivity(agreementIntent);
                break;
            // The action follows the latest locked code: 10006 opens recharge, 10007 buys this
            // chapter with force_read 1 and the current auto-subscribe choice.
            case R.id.button_pay:
                if(code==10006){
                    Intent intent2 = new Intent(this, PayActivity.class);
                    intent2.putExtra("ver", ver);
                    intent2.putExtra("token", token);
                    intent2.putExtra("uid", uid);
                    intent2.putExtra("verCode", verCode);
                    intent2.putExtra("bid", bid);
                    intent2.putExtra("last_num", last_num);
                    intent2.putExtra("baseUrl", BaseUrl);
                    intent2.putExtra("curChannelId", curChannelId);
                    intent2.putExtra("clientVer", clientVer);
                    startActivityForResult(intent2, 1);
                }else if(code==10007){
                    payBook(bid, last_num,1,isAgree);
                }
                break;
            // Compares the total balance with the chosen tier's price. Coin 300 plus 50 against a
            // price of 400 opens recharge; against 350 the tier's buy_num chapters are bought.
            case R.id.button_paypl:
                if(userCoin+userArch<discountData.getDiscount_coin()){
                    Intent intent2 = new Intent(this, PayActivity.class);
                    intent2.putExtra("ver", ver);
                    intent2.putExtra("token", token);
                    intent2.putExtra("uid", uid);
                    intent2.putExtra("verCode", verCode);
                    intent2.putExtra("bid", bid);
                    intent2.putExtra("last_num", last_num);
                    intent2.putExtra("baseUrl", BaseUrl);
                    intent2.putExtra("curChannelId", curChannelId);
                    intent2.putExtra("clientVer", clientVer);
                    startActivityForResult(intent2, 1);

                }else if(userCoin+userArch>=discountData.getDiscount_coin()){
                    getDisCountAllPay(discountData.getBuy_num());
                }
                break;
        }
    }

    /**
     * Applies the day look to the menus and sets dayNight to 1, so the next toggle goes to night.
     * It neither changes the reader colours nor saves preferences; the callers do that.
     */
    private void setBaseDay() {
        dayNight=1;
        setSettingBgDay();
        daynight.setText("黑夜");
        daynight.setTextColor(getResources().getColor(R.color.day_text_color));
        setting.setTextColor(getResources().getColor(R.color.day_text_color));
        Drawable drawablesetting1 = getResources().getDrawable(R.mipmap.setting);
        // 这一步必须要做,否则不会显示.
        drawablesetting1.setBounds(0, 0, drawablesetting1.getMinimumWidth(), drawablesetting1.getMinimumHeight());
        setting.setCompoundDrawables(null, drawablesetting1, null, null);
        toolbar.setBackgroundColor(getResources().getColor(R.color.day_bg));
        toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.back_lanse));
        bottom_menu.setBackgroundColor(getResources().getColor(R.color.day_bg));
        titleNameTxtId.setTextColor(getResources().getColor(R.color.day_text_color));
        reader_catalogue.setTextColor(getResources().getColor(R.color.day_text_color));
        Drawable drawablesetting2 = getResources().getDrawable(R.mipmap.chapterlist);
        // 这一步必须要做,否则不会显示.
        drawablesetting2.setBounds(0, 0, drawablesetting2.getMinimumWidth(), drawablesetting2.getMinimumHeight());
        reader_catalogue.setCompoundDrawables(null, drawablesetting2, null, null);
        bottom_menu.setBackgroundColor(getResources().getColor(R.color.day_bg));
        ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
        thumb.getPaint().setColor(0xff333333);
        thumb.setIntrinsicHeight(28);
        thumb.setIntrinsicWidth(28);
        mChapterSeekBar.setThumb(thumb);
        Rect bounds1 = mChapterSeekBar.getProgressDrawable().getBounds();
        mChapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter));
        mChapterSeekBar.getProgressDrawable().setBounds( bounds1 );
        Drawable drawablesetting = getResources().getDrawable(R.mipmap.night);
        // 这一步必须要做,否则不会显示.
        drawablesetting.setBounds(0, 0, drawablesetting.getMinimumWidth(), drawablesetting.getMinimumHeight());
        moreSetting.setTextColor(getResources().getColor(R.color.day_text_color));
        Drawable drawablesetting3 = getResources().getDrawable(R.mipmap.moremenu);
        // 这一步必须要做,否则不会显示.
        drawablesetting3.setBounds(0, 0, drawablesetting3.getMinimumWidth(), drawablesetting3.getMinimumHeight());
        moreSetting.setCompoundDrawables(null, drawablesetting3, null, null);
        daynight.setCompoundDrawables(null, drawablesetting, null, null);
        text_prev_chapter.setTextColor(getResources().getColor(R.color.day_text_color));
        text_next_chapter.setTextColor(getResources().getColor(R.color.day_text_color));
    }
    /**
     * Day styling for the settings panel; the brightness thumb is a 40-pixel dark oval, and the
     * same bounds copy keeps the bar in place.
     */
    private void setSettingBgDay() {
        settingContainer.setBackgroundColor(getResources().getColor(R.color.day_bg));
        settingTextLight.setTextColor(getResources().getColor(R.color.day_text_setting_color));
        settingTextSize.setTextColor(getResources().getColor(R.color.day_text_setting_color));
        settingTextbg.setTextColor(getResources().getColor(R.color.day_text_setting_color));
        settingTextFanye.setTextColor(getResources().getColor(R.color.day_text_setting_color));
        ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
        thumb.getPaint().setColor(0xff333333);
        thumb.setIntrinsicHeight(40);
        thumb.setIntrinsicWidth(40);
        lightSeekBar.setThumb(thumb);
        Rect bounds = lightSeekBar.getProgressDrawable().getBounds();
        lightSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter));
        lightSeekBar.getProgressDrawable().setBounds( bounds );
    }
    /**
     * Night styling for the settings panel, with a 40-pixel white brightness thumb and the night
     * progress drawable.
     */
    private void setSettingBgNight() {
        settingContainer.setBackgroundColor(getResources().getColor(R.color.night_bg));
        settingTextLight.setTextColor(getResources().getColor(R.color.night_text_color));
        settingTextSize.setTextColor(getResources().getColor(R.color.night_text_color));
        settingTextbg.setTextColor(getResources().getColor(R.color.night_text_color));
        settingTextFanye.setTextColor(getResources().getColor(R.color.night_text_color));
        ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
        thumb.getPaint().setColor(Color.WHITE);
        thumb.setIntrinsicHeight(40);
        thumb.setIntrinsicWidth(40);
        lightSeekBar.setThumb(thumb);
        Rect bounds = lightSeekBar.getProgressDrawable().getBounds();
        lightSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter_night));
        lightSeekBar.getProgressDrawable().setBounds( bounds );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int i=0;i<discountList.size();i++){
            if(progress==discountList.get(i).getBuy_num()){
                discountData=discountList.get(i);
                if(userCoin+userArch<discountList.get(i).getDiscount_coin()){
                    button_paypl.setBackgroundResource(R.mipmap.bgbutton);
                    button_paypl.setText("余额不足，去充值");
                }else if(userCoin+userArch>=discountList.get(i).getDiscount_coin()){
                    button_paypl.setBackgroundResource(R.mipmap.bgbuttonpay);
                    button_paypl.setText("立刻订阅");
                }
                pay_szk.setText(discountList.get(i).getDiscount()+"折");
                pay_szkcoin.setText(discountList.get(i).getCoin()+"书币");
                pay_szkchapternum.setText("后"+discountList.get(i).getNeed_buy_num()+"章");
                pay_szkchaptecoin.setText(discountList.get(i).getDiscount_coin()+"书币");
            }else if(progress<discountList.get(0).getBuy_num()){
                seekBar.setProgress(discountList.get(0).getBuy_num());
                discountData=discountList.get(0);
                if(userCoin+userArch<discountList.get(0).getDiscount_coin()){
                    button_paypl.setBackgroundResource(R.mipmap.bgbutton);
                    button_paypl.setText("余额不足，去充值");
                }else if(userCoin+userArch>=discountList.get(0).getDiscount_coin()){
                    button_paypl.setBackgroundResource(R.mipmap.bgbuttonpay);
                    button_paypl.setText("立刻订阅");
                }
                pay_szk.setText(discountList.get(0).getDiscount()+"折");
                pay_szkcoin.setText(discountList.get(0).getCoin()+"书币");
                pay_szkchapternum.setText("后"+discountList.get(0).getNeed_buy_num()+"章");
                pay_szkchaptecoin.setText(discountList.get(0).getDiscount_coin()+"书币");
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }
    /**
     * Starts a reload after a purchase. It stores force_read and auto_buy_status for the next
     * /chapter/show requests, empties the reader cache, fetches the catalogue again and resets the
     * reader's chapter list so pages are downloaded anew with those flags. force_read is cleared
     * once the catalogue has been applied; callers pass 1 for a confirmed purchase and 0 for the
     * automatic one.
     */
    private void payBook(int bid, int last_num,int payDefult,int isAgree) {
        iosLoadingView.setVisibility(View.VISIBLE);
        this.payDefult=payDefult;
        this.autoPayDefult=isAgree;
        // The work sits in onSubscribe, which RxJava calls on the subscribing thread before any
        // item; the other callbacks are left empty.
        Observable.just("PayBook").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //每次清除缓存
                        if(mReaderManager.getCache()!=null){
                            mReaderManager.getCache().removeAll();
                        }
                        //获取章节列表
                        RxHttp.get(catalListUrl)
                                .asClass(ChapterList.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(chapterListBean -> {
                                    iosLoadingView.setVisibility(View.GONE);
                                    // The purchase sheet closes once the catalogue is back; a
                                    // failed catalogue request leaves it open and shows a toast.
                                    if (bottomSheetDialog.isShowing()) {
                                        bottomSheetDialog.dismiss();
                                    }
                                    chapterList = chapterListBean.getChapter_list();
                                    if (chapterList != null && chapterList.size() > 0) {
                                        mAdapter.setChapterList(chapterList);
                                        mAdapter.notifyDataSetChanged();
                                        mReaderView.invalidateBothPage();
                                    }
                                    if (ReadActivity.this.payDefult == 1) {
                                        ReadActivity.this.payDefult=0;
                                    }
                                }, throwable -> {
                                    iosLoadingView.setVisibility(View.GONE);
                                    Toast.makeText(ReadActivity.this, "目录加载失败", Toast.LENGTH_SHORT).show();
                                });
                    }
                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Re-checks a chapter on return to this screen. A readable reply closes the purchase sheet,
     * may trigger the one-time automatic purchase with a jump to the chapter, and closes the month
     * card unless forced_buying is 2; a 10007 reply refills the purchase sheet without showing it.
     * The code here is a local variable: only the 10007 branch stores it in the field, and other
     * codes change nothing.
     */
    private void getBookResumes(int bok_id, int last_num){
        RxHttp.get(BaseUrl + "/chapter/show")
                .add("bid", bok_id)
                .add("num", last_num)
                .add("force_read", payDefult)
                .add("auto_buy_status", autoPayDefult)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookbean -> {
                    JsonObject jsonObject = new JsonParser().parse(bookbean).getAsJsonObject();
                    int code = jsonObject.get("code").getAsInt();
                    //如果阅读内容获取正常
                    if (code == 10000) {
                        bottomSheetDialog.dismiss();
                        myBean = gson.fromJson(bookbean, MyBean.class);
                        if (Integer.parseInt(myBean.getData().getCurrent().getCoin()) > 0&&buyBook==0) {
                            buyBook=1;
                            // payBook receives the field last_num, while the jump below uses this
                            // method's parameter, which onResume passes as czNum.
                            payBook(bok_id,ReadActivity.this.last_num,0,0);
                            TurnStatus turnStatus = mReaderManager.toSpecifiedChapter(last_num, 0);
                            if (turnStatus == TurnStatus.LOAD_SUCCESS) {
                                mReaderView.invalidateBothPage();
                            }
                        }
                        if (mouthCardDialog != null) {
                            if (myBean.getData().getForced_buying() != 2) {
                                if (mouthCardDialog.isShowing()) {
                                    mouthCardDialog.dismiss();
                                }
                            }
                        }


                    } else if (code == 10007) {
                        this.code = code;
                        linear_vis.setVisibility(View.VISIBLE);
                        button_pay.setBackgroundResource(R.mipmap.bgbuttonpay);
                        button_pay.setText("立刻订阅");
                        noLookBean = gson.fromJson(bookbean, NoLookBean.class);
                        if (noLookBean.getData().getIs_auto_buy() == 0) {
                            isAgree = 0;
                            isAgr = 1;
                            agree_xieyi.setImageResource(R.mipmap.no_xieyi);
                        } else if (noLookBean.getData().getIs_auto_buy() == 1) {
                            isAgree = 1;
                            isAgr = 0;
                            agree_xieyi.setImageResource(R.mipmap.yes_xieyi);
                        }
                        if (noLookBean.getData().getDiscount() == null) {
                            discountLinear.setVisibility(View.GONE);
                        } else {
                            discountLinear.setVisibility(View.VISIBLE);
                            discount.setText("最低" + noLookBean.getData().getDiscount() + "折");

                        }
                        user_bookrmb.setText(""+noLookBean.getData().getUser_coin());
                        user_bookcoupon.setText(""+noLookBean.getData().getUser_arch());
                        vip_text.setText(noLookBean.getData().getDiscount_desc());
                        if(noLookBean.getData().getIs_vip_user()==1){
                            book_price.setText(""+noLookBean.getData().getVip_coin());
                            novippayLinear.setVisibility(View.VISIBLE);
                            novippay.setText("("+noLookBean.getData().getCoin()+")书币");
                        }else{
                            book_price.setText(""+noLookBean.getData().getCoin());
                            novippayLinear.setVisibility(View.GONE);
                        }
                        book_chapter_name.setText(noLookBean.getData().getChapter_name());
                        getDisCountData(last_num);
                    }
                }, throwable -> {

                });
    }
    /**
     * Adds the book to the user's shelf. On 10000 the first-page button hides, shelfStatus becomes
     * 1 so back no longer prompts, and the adapter is notified so the pages redraw. The reply's
     * message is toasted either way and failures are ignored.
     */
    private void addShlfe(int bid) {
        RxHttp.get(BaseUrl + "/shelf/add")
                .add("bid", bid)
                .asClass(BaseModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    String msg = model.getMsg();
                    if (model.getCode() == 10000) {
                        shelfadd.setVisibility(View.GONE);
                        shelfStatus =1;
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                }, throwable -> {
                });
    }
    /**
     * Loads the batch tiers for chapter num and fills the discount sheet without opening it. The
     * tiers are read as ordered: the first sets the seek minimum and starting tier, the last the
     * maximum. Balance against tier price sets the button label as in onProgressChanged; a
     * non-10000 reply shows its message.
     */
    private void getDisCountData(int num){
        RxHttp.get(BaseUrl+"/chapter/discount")
                .add("bid",bid)
                .add("num",num)
                .asClass(DiscountModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if(model.getCode()==10000){
                        discountList=model.getData().getDiscount();
                        int i1 = model.getData().getDiscount().size() - 1;
                        // setMin exists only from Android O; on older versions onProgressChanged
                        // pushes any lower progress up to the first tier.
                        seek.setMax(model.getData().getDiscount().get(i1).getBuy_num());
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            seek.setMin(model.getData().getDiscount().get(0).getBuy_num());
                        }
                        seek.setProgress(model.getData().getDiscount().get(0).getBuy_num());
                        userArch=model.getData().getUser_arch();
                        // user_coin arrives as text and is parsed, while user_arch is already a
                        // number.
                        userCoin=Integer.parseInt(model.getData().getUser_coin());
                        discountData=model.getData().getDiscount().get(0);
                        if(userCoin+userArch<model.getData().getDiscount().get(0).getDiscount_coin()){
                            button_paypl.setBackgroundResource(R.mipmap.bgbutton);
                            button_paypl.setText("余额不足，去充值");
                        }else if(userCoin+userArch>=model.getData().getDiscount().get(0).getDiscount_coin()){
                            button_paypl.setBackgroundResource(R.mipmap.bgbuttonpay);
                            button_paypl.setText("立刻订阅");
                        }


                        pay_szk.setText(model.getData().getDiscount().get(0).getDiscount()+"折");
                        pay_szkcoin.setText(model.getData().getDiscount().get(0).getCoin()+"书币");
                        pay_szkchapternum.setText("后"+model.getData().getDiscount().get(0).getNeed_buy_num()+"章");
                        pay_szkchaptecoin.setText(model.getData().getDiscount().get(0).getDiscount_coin()+"书币");

                        pay_susercoin.setText(model.getData().getUser_coin());
                        user_sarch.setText(""+model.getData().getUser_arch());
                        pay_scname.setText(model.getData().getChapter_name());
                        vipTopText.setText(model.getData().getVip_desc());
                        vip_bottomText.setText(model.getData().getJump_desc());
                    }else{
                        Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();

                    }

                }, throwable -> {

                });
    }
    /**
     * Same load as getDisCountData, but on success it also closes the menu and opens the
     * non-cancelable discount sheet; the centre menu button uses it.
     */
    private void getDisCountOpints(int num){
        RxHttp.get(BaseUrl+"/chapter/discount")
                .add("bid",bid)
                .add("num",num)
                .asClass(DiscountModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if(model.getCode()==10000){
                        discountList=model.getData().getDiscount();
                        int z = model.getData().getDiscount().size() - 1;
                        seek.setMax(model.getData().getDiscount().get(z).getBuy_num());
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            seek.setMin(model.getData().getDiscount().get(0).getBuy_num());
                        }
                        seek.setProgress(model.getData().getDiscount().get(0).getBuy_num());
                        userArch=model.getData().getUser_arch();
                        userCoin=Integer.parseInt(model.getData().getUser_coin());
                        discountData=model.getData().getDiscount().get(0);
                        if(userCoin+userArch<model.getData().getDiscount().get(0).getDiscount_coin()){
                            button_paypl.setBackgroundResource(R.mipmap.bgbutton);
                            button_paypl.setText("余额不足，去充值");
                        }else if(userCoin+userArch>=model.getData().getDiscount().get(0).getDiscount_coin()){
                            button_paypl.setBackgroundResource(R.mipmap.bgbuttonpay);
                            button_paypl.setText("立刻订阅");
                        }


                        pay_szk.setText(model.getData().getDiscount().get(0).getDiscount()+"折");
                        pay_szkcoin.setText(model.getData().getDiscount().get(0).getCoin()+"书币");
                        pay_szkchapternum.setText("后"+model.getData().getDiscount().get(0).getNeed_buy_num()+"章");
                        pay_szkchaptecoin.setText(model.getData().getDiscount().get(0).getDiscount_coin()+"书币");

                        pay_susercoin.setText(model.getData().getUser_coin());
                        user_sarch.setText(""+model.getData().getUser_arch());
                        pay_scname.setText(model.getData().getChapter_name());
                        vipTopText.setText(model.getData().getVip_desc());
                        vip_bottomText.setText(model.getData().getJump_desc());
                        mMenuView.dismiss();
                        bottomSeekDialog.setCancelable(false);
                        bottomSeekDialog.show();

                    }else{
                        Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();

                    }

                }, throwable -> {

                });
    }

    /**
     * Buys buy_num chapters starting at czNum through /chapter/batch_read. Success closes both
     * sheets and calls payBook with force_read 1 so the bought chapters load again; the server's
     * message is toasted either way and failures are ignored.
     */
    private void getDisCountAllPay(int buy_num){
        RxHttp.get(BaseUrl+"/chapter/batch_read")
                .add("bid",bid)
                .add("num",czNum)
                .add("buy_num",buy_num)
                .asClass(BaseModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if(model.getCode()==10000){
                        if (bottomSeekDialog.isShowing()) {
                            bottomSeekDialog.dismiss();
                        }
                        if (bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                        payBook(bid, last_num,1,isAgree);
                        Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();

                    }

                }, throwable -> {

                });
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (shelfDialog != null) {
            if (shelfDialog.isShowing()) {
                shelfDialog.dismiss();
                shelfDialog = null;
            }
        }
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
                loginDialog = null;
            }
        }
        if (backShelfDialog != null) {
            if (backShelfDialog.isShowing()) {
                backShelfDialog.dismiss();
                backShelfDialog = null;
            }
        }
        if (bottomSheetDialog != null) {
            if (bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
                bottomSheetDialog = null;
            }
        }
        if (bottomSeekDialog != null) {
            if (bottomSeekDialog.isShowing()) {
                bottomSeekDialog.dismiss();
                bottomSeekDialog = null;
            }
        }

        if (splTaskDialog != null) {
            if (splTaskDialog.isShowing()) {
                splTaskDialog.dismiss();
                splTaskDialog = null;
            }
        }
        if (mouthCardDialog != null) {
            if (mouthCardDialog.isShowing()) {
                mouthCardDialog.dismiss();
                mouthCardDialog = null;
            }
        }

        SharePrefUtil.saveInt(MyApplication.getApplication(),"textSize",mReaderView.getTextSize());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 音量减上一页
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                TurnStatus turnStatus = mReaderManager.toPrevPage();
                if (turnStatus == TurnStatus.LOAD_SUCCESS) {
                    mReaderView.invalidateBothPage();
                } else if (turnStatus == TurnStatus.NO_PREV_CHAPTER) {
                    Toast.makeText(ReadActivity.this, "没有上一页啦", Toast.LENGTH_SHORT).show();
                }
                return true;
            // 音量加下一页
            case KeyEvent.KEYCODE_VOLUME_UP:
                TurnStatus nextPageStatus = mReaderManager.toNextPage();
                if (nextPageStatus == TurnStatus.LOAD_SUCCESS) {
                    mReaderView.invalidateBothPage();
                } else if (nextPageStatus == TurnStatus.NO_NEXT_CHAPTER) {
                    Toast.makeText(ReadActivity.this, "没有下一页啦", Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Supplies chapter text to the reader adapter through downLoad. Both nested requests use
     * RxHttp's subscribeOnCurrent, so they run on the calling thread. By the time the code check
     * below runs, the callbacks have already set code and filled chapterContent or
     * chapterContent2; a failed request sets code to 0, which returns null with a toast. A null
     * return gives the reader no content for this chapter.
     */
    public ChapterContent syncDownloadContent(ChapterItemBean iBook) {
        // Two holders: the first for a readable chapter's full text, the second for a locked
        // chapter's preview; the code check at the end picks one.
        ChapterContent chapterContent = new ChapterContent();
        ChapterContent chapterContent2 = new ChapterContent();
        // Same first-entry rule as onChapterChanged: asked for chapter 0 while last_num is above
        // 0, it jumps to last_num and supplies nothing for chapter 0.
        if(firstComein==1&&last_num>0&&Integer.parseInt(iBook.getNum())==0){
            getBookData(last_num);
            comfromDelPage=1;
            firstComein=2;
            return null;

        }
        // The chapter number goes out as the catalogue entry's text, with the same pending
        // force_read and auto-subscribe flags as onChapterChanged.
        RxHttp.get(BaseUrl + "/chapter/show")
                .add("bid", bid)
                .add("num", iBook.getNum())
                .add("force_read", payDefult)
                .add("auto_buy_status", autoPayDefult)
                .subscribeOnCurrent()
                .asString()
                .subscribe(bookbean -> {
                            JsonObject jsonObject = new JsonParser().parse(bookbean).getAsJsonObject();
                            code = jsonObject.get("code").getAsInt();
                            //如果阅读内容获取正常
                            if (code== 10000) {
                                myBean = gson.fromJson(bookbean, MyBean.class);
                                // A readable reply carries a link to the chapter body, which is
                                // fetched here in turn.
                                RxHttp.get(myBean.getData().getCurrent().getLink())
                                        .subscribeOnCurrent()
                                        .asClass(ContentRootBean.class)
                                        .subscribe(bookbeana -> {
                                            String chapterContent1 = getBookChapterContent(bookbeana.getChapter_info().getBody());
                                            chapterContent.setBid("" + iBook.getId());
                                            chapterContent.setName(iBook.getName());
                                            chapterContent.setBody(chapterContent1);
                                            // Fetching a readable chapter also marks its local row
                                            // bought, looked up by chapter number.
                                            if(chapterDbItems.get(Integer.parseInt( iBook.getNum())).getIs_buy()==0){
                                                chapterDbItems.get(Integer.parseInt( iBook.getNum())).setIs_buy(1);
                                                mGreenDaoManager.updateChildrenData(chapterDbItems.get(Integer.parseInt( iBook.getNum())));
                                            }

                                        }, throwable -> {
                                            // Only a failure before the body is set loses the chapter.
                                            if (chapterContent.getBody() == null) {
                                                code = 0;
                                            }
                                        });
                            } else {
                                if(comfromDelPage==1){
                                    comfromDelPage=0;
                                }
                                noLookBean = gson.fromJson(bookbean, NoLookBean.class);
                                // Locked reply: the id and name come from the reply, and the
                                // preview body is filled only after the linked text arrives.
                                chapterContent2.setBid(noLookBean.getData().getBid());
                                chapterContent2.setName(noLookBean.getData().getChapter_name());
                                RxHttp.get(noLookBean.getData().getChapter_link())
                                        .subscribeOnCurrent()
                                        .asClass(ContentRootBean.class)
                                        .subscribe(bookbeanb -> {
                                            String chapterContent1 = getBookChapterContent(bookbeanb.getChapter_info().getBody());
                                            // The preview is the first 100 characters plus "...":
                                            // a 250-character body gives 100 characters and "...",
                                            // a 40-character body all 40 and "...".
                                            chapterContent1 = chapterContent1.substring(0, Math.min(100, chapterContent1.length()));
                                            chapterContent1 = chapterContent1 + "...";
                                            czNum=Integer.parseInt(noLookBean.getData().getNum());
                                            // Only the two locked codes get the preview body;
                                            // 10001 shows the server's msg instead.
                                            if (code== 10007||code== 10006) {
                                                chapterContent2.setBody(chapterContent1);
                                            }

                                            if(code== 10001){
                                                Toast.makeText(ReadActivity.this,jsonObject.get("msg").getAsString(),Toast.LENGTH_SHORT).show();
                                            }
                                        }, throwable -> {
                                            code = 0;
                                        });
                            }
                        },
                        throwable -> {
                            code = 0;
                        });
        // The result follows the shared field code as set by the request above. 10000 returns the
        // full chapter. 10007 and 10006 return the locked preview. Any other code, including
        // 10001 and the 0 that a failed request leaves (told by a toast), returns null.
        if (code== 10000) {
            return chapterContent;
        } else if (code== 10007||code== 10006) {
            return chapterContent2;
        } else if (code == 0) {
            Toast.makeText(ReadActivity.this, "章节加载失败", Toast.LENGTH_SHORT).show();
        }
        return null;

    }
    /**
     * Turns the chapter body into plain reader text. Runs of blank lines collapse to one line
     * break. The listed HTML entities are removed, not converted. The two listed paragraph styles
     * are stripped, each <p> becomes a two-character full-width indent and each </p> a line break.
     */
    private String getBookChapterContent(String input) {
        String text = input;
        // 把连续的空白行合并成一个换行
        Pattern blankLines = Pattern.compile("(\r?\n(\\s*\r?\n)+)");
        // Trace for "<p>A&nbsp;B</p>" followed by three newlines and "<p>C</p>": the newlines
        // collapse to one CRLF, the entity is removed, each <p> becomes two U+3000 spaces and each
        // </p> a newline, giving the indent, "AB", newline, CRLF, the indent, "C", newline.
        Matcher blankLineMatcher = blankLines.matcher(text);
        text = blankLineMatcher.replaceAll("\r\n");
        text = text.replaceAll("&ldquo;", "");//左双引号
        text = text.replaceAll("&mdash;", "");//破折号
        text = text.replaceAll("&hellip;", "");//……
        text = text.replaceAll("&rdquo;", "");//右双引号
        text = text.replaceAll("&lsquo;", "");//左单引号
        text = text.replaceAll("&ldquo;", "");//左双引号
        text = text.replaceAll("&middot;", "");
        text = text.replaceAll("&nbsp;", "");
        // These two styled paragraph openers are removed outright, so their paragraphs get no
        // indent.
        if(text.contains("<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">")){
            text=text.replaceAll("<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">","");
        }
        if(text.contains("<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">")){
            text=text.replaceAll("<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">","");
        }
        text = text.replaceAll("<p>","\u3000\u3000");
        // Two adjacent <p> tags would give four indent characters; they shrink back to two.
        text = text.replaceAll("\u3000\u3000\u3000\u3000","\u3000\u3000");
        text = text.replaceAll("</p>","\n");
        return text;
    }
    /**
     * Reports whether the active network is available; a null context or no active network gives
     * false.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
