/*
 * Runs the reading screen for one book. Launch extras and saved preferences set up a PageView and
 * its PageLoader; processLogic asks the presenter for book info, which leads to the chapter list,
 * and a chapter change requests that chapter's status. Code 10000 marks the chapter bought in
 * local GreenDao rows and shows ads, while other codes fill and show a purchase sheet. Content is
 * cached in a DiskCache keyed by chapter id plus "userId", and payBook clears it, reloads the
 * catalogue and refetches a chapter. Lifecycle callbacks pair up the wake lock, brightness
 * observer, receiver and pending requests.
 */
package com.dravonia.booknovel;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravonia.MouthCardActivity;
import com.dravonia.MyApplication;
import com.dravonia.ScreenUtils;
import com.dravonia.VipActivity;
import com.dravonia.adpater.CatalogueAdapter;
import com.dravonia.adpater.ChapteNumListAdapter;
import com.dravonia.base.BaseMVPActivity;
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
import com.dravonia.booknovel.entry.JsonRootBean;
import com.dravonia.booknovel.entry.base.BaseModel;
import com.dravonia.booknovel.entry.discountmodel.Discount;
import com.dravonia.booknovel.entry.discountmodel.DiscountModel;
import com.dravonia.booknovel.entry.nowbook.AdPageBean;
import com.dravonia.booknovel.entry.nowbook.ChapterSplitNum;
import com.dravonia.booknovel.entry.nowbook.MyBean;
import com.dravonia.booknovel.entry.nowbook.NoLookBean;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.dialog.BottomMoreDialog;
import com.dravonia.dialog.ReadSettingDialog;
import com.dravonia.dialog.RecommendDialog;
import com.dravonia.helper.ScreensUtils;
import com.dravonia.helper.SystemBarUtils;
import com.dravonia.payweixin.adapter.CommonItemDecoration;
import com.dravonia.presenter.ReadPresenter;
import com.dravonia.presenter.contract.ReadContract;
import com.dravonia.readwidget.page.PageLoader;
import com.dravonia.booknovel.widget.readwidget.page.PageMode;
import com.dravonia.readwidget.page.PageStyle;
import com.dravonia.readwidget.page.PageView;
import com.dravonia.readwidget.page.TxtChapter;
import com.glong.reader.cache.Cache;
import com.glong.reader.cache.DiskCache;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * Serves as the presenter's view, as the click listener for both purchase sheets and for the
 * dialogs built with this, and as the seek listener of the bulk purchase sheet. The chapter
 * progress bar has its own anonymous listener, so the SeekBar callbacks at the end of the class
 * only handle the bulk sheet.
 */
public class ReadsActivity extends BaseMVPActivity<ReadContract.Presenter> implements ReadContract.View, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Launch settings copied from intent extras in initData. Many of them are passed on unchanged
     * to the pay, VIP, month card, recommend and new reader screens started from here, so a
     * renamed extra must change in both places.
     */
    private String BaseUrl;
    private String pageSlideType;
    /**
     * Font size from the launcher, 56 when the extra is missing. It only seeds the stored textSize
     * once, clamped to 20..100, and is forwarded to reader screens opened from here.
     */
    private int chapterFontSize;
    private String ver;
    private String token;
    private String clientVer;
    private int uid;
    private String verCode;
    /**
     * Chapter index where reading starts. It seeds the page loader and the catalogue adapter, is
     * replaced by a non-zero index from a readable chapter response, and is the chapter targeted
     * by the single-chapter buy button and the bulk purchase.
     */
    private int last_num;
    /**
     * Book id sent with the presenter's book requests and used as the key of this book's local
     * chapter rows in GreenDao.
     */
    private int bid;
    /**
     * extra
     */
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final int REQUEST_MORE_SETTING = 1;

    private static final String TAG = "ReadsActivity";
    /**
     * Message codes for mHandler. handleMessage reopens the current chapter on WHAT_CHAPTER, and
     * onDestroy removes both codes before the page loader is released.
     */
    private static final int WHAT_CATEGORY = 1;
    private static final int WHAT_CHAPTER = 2;
    private static final String AUTO_SUBSCRIBE_AGREEMENT_URL = "https://api.reader.example/note/subscribe";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_tv_setting_more)
    TextView mTvMore;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    /**
     * Three-column grid of 100-chapter ranges built by getSpitChapterNum; picking a range swaps
     * the chapters listed in mRecyclerView.
     */
    @BindView(R.id.reads_gridChapterRecyclerView)
    RecyclerView mGridRecyclerView;

    /**
     * Ad banner in the layout, made visible only while the page mode is SCROLL; other modes show
     * the ad through imageViewAd inside mAdView instead.
     */
    @BindView(R.id.last_page_view_layout_rl)
    RelativeLayout adsRl;
    @BindView(R.id.last_page_view_layout_ad)
    ImageView adsImgs;
    /**
     * Adapter for the range grid; its mposition is set to the picked range so the grid can mark
     * it.
     */
    private ChapteNumListAdapter chapteNumListAdapter;
    private ImageView imageViewAd;
    @BindView(R.id.read_tv_night_mode_ll)
    LinearLayout mTvNightModeLl;
    @BindView(R.id.read_tv_night_mode_iv)
    ImageView mTvNightModeIv;

    @BindView(R.id.read_tv_category_iv)
    ImageView mTvCategoryIv;
    @BindView(R.id.read_tv_setting_iv)
    ImageView mTvSettingIv;
    @BindView(R.id.read_tv_setting_more_iv)
    ImageView mTvMoreIv;
    @BindView(R.id.read_tv_category_ll)
    LinearLayout mTvCategoryLl;
    @BindView(R.id.read_tv_setting_ll)
    LinearLayout mTvSettingLl;
    @BindView(R.id.read_tv_setting_more_ll)
    LinearLayout mTvMoreLl;
    @BindView(R.id.read_bulk_sub_ll)
    LinearLayout read_bulk_sub_ll;
    @BindView(R.id.read_tip_ll)
    LinearLayout read_tip_ll;
    @BindView(R.id.read_guide_ll)
    LinearLayout read_guide_ll;
    @BindView(R.id.read_add_shelf_rl)
    RelativeLayout read_add_shelf_rl;
    @BindView(R.id.read_tip_title)
    TextView read_tip_title;
    @BindView(R.id.read_tip_current_chapter_tv)
    TextView read_tip_current_chapter_tv;
    @BindView(R.id.read_tip_all_chapter_tv)
    TextView read_tip_all_chapter_tv;
    @BindView(R.id.read_abl_top_title)
    TextView read_abl_top_title;
    @BindView(R.id.reads_book_pic)
    ImageView reads_book_pic;
    @BindView(R.id.reads_book_name)
    TextView reads_book_name;
    @BindView(R.id.reads_book_author)
    TextView reads_book_author;
    @BindView(R.id.reads_book_totalNum)
    TextView reads_book_totalNum;
    @BindView(R.id.reads_chv_img)
    ImageView reads_chv_img;
    @BindView(R.id.reads_chv_text)
    TextView reads_chv_text;
    @BindView(R.id.reads_chv_ll)
    LinearLayout reads_chv_ll;
    @BindView(R.id.reads_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.reads_navigation)
    NavigationView mNavigationView;
    @BindView(R.id.read_loading)
    LinearLayout iosLoadingView;
    @BindView(R.id.read_gif_iv)
    ImageView read_gif_iv;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar read_sb_chapter_progress;

    /**
     * Created on the activity's thread, so posted messages run there. finishChapter posts
     * WHAT_CHAPTER instead of calling openChapter directly, and a message still queued after
     * onDestroy is removed before mPageLoader is nulled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_CHAPTER) {
                mPageLoader.openChapter();
            }
        }
    };
    /**
     * willJumpTwoRecom and isJumped gate the jump to RecommendActivity at the end of the book:
     * onReadAllChapter arms the first, and the second blocks a repeat launch until onResume clears
     * it 2 s later. lastPauseTime is shared with the two-second guard on the previous and next
     * chapter buttons.
     */
    private boolean willJumpTwoRecom = false;
    private long lastPauseTime;
    private boolean isJumped = false;
    /**
     * Request code for RecommendActivity; onActivityResult reads its needFinish extra only for
     * this code.
     */
    private final int JumpTwoRecomType = 102;

    /**
     * Inflated once in initWidget and handed to the PageView through getAdView. Its image view,
     * imageViewAd, carries the ad when the page mode is not SCROLL.
     */
    private View mAdView;
    /**
     * Obtained from mPvPage in initWidget and set to null in onDestroy; the listeners and
     * presenter callbacks that call it rely on initWidget having run first.
     */
    private PageLoader mPageLoader;

    /**
     * anim
     */
    private Animation mTopInAnim;
    /**
     * Menu slide animations, loaded together by initMenuAnim on the first toggleMenu call and
     * reused afterwards.
     */
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    private Animation mRightInAnim;
    private Animation mRightOutAnim;

    /**
     * Created on the first readable chapter response using the month card image path from that
     * response. A forced_buying value of 1 shows it with its close button, 2 shows it without, and
     * its key listener consumes the back key so it cannot be dismissed that way.
     */
    private MouthCardDialog mouthCardDialog;
    private TextView vipTopText;
    private TextView vip_bottomText;
    private LinearLayout vip_plLinear;
    private TextView user_sarch;
    private TextView pay_szkchaptecoin;

    /**
     * Sheet offered when a chapter is locked; the views that follow are its children, found once
     * in initDialog and refilled from every locked response.
     */
    private BottomSheetDialog bottomSheetDialog;
    private Button button_pay;
    private Button button_paypl;
    private TextView user_bookcoupon;
    private TextView user_bookrmb;
    private RelativeLayout discountLinear;
    private TextView discount;
    private TextView vip_text;
    private LinearLayout vip_textLinear;
    private TextView book_price;
    private RelativeLayout novippayLinear;
    private TextView novippay;
    private LinearLayout linear_vis;
    private TextView book_chapter_name;
    private TextView auto_subscribe;
    private ImageView agree_xieyi;
    private RelativeLayout book_close_ln;
    /**
     * Base for remote images: the cover, the ad picture and the month card picture are all loaded
     * from imageUrl + "/" + a path from the server.
     */
    private String imageUrl;
    /**
     * Taken from the book part of a readable response and forwarded to RecommendActivity when the
     * end of the book is reached.
     */
    private String isEnd;

    /**
     * Bulk purchase sheet. Its seek bar walks the discount tiers and its pay button is handled in
     * onClick under button_paypl.
     */
    private BottomSheetDialog bottomSeekDialog;
    private ImageView pay_sclose;
    private TextView pay_susercoin;
    private TextView pay_scname;
    private TextView pay_szk;
    private TextView pay_szkcoin;
    private TextView pay_szkchapternum;
    /**
     * Seek bar of the bulk sheet; its range is set from the first and last discount tier, and this
     * class's onProgressChanged picks the tier.
     */
    private SeekBar seek;
    private LinearLayout agree_xieyi_click;

    /**
     * dialog
     */
    private LoginDialog loginDialog;
    /**
     * Offered when leaving a book that is not on the shelf; its two buttons are handled in
     * onClick.
     */
    private BackShelfDialog backShelfDialog;
    private ShelfDialog shelfDialog;
    private ReadSettingDialog mSettingDialog;
    private RecommendDialog mRecommendDialog;
    private BottomMoreDialog mBottomMoreDialog;
    /**
     * Shown from the single-chapter close button when the loader status is 2 and the last code was
     * 10006; its image and close button are handled in onClick.
     */
    private SplTaskDialog splTaskDialog;


    /**
     * data
     */
    private MyBean myBean;
    /**
     * Parsed from the latest non-10000 chapter or resume response; its num gives the locked
     * chapter index and its prices and balances fill the purchase sheet.
     */
    protected NoLookBean noLookBean;
    /**
     * Drawer list of chapters; setList gets both the local rows, for bought flags, and the
     * chapters of the range picked in the grid.
     */
    private CatalogueAdapter mCatalogueAdapter;
    /**
     * Catalogue link from the book info response, used for the first chapter list request and
     * again by payBook to reload the catalogue.
     */
    private String catalListUrl;
    /**
     * Chapter content cache in the app cache directory; keys are a chapter id followed by
     * "userId", and payBook empties it.
     */
    private Cache mCache;
    /**
     * Created in initWidget, acquired in onResume and released in onPause, so the two calls stay
     * balanced across the activity's visible periods.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Registered in initWidget for battery and clock broadcasts and unregistered in onDestroy. The
     * battery level extra defaults to 0 when absent, and the time tick lets the loader redraw its
     * clock.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            }
        }
    };

    /**
     * Settings URIs watched by mBrightObserver; the automatic brightness adjustment is looked up
     * by the raw key string rather than a Settings constant.
     */
    private final Uri BRIGHTNESS_MODE_URI = Settings.System
            .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI = Settings.System
            .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private final Uri BRIGHTNESS_ADJ_URI = Settings.System
            .getUriFor("screen_auto_brightness_adj");

    private ContentObserver mBrightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Routes the one-argument callback into the two-argument form so both entry points end
            // in the same handler.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
        }
    };
    /**
     * logic
     */
    private boolean isNightMode = false;
    private boolean isFullScreen = false;
    /**
     * Flags sent with the chapter and resume requests. payBook sets them; payDefult goes back to 0
     * once its catalogue reload succeeds or fails, while autoPayDefult keeps the value it was
     * given.
     */
    private int payDefult = 0;
    private int autoPayDefult = 0;
    /** payBook's catalogue requests, disposed at onDestroy. */
    private final CompositeDisposable mPayBookDisposable = new CompositeDisposable();
    /**
     * State of the auto-subscribe agreement toggle. isAgree is the value passed to payBook, and
     * after any toggle or server update isAgr holds the opposite value, which the next tap tests.
     */
    private int isAgree = 0;
    private int isAgr = 0;
    /**
     * Discount tiers from the server, read as ordered by buy_num: the first entry gives the seek
     * bar minimum and starting tier, the last gives its maximum.
     */
    private List<Discount> discountList = new ArrayList<>();
    /**
     * Tier currently picked on the bulk sheet; button_paypl compares its discount_coin with the
     * balance and requests its buy_num chapters.
     */
    private Discount discountData;
    /**
     * Starts at 1. onResume skips the purchase refresh while it is 1 and then sets it to 2, and
     * the first-chapter ad block in getCurChapterInfoSuccess also only runs while it is 1.
     */
    private int firstComein = 1;
    /**
     * Balances from the latest discount response; a tier is payable when userArch + userCoin is at
     * least its discount_coin, for example 30 + 20 = 50 against 40.
     */
    int userArch;
    int userCoin;
    /**
     * Launch flag from the intent. While it is 1 the purchase sheet's close button finishes the
     * screen and a 10006 or 10007 response resets last_num to 0; the first readable response sets
     * it to 0.
     */
    private int isFlutterCa;

    /**
     * Status code of the latest chapter response, also set by a non-10000 resume response;
     * button_pay and the sheet's close handler branch on it.
     */
    private int code;

    /**
     * chapter_list
     */
    private List<ChapterItemBean> chapterList = new ArrayList<>();
    /**
     * chapterList holds the whole catalogue, chapterlistNum the 100-chapter ranges shown in the
     * grid, and chapterSplitlist the range currently listed in the drawer.
     */
    private List<ChapterSplitNum> chapterlistNum = new ArrayList<>();
    private List<ChapterItemBean> chapterSplitlist = new ArrayList<>();
    private String bookName;
    /**
     * Set to 1 when a readable chapter costing coins starts payBook, so later responses do not
     * start it again; a locked response sets it back to 0.
     */
    private int buyBook = 0;
    private GreenDaoManager mGreenDaoManager;
    /**
     * Local chapter rows for this book, indexed by chapter position. It is re-queried when the
     * list arrives, when the drawer opens and when the loader finishes the catalogue.
     */
    private List<ChapterDbItem> chapterDbItems;
    /**
     * 0 shows the add-to-shelf button with the menu and routes back navigation through
     * backShelfDialog; a successful add sets it to 1.
     */
    private int shelfStatus;
    private int curChannelId;
    /**
     * Chapter index a purchase applies to. It comes from the locked response's num, from last_num,
     * or from the bulk subscribe button, and is used for discount requests, the bulk pay request
     * and payBook's chapter refetch.
     */
    private int czNum;

    @Override
    protected int getContentId() {
        return R.layout.activity_reads;
    }

    @Override
    protected ReadContract.Presenter bindPresenter() {
        return new ReadPresenter();
    }

    /**
     * Reads the launch extras and seeds preferences that have no stored value yet. initWidget
     * later builds the page loader from the bid and last_num read here.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initToolbar();
        ver = getIntent().getStringExtra("ver");
        token = getIntent().getStringExtra("token");
        uid = getIntent().getIntExtra("uid", 0);
        verCode = getIntent().getStringExtra("verCode");
        // book
        bid = getIntent().getIntExtra("bid", 0);
        last_num = getIntent().getIntExtra("last_num", 0);
        bookName = getIntent().getStringExtra("bookName");
        BaseUrl = getIntent().getStringExtra("baseUrl");
        pageSlideType = getIntent().getStringExtra("pageSlideType");
        // Falls back to 56 when the launcher sent no size.
        chapterFontSize = getIntent().getIntExtra("chapterFontSize", 56);
        curChannelId = getIntent().getIntExtra("curChannelId", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        clientVer = getIntent().getStringExtra("clientVer");
        isFlutterCa = getIntent().getIntExtra("isFlutterCa", 0);

        // Seeds "effect" only when none is stored. pageSlideType is 1-based, so "2" stores mode
        // index 1, while "0" or a number beyond the PageMode count stores 0; pageSlideType must be
        // a decimal string here, since Integer.valueOf throws otherwise.
        if (SharePrefUtil.getInt(MyApplication.getApplication(), "effect", -1) == -1) {
            int effectPos = Integer.valueOf(pageSlideType) - 1 >= 0 && Integer.valueOf(
                    pageSlideType) - 1 < PageMode.values().length
                    ? Integer.valueOf(pageSlideType) - 1
                    : 0;
            SharePrefUtil.saveInt(MyApplication.getApplication(), "effect", effectPos);
        }

        // Any non-zero dayNight value means night mode, which forces the NIGHT style for the
        // loading screen background; otherwise the stored pageStyle is used, BG_0 by default.
        isNightMode =
                SharePrefUtil.getInt(MyApplication.getApplication(), "dayNight", 0) != 0;
        int pageStyle = isNightMode
                ? PageStyle.NIGHT.ordinal()
                : SharePrefUtil.getInt(MyApplication.getApplication(), "pageStyle",
                        PageStyle.BG_0.ordinal());
        iosLoadingView.setBackgroundColor(
                ContextCompat.getColor(this, PageStyle.values()[pageStyle].getBgColor()));
        isFullScreen = false;

        // A stored config of 10 means the reading guide was dismissed before; the guide click
        // handler in initClick saves that value.
        if (SharePrefUtil.getInt(this, "config", 0) == 10) {
            read_guide_ll.setVisibility(View.GONE);
        } else {
            read_guide_ll.setVisibility(View.VISIBLE);
            read_guide_ll.setBackgroundColor(0x55000000);
        }
        // Seeded only when no textSize is stored, and clamped to 20..100 first: 12 stores 20, 150
        // stores 100 and 56 stays 56.
        if (SharePrefUtil.getInt(MyApplication.getApplication(), "textSize", -1) == -1) {
            if (chapterFontSize <= 20) {
                chapterFontSize = 20;
            }
            if (chapterFontSize >= 100) {
                chapterFontSize = 100;
            }
            SharePrefUtil.saveInt(MyApplication.getApplication(), "textSize", chapterFontSize);
        }
        // The title keeps its layout text when the book name is null or empty.
        if (bookName != null && !bookName.equals("")) {
            read_abl_top_title.setText(bookName);
        }
        // The whole cache is cleared only the first time clearCache is found at 0; the flag is
        // then saved as 1 so later launches keep cached chapters.
        if (mCache == null) {
            mCache = new DiskCache(getBaseContext().getCacheDir());
            if (SharePrefUtil.getInt(this, "clearCache", 0) == 0) {
                mCache.removeAll();
                SharePrefUtil.saveInt(this, "clearCache", 1);
            }
        }

        mGreenDaoManager = GreenDaoManager.getInstance();


        // Animated loading image shown inside iosLoadingView until the first chapter response
        // hides it.
        Glide.with(this).asGif().load(R.drawable.bookgif).into(read_gif_iv);
    }


    /**
     * The toolbar's back arrow asks for recommendations, the same path onBackPressed takes once no
     * menu, dialog or drawer is open.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        SystemBarUtils.transparentStatusBar(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getRecommendBookData(BaseUrl);
            }
        });
    }

    /**
     * Builds the page view, drawer, dialogs and receivers; it needs bid and last_num already set
     * by initData.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // Only API 11 to 17 switch the page view to a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        // The loader starts on the given book at chapter index last_num.
        mPageLoader = mPvPage.getPageLoader(bid, last_num);
        // Locked closed, the drawer cannot be swiped open; only the category button opens it, and
        // the listener below unlocks it while it is open.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        mDlSlide.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float slideOffset) {

            }

            // Unlocking while open lets the user swipe it shut. The rows are re-queried here so
            // bought flags changed since the list was built are shown.
            @Override
            public void onDrawerOpened(@NonNull View view) {
                mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                chapterDbItems = mGreenDaoManager.queryChildrenDataAccordField(bid);
                mCatalogueAdapter.setList(chapterDbItems, chapterSplitlist);
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // The settings dialog works directly on the page loader, so it must be built after
        // mPageLoader is set.
        mSettingDialog = new ReadSettingDialog(this, mPageLoader);

        setUpAdapter();
        initDialog();
        // Applies the day or night colors chosen in initData before the menus are first shown.
        toggleNightMode();

        // Battery changes come as sticky broadcasts, so the receiver also gets the current level
        // right after registering; the time tick arrives every minute.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, intentFilter);

        // A saved brightness is applied only when the user stored one; otherwise the system
        // brightness stays in effect.
        if (SharePrefUtil.getInt(MyApplication.getApplication(), "brightness", -1) != -1) {
            ScreenUtils.changeAppBrightness(this,
                    SharePrefUtil.getInt(MyApplication.getApplication(), "brightness", 150));
        }

        // SCREEN_DIM_WAKE_LOCK keeps the screen on while reading; acquire and release happen in
        // onResume and onPause.
        PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");
        // Posted so it runs after the page view is attached and laid out.
        mPvPage.post(() -> hideSystemBar());

        // Inflated without a parent because the page view places it inside pages itself through
        // the listener below.
        mAdView = LayoutInflater.from(ReadsActivity.this).inflate(
                R.layout.last_page_view_layout, null, false);
        imageViewAd = mAdView.findViewById(R.id.last_page_view_layout_ad);

        // Both ad images, the one inside pages and the banner, lead to the same click handling.
        imageViewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsImgClickEvent();
            }
        });
        adsImgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsImgClickEvent();
            }
        });

        // The page view pulls mAdView when it lays out an ad page; no cover page view is supplied.
        mPvPage.setReaderAdListener(new PageView.ReaderAdListener() {
            @Override
            public void onRequestAd() {

            }

            @Override
            public View getAdView() {
                return mAdView;
            }

            @Nullable
            @Override
            public View getCoverPageView() {
                return null;
            }
        });
    }

    /**
     * Acts only when a readable response has been parsed. Type "1" asks the presenter where to
     * route and records relate_id as the current channel; type "2" stores valueToPage 4 and the
     * relate_id, then finishes. relate_id must be numeric, since parseInt throws otherwise.
     */
    private void adsImgClickEvent() {
        if (myBean != null) {
            if (myBean.getData() != null) {
                if (myBean.getData().getAd_chapter().getType().equals("1")) {
                    mPresenter.requestNeiTuiToPage(BaseUrl,
                            Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id()));
                    curChannelId = Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id());
                    SharePrefUtil.saveInt(this, "new_curChannelId",
                            Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id()));
                } else if (myBean.getData().getAd_chapter().getType().equals("2")) {
                    SharePrefUtil.saveInt(this, "valueToPage", 4);
                    SharePrefUtil.saveInt(this, "relate_id",
                            Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id()));
                    finish();
                }
            }
        }
    }

    private void initTopMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAblTopMenu.setPadding(0, ScreensUtils.getStatusBarHeight(), 0, 0);
        }
    }


    private void initBottomMenu() {
        if (isFullScreen) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            params.bottomMargin = ScreensUtils.getNavigationBarHeight();
            mLlBottomMenu.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            params.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged: " + mAblTopMenu.getMeasuredHeight());
    }


    /**
     * Applies day or night colors and icons to the menus. The seek bar's progress drawable is
     * replaced while keeping the old bounds, because a newly loaded drawable has empty bounds and
     * would not draw until the next layout.
     */
    private void toggleNightMode() {
        if (isNightMode) {
            mTvNightMode.setText("\u65e5\u95f4");
            read_abl_top_title.setTextColor(getResources().getColor(R.color.night_text_color));
            mTvNightMode.setTextColor(getResources().getColor(R.color.night_text_color));
            mTvCategory.setTextColor(getResources().getColor(R.color.night_text_color));
            mTvSetting.setTextColor(getResources().getColor(R.color.night_text_color));
            mTvMore.setTextColor(getResources().getColor(R.color.night_text_color));
            mTvPreChapter.setTextColor(getResources().getColor(R.color.night_text_color));
            mTvNextChapter.setTextColor(getResources().getColor(R.color.night_text_color));
            toolbar.setBackgroundColor(getResources().getColor(R.color.night_bg));
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.night_back));
            mLlBottomMenu.setBackgroundColor(getResources().getColor(R.color.night_bg));
            mTvCategoryIv.setImageDrawable(getResources().getDrawable(R.mipmap.chapterlist_night));
            mTvNightModeIv.setImageDrawable(getResources().getDrawable(R.mipmap.sun));
            mTvSettingIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_night));
            mTvMoreIv.setImageDrawable(getResources().getDrawable(R.mipmap.moremenu_setting));
            // A 28 by 28 px oval thumb, white at night and dark gray by day.
            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
            thumb.getPaint().setColor(Color.WHITE);
            thumb.setIntrinsicHeight(28);
            thumb.setIntrinsicWidth(28);
            read_sb_chapter_progress.setThumb(thumb);
            Rect bounds = read_sb_chapter_progress.getProgressDrawable().getBounds();
            read_sb_chapter_progress.setProgressDrawable(
                    getResources().getDrawable(R.drawable.seekbar_chapter_night));
            read_sb_chapter_progress.getProgressDrawable().setBounds(bounds);
        } else {
            mTvNightMode.setText("\u591c\u95f4");
            read_abl_top_title.setTextColor(getResources().getColor(R.color.day_text_color));
            mTvNightMode.setTextColor(getResources().getColor(R.color.day_text_color));
            mTvCategory.setTextColor(getResources().getColor(R.color.day_text_color));
            mTvSetting.setTextColor(getResources().getColor(R.color.day_text_color));
            mTvMore.setTextColor(getResources().getColor(R.color.day_text_color));
            mTvPreChapter.setTextColor(getResources().getColor(R.color.day_text_color));
            mTvNextChapter.setTextColor(getResources().getColor(R.color.day_text_color));
            toolbar.setBackgroundColor(getResources().getColor(R.color.day_bg));
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.back_lanse));
            mLlBottomMenu.setBackgroundColor(getResources().getColor(R.color.day_bg));
            mTvCategoryIv.setImageDrawable(getResources().getDrawable(R.mipmap.chapterlist));
            mTvNightModeIv.setImageDrawable(getResources().getDrawable(R.mipmap.night));
            mTvSettingIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting));
            mTvMoreIv.setImageDrawable(getResources().getDrawable(R.mipmap.moremenu));
            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
            thumb.getPaint().setColor(0xff333333);
            thumb.setIntrinsicHeight(28);
            thumb.setIntrinsicWidth(28);
            read_sb_chapter_progress.setThumb(thumb);
            Rect bounds = read_sb_chapter_progress.getProgressDrawable().getBounds();
            read_sb_chapter_progress.setProgressDrawable(
                    getResources().getDrawable(R.drawable.seekbar_chapter));
            read_sb_chapter_progress.getProgressDrawable().setBounds(bounds);
        }
    }

    /**
     * Wires the drawer list and the range grid. A catalogue click maps the row's num to an index
     * in chapterList by comparing nums, then moves the progress bar and the loader there.
     */
    private void setUpAdapter() {
        mCatalogueAdapter = new CatalogueAdapter(new CatalogueAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int position) {
                try {
                    // The clicked row's num is matched against every chapter, so each chapter with
                    // an equal num triggers a skip; with unique nums exactly one does. An
                    // out-of-range position is caught below and leaves the drawer open.
                    int rowNum = Integer.parseInt(mCatalogueAdapter.getsList().get(position).getNum());
                    mCatalogueAdapter.mposition = rowNum;
                    for (int i = 0; i < chapterList.size(); i++) {
                        int chapterNum = Integer.parseInt(chapterList.get(i).getNum());
                        if (rowNum == chapterNum) {
                            read_sb_chapter_progress.setProgress(i);
                            mPageLoader.skipToChapter(i);

                        }
                    }

                    mDlSlide.closeDrawer(Gravity.START);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        }, last_num);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCatalogueAdapter);

        // Three columns of range labels; the decoration spaces them.
        mGridRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mGridRecyclerView.addItemDecoration(new CommonItemDecoration(0, 28, 60, 40));
        chapteNumListAdapter = new ChapteNumListAdapter(this, chapterlistNum);
        mGridRecyclerView.setAdapter(chapteNumListAdapter);
        // Picking a range hides the grid, shows the range name with the up arrow, and lists that
        // range's chapters in the drawer next to the local rows.
        chapteNumListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mGridRecyclerView.setVisibility(View.GONE);
                reads_chv_text.setText(chapterlistNum.get(position).getName());
                reads_chv_img.setImageResource(R.mipmap.up);
                chapteNumListAdapter.mposition = position;
                chapterSplitlist = chapterlistNum.get(position).getChapter_list();
                mCatalogueAdapter.setList(chapterDbItems, chapterSplitlist);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Builds the dialogs once. The shelf, login, back-shelf and task dialogs get this as their
     * click listener, so their buttons end up in onClick by view id.
     */
    private void initDialog() {
        shelfDialog = new ShelfDialog(this, this);
        backShelfDialog = new BackShelfDialog(this, this);
        loginDialog = new LoginDialog(this, this);
        splTaskDialog = new SplTaskDialog(this, this);


        // purchase sheet for a locked chapter
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.dialog_bottomsheet);
        user_bookcoupon = bottomSheetDialog.findViewById(R.id.user_bookcoupon);
        user_bookrmb = bottomSheetDialog.findViewById(R.id.user_bookrmb);
        discountLinear = bottomSheetDialog.findViewById(R.id.discountLinear);
        discount = bottomSheetDialog.findViewById(R.id.discount);
        vip_text = bottomSheetDialog.findViewById(R.id.vip_text);
        vip_textLinear = bottomSheetDialog.findViewById(R.id.vip_textLinear);
        // Opens the VIP screen with the current session and book extras; the purchase sheet stays
        // open underneath.
        vip_textLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReadsActivity.this, VipActivity.class);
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
                startActivity(intent);
            }
        });
        book_price = bottomSheetDialog.findViewById(R.id.book_price);
        novippayLinear = bottomSheetDialog.findViewById(R.id.novippayLinear);
        novippay = bottomSheetDialog.findViewById(R.id.novippay);
        linear_vis = bottomSheetDialog.findViewById(R.id.linear_vis);
        book_chapter_name = bottomSheetDialog.findViewById(R.id.book_chapter_name);
        auto_subscribe = bottomSheetDialog.findViewById(R.id.auto_subscribe);
        auto_subscribe.setOnClickListener(this);
        button_pay = bottomSheetDialog.findViewById(R.id.button_pay);
        button_pay.setOnClickListener(this);
        book_close_ln = bottomSheetDialog.findViewById(R.id.book_close_ln);
        // When isFlutterCa is 1 the screen finishes. Otherwise the locked chapter's cached content
        // is dropped and the loader returns to page 0: to chapter 0 when the locked chapter is the
        // start chapter, else to last_num. Example: last_num 5 and czNum 5 go to 0, last_num 3 and
        // czNum 4 go to 3.
        book_close_ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFlutterCa == 1) {
                    finish();
                } else {
                    try {
                        // czNum is checked against chapterList before indexing, so a locked index
                        // past the loaded catalogue only skips the cache removal.
                        if (chapterList != null && czNum < chapterList.size()) {
                            mCache.remove(chapterList.get(czNum).getId() + "userId");
                        }
                        if (last_num == czNum) {
                            mPageLoader.skipToChapter(0);
                        } else {
                            mPageLoader.skipToChapter(last_num);
                        }
                        mPageLoader.skipToPage(0);
                        bottomSheetDialog.dismiss();
                        // Status 2 together with a last code of 10006 shows the task dialog, which
                        // cannot be dismissed by tapping outside; isFinishing guards against
                        // showing it on a closing activity.
                        if (mPageLoader.getPageStatus() == 2 && code == 10006) {
                            if (!isFinishing()) {
                                splTaskDialog.show();
                                splTaskDialog.setCanceledOnTouchOutside(false);
                            }

                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        // bulk purchase sheet
        bottomSeekDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        // Bulk purchase sheet. It is shown by the discount row of the single sheet, by the bulk
        // subscribe button after its request, and is filled by the discount callbacks.
        bottomSeekDialog.setContentView(R.layout.dialog_paysheet);
        pay_sclose = bottomSeekDialog.findViewById(R.id.pay_sclose);
        vipTopText = bottomSeekDialog.findViewById(R.id.vipTopText);
        vip_bottomText = bottomSeekDialog.findViewById(R.id.vip_bottomText);
        vip_plLinear = bottomSeekDialog.findViewById(R.id.vip_plLinear);
        pay_sclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSeekDialog.dismiss();
            }
        });
        vip_plLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReadsActivity.this, VipActivity.class);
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
                startActivity(intent);
            }
        });
        pay_susercoin = bottomSeekDialog.findViewById(R.id.pay_susercoin);
        user_sarch = bottomSeekDialog.findViewById(R.id.user_sarch);
        pay_scname = bottomSeekDialog.findViewById(R.id.pay_scname);
        pay_szk = bottomSeekDialog.findViewById(R.id.pay_szk);
        pay_szkcoin = bottomSeekDialog.findViewById(R.id.pay_szkcoin);
        pay_szkchapternum = bottomSeekDialog.findViewById(R.id.pay_szkchapternum);
        pay_szkchaptecoin = bottomSeekDialog.findViewById(R.id.pay_szkchaptecoin);

        button_paypl = bottomSeekDialog.findViewById(R.id.button_paypl);
        button_paypl.setOnClickListener(this);

        seek = bottomSeekDialog.findViewById(R.id.dialog_paysheet_seek);
        seek.setOnSeekBarChangeListener(this);
        // Opens the bulk sheet only once discount tiers are loaded; with cancelable off, only its
        // close button dismisses it.
        discountLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(discountList.size()<=0) return;
                bottomSeekDialog.setCancelable(false);
                bottomSeekDialog.show();
            }

        });

        agree_xieyi = bottomSheetDialog.findViewById(R.id.agree_xieyi);
        agree_xieyi_click = bottomSheetDialog.findViewById(R.id.agree_xieyi_click);
        // Flips the agreement check. For example isAgr 0 becomes isAgree 0, isAgr 1 with the
        // unchecked icon, and the next tap gives isAgree 1, isAgr 0 with the checked icon.
        agree_xieyi_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAgr == 0) {
                    isAgree = 0;
                    isAgr = 1;
                    agree_xieyi.setImageResource(R.mipmap.no_xieyi);
                } else if (isAgr == 1) {
                    isAgree = 1;
                    isAgr = 0;
                    agree_xieyi.setImageResource(R.mipmap.yes_xieyi);
                }
            }
        });


    }

    /**
     * Keeps onStart and onStop from registering or unregistering the brightness observer twice.
     */
    private boolean isRegistered;

    /**
     * Unregisters first so a stale registration cannot double the callbacks, then watches the
     * three brightness URIs; failures are only logged.
     */
    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null && !isRegistered) {
                final ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_MODE_URI, false, mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_URI, false, mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_ADJ_URI, false, mBrightObserver);
                isRegistered = true;
            }
        } catch (Throwable t) {
            Log.e(TAG, "register mBrightObserver error! " + t);
        }
    }

    /**
     * Runs only when a registration is recorded; errors are logged and the flag is left set.
     */
    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null && isRegistered) {
                final ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(mBrightObserver);
                isRegistered = false;
            }
        } catch (Throwable t) {
            Log.e(TAG, "unregister BrightnessObserver error! " + t);
        }
    }

    /**
     * Wires the loader callbacks and the menu controls. It calls mPageLoader and mSettingDialog,
     * so both must already be built by initWidget.
     */
    @Override
    protected void initClick() {
        super.initClick();
        mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {

                // An error status disables the chapter seek bar and drops the cached content of that
                // chapter.
                if (mPageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                    read_sb_chapter_progress.setEnabled(false);
                    mCache.remove(chapterList.get(pos).getId() + "userId");
                } else {
                    read_sb_chapter_progress.setEnabled(true);
                }
                // The bounds check guards the num lookup. The status request carries pos and the
                // chapter's num together with the current payment flags.
                if (pos < chapterList.size()) {
                    mPresenter.requestCurChapterInfo(BaseUrl, bid, payDefult, autoPayDefult, pos,
                            Integer.parseInt(chapterList.get(pos).getNum()));
                }
            }

            @Override
            public void requestChapters(List<TxtChapter> requestChapters) {
                mPresenter.requestChapters(BaseUrl, bid, payDefult, autoPayDefult,
                        requestChapters);

                mHandler.sendEmptyMessage(WHAT_CATEGORY);

                read_tip_ll.setVisibility(View.GONE);
            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
                chapterDbItems = mGreenDaoManager.queryChildrenDataAccordField(bid);
                mCatalogueAdapter.setList(chapterDbItems, chapterSplitlist);
                read_sb_chapter_progress.setMax(chapters.size() - 1);
            }

            @Override
            public void onPageChange(int pos) {
            }

            @Override
            public void onPageCountChange(int count) {
            }

            @Override
            public void onPageModeChange(PageMode mode) {
                if (mode != PageMode.SCROLL) {
                    adsRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReadAllChapter() {
                Log.e("onReadAllChapter>", "sssssssssss");
                // Example in SCROLL mode: a first event at 1000 ms only stores lastPauseTime; a
                // second at 1500 ms, 500 ms later, arms the jump and returns; the next event
                // launches RecommendActivity. Outside SCROLL the first event arms and the second
                // launches.
                long curerntTime = System.currentTimeMillis();
                // a second end-of-book event 100-2000 ms after the first (or any in page mode) arms the jump
                if (!willJumpTwoRecom) {
                    if ((curerntTime - lastPauseTime <= 2000 && (curerntTime - lastPauseTime) >= 100)
                            || mPageLoader.getPageMode() != PageMode.SCROLL) {
                        willJumpTwoRecom = true;
                        return;
                    } else {
                        lastPauseTime = curerntTime;
                    }
                } else {
                    // Launches at most once until onResume clears isJumped; the animation is
                    // stopped first so the page view does not keep turning behind the new screen.
                    if (willJumpTwoRecom && !isJumped) {
                        mPageLoader.abortAnimation();
                        Intent intent = new Intent(ReadsActivity.this, RecommendActivity.class);
                        intent.putExtra("ver", ver);
                        intent.putExtra("token", token);
                        intent.putExtra("uid", uid);
                        intent.putExtra("verCode", verCode);
                        intent.putExtra("baseUrl", BaseUrl);
                        intent.putExtra("pageSlideType", pageSlideType);
                        intent.putExtra("chapterFontSize", chapterFontSize);
                        intent.putExtra("curChannelId", curChannelId);
                        intent.putExtra("imageUrl", imageUrl);
                        intent.putExtra("clientVer", clientVer);
                        intent.putExtra("isEnd", isEnd);
                        startActivityForResult(intent, JumpTwoRecomType);
                        willJumpTwoRecom = false;
                        isJumped = true;
                    }
                }

            }
        });

        // The tip title and number follow the thumb only while the bottom menu is shown. On
        // release the loader jumps only when the chosen index differs from its current chapter.
        read_sb_chapter_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mLlBottomMenu.getVisibility() == VISIBLE) {
                    // progress is a chapter index, so the label shows progress + 1: index 0 reads
                    // "1".
                    read_tip_title.setText(chapterList.get(progress).getName());
                    read_tip_current_chapter_tv.setText("" + (progress + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                read_tip_ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pos = read_sb_chapter_progress.getProgress();
                if (pos != mPageLoader.getChapterPos()) {
                    mPageLoader.skipToChapter(pos);
                }
                read_tip_ll.setVisibility(View.GONE);
            }
        });

        // While the thumb is dragged the parent may not intercept, so the drawer does not take the
        // horizontal move. Returning false lets the seek bar still handle every event.
        read_sb_chapter_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    read_tip_ll.setVisibility(View.VISIBLE);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    read_tip_ll.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // onTouch returns false when this touch closed the menu or the settings dialog and true
        // otherwise; a tap in the center toggles the menus.
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                return !hideReadMenu();
            }

            @Override
            public void center() {
                toggleMenu(true);
            }

            @Override
            public void prePage() {
            }

            @Override
            public void nextPage() {
            }

            @Override
            public void cancel() {
            }
        });

        // Shows or hides the range grid and flips the arrow icon to match.
        reads_chv_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridRecyclerView.getVisibility() == View.GONE) {
                    reads_chv_img.setImageResource(R.mipmap.down);
                    mGridRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    reads_chv_img.setImageResource(R.mipmap.up);
                    mGridRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        // The menu is hidden before the drawer opens.
        mTvCategoryLl.setOnClickListener(view -> {
            toggleMenu(true);
            mDlSlide.openDrawer(Gravity.START);
        });

        mTvSettingLl.setOnClickListener(view -> {
            toggleMenu(true);
            mSettingDialog.show();
        });

        // The more dialog is built on first use and reused afterwards.
        mTvMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu(true);
                if (mBottomMoreDialog == null) {
                    mBottomMoreDialog =
                            new BottomMoreDialog(ReadsActivity.this, BaseUrl, bid, imageUrl);
                    mBottomMoreDialog.show();
                } else {
                    mBottomMoreDialog.show();
                }
            }
        });

        // Presses less than 2000 ms after the last recorded time are ignored; for example presses
        // at 10000 and 11500 ms move only once. The same timestamp also serves onReadAllChapter.
        mTvPreChapter.setOnClickListener(view -> {
            long curerntTime = System.currentTimeMillis();
            if ((curerntTime - lastPauseTime) < 2000) {
                return;
            } else {
                lastPauseTime = curerntTime;
            }
            mPageLoader.skipPreChapter();
        });

        mTvNextChapter.setOnClickListener(view -> {
            long curerntTime = System.currentTimeMillis();
            if ((curerntTime - lastPauseTime) < 2000) {
                return;
            } else {
                lastPauseTime = curerntTime;
            }
            mPageLoader.skipNextChapter();
        });

        // Flips night mode in the loader and in the menus; the stored dayNight value is not
        // changed here.
        mTvNightModeLl.setOnClickListener(view -> {
            if (isNightMode) {
                isNightMode = false;
            } else {
                isNightMode = true;
            }
            mPageLoader.setNightMode(isNightMode);
            toggleNightMode();
        });

        // Result arrives in getAddShlfeSuccess, which hides this button on success.
        read_add_shelf_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestAddShlfe(BaseUrl, bid);
            }
        });
        // Bulk subscription starts at last_num; czNum is set to it so the pay request later uses
        // the same start chapter.
        read_bulk_sub_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                czNum = last_num;
                mPresenter.requestDisCountOpints(BaseUrl, bid, last_num);

            }
        });

        // Hides the guide and stores config 10 so initData keeps it hidden on later launches.
        read_guide_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                read_guide_ll.setVisibility(View.GONE);
                SharePrefUtil.saveInt(ReadsActivity.this, "config", 10);
            }
        });

        // Closing the settings dialog hides the system bar again.
        mSettingDialog.setOnDismissListener(dialog -> hideSystemBar());
    }

    /**
     * Returns true when it closed the menus or the settings dialog, false when nothing was open.
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        if (mAblTopMenu.getVisibility() == VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return true;
        }
        return false;
    }

    private void hideSystemBar() {
        if (isFullScreen) {
            SystemBarUtils.hideStableNavBar(this);
        }
    }

    private void showSystemBar() {
    }

    /**
     * Toggles both menus with slide animations. Visibility changes right after the animation
     * starts; the shelf button appears only while shelfStatus is 0 and the bulk subscribe row only
     * for users whose super_vip is not "1".
     */
    private void toggleMenu(boolean hideStatusBar) {
        initMenuAnim();

        if (mAblTopMenu.getVisibility() == VISIBLE) {
            mAblTopMenu.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mAblTopMenu.setVisibility(GONE);
            mLlBottomMenu.setVisibility(GONE);
            read_tip_ll.setVisibility(GONE);
            read_bulk_sub_ll.setVisibility(View.GONE);

            // The shelf button is hidden together with the menus only while the book is off the
            // shelf; once added it was already hidden in getAddShlfeSuccess.
            if (shelfStatus == 0) {
                read_add_shelf_rl.setVisibility(GONE);
                read_add_shelf_rl.startAnimation(mRightOutAnim);
            }

            if (hideStatusBar) {
                hideSystemBar();
            }
        } else {
            mAblTopMenu.setVisibility(VISIBLE);
            mLlBottomMenu.setVisibility(VISIBLE);
            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);
            if (shelfStatus == 0) {
                read_add_shelf_rl.setVisibility(VISIBLE);
                read_add_shelf_rl.startAnimation(mRightInAnim);
            }

            // Before any readable response, myBean is null and the bulk row keeps its previous
            // visibility.
            if (myBean != null) {
                if (myBean.getData() != null) {
                    if (String.valueOf(myBean.getData().getSuper_vip()).equals("1")) {
                        read_bulk_sub_ll.setVisibility(View.GONE);
                    } else {
                        read_bulk_sub_ll.setVisibility(View.VISIBLE);
                    }
                }
            }
            showSystemBar();
        }
    }

    /**
     * Loads the six animations once, keyed on mTopInAnim; the three exit animations are shortened
     * to 200 ms.
     */
    private void initMenuAnim() {
        if (mTopInAnim != null) return;

        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mRightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        mRightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
        mRightOutAnim.setDuration(200);
    }

    /**
     * Shows the loading screen and starts the chain: book info, then chapter list, then chapter
     * status.
     */
    @Override
    protected void processLogic() {
        super.processLogic();
        iosLoadingView.setVisibility(VISIBLE);

        mPresenter.firstGetBookInfo(BaseUrl, bid);
    }


    /**
     * Stores the catalogue link, fills the drawer header with cover, name, author and chapter
     * count, then requests the chapter list from that link.
     */
    @Override
    public void firstGetBookInfoSuccess(JsonRootBean jsonRootBean) {
        catalListUrl = jsonRootBean.getData().getChapter_list_link();

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(this)
                .load(imageUrl + "/" + jsonRootBean.getData().getBook().getSpic())
                .skipMemoryCache(true)
                .centerCrop()
                .apply(options)
                .into(reads_book_pic);

        reads_book_name.setText(jsonRootBean.getData().getBook().getName());
        reads_book_author.setText(jsonRootBean.getData().getBook().getAuthor());
        reads_book_totalNum.setText("\u8fde\u8f7d\u81f3" + jsonRootBean.getData().getBook().getChapter_num() + "\u7ae0");

        mPresenter.getChapterList(catalListUrl);
    }

    /**
     * Installs the catalogue in the loader, progress bar, range grid and drawer, then syncs local
     * rows. The list must be non-empty: an empty one produces no range and chapterlistNum.get(0)
     * throws.
     */
    @Override
    public void getChapterListSuccess(List<ChapterItemBean> value) {
        chapterList = value;
        mPageLoader.refreshChapterList(chapterList);
        // With 130 chapters the bar runs 0..129 and the total label reads " / 130".
        read_sb_chapter_progress.setMax(chapterList.size() - 1);
        read_sb_chapter_progress.setProgress(last_num);
        read_tip_all_chapter_tv.setText(" / " + chapterList.size());
        getSpitChapterNum(chapterList);

        chapterDbItems = mGreenDaoManager.queryChildrenDataAccordField(bid);

        chapteNumListAdapter.setList(chapterlistNum);

        mGridRecyclerView.setVisibility(View.GONE);

        // The drawer opens on the first range with the grid collapsed.
        reads_chv_text.setText(chapterlistNum.get(0).getName());
        reads_chv_img.setImageResource(R.mipmap.up);

        chapterSplitlist = chapterlistNum.get(0).getChapter_list();

        mCatalogueAdapter.setList(chapterDbItems, chapterSplitlist);

        // On the first visit the book row and one unbought row per chapter are inserted in an
        // async transaction; chapterDbItems stays empty until it is re-queried in onDrawerOpened
        // or onCategoryFinish.
        if (chapterDbItems.size() <= 0) {
            BooKDb booKDb = new BooKDb();
            booKDb.setBid(bid);
            booKDb.setBookName(bookName);

            mGreenDaoManager.insertParentData(booKDb);

            MyApplication.getDaoInstant().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < chapterList.size(); i++) {
                        ChapterDbItem chapterDbItem = new ChapterDbItem();
                        chapterDbItem.setBookId((long) bid);
                        chapterDbItem.setChapterId(chapterList.get(i).getId());
                        chapterDbItem.setName(chapterList.get(i).getName());
                        chapterDbItem.setCoin(chapterList.get(i).getCoin());
                        chapterDbItem.setNum(chapterList.get(i).getNum());
                        chapterDbItem.setIs_buy(0);
                        mGreenDaoManager.insertChildrenData(chapterDbItem);
                    }
                }
            });
        } else {
            // Equal counts need no write. When the server list is longer, rows are appended from
            // the local count onward: 120 local rows and 130 chapters insert indexes 120..129.
            if (chapterDbItems.size() == chapterList.size()) {

            } else if (chapterDbItems.size() < chapterList.size()) {
                // store only the chapters added since the last visit
                MyApplication.getDaoInstant().startAsyncSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = chapterDbItems.size();
                             i < chapterList.size(); i++) {
                            ChapterDbItem chapterDbItem = new ChapterDbItem();
                            chapterDbItem.setBookId((long) bid);
                            chapterDbItem.setChapterId(chapterList.get(i).getId());
                            chapterDbItem.setName(chapterList.get(i).getName());
                            chapterDbItem.setCoin(chapterList.get(i).getCoin());
                            chapterDbItem.setNum(chapterList.get(i).getNum());
                            chapterDbItem.setIs_buy(0);
                            mGreenDaoManager.insertChildrenData(chapterDbItem);
                        }
                    }
                });
            }
        }
    }

    /**
     * Marks the row at curpos as bought and writes it, only if it was not already; curpos must be
     * a valid index in chapterDbItems.
     */
    @Override
    public void updateChapterDbItems(int curpos) {
        if (chapterDbItems.get(curpos).getIs_buy() == 0) {
            chapterDbItems.get(curpos).setIs_buy(1);
            mGreenDaoManager.updateChildrenData(chapterDbItems.get(curpos));
        }
    }

    @Override
    public void requestChapterSuccess(String chapterId, ChapterContent value) {
        if (value != null) {
            // Null content is not cached. Keys are the chapter id with "userId" appended.
            mCache.put(chapterId + "userId", value);
        }
    }

    /**
     * Caches the fetched chapter, then reopens it and goes to its first page so the purchased
     * content replaces the locked view.
     */
    @Override
    public void requestSingleChapterSuccess(String chapterId, ChapterContent value) {
        if (value != null) {
            mCache.put(chapterId + "userId", value);
        }
        mPageLoader.openChapter();
        mPageLoader.skipToPage(0);
    }

    /**
     * Handles a chapter status reply. A readable chapter updates reading state, dialogs, ads and
     * local bought flags; any other code sets up and shows the purchase sheet.
     */
    @Override
    public void getCurChapterInfoSuccess(String strBody, int progress, int last_num) {
        final Gson gson = new Gson();
        iosLoadingView.setVisibility(GONE);
        read_sb_chapter_progress.setProgress(progress);

        // strBody must be a JSON object with an integer code field; the value is kept in the code
        // field for button_pay and the sheet close handler.
        code = new JsonParser().parse(strBody).getAsJsonObject().get("code").getAsInt();
        if (code == 10000) {
            mPageLoader.setHasPayedChapter(true);
            myBean = gson.fromJson(strBody, MyBean.class);

            shelfStatus = myBean.getData().getShelf_status();
            if (myBean.getData() != null) {
                if (myBean.getData().getBook() != null) {
                    isEnd = myBean.getData().getBook().getIs_end();
                }
            }

            // The first readable chapter ends the isFlutterCa behaviour, so later locked chapters
            // keep last_num and the close button returns to reading.
            if (isFlutterCa == 1) {
                isFlutterCa = 0;
            }

            // A zero index keeps the current field value: with the field at 7, 0 keeps 7 and 12
            // sets 12. czNum then follows the field, while the read record gets the argument as
            // passed.
            if (last_num != 0) {
                this.last_num = last_num;
            }
            czNum = this.last_num;
            mPresenter.updateReadRecord(BaseUrl, bid, last_num);

            // Built once per screen with the image path from the first readable response; later
            // responses only show or dismiss it.
            if (mouthCardDialog == null) {
                mouthCardDialog =
                        new MouthCardDialog(this, this, imageUrl + "/" + myBean.getData().getMonth_card_img());
                mouthCardDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
            // forced_buying 1 shows the card with its close button, 2 shows it without one, and 0
            // dismisses it if showing.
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
            } else {
                if (myBean.getData().getForced_buying() == 0) {
                    if (myBean.getData().getForced_buying() != 2) {
                        if (mouthCardDialog.isShowing()) mouthCardDialog.dismiss();
                    }
                }
            }

            // Both ad views are hidden first, so a response without an ad leaves none visible.
            imageViewAd.setVisibility(View.GONE);
            adsRl.setVisibility(View.GONE);

            // Runs once, for a response at progress 0 while firstComein is still 1, and picks the
            // banner in SCROLL mode or the in-page view otherwise.
            if (progress == 0 && firstComein == 1) {
                firstComein = 2;
                if (myBean.getData().getAd_chapter() != null) {
                    if (!myBean.getData().getAd_chapter().getSpic().equals("")) {
                        if (mPageLoader.getPageMode() == PageMode.SCROLL) {
                            adsRl.setVisibility(View.VISIBLE);
                            Glide.with(this)
                                    .load(imageUrl + "/" + myBean.getData().getAd_chapter().getSpic())
                                    .skipMemoryCache(true)
                                    .centerCrop()
                                    .into(adsImgs);
                        } else {
                            imageViewAd.setVisibility(View.VISIBLE);
                            adsRl.setVisibility(View.GONE);
                            Glide.with(this)
                                    .load(imageUrl + "/" + myBean.getData().getAd_chapter().getSpic())
                                    .skipMemoryCache(true)
                                    .centerCrop()
                                    .into(imageViewAd);
                        }
                    } else {
                        imageViewAd.setVisibility(View.GONE);
                        adsRl.setVisibility(View.GONE);
                    }
                } else {
                    imageViewAd.setVisibility(View.GONE);
                    adsRl.setVisibility(View.GONE);
                }
            }

            // A chapter with a coin price above 0 whose local row is still unbought starts payBook
            // once with both flags 0; buyBook stays 1 until a locked response resets it.
            if (Integer.parseInt(myBean.getData().getCurrent().getCoin()) > 0 && buyBook == 0) {
                if (chapterDbItems.size() > this.last_num) {
                    if (chapterDbItems.get(this.last_num).getIs_buy() == 0) {
                        buyBook = 1;
                        payBook(bid, this.last_num, 0, 0);
                    }
                }

            }

            // The row for the readable chapter is then marked bought, so the check above will not
            // start payBook for it again.
            if (chapterDbItems.size() > this.last_num) {
                if (chapterDbItems.get(this.last_num).getIs_buy() == 0) {
                    chapterDbItems.get(this.last_num).setIs_buy(1);
                    mGreenDaoManager.updateChildrenData(chapterDbItems.get(this.last_num));
                }
            }

            // Repeats the ad selection for every readable response: SCROLL mode uses the banner,
            // other modes the in-page view, and an empty spic hides both.
            if (myBean.getData().getAd_chapter() != null) {
                if (!myBean.getData().getAd_chapter().getSpic().equals("")) {
                    if (mPageLoader.getPageMode() == PageMode.SCROLL) {
                        adsRl.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(imageUrl + "/" + myBean.getData().getAd_chapter().getSpic())
                                .skipMemoryCache(true)
                                .centerCrop()
                                .into(adsImgs);
                    } else {
                        imageViewAd.setVisibility(View.VISIBLE);
                        adsRl.setVisibility(View.GONE);
                        Glide.with(this)
                                .load(imageUrl + "/" + myBean.getData().getAd_chapter().getSpic())
                                .skipMemoryCache(true)
                                .centerCrop()
                                .into(imageViewAd);
                    }
                } else {
                    imageViewAd.setVisibility(View.GONE);
                    adsRl.setVisibility(View.GONE);
                }
            } else {
                imageViewAd.setVisibility(View.GONE);
                adsRl.setVisibility(View.GONE);
            }
            // Highlights the current chapter in the drawer.
            mCatalogueAdapter.mposition = this.last_num;
        } else {
            // In scrolling mode the loader stops, goes back to the first page and is told the
            // chapter is not paid.
            if (mPageLoader.getPageMode() == PageMode.SCROLL) {
                mPageLoader.abortAnimation();
                mPageLoader.skipToPage(0);
                mPageLoader.setHasPayedChapter(false);
            }

            noLookBean = gson.fromJson(strBody, NoLookBean.class);

            // Lets the next readable chapter with a price start payBook again.
            buyBook = 0;
            if (isFlutterCa == 1) {
                if (noLookBean.getCode() == 10007 || noLookBean.getCode() == 10006) {
                    this.last_num = 0;
                }
            }
            // The locked chapter's index becomes the purchase target for the sheet, the discount
            // request and payBook; num must be numeric, since parseInt throws otherwise.
            czNum = Integer.parseInt(noLookBean.getData().getNum());

            try {
                // 10006 hides the price row and turns the button into the recharge action; 10007
                // shows prices and makes the button buy the chapter.
                if (code == 10006) {
                    linear_vis.setVisibility(View.INVISIBLE);
                    button_pay.setBackgroundResource(R.mipmap.bgbutton);
                    button_pay.setText("\u53bb\u5145\u503c");
                } else if (code == 10007) {
                    linear_vis.setVisibility(View.VISIBLE);
                    button_pay.setBackgroundResource(R.mipmap.bgbuttonpay);
                    button_pay.setText("\u7acb\u523b\u8ba2\u9605");
                }

                // The server's auto-buy setting resets the agreement toggle, overriding any
                // earlier tap.
                if (noLookBean.getData().getIs_auto_buy() == 0) {
                    isAgree = 0;
                    isAgr = 1;
                    agree_xieyi.setImageResource(R.mipmap.no_xieyi);
                } else if (noLookBean.getData().getIs_auto_buy() == 1) {
                    isAgree = 1;
                    isAgr = 0;
                    agree_xieyi.setImageResource(R.mipmap.yes_xieyi);
                }

                // Without a discount the row that opens the bulk sheet is hidden.
                if (noLookBean.getData().getDiscount() == null) {
                    discountLinear.setVisibility(View.GONE);
                } else {
                    discountLinear.setVisibility(View.VISIBLE);
                    discount.setText("\u6700\u4f4e" + noLookBean.getData().getDiscount() + "\u6298");
                }

                user_bookrmb.setText("" + noLookBean.getData().getUser_coin());
                user_bookcoupon.setText("" + noLookBean.getData().getUser_arch());
                vip_text.setText(noLookBean.getData().getDiscount_desc());

                // VIP users see the VIP price, with the regular price in the secondary line;
                // others see only the regular price.
                if (noLookBean.getData().getIs_vip_user() == 1) {
                    book_price.setText("" + noLookBean.getData().getVip_coin());
                    novippayLinear.setVisibility(VISIBLE);
                    novippay.setText("(" + noLookBean.getData().getCoin() + ")\u4e66\u5e01");
                } else {
                    book_price.setText("" + noLookBean.getData().getCoin());
                    novippayLinear.setVisibility(GONE);
                }

                book_chapter_name.setText(noLookBean.getData().getChapter_name());

                // Non-cancelable, so only the close handler or a purchase dismisses it. Any
                // exception while filling it is caught and printed, which also skips the discount
                // request below.
                bottomSheetDialog.setCancelable(false);

                if (!isFinishing()) {
                    bottomSheetDialog.show();
                }
                // Loads tiers for the locked chapter so the discount row can open a filled bulk
                // sheet.
                mPresenter.requestDisCountData(BaseUrl, bid, czNum);
            } catch (Exception e) {
                e.printStackTrace();
            }

            imageViewAd.setVisibility(View.GONE);
            adsRl.setVisibility(View.GONE);
            // num is used as an index into chapterDbItems, which assumes local rows are stored in
            // chapter order from 0; a chapter with no local row yet is skipped. A chapter marked
            // bought locally but reported locked is set back to unbought.
            if (chapterDbItems.size() > Integer.parseInt(noLookBean.getData().getNum())
                    && chapterDbItems.get(Integer.parseInt(noLookBean.getData().getNum())).getIs_buy() == 1) {
                chapterDbItems.get(Integer.parseInt(noLookBean.getData().getNum())).setIs_buy(0);
                mGreenDaoManager.updateChildrenData(
                        chapterDbItems.get(Integer.parseInt(noLookBean.getData().getNum())));
            }
        }
    }

    /**
     * Starts a purchase-aware reload: shows loading, stores the two flags, clears the cache,
     * fetches the catalogue and then requests chapterList.get(czNum) using the czNum field, with
     * the stored flags.
     */
    private void payBook(int bid, int czNum, int payDefult, int autoPayDefult) {
        iosLoadingView.setVisibility(View.VISIBLE);
        this.payDefult = payDefult;
        this.autoPayDefult = autoPayDefult;

        // onSubscribe runs synchronously during subscribe on the calling thread, so the catalogue
        // request starts before payBook returns; the emitted value itself is not used.
        Observable.just("PayBook").observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every cached chapter is dropped, so chapters are fetched again after
                        // this call.
                        if (mCache != null){
                            mCache.removeAll();
                        }
                        // The request is added to mPayBookDisposable, which onDestroy disposes;
                        // both of its callbacks run on the main thread.
                        mPayBookDisposable.add(RxHttp.get(catalListUrl)
                                .asClass(ChapterList.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(chapterList -> {
                                    iosLoadingView.setVisibility(View.GONE);
                                    if (bottomSheetDialog.isShowing()) bottomSheetDialog.dismiss();
                                    ReadsActivity.this.chapterList = chapterList.getChapter_list();

                                    // An empty or missing list skips the refresh and the refetch;
                                    // otherwise czNum must be inside the new list.
                                    if (ReadsActivity.this.chapterList != null && ReadsActivity.this.chapterList.size() > 0){
                                        mPageLoader.refreshChapterList(ReadsActivity.this.chapterList);
                                        mPresenter.requestSingleChapters(BaseUrl, bid, ReadsActivity.this.payDefult,
                                                ReadsActivity.this.autoPayDefult,
                                                ReadsActivity.this.chapterList.get(ReadsActivity.this.czNum));
                                    }

                                    // a manual purchase only applies to this request
                                    if (ReadsActivity.this.payDefult == 1) {
                                        ReadsActivity.this.payDefult = 0;
                                    }

                                }, throwable -> {
                                    // On failure the loading screen is hidden, payDefult is
                                    // cleared the same way as on success, and a toast reports the
                                    // failure.
                                    iosLoadingView.setVisibility(View.GONE);
                                    if (ReadsActivity.this.payDefult == 1) {
                                        ReadsActivity.this.payDefult = 0;
                                    }
                                    Toast.makeText(ReadsActivity.this, "\u76ee\u5f55\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                                }));
                    }

                    @Override
                    public void onNext(String value) {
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
     * Routes by the server's route string. home, task, user_shelf and bind_phone store valueToPage
     * 5, 3, 2 and 1 and finish; recharge opens PayActivity; chapter opens another reader on the
     * given book and finishes; any other route does nothing.
     */
    @Override
    public void getNeiTuiToPageSuccess(AdPageBean adPageBean) {
        String route = adPageBean.getData().getRoute();
        if (route.equals("home")) {
            SharePrefUtil.saveInt(this, "valueToPage", 5);
            finish();
        } else if (route.equals("recharge")) {
            Intent intent = new Intent(this, PayActivity.class);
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
        } else if (route.equals("task")) {
            SharePrefUtil.saveInt(this, "valueToPage", 3);
            finish();
        } else if (route.equals("chapter")) {
            Intent intent = new Intent(this, ReadsActivity.class);
            intent.putExtra("ver", ver);
            intent.putExtra("token", token);
            intent.putExtra("uid", uid);
            intent.putExtra("verCode", verCode);
            intent.putExtra("bid", Integer.parseInt(adPageBean.getData().getBid()));
            intent.putExtra("last_num", Integer.parseInt(adPageBean.getData().getNum()));
            intent.putExtra("bookName", adPageBean.getData().getName());
            intent.putExtra("baseUrl", BaseUrl);
            intent.putExtra("pageSlideType", pageSlideType);
            intent.putExtra("chapterFontSize", chapterFontSize);
            intent.putExtra("curChannelId", curChannelId);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("clientVer", clientVer);
            startActivity(intent);
            finish();
        } else if (route.equals("user_shelf")) {
            SharePrefUtil.saveInt(this, "valueToPage", 2);
            finish();
        } else if (route.equals("bind_phone")) {
            SharePrefUtil.saveInt(this, "valueToPage", 1);
            finish();
        }
    }

    /**
     * Fills the bulk sheet from the first tier without showing it. The tier list must be
     * non-empty, since the first and last entries are read directly.
     */
    @Override
    public void getDisCountDataSuccess(DiscountModel discountModel) {
        if (discountModel.getCode() == 10000) {
            discountList = discountModel.getData().getDiscount();
            // Example with tiers of 10, 50 and 100 chapters: max 100, min 10 where supported,
            // progress 10, and discountData starts as the 10-chapter tier.
            seek.setMax(discountModel.getData()
                    .getDiscount()
                    .get(discountModel.getData().getDiscount().size() - 1)
                    .getBuy_num());
            // setMin exists from API 26 only; on older versions the minimum stays 0 and
            // onProgressChanged snaps values below the first tier back up.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                seek.setMin(discountModel.getData().getDiscount().get(0).getBuy_num());
            }
            seek.setProgress(discountModel.getData().getDiscount().get(0).getBuy_num());

            userArch = discountModel.getData().getUser_arch();
            userCoin = Integer.parseInt(discountModel.getData().getUser_coin());

            discountData = discountModel.getData().getDiscount().get(0);

            // The two branches cover both cases: a balance of 30 against a discount_coin of 40
            // shows the recharge text, 40 or more shows the subscribe text.
            if ((userArch + userCoin) < discountModel.getData().getDiscount().get(0).getDiscount_coin()) {
                button_paypl.setBackgroundResource(R.mipmap.bgbutton);
                button_paypl.setText("\u4f59\u989d\u4e0d\u8db3\uff0c\u53bb\u5145\u503c");
            } else if ((userArch + userCoin) >=
                    discountModel.getData().getDiscount().get(0).getDiscount_coin()) {
                button_paypl.setBackgroundResource(R.mipmap.bgbuttonpay);
                button_paypl.setText("\u7acb\u523b\u8ba2\u9605");
            }

            pay_szk.setText(discountModel.getData().getDiscount().get(0).getDiscount() + "\u6298");
            pay_szkcoin.setText(discountModel.getData().getDiscount().get(0).getCoin() + "\u4e66\u5e01");
            pay_szkchapternum.setText(
                    "\u540e" + discountModel.getData().getDiscount().get(0).getNeed_buy_num() + "\u7ae0");
            pay_szkchaptecoin.setText(
                    discountModel.getData().getDiscount().get(0).getDiscount_coin() + "\u4e66\u5e01");

            pay_susercoin.setText(discountModel.getData().getUser_coin());
            user_sarch.setText("" + discountModel.getData().getUser_arch());
            pay_scname.setText(discountModel.getData().getChapter_name());

            vipTopText.setText(discountModel.getData().getVip_desc());
            vip_bottomText.setText(discountModel.getData().getJump_desc());
        } else {
            Toast.makeText(ReadsActivity.this, discountModel.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same filling as getDisCountDataSuccess, but used by the bulk subscribe button, so it also
     * shows the sheet.
     */
    @Override
    public void getDisCountOpintsSuccess(DiscountModel discountModel) {
        if (discountModel.getCode() == 10000) {
            discountList = discountModel.getData().getDiscount();
            seek.setMax(discountModel.getData()
                    .getDiscount()
                    .get(discountModel.getData().getDiscount().size() - 1)
                    .getBuy_num());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                seek.setMin(discountModel.getData().getDiscount().get(0).getBuy_num());
            }
            seek.setProgress(discountModel.getData().getDiscount().get(0).getBuy_num());

            userArch = discountModel.getData().getUser_arch();
            userCoin = Integer.parseInt(discountModel.getData().getUser_coin());

            discountData = discountModel.getData().getDiscount().get(0);

            if ((userArch + userCoin) < discountModel.getData().getDiscount().get(0).getDiscount_coin()) {
                button_paypl.setBackgroundResource(R.mipmap.bgbutton);
                button_paypl.setText("\u4f59\u989d\u4e0d\u8db3\uff0c\u53bb\u5145\u503c");
            } else if ((userArch + userCoin) >=
                    discountModel.getData().getDiscount().get(0).getDiscount_coin()) {
                button_paypl.setBackgroundResource(R.mipmap.bgbuttonpay);
                button_paypl.setText("\u7acb\u523b\u8ba2\u9605");
            }

            pay_szk.setText(discountModel.getData().getDiscount().get(0).getDiscount() + "\u6298");
            pay_szkcoin.setText(discountModel.getData().getDiscount().get(0).getCoin() + "\u4e66\u5e01");
            pay_szkchapternum.setText(
                    "\u540e" + discountModel.getData().getDiscount().get(0).getNeed_buy_num() + "\u7ae0");
            pay_szkchaptecoin.setText(
                    discountModel.getData().getDiscount().get(0).getDiscount_coin() + "\u4e66\u5e01");

            pay_susercoin.setText(discountModel.getData().getUser_coin());
            user_sarch.setText("" + discountModel.getData().getUser_arch());
            pay_scname.setText(discountModel.getData().getChapter_name());

            vipTopText.setText(discountModel.getData().getVip_desc());
            vip_bottomText.setText(discountModel.getData().getJump_desc());

            // Non-cancelable; only the close button or a successful purchase dismisses it.
            bottomSeekDialog.setCancelable(false);
            bottomSeekDialog.show();
        } else {
            Toast.makeText(ReadsActivity.this, discountModel.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server message either way; only success hides the shelf button and records the
     * book as shelved.
     */
    @Override
    public void getAddShlfeSuccess(BaseModel baseModel) {
        String msg = baseModel.getMsg();
        if (baseModel.getCode() == 10000) {
            read_add_shelf_rl.setVisibility(View.GONE);
            shelfStatus = 1;

            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * After a successful bulk purchase both sheets close and payBook reloads with payDefult 1 and
     * the current agreement value, then refetches chapter czNum.
     */
    @Override
    public void getDisCountAllPaySuccess(BaseModel baseModel) {
        if (baseModel.getCode() == 10000) {
            if (bottomSeekDialog.isShowing()) bottomSeekDialog.dismiss();
            if (bottomSheetDialog.isShowing()) bottomSheetDialog.dismiss();
            payBook(bid, last_num, 1, isAgree);
            Toast.makeText(ReadsActivity.this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ReadsActivity.this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finishChapter(int curPos) {
        // Acts only while the loader is loading and the finished chapter is the start chapter,
        // the locked chapter or the one shown. openChapter is posted through mHandler, so it runs
        // on the handler's thread.
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            if ((curPos == last_num) || (curPos == czNum) || (mPageLoader.getChapterPos() == curPos)) {
                this.mHandler.sendEmptyMessage(WHAT_CHAPTER);
            }
        }
    }

    /**
     * Re-checks purchase state when the screen resumes. A readable reply closes the sheet and may
     * start payBook; any other reply refills and reshows the sheet, like the locked branch of
     * getCurChapterInfoSuccess.
     */
    @Override
    public void getBookInfoResumesSuccess(String strBody) {
        final Gson gson = new Gson();
        // A local code is parsed first; the code field is only overwritten when the reply is not
        // readable.
        int code = new JsonParser().parse(strBody).getAsJsonObject().get("code").getAsInt();

        if (code == 10000) {
            bottomSheetDialog.dismiss();
            myBean = gson.fromJson(strBody, MyBean.class);
            // Same once-only trigger as in getCurChapterInfoSuccess, here for last_num without
            // checking the local row.
            if (Integer.parseInt(myBean.getData().getCurrent().getCoin()) > 0 && buyBook == 0) {
                buyBook = 1;
                payBook(bid, last_num, 0, 0);
            }

            // The month card stays only when forced_buying is 2.
            if (mouthCardDialog != null && myBean.getData().getForced_buying() != 2) {
                if (mouthCardDialog.isShowing()) mouthCardDialog.dismiss();
            }
        } else {
            // czNum is not updated from this reply, so the discount request below keeps the
            // chapter chosen earlier.
            this.code = code;
            noLookBean = gson.fromJson(strBody, NoLookBean.class);
            if (this.code == 10006) {
                linear_vis.setVisibility(View.INVISIBLE);
                button_pay.setBackgroundResource(R.mipmap.bgbutton);
                button_pay.setText("\u53bb\u5145\u503c");
            } else if (this.code == 10007) {
                linear_vis.setVisibility(View.VISIBLE);
                button_pay.setBackgroundResource(R.mipmap.bgbuttonpay);
                button_pay.setText("\u7acb\u523b\u8ba2\u9605");
            }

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
                discount.setText("\u6700\u4f4e" + noLookBean.getData().getDiscount() + "\u6298");
            }

            user_bookrmb.setText("" + noLookBean.getData().getUser_coin());
            user_bookcoupon.setText("" + noLookBean.getData().getUser_arch());
            vip_text.setText(noLookBean.getData().getDiscount_desc());

            if (noLookBean.getData().getIs_vip_user() == 1) {
                book_price.setText("" + noLookBean.getData().getVip_coin());
                novippayLinear.setVisibility(VISIBLE);
                novippay.setText("(" + noLookBean.getData().getCoin() + ")\u4e66\u5e01");
            } else {
                book_price.setText("" + noLookBean.getData().getCoin());
                novippayLinear.setVisibility(GONE);
            }

            book_chapter_name.setText(noLookBean.getData().getChapter_name());

            bottomSheetDialog.setCancelable(false);
            if (!isFinishing()) {
                bottomSheetDialog.show();
            }

            book_chapter_name.setText(noLookBean.getData().getChapter_name());
            // Refreshes discount tiers for the chapter being bought.
            mPresenter.requestDisCountData(BaseUrl, bid, czNum);
        }
    }

    /**
     * Shows recommendations before leaving. The dialog is built once, but its listener is set
     * again on every reply. Without data the flow falls back to the shelf prompt or a plain back
     * press.
     */
    @Override
    public void getRecommendSuccess(TwoRecommendBean twoRecommendBean) {
        if (twoRecommendBean != null) {
            if (twoRecommendBean.getData() != null) {
                if (mRecommendDialog == null) {
                    mRecommendDialog =
                            new RecommendDialog(this, BaseUrl, imageUrl, twoRecommendBean);
                }
                // toReadBook opens another reader on the picked book and finishes this one; close
                // either prompts to shelve the book or leaves.
                mRecommendDialog.setOnClickListener(new RecommendDialog.OnTwoRecommendListener() {
                    @Override
                    public void toReadBook(String bookId, String bookName, int numberLast) {
                        Log.e("toReadBook==>", bookId + bookName);
                        Intent intent = new Intent(ReadsActivity.this, ReadsActivity.class);
                        intent.putExtra("ver", ver);
                        intent.putExtra("token", token);
                        intent.putExtra("uid", uid);
                        intent.putExtra("verCode", verCode);
                        intent.putExtra("bid", Integer.parseInt(bookId));
                        intent.putExtra("last_num", numberLast);
                        intent.putExtra("bookName", bookName);
                        intent.putExtra("baseUrl", BaseUrl);
                        intent.putExtra("pageSlideType", pageSlideType);
                        intent.putExtra("chapterFontSize", chapterFontSize);
                        intent.putExtra("curChannelId", curChannelId);
                        intent.putExtra("imageUrl", imageUrl);
                        intent.putExtra("clientVer", clientVer);
                        startActivity(intent);
                        finish();
                    }

                    // super.onBackPressed skips this class's override, which would otherwise
                    // request recommendations again.
                    @Override
                    public void close() {
                        mRecommendDialog.dismiss();
                        if (shelfStatus == 0) {
                            if (backShelfDialog != null) {
                                backShelfDialog.show();
                            }
                        } else {
                            ReadsActivity.super.onBackPressed();
                        }
                    }
                });
                mRecommendDialog.show();
            } else {
                // Same fallback as close: shelf prompt when the book is off the shelf, else a
                // plain back.
                if (shelfStatus == 0) {
                    if (backShelfDialog != null) {
                        backShelfDialog.show();
                    }
                } else {
                    ReadsActivity.super.onBackPressed();
                }
            }
        } else {
            if (shelfStatus == 0) {
                if (backShelfDialog != null) {
                    backShelfDialog.show();
                }
            } else {
                ReadsActivity.super.onBackPressed();
            }
        }
    }

    /**
     * A failed request leaves the screen the same way as an empty recommendation reply.
     */
    @Override
    public void getRecommendFailed() {
        if (shelfStatus == 0) {
            if (backShelfDialog != null) {
                backShelfDialog.show();
            }
        } else {
            ReadsActivity.super.onBackPressed();
        }
    }

    /**
     * Reports the error to the loader only while it is still loading, so a late failure does not
     * replace a shown page.
     */
    @Override
    public void errorChapter() {
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            mPageLoader.chapterError();
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }


    /**
     * Bulk sheet seek callback. An exact buy_num match selects that tier and refreshes price
     * texts; a value between tiers keeps the previous tier; a value below the first tier snaps
     * back to it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example with tiers 10 and 50: progress 50 selects the second tier, 30 keeps the old one,
        // 5 is set back to 10. An empty tier list does nothing.
        for (int i = 0; i < discountList.size(); i++) {
            if (progress == discountList.get(i).getBuy_num()) {
                discountData = discountList.get(i);

                if ((userArch + userCoin) < discountList.get(i).getDiscount_coin()) {
                    button_paypl.setBackgroundResource(R.mipmap.bgbutton);
                    button_paypl.setText("\u4f59\u989d\u4e0d\u8db3\uff0c\u53bb\u5145\u503c");
                } else if ((userArch + userCoin) >= discountList.get(i).getDiscount_coin()) {
                    button_paypl.setBackgroundResource(R.mipmap.bgbuttonpay);
                    button_paypl.setText("\u7acb\u523b\u8ba2\u9605");
                }

                pay_szk.setText(discountList.get(i).getDiscount() + "\u6298");
                pay_szkcoin.setText(discountList.get(i).getCoin() + "\u4e66\u5e01");
                pay_szkchapternum.setText("\u540e" + discountList.get(i).getNeed_buy_num() + "\u7ae0");
                pay_szkchaptecoin.setText(discountList.get(i).getDiscount_coin() + "\u4e66\u5e01");
            } else {
                // setProgress calls this method again with the first tier's value, which then
                // matches in the loop above.
                if (progress < discountList.get(0).getBuy_num()) {
                    seekBar.setProgress(discountList.get(0).getBuy_num());
                    discountData = discountList.get(0);

                    if ((userArch + userCoin) < discountList.get(0).getDiscount_coin()) {
                        button_paypl.setBackgroundResource(R.mipmap.bgbutton);
                        button_paypl.setText("\u4f59\u989d\u4e0d\u8db3\uff0c\u53bb\u5145\u503c");
                    } else if ((userArch + userCoin) >= discountList.get(0).getDiscount_coin()) {
                        button_paypl.setBackgroundResource(R.mipmap.bgbuttonpay);
                        button_paypl.setText("\u7acb\u523b\u8ba2\u9605");
                    }


                    pay_szk.setText(discountList.get(0).getDiscount() + "\u6298");
                    pay_szkcoin.setText(discountList.get(0).getCoin() + "\u4e66\u5e01");
                    pay_szkchapternum.setText("\u540e" + discountList.get(0).getNeed_buy_num() + "\u7ae0");
                    pay_szkchaptecoin.setText(discountList.get(0).getDiscount_coin() + "\u4e66\u5e01");
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Back closes, in order, the menus, the settings dialog and the drawer; only when none is open
     * does it ask for recommendations, whose callbacks decide whether to leave.
     */
    @Override
    public void onBackPressed() {
        if (mAblTopMenu.getVisibility() == VISIBLE) {
            toggleMenu(true);
            return;
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return;
        }
        if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        } else {
            mPresenter.getRecommendBookData(BaseUrl);
            return;
        }

    }

    /**
     * Paired with onStop so the brightness observer is only registered while the screen is
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerBrightObserver();
    }

    /**
     * Holds the screen on, clears isJumped after 2 s, refreshes purchase state when returning, and
     * finishes when valueToPage is 6 or 1.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mWakeLock.acquire();
        // The delay keeps a fresh end-of-book event from relaunching RecommendActivity right after
        // returning; the check avoids touching a destroyed activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    isJumped = false;
                }
            }
        }, 2000);
        // Skipped on the first resume. Later a czNum of 0 falls back to last_num before the resume
        // and discount requests.
        if (firstComein != 1) {
            if (czNum == 0) {
                czNum = last_num;
            }
            // refresh purchase state after returning, e.g. from a recharge
            mPresenter.requestBookInfoResumes(BaseUrl, bid, payDefult, autoPayDefult,
                    czNum);
            mPresenter.requestDisCountData(BaseUrl, bid, czNum);
        }
        firstComein = 2;

        // -5 is the default when no value is stored.
        int valueToPage = SharePrefUtil.getInt(this, "valueToPage", -5);

        if (valueToPage == 6) {
            this.finish();
        } else if (valueToPage == 1) {
            this.finish();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Only a RESULT_OK from RecommendActivity with needFinish true closes this screen, through the
     * default back handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case JumpTwoRecomType:
                    boolean isFinish = data.getBooleanExtra("needFinish", false);
                    if (isFinish) {
                        super.onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Balances the acquire in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mWakeLock.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightObserver();
    }

    /**
     * Tears down in order: receiver, pending catalogue requests, queued messages, then the loader,
     * and finally any dialog still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        mPayBookDisposable.dispose();
        // Messages are removed before mPageLoader is set to null, so a queued WHAT_CHAPTER cannot
        // reach it afterwards.
        mHandler.removeMessages(WHAT_CATEGORY);
        mHandler.removeMessages(WHAT_CHAPTER);
        mPageLoader.closeBook();
        mPageLoader = null;

        // Each dialog is dismissed and cleared only when showing; hidden ones keep their
        // references.
        if (mSettingDialog != null && mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            mSettingDialog = null;
        }
        if (shelfDialog != null && shelfDialog.isShowing()) {
            shelfDialog.dismiss();
            shelfDialog = null;
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        if (backShelfDialog != null && backShelfDialog.isShowing()) {
            backShelfDialog.dismiss();
            backShelfDialog = null;
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        if (bottomSeekDialog != null && bottomSeekDialog.isShowing()) {
            bottomSeekDialog.dismiss();
            bottomSeekDialog = null;
        }
        if (mBottomMoreDialog != null && mBottomMoreDialog.isShowing()) {
            mBottomMoreDialog.dismiss();
            mBottomMoreDialog = null;
        }

        if (mRecommendDialog != null && mRecommendDialog.isShowing()) {
            mRecommendDialog.dismiss();
            mRecommendDialog = null;
        }

        if (splTaskDialog != null && splTaskDialog.isShowing()) {
            splTaskDialog.dismiss();
            splTaskDialog = null;
        }
        if (mouthCardDialog != null && mouthCardDialog.isShowing()) {
            mouthCardDialog.dismiss();
            mouthCardDialog = null;
        }
    }

    /**
     * Volume up and down turn pages; returning the loader's result lets a key it did not use fall
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // volume keys turn pages
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                return mPageLoader.skipToPrePage();
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return mPageLoader.skipToNextPage();
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    // splits the chapter list into groups of 100 for the catalogue grid
    private void getSpitChapterNum(List<ChapterItemBean> list) {
        // Appends one range per 100 chapters to chapterlistNum, plus a shorter last range. With
        // exactly 100 chapters: i = 0 is skipped, i = 100 builds "1-100", and the remainder is 0,
        // so one range results.
        int groupStart = 0;
        List<ChapterItemBean> chapterItemBeans;
        ChapterSplitNum chapterSplitNum;
        // Steps i over 0, 100, 200 and so on up to list.size() inclusive, so a size of exactly 200
        // still builds its second full group. The pass at i = 0 is skipped by the continue below,
        // and that also leaves groupStart at 0.
        for (int i = 0; i <= list.size(); i = i + 100) {
            // The first full group is handled apart because groupStart is still 0 here. groupStart
            // becomes 1 only for the label, giving "1-100" with items 0..99.
            if (i == 100) {
                chapterSplitNum = new ChapterSplitNum();
                chapterItemBeans = new ArrayList<>();
                groupStart++;
                chapterSplitNum.setName(groupStart + "-" + i);
                for (int j = 0; j < i; j++) {
                    chapterItemBeans.add(list.get(j));
                    chapterSplitNum.setChapter_list(chapterItemBeans);
                }
                chapterlistNum.add(chapterSplitNum);
            } else {
                if (groupStart == 0) continue;
                chapterSplitNum = new ChapterSplitNum();
                chapterItemBeans = new ArrayList<>();
                // Labels are 1-based while indexes are 0-based. With groupStart = 100 and i = 200
                // this builds "101-200" from items 100..199.
                chapterSplitNum.setName(groupStart + 1 + "-" + i);
                for (int j = groupStart; j < i; j++) {
                    chapterItemBeans.add(list.get(j));
                    chapterSplitNum.setChapter_list(chapterItemBeans);
                }
                chapterlistNum.add(chapterSplitNum);
            }
            // groupStart now holds the end index of the last full group, and the remainder step
            // below starts from it.
            groupStart = i;
        }
        // Remainder group. For 250 chapters the groups are "1-100", "101-200", then remainder = 50
        // gives "201-250" from items 200..249. For 50 chapters no full group exists, so groupStart
        // stays 0 and the only group is "1-50". An empty list yields no groups. The remainder size comes from
        // the chapterList field, which is the same list as the parameter at the only call site.
        int remainder = chapterList.size() % 100;
        if (remainder != 0) {
            chapterSplitNum = new ChapterSplitNum();
            chapterItemBeans = new ArrayList<>();
            chapterSplitNum.setName(groupStart + 1 + "-" + (groupStart + remainder));
            for (int i = groupStart; i < (groupStart + remainder); i++) {
                chapterItemBeans.add(list.get(i));
                chapterSplitNum.setChapter_list(chapterItemBeans);
            }
            chapterlistNum.add(chapterSplitNum);
        }
    }

    /**
     * Handles clicks from both purchase sheets and from the dialogs built with this as their
     * listener, by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 10006 opens PayActivity; 10007 buys the chapter at last_num through payBook with
            // payDefult 1 and the agreement value.
            case R.id.button_pay:
                if (code == 10006) {
                    Intent intent = new Intent(ReadsActivity.this, PayActivity.class);
                    intent.putExtra("ver", ver);
                    intent.putExtra("token", token);
                    intent.putExtra("uid", uid);
                    intent.putExtra("verCode", verCode);
                    intent.putExtra("bid", bid);
                    intent.putExtra("last_num", last_num);
                    intent.putExtra("baseUrl", BaseUrl);
                    intent.putExtra("curChannelId", curChannelId);
                    intent.putExtra("clientVer", clientVer);
                    startActivityForResult(intent, 1);
                } else if (code == 10007) {
                    payBook(bid, last_num, 1, isAgree);
                }
                break;
            // An unaffordable tier leads to PayActivity; otherwise the bulk pay request asks for
            // the tier's buy_num chapters starting at czNum.
            case R.id.button_paypl:
                if ((userCoin + userArch) < discountData.getDiscount_coin()) {
                    Intent intent = new Intent(ReadsActivity.this, PayActivity.class);
                    intent.putExtra("ver", ver);
                    intent.putExtra("token", token);
                    intent.putExtra("uid", uid);
                    intent.putExtra("verCode", verCode);
                    intent.putExtra("bid", bid);
                    intent.putExtra("last_num", last_num);
                    intent.putExtra("baseUrl", BaseUrl);
                    intent.putExtra("curChannelId", curChannelId);
                    intent.putExtra("clientVer", clientVer);
                    startActivityForResult(intent, 1);
                } else if ((userCoin + userArch) >= discountData.getDiscount_coin()) {
                    mPresenter.requestDisCountAllPay(BaseUrl, bid, czNum,
                            discountData.getBuy_num());
                }
                break;
            // Closing the task dialog leaves the reader where it is.
            case R.id.dialog_app_spltask_close_ll:
                if (splTaskDialog != null && splTaskDialog.isShowing()) {
                    splTaskDialog.dismiss();
                }
                break;
            // The task image stores valueToPage 3 and finishes this screen.
            case R.id.dialog_app_spltask_img:
                if (splTaskDialog != null && splTaskDialog.isShowing()) {
                    SharePrefUtil.saveInt(this, "valueToPage", 3);
                    splTaskDialog.dismiss();
                    finish();
                }
                break;
            // Leaving without shelving just finishes.
            case R.id.dialog_back_shelf_close:
                if (backShelfDialog != null && backShelfDialog.isShowing()) {
                    backShelfDialog.dismiss();
                    finish();
                }
                break;
            // Hides the menu, asks the server to shelve the book and finishes right away, without
            // waiting for getAddShlfeSuccess.
            case R.id.dialog_back_shelf_close_sure:
                if (backShelfDialog != null && backShelfDialog.isShowing()) {
                    toggleMenu(true);
                    backShelfDialog.dismiss();
                    mPresenter.requestAddShlfe(BaseUrl, bid);
                    finish();
                }
                break;
            // The close button is only visible when forced_buying is 1.
            case R.id.mouthcarddialog_close_ll:
                if (mouthCardDialog != null && mouthCardDialog.isShowing()) {
                    mouthCardDialog.dismiss();
                }
                break;
            // Opens the month card screen with the current session and book extras, leaving this
            // reader underneath.
            case R.id.mouthcarddialog_image: {
                Intent intent = new Intent(this, MouthCardActivity.class);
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
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
