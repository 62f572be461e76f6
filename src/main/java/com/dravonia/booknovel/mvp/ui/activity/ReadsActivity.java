/*
 * Runs the book-reading screen: it loads a book and its chapter list through the presenter, shows
 * pages through a PageController, and covers locked chapters with purchase sheets. It also places
 * feed, banner and rewarded-video ads around the pages and reports their events. initData must run
 * readIntentAndPrefs, then initPageView, then setupPageListeners, because each step uses fields
 * the previous one filled (bookId, the page controller, the dialogs and the adapters). Presenter
 * callbacks such as onBookInfoLoaded, onChaptersLoaded and onPayInfoLoaded drive the screen
 * afterwards. They share state like chapterItems, the chapter cache keyed by chapter id plus the
 * literal "userId", the purchase flags kept in the local chapter database, and one lastClickTime
 * used to debounce many different taps.
 */
package com.dravonia.booknovel.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeCustomVideoReporter;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravonia.booknovel.app.ApiConstants;
import com.dravonia.booknovel.app.BaseActivity;
import com.dravonia.MyApplication;
import com.dravonia.ScreenUtils;
import com.dravonia.adpater.CatalogueAdapter;
import com.dravonia.adpater.ChapteNumListAdapter;
import com.dravonia.booknovel.MainActivity;
import com.dravonia.booknovel.PayActivity;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.RecommendActivity;
import com.dravonia.booknovel.WebActivity;
import com.glong.reader.cache.Cache;
import com.glong.reader.cache.DiskCache;
import com.dravonia.booknovel.di.component.ReaderComponent;
import com.dravonia.booknovel.di.module.ReaderModule;
import com.dravonia.MouthCardActivity;
import com.dravonia.booknovel.mvp.model.entity.BaseResponse;
import com.dravonia.booknovel.dbUser.BooKDb;
import com.dravonia.booknovel.entry.ChapterContent;
import com.dravonia.booknovel.dbUser.ChapterDbItem;
import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.entry.ChapterList;
import com.dravonia.booknovel.entry.nowbook.ChapterSplitNum;
import com.dravonia.booknovel.entry.discountmodel.Discount;
import com.dravonia.booknovel.entry.discountmodel.Data;
import com.dravonia.booknovel.entry.nowbook.MyBean;
import com.dravonia.booknovel.entry.nowbook.NoLookBean;
import com.dravonia.booknovel.mvp.model.entity.ResponseAdRewardGet;
import com.dravonia.booknovel.mvp.model.entity.ResponseAdrewardStatus;
import com.dravonia.booknovel.mvp.model.entity.ResponseChapterUrl;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;
import com.dravonia.booknovel.mvp.presenter.ReadsPresenter;
import com.dravonia.dialog.BottomMoreDialog;
import com.dravonia.booknovel.dialog.MouthCardDialog;
import com.dravonia.dialog.ReadSettingDialog;
import com.dravonia.dialog.RecommendDialog;
import com.dravonia.booknovel.ui.contract.ReaderView;
import com.dravonia.booknovel.utils.AdEcpmUtils;
import com.dravonia.booknovel.utils.BannerAdHelper;
import com.dravonia.booknovel.dbUser.GreenDaoManager;
import com.dravonia.booknovel.utils.NativeAdHelper;
import com.dravonia.booknovel.utils.RewardAdHelper;
import com.dravonia.booknovel.utils.SignUtils;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.helper.SystemBarUtils;
import com.dravonia.helper.TextHelper;
import com.dravonia.booknovel.utils.ViewUtils;
import com.dravonia.booknovel.widget.ReadCountdownView;
import com.dravonia.booknovel.widget.dialog.AdRewardDialog;
import com.dravonia.booknovel.widget.dialog.AdRewardListener;
import com.dravonia.booknovel.widget.dialog.BaseDialog;
import com.dravonia.booknovel.widget.dialog.CouponDialog;
import com.dravonia.booknovel.widget.dialog.CouponDialogListener;
import com.dravonia.booknovel.widget.dialog.MessageDialog;
import com.dravonia.booknovel.widget.dialog.MessageDialogListener;
import com.dravonia.booknovel.widget.readwidget.page.CustomFrameLayout;
import com.dravonia.booknovel.widget.readwidget.page.PageController;
import com.dravonia.booknovel.widget.readwidget.page.PageMode;
import com.dravonia.booknovel.widget.readwidget.page.PageView;
import com.dravonia.readwidget.page.PageLoader;
import com.dravonia.readwidget.page.PageStyle;
import com.dravonia.readwidget.page.TxtChapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

public class ReadsActivity extends BaseActivity<ReadsPresenter> implements ReaderView, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "ReadsActivity";

    /**
     * Preference flag checked in readIntentAndPrefs: while it reads 0, the disk chapter cache is
     * wiped once and the flag is set to 1, so later launches keep their cached chapters.
     */
    private static final String SP_CLEAR_CHAPTER_CACHE = "clearCache";
    /**
     * Preference holding the initial page-turn mode as a PageMode ordinal. It is derived once from
     * the "page_slide_type" preference minus one and falls back to 0 when out of range.
     */
    private static final String SP_EFFECT = "effect";

    /**
     * Boolean extra read from the RecommendActivity result: true means just close this screen,
     * false means also open the main screen before closing.
     */
    private static final String NEED_FINISH = "needFinish";
    private static final int RC_RECOMMEND = 102;

    /**
     * Debounce window in milliseconds shared by the chapter buttons, both pay buttons and the
     * end-of-book detection in onAllChaptersRead. All of them compare against the same
     * lastClickTime, so a tap on one can block another within 2 seconds.
     */
    private static final long INTERNAL_TIME = 2000L;

    /**
     * Pixel bounds used in onAdOffset. While an ad's countdown is still running, page scrolling is
     * stopped when the ad offset dy lies in [10, 200) or in (-200, -20], so the ad settles near
     * the top of the page.
     */
    private static final int AD_DISTANCE = 200;
    private static final int START_DISTANCE = 10;

    @BindView(R.id.last_page_view_layout_ad)
    ImageView adsImgs;
    @BindView(R.id.last_page_view_layout_rl)
    RelativeLayout adsRl;
    /**
     * Full-screen loading overlay shown by initData and hidden once book info or a chapter list
     * arrives. Its background is tinted to the page style in readIntentAndPrefs.
     */
    @BindView(R.id.read_loading)
    LinearLayout iosLoadingView;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.reads_gridChapterRecyclerView)
    RecyclerView mGridRecyclerView;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.reads_navigation)
    NavigationView mNavigationView;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.reads_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_tv_category_iv)
    ImageView mTvCategoryIv;
    @BindView(R.id.read_tv_category_ll)
    LinearLayout mTvCategoryLl;
    @BindView(R.id.read_tv_setting_more)
    TextView mTvMore;
    @BindView(R.id.read_tv_setting_more_iv)
    ImageView mTvMoreIv;
    @BindView(R.id.read_tv_setting_more_ll)
    LinearLayout mTvMoreLl;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_tv_night_mode_iv)
    ImageView mTvNightModeIv;
    @BindView(R.id.read_tv_night_mode_ll)
    LinearLayout mTvNightModeLl;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_tv_setting_iv)
    ImageView mTvSettingIv;
    @BindView(R.id.read_tv_setting_ll)
    LinearLayout mTvSettingLl;
    @BindView(R.id.read_abl_top_title)
    TextView read_abl_top_title;
    /**
     * Scroll-mode host for the inline ad. adContainerView is attached here and moved vertically to
     * follow the page, while non-scroll modes hand the same view to the page view through
     * getAdView.
     */
    @BindView(R.id.read_ad_container)
    CustomFrameLayout read_ad_container;
    @BindView(R.id.read_add_shelf_rl)
    RelativeLayout read_add_shelf_rl;
    @BindView(R.id.read_banner_container)
    FrameLayout read_banner_container;
    /**
     * Placeholder that is made visible alongside the banner in non-scroll page modes. It is hidden
     * again when the banner or ads get disabled, when scroll mode is entered, or one second after
     * a paid chapter opens.
     */
    @BindView(R.id.read_banner_empty_view)
    View read_banner_empty_view;
    @BindView(R.id.read_bulk_sub_ll)
    LinearLayout read_bulk_sub_ll;
    @BindView(R.id.read_gif_iv)
    ImageView read_gif_iv;
    /**
     * First-run reading guide, hidden for good once tapped, because the tap saves "config" = 10,
     * which readIntentAndPrefs checks.
     */
    @BindView(R.id.read_guide_ll)
    LinearLayout read_guide_ll;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar read_sb_chapter_progress;
    @BindView(R.id.read_tip_all_chapter_tv)
    TextView read_tip_all_chapter_tv;
    @BindView(R.id.read_tip_current_chapter_tv)
    TextView read_tip_current_chapter_tv;
    @BindView(R.id.read_tip_ll)
    LinearLayout read_tip_ll;
    @BindView(R.id.read_tip_title)
    TextView read_tip_title;
    @BindView(R.id.reads_book_author)
    TextView reads_book_author;
    @BindView(R.id.reads_book_name)
    TextView reads_book_name;
    @BindView(R.id.reads_book_pic)
    ImageView reads_book_pic;
    @BindView(R.id.reads_book_totalNum)
    TextView reads_book_totalNum;
    @BindView(R.id.reads_chv_img)
    ImageView reads_chv_img;
    @BindView(R.id.reads_chv_ll)
    LinearLayout reads_chv_ll;
    @BindView(R.id.reads_chv_text)
    TextView reads_chv_text;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private RecommendDialog recommendDialog;
    /**
     * Voucher balance from the bulk-purchase data. It is added to userCoin and compared against a
     * tier's discount_coin to choose between the recharge and subscribe button labels.
     */
    int userArch;
    private TextView archText;
    /**
     * Parsed response for a chapter the user cannot read yet. It feeds the per-chapter purchase
     * sheet and supplies the locked chapter's position through getNum().
     */
    protected NoLookBean noLookBean;
    int userCoin;
    private TextView userCoinTv;
    private CardView adCardView;
    /**
     * Chapter list from the server in reading order. Its indexes are the chapter positions used by
     * the page controller, the progress seek bar and the chapter cache keys.
     */
    private List<ChapterItemBean> chapterItems = new ArrayList<>();
    /**
     * Chapter groups of up to 100 entries for the grid selector, built by splitChapterGroups,
     * which appends to this list rather than replacing it.
     */
    private List<ChapterSplitNum> chapterSplits = new ArrayList<>();
    /**
     * Group of chapters currently listed in the side catalogue, which is the first group after
     * loading or whichever group the user picked in the grid.
     */
    private List<ChapterItemBean> currentChapterList = new ArrayList<>();
    private MyBean bookInfoBean;
    private String bookEndFlag;
    private ResponseAdRewardGet adRewardInfo;
    /**
     * End-of-book guards: reachedEnd records that a first end signal was accepted, and
     * recommendShown keeps RecommendActivity from opening twice until onResume clears it 2 seconds
     * later.
     */
    private boolean recommendShown = false;
    private boolean reachedEnd = false;
    /**
     * Passed through to the presenter's chapter and pay calls. loadPurchasedChapters sets payMode
     * to 1 for explicit purchases, and it is reset to 0 once the reloaded chapter list is handled.
     */
    private int payMode = 0;
    private int payChannel = 0;
    private MouthCardDialog forcedBuyDialog;
    /**
     * Time the current ad's countdown finished, or 0 while no countdown has finished yet. Zero
     * allows startCountdown to start one and lets onAdOffset stop scrolling. showNativeAd resets
     * it for every new ad.
     */
    private long countdownEndTime = 0L;
    /**
     * Countdown length in seconds as a string from the server. startCountdown uses 5 when it is
     * empty or not all digits.
     */
    private String adDuration = "5";
    private View adContainerView;
    private FrameLayout adFrame;
    private TextView rewardCountdownText;
    private RelativeLayout countdownLayout;
    private ReadCountdownView countdownView;
    private ImageView loadingIcon;
    private Animation topMenuEnterAnim;
    private Animation topMenuExitAnim;
    private Animation bottomMenuEnterAnim;
    private Animation bottomMenuExitAnim;
    private Animation shelfEnterAnim;
    private Animation shelfExitAnim;
    private Animation bannerEnterAnim;
    private Animation bannerExitAnim;
    private RewardAdHelper rewardAdManager;
    private NativeAdHelper nativeAdManager;
    private BannerAdHelper bannerAdManager;
    private GMNativeAd nativeAd;
    private RelativeLayout chapterBackLayout;
    private boolean nativeAdReady;
    private Button buyButton;
    private LinearLayout rechargeLayout;
    /**
     * Label shown on the reward link once the countdown ends. onBookInfoLoaded rebuilds it from
     * the server's ad_duration minutes.
     */
    private String adButtonText = "看视频免10分钟广告";
    private boolean adEnabled = true;
    /**
     * When true, the feed load callback shows the newly loaded ad at once. showNativeAd and
     * switchAdPlacement both clear it.
     */
    private boolean expressAdShown;
    /**
     * eCPM details captured when each ad type is shown, passed to every presenter.reportAdEcpm
     * call for that ad type.
     */
    private GMAdEcpmInfo feedEcpm;
    private GMAdEcpmInfo bannerEcpm;
    private GMAdEcpmInfo rewardEcpm;
    private RelativeLayout vipCoinLayout;
    private int channelId;
    /**
     * Set by requestRewardAd and loadBannerAd. Once true, a reward ad that finishes caching and a
     * banner that finishes loading are shown straight away instead of waiting.
     */
    private boolean adRequested;
    /**
     * Which reward flow is running: 1 comes from the reward dialog and asks the presenter for the
     * reward; 2 comes from the link under the ad countdown. The value also picks ad type 5 or 8 in
     * the reports.
     */
    private int rewardType = 1;
    private boolean rewardFinished = false;
    /**
     * Set when a reward ad closes, so the next onResume skips reloading pay and purchase info
     * once.
     */
    private boolean rewardClosed = false;
    private boolean rewardAdReady;
    /**
     * Feed ad click state: 0 means not clicked, 2 means clicked and waiting for onRestart to
     * report the return, and 3 means already reported for this ad.
     */
    private int adClickState;
    /**
     * Time of the current feed ad's first impression. 0 means that impression has not been
     * reported yet, which limits the show report to once per ad.
     */
    private long adShowTime;
    private String adPlacementId;
    private GMRewardedAdListener rewardAdListener;
    private GMRewardedAdListener rewardPlayAgainListener;
    private long rewardClickTime;
    /**
     * Shared debounce timestamp for the reward buttons, pay buttons, chapter navigation and
     * end-of-book detection.
     */
    private long lastClickTime;
    /**
     * True when the open chapter costs coins. It keeps the banner hidden through
     * updateBannerVisibility.
     */
    private boolean chapterPaid = false;
    private boolean bannerReady = false;
    private boolean bannerEnabled = true;
    private GMBannerAdListener bannerListener;
    private int adShowType;
    private GMNativeCustomVideoReporter videoReporter;
    private VideoView videoView;
    private long bannerShowTime;
    private int bannerClickState;
    private String rewardTip = "";
    /**
     * Chapter position for which a banner was last requested, so reopening or re-rendering the
     * same chapter does not load another banner. It starts at -1 so the first chapter always
     * requests one.
     */
    private int lastBannerChapter = -1;
    private int fromFlutter;
    /**
     * Intent extra "isFlutterCa". When it is 1, leaving the purchase sheet finishes the screen and
     * a locked first load resets lastReadChapter to 0. It is cleared to 0 as soon as a chapter is
     * readable.
     */
    private String chapterListLink;
    private int bookId;
    private int lastReadChapter;
    private String bookName;
    private int textSize;
    private List<ChapterDbItem> chapterDbItems;
    private CatalogueAdapter chapterAdapter;
    private ChapteNumListAdapter chapterGroupAdapter;
    private String pageSlideType;
    private BottomSheetDialog chapterDialog;
    private BottomSheetDialog discountDialog;
    private String apiBaseUrl;
    private int currentChapterIndex;
    private Cache chapterCache;
    private GreenDaoManager chapterDao;
    private PageController pageController;
    private PowerManager.WakeLock wakeLock;
    private ImageView autoBuyIcon;
    private LinearLayout autoBuyLayout;
    /**
     * Auto-purchase choice as a pair of values that are always opposite: autoBuyType 1 means
     * auto-buy is on. autoBuyType is sent as the pay channel when a chapter is subscribed.
     */
    private int autoBuyType = 0;
    private int autoBuyFlag = 0;
    private TextView userCoinText;
    private TextView userArchText;
    private TextView chapterNameText;
    private TextView discountRateText;
    private TextView coinPriceText;
    private TextView needBuyText;
    private TextView discountCoinText;
    private TextView vipDescText;
    private TextView jumpDescText;
    private LinearLayout dialogContentLayout;
    private ImageView dialogCloseIcon;
    private SeekBar discountSeekBar;
    private Button payButton;
    /**
     * Guards loadPurchasedChapters so the automatic reload after a paid chapter becomes readable
     * runs once. A locked response resets it to 0.
     */
    private int autoBuyRequested = 0;
    /**
     * 1 until the first onResume completes. Later resumes, for example returning from the recharge
     * screen, reload pay and purchase info.
     */
    private int resumeCount = 1;
    private List<Discount> discountList = new ArrayList<>();
    private Discount selectedDiscount;
    private TextView discountText;
    private TextView discountDescText;
    private TextView coinText;
    private TextView vipCoinText;
    private RelativeLayout discountLayout;
    private TextView chapterNameTv;
    private TextView subscribeLinkText;
    private BottomMoreDialog bottomMoreDialog;
    private ReadSettingDialog readSettingDialog;
    private BaseDialog rewardDialog;
    /**
     * Last response code from book info or pay info. 10000 marks a readable chapter; 10006 and
     * 10007 choose the purchase sheet's button label and what the pay button does.
     */
    private int errorCode;
    /**
     * Shelf membership: 0 shows the add-to-shelf button with the menus and asks before leaving,
     * and any other value lets the screen close directly.
     */
    private int shelfStatus;

    private final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor("screen_auto_brightness_adj");

    /**
     * Main-thread handler where only message 2 does anything: it refreshes the current page after
     * onChapterChanged posts it 200 ms late. Other messages fall through to the default handling.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                pageController.refreshCurrentPage();
            }
        }
    };

    /**
     * Keeps the page footer current. ACTION_BATTERY_CHANGED passes the raw "level" extra to the
     * controller, and ACTION_TIME_TICK, which the system delivers only to receivers registered in
     * code, refreshes the clock. It is registered in initPageView and unregistered in onDestroy.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                pageController.setBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageController.setTime();
            }
        }
    };

    /**
     * Observer registered for the brightness settings in onStart and removed in onStop. The
     * one-argument callback forwards to the two-argument form, which only calls the superclass.
     */
    private ContentObserver mBrightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
        }
    };

    private boolean nightMode = false;
    private boolean immersiveMode = false;
    private boolean mBrightObserveRegistered = false;

    /**
     * Listener for non-express native ads, set in bindNativeAdViews. It only logs clicks and
     * impressions.
     */
    GMNativeAdListener nativeAdListener = new GMNativeAdListener() {
        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }
    };

    /**
     * Feed ad load callback created with the NativeAdHelper. A successful load keeps only the
     * first ad and marks it ready for showNativeAd to use. A load with no ads, or a failed load,
     * leaves nothing to show.
     */
    private GMNativeAdLoadCallback mLoadAdCallback = new GMNativeAdLoadCallback() {
        @Override
        public void onAdLoaded(List<GMNativeAd> ads) {
            nativeAdManager.logLoadInfo();
            nativeAdManager.logLoadFailInfo();

            if (ads == null || ads.isEmpty()) {
                Log.e(TAG, "on FeedAdLoaded: ad is null!");
                return;
            }

            nativeAdReady = true;
            nativeAd = ads.get(0);

            Log.d(TAG, "GMNativeAd: size=>" + ads.size());
            for (GMNativeAd ad : ads) {
                Log.e(TAG, "   ");
                nativeAdManager.logShowInfo(ad);
                Log.d(TAG, "adn: " + ad.getAdNetworkPlatformId());
            }

            if (expressAdShown) {
                showNativeAd(false);
            }
        }

        @Override
        public void onAdLoadedFail(AdError adError) {
            nativeAdReady = false;
            Log.e(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
            nativeAdManager.logLoadFailInfo();
        }
    };

    /**
     * Builds the first-play and play-again reward listeners, which run the same logic. Each
     * reports a click only once per show (rewardClickTime is reset in showRewardAdIfReady),
     * reports verification, and asks the presenter for the reward in flow 1. On close, it shows
     * the reward message if one arrived, or otherwise reports the unrewarded close.
     */
    private void initRewardListeners() {
        rewardAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
                // The click report is guarded by rewardClickTime so repeated clicks during one
                // playback produce a single report.
                if (rewardClickTime == 0L) {
                    rewardClickTime = System.currentTimeMillis();
                    int realAdType = rewardType == 1 ? 5 : 8;
                    presenter.reportAdEcpm(5, realAdType, "REWARD_AD_UNIT_ID", AdEcpmUtils.getEcpm(rewardEcpm),
                            AdEcpmUtils.getNetworkName(rewardEcpm));
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                int realAdType = rewardType == 1 ? 5 : 8;
                presenter.reportAdEcpm(4, realAdType, "REWARD_AD_UNIT_ID", AdEcpmUtils.getEcpm(rewardEcpm),
                        AdEcpmUtils.getNetworkName(rewardEcpm));
                // Only the reward-dialog flow claims a reward at verification. Flow 2 is confirmed
                // later through onRewardResult with status 4.
                if (rewardType == 1) {
                    presenter.fetchRewardInfo();
                }
                Log.d(TAG, "onRewardVerify---play");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");
                rewardClosed = true;
                // rewardTip is filled by onRewardStatus after fetchRewardInfo. Showing it here
                // means a granted reward is announced after the video closes rather than over it.
                if (!TextUtils.isEmpty(rewardTip)) {
                    showRewardTipDialog();
                } else if (rewardType == 1) {
                    presenter.reportAdEcpm(3, 5, "REWARD_AD_UNIT_ID", AdEcpmUtils.getEcpm(rewardEcpm),
                            AdEcpmUtils.getNetworkName(rewardEcpm));
                    TextHelper.showText("未观看完视频，领取失败");
                } else if (rewardType == 2 && !rewardFinished) {
                    presenter.reportAdEcpm(3, 8, "REWARD_AD_UNIT_ID", AdEcpmUtils.getEcpm(rewardEcpm),
                            AdEcpmUtils.getNetworkName(rewardEcpm));
                }
            }

            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if (error == null) {
                    return;
                }
                Log.d(TAG, "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onSkippedVideo() {
            }
        };

        // Same behaviour as the first-play listener. The ad SDK calls it when the user replays the
        // reward video, and only its log tags differ.
        rewardPlayAgainListener = new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick---play again");
                if (rewardClickTime == 0L) {
                    rewardClickTime = System.currentTimeMillis();
                    int realAdType = rewardType == 1 ? 5 : 8;
                    presenter.reportAdEcpm(5, realAdType, "REWARD_AD_UNIT_ID", AdEcpmUtils.getEcpm(rewardEcpm),
                            AdEcpmUtils.getNetworkName(rewardEcpm));
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                int realAdType = rewardType == 1 ? 5 : 8;
                presenter.reportAdEcpm(4, realAdType, "REWARD_AD_UNIT_ID", AdEcpmUtils.getEcpm(rewardEcpm),
                        AdEcpmUtils.getNetworkName(rewardEcpm));
                if (rewardType == 1) {
                    presenter.fetchRewardInfo();
                }
                Log.d(TAG, "onRewardVerify---play again");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed---play again");
                rewardClosed = true;
                if (!TextUtils.isEmpty(rewardTip)) {
                    showRewardTipDialog();
                } else if (rewardType == 1) {
                    presenter.reportAdEcpm(3, 5, "REWARD_AD_UNIT_ID", AdEcpmUtils.getEcpm(rewardEcpm),
                            AdEcpmUtils.getNetworkName(rewardEcpm));
                    TextHelper.showText("未观看完视频，领取失败");
                } else if (rewardType == 2 && !rewardFinished) {
                    presenter.reportAdEcpm(3, 8, "REWARD_AD_UNIT_ID", AdEcpmUtils.getEcpm(rewardEcpm),
                            AdEcpmUtils.getNetworkName(rewardEcpm));
                }
            }

            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if (error == null) {
                    return;
                }
                Log.d(TAG, "onRewardedAdShowFail---play again, errCode: " + error.code + ", errMsg: "
                        + error.message);
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete---play again");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError---play again");
            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }

    /**
     * Registers the observer for the brightness mode, brightness level and the auto-brightness
     * adjustment setting. It unregisters first and checks the flag, so repeated onStart calls
     * never stack registrations. Any Throwable, such as a setting URI missing on some devices, is
     * logged instead of crashing.
     */
    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null && !mBrightObserveRegistered) {
                final ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_MODE_URI, false, mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_URI, false, mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_ADJ_URI, false, mBrightObserver);
                mBrightObserveRegistered = true;
            }
        } catch (Throwable t) {
            Log.e(TAG, "register mBrightObserver error! " + t);
        }
    }

    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null && mBrightObserveRegistered) {
                getContentResolver().unregisterContentObserver(mBrightObserver);
                mBrightObserveRegistered = false;
            }
        } catch (Throwable t) {
            Log.e(TAG, "unregister BrightnessObserver error! " + t);
        }
    }

    /**
     * Splits the chapter list into groups of 100 for the grid selector.
     */
    private void splitChapterGroups(List<ChapterItemBean> chapters) {
        // End index of the last group built. It stays 0 through the i=0 pass because continue
        // skips the assignment at the bottom of the loop.
        int prevEnd = 0;
        for (int i = 0; i <= chapters.size(); i += 100) {
            if (i == 100) {
                List<ChapterItemBean> group = new ArrayList<>();
                ChapterSplitNum split = new ChapterSplitNum();
                prevEnd++;
                split.setName(prevEnd + "-" + i);
                for (int j = 0; j < i; j++) {
                    group.add(chapters.get(j));
                    split.setChapter_list(group);
                }
                chapterSplits.add(split);
            } else {
                if (prevEnd == 0) {
                    continue;
                }
                List<ChapterItemBean> group = new ArrayList<>();
                ChapterSplitNum split = new ChapterSplitNum();
                split.setName((prevEnd + 1) + "-" + i);
                for (; prevEnd < i; prevEnd++) {
                    group.add(chapters.get(prevEnd));
                    split.setChapter_list(group);
                }
                chapterSplits.add(split);
            }
            prevEnd = i;
        }
        int remainder = chapterItems.size() % 100;
        if (remainder != 0) {
            List<ChapterItemBean> group = new ArrayList<>();
            ChapterSplitNum split = new ChapterSplitNum();
            int end = remainder + prevEnd;
            split.setName((prevEnd + 1) + "-" + end);
            for (; prevEnd < end; prevEnd++) {
                group.add(chapters.get(prevEnd));
                split.setChapter_list(group);
            }
            chapterSplits.add(split);
        }
    }

    /**
     * Uses the preloaded feed ad, if any, for the ad page. Without a ready ad in scroll mode, it
     * puts a failure placeholder into an empty adFrame. An ad that exists but is not yet ready
     * leaves everything unchanged so a later call can try again. A usable ad is consumed: the
     * ready flag and the countdown and click state are reset, then a view is built by ad kind and
     * put on the page.
     */
    private void showNativeAd(boolean isExpress) {
        rewardCountdownText.setVisibility(View.GONE);
        countdownLayout.setVisibility(View.GONE);
        if (!nativeAdReady || nativeAdManager == null || nativeAd == null) {
            if (pageController.getPageMode() == PageMode.SCROLL && adFrame.getChildCount() == 0) {
                addAdViewToPage(null, false);
            }
            return;
        }
        Log.e("adadadadadad--=>", "" + isExpress);
        if (!nativeAd.isReady()) {
            return;
        }

        // The ad is consumed here, so the next ad page needs a fresh load from switchAdPlacement.
        // Resetting countdownEndTime, adClickState and adShowTime lets this ad get its own
        // countdown, click report and show report.
        nativeAdReady = false;
        expressAdShown = false;
        countdownEndTime = 0L;
        adClickState = 0;
        adShowTime = 0L;

        View expressAdView = null;
        Log.e("adadadadadad=>", "getExpressAdView");
        // Express ads render their own view; the others are chosen by image mode: 2 builds the
        // large-image layout, 3 the single-image layout, 4 the three-image layout, 5 and 15 the
        // video layout, and 16 the icon layout. Any other mode yields no view and nothing is
        // added.
        if (nativeAd.isExpressAd()) {
            expressAdView = createExpressAdView(null, nativeAd);
        } else if (nativeAd.getAdImageMode() == 2) {
            expressAdView = createImageAdView(null, nativeAd);
        } else if (nativeAd.getAdImageMode() == 3) {
            expressAdView = createSingleImageAdView(null, nativeAd);
        } else if (nativeAd.getAdImageMode() == 4) {
            expressAdView = createThreeImageAdView(null, nativeAd);
        } else if (nativeAd.getAdImageMode() == 5) {
            expressAdView = createVideoAdView(null, nativeAd);
        } else if (nativeAd.getAdImageMode() == 16) {
            expressAdView = createIconAdView(null, nativeAd);
        } else if (nativeAd.getAdImageMode() == 15) {
            expressAdView = createVideoAdView(null, nativeAd);
        }
        if (expressAdView != null) {
            expressAdView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addAdViewToPage(expressAdView, true);
        }
    }

    /**
     * Puts adView (or, when addShowAdView is false, a half-screen "load failed" text) into
     * adFrame, replacing the previous ad. In scroll mode the whole adContainerView is attached to
     * read_ad_container at the page content height and linked to the page animation. In other
     * modes the container is hidden and the page view takes adContainerView through getAdView.
     */
    private void addAdViewToPage(View adView, boolean addShowAdView) {
        if (!addShowAdView) {
            TextView tv = new TextView(this);
            adView = tv;
            tv.setTextSize(20.0F);
            tv.setText("广告加载失败");
            tv.setHeight(ViewUtils.getScreenHeight(getApplicationContext()) / 2);
            tv.setGravity(Gravity.CENTER);
        }
        FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, pageController.getContentHeight());
        adViewParams.gravity = Gravity.CENTER;
        Log.e("adadadadadad--=>", "addShowAdView()");
        adFrame.removeAllViews();
        adFrame.addView(adView);

        if (pageController.getPageMode() == PageMode.SCROLL) {
            read_ad_container.setVisibility(View.VISIBLE);
            read_ad_container.removeAllViews();
            read_ad_container.addView(adContainerView, adViewParams);
            read_ad_container.setPageAnimation(mPvPage.pageAnimation);
        } else {
            read_ad_container.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cached reward video only when the helper reports a ready ad. Both listeners are
     * attached before showRewardAd so no early callback is missed. The show eCPM is captured for
     * the reports, and the click timestamp and ready flag are cleared so one load plays at most
     * once.
     */
    private void showRewardAdIfReady() {
        if (rewardAdReady && rewardAdManager != null && rewardAdManager.getRewardAd() != null
                && rewardAdManager.getRewardAd().isReady()) {
            rewardAdManager.getRewardAd().setRewardAdListener(rewardAdListener);
            rewardAdManager.getRewardAd().setRewardPlayAgainListener(rewardPlayAgainListener);
            rewardAdManager.getRewardAd().showRewardAd(this);
            rewardAdManager.logShowInfo();
            if (rewardAdManager.getRewardAd().getShowEcpm() != null) {
                rewardEcpm = rewardAdManager.getRewardAd().getShowEcpm();
            }
            rewardClickTime = 0L;
            rewardAdReady = false;
        }
    }

    /**
     * Wires a non-express native ad into its inflated layout. It sets up the dislike button, app
     * info and the clickable views, and registers them with the SDK together with the action
     * button as the creative view. It then fills the texts and icon, and labels the action button
     * by interaction type.
     */
    private void bindNativeAdViews(View adView, NativeAdHolder holder, GMNativeAd ad, GMViewBinder binder) {
        if (ad.hasDislike()) {
            final GMAdDislike dislike = ad.getDislikeDialog(this);
            holder.closeIcon.setVisibility(View.VISIBLE);
            holder.closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dislike.showDislikeDialog();
                    dislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onSelected(int position, String options) {
                            // Choosing a dislike reason skips past the ad page and starts loading
                            // the next feed placement.
                            refreshAfterAd(true);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onRefuse() {
                        }

                        @Override
                        public void onShow() {
                        }
                    });
                }
            });
        } else {
            if (holder.closeIcon != null) {
                holder.closeIcon.setVisibility(View.GONE);
            }
        }

        bindAppInfo(ad, holder);

        ad.setNativeAdListener(nativeAdListener);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        clickViews.add(holder.sourceText);
        clickViews.add(holder.titleText);
        clickViews.add(holder.descText);
        clickViews.add(holder.iconImage);

        if (holder instanceof SingleImageAdHolder) {
            clickViews.add(((SingleImageAdHolder) holder).mainImage);
        } else if (holder instanceof ImageAdHolder) {
            clickViews.add(((ImageAdHolder) holder).mainImage);
        } else if (holder instanceof IconAdHolder) {
            clickViews.add(((IconAdHolder) holder).mainImage);
        } else if (holder instanceof VideoAdHolder) {
            clickViews.add(((VideoAdHolder) holder).mediaContainer);
        } else if (holder instanceof ThreeImageAdHolder) {
            ThreeImageAdHolder threeHolder = (ThreeImageAdHolder) holder;
            clickViews.add(threeHolder.image1);
            clickViews.add(threeHolder.image2);
            clickViews.add(threeHolder.image3);
        }

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.actionButton);

        // registerView is what lets the SDK record clicks and impressions for these views. Views
        // added to clickViews after this call would not be tracked.
        ad.registerView(this, (ViewGroup) adView, clickViews, creativeViews, binder);

        holder.titleText.setText(ad.getTitle());
        holder.descText.setText(ad.getDescription());
        holder.sourceText.setText(TextUtils.isEmpty(ad.getSource()) ? "广告来源" : ad.getSource());

        String iconUrl = ad.getIconUrl();
        if (iconUrl != null) {
            Glide.with(this).load(iconUrl).into(holder.iconImage);
        }

        Button button = holder.actionButton;
        // Interaction type 4 gets the server action text or a download label, 2 and 3 get the
        // action text or a details label, and 5 gets a call label. Any other type hides the
        // button.
        switch (ad.getInteractionType()) {
            case 4:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                break;
            default:
                button.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the ad page, but only once the countdown view shows no text. In scroll mode it opens
     * the next chapter when the current page is the ad page, or otherwise scrolls one page down.
     * Other modes turn one page. With switchAd true, it also preloads the next feed placement.
     */
    private void refreshAfterAd(boolean switchAd) {
        if (!countdownView.getText().toString().equals("")) {
            return;
        }
        // Touch may have been disabled while the ad was on screen. Turning it back on first lets
        // the page move that follows take effect.
        mPvPage.setTouchEnabled(true);
        if (pageController.getPageMode() == PageMode.SCROLL) {
            if (pageController.curPage.isAdPage()) {
                pageController.nextChapter();
            } else {
                pageController.scrollToPage(pageController.getPagePos() + 1);
            }
        } else {
            pageController.nextPage();
        }
        if (switchAd) {
            switchAdPlacement();
        }
    }

    /**
     * Offers a voucher for watching a video. It shows only when reward info exists, the ad switch
     * is not "0" and the remaining count parses above zero. A non-numeric remaining count throws
     * NumberFormatException. Taps within 5 s of any debounced tap are ignored, and a tap starts
     * the reward flow 1 load.
     */
    private void showRewardDialog() {
        if (adRewardInfo != null && !"0".equals(adRewardInfo.getSj_ad_off_on())
                && Integer.parseInt(adRewardInfo.getRemain()) > 0) {
            String coin = adRewardInfo.getSj_ad_reward();
            AdRewardDialog builder = new AdRewardDialog(this);
            builder.setCancelable(false);
            builder.setReward(coin);
            builder.setListener(new AdRewardListener() {
                @Override
                public void onClick(BaseDialog dialog) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime < 5000L) {
                        return;
                    }
                    lastClickTime = now;
                    rewardType = 1;
                    requestRewardAd();
                }
            });
            rewardDialog = builder.create();
            rewardDialog.show();
        }
    }

    /**
     * Builds the container for an express ad, then lets the SDK render it asynchronously.
     * onRenderSuccess moves the rendered view into the container. The listeners here also drive
     * the feed reports and the scroll-mode countdown. An exception during setup is printed and
     * whatever view was inflated, or null, is returned.
     */
    private View createExpressAdView(ViewGroup parent, @NonNull GMNativeAd ad) {
        View adView = null;
        try {
            adView = LayoutInflater.from(getApplicationContext()).inflate(2131427516, parent, false);
            AdContainerHolder holder = new AdContainerHolder();
            holder.container = adView.findViewById(2131231569);
            adView.setTag(holder);
            if (ad.hasDislike()) {
                ad.setDislikeCallback(this, new GMDislikeCallback() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "dislike 点击了取消");
                    }

                    @Override
                    public void onSelected(int position, String value) {
                        refreshAfterAd(true);
                    }

                    @Override
                    public void onRefuse() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
            }
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                    // Only the first click is recorded. onRestart reports it as a return from the
                    // ad and moves the state on to 3.
                    if (adClickState == 0) {
                        adClickState = 2;
                    }
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");
                    if (nativeAd != null && nativeAd.getShowEcpm() != null) {
                        adShowType = AdEcpmUtils.getAdType(nativeAd.getAdImageMode());
                        feedEcpm = nativeAd.getShowEcpm();
                    }
                    // adShowTime is reset in showNativeAd, so each ad reports its first impression
                    // once however often onAdShow fires.
                    if (adShowTime == 0L) {
                        adShowTime = System.currentTimeMillis();
                        presenter.reportAdEcpm(1, 1, "FEED_AD_UNIT_ID", AdEcpmUtils.getEcpm(feedEcpm),
                                AdEcpmUtils.getNetworkName(feedEcpm));
                    }
                    // When the ad appears while the current page is not the ad page, the next
                    // placement is preloaded now so another ad is ready later.
                    if (!pageController.curPage.isAdPage()) {
                        switchAdPlacement();
                    }
                    if (pageController.getPageMode() == PageMode.SCROLL) {
                        startCountdown();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d(TAG, "onRenderFail   code=" + code + ",msg=" + msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.d(TAG, "onRenderSuccess");
                    if (holder.container != null) {
                        View expressView = ad.getExpressView();
                        if (expressView != null) {
                            // The rendered view may still be attached to an SDK-owned parent.
                            // Detaching it first avoids an IllegalStateException from addView.
                            UIUtils.removeFromParent(expressView);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            holder.container.removeAllViews();
                            holder.container.addView(expressView, lp);
                        }
                    }
                }
            });
            ad.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoCompleted() {
                    // For ads whose show type is 2, a completed video is reported through the same
                    // show event.
                    if (adShowType == 2) {
                        presenter.reportAdEcpm(1, 1, "FEED_AD_UNIT_ID", AdEcpmUtils.getEcpm(feedEcpm),
                                AdEcpmUtils.getNetworkName(feedEcpm));
                    }
                    Log.d(TAG, "onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(TAG, "onVideoError");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume");
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                }
            });
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adView;
    }

    /**
     * Shows the banner with its enter animation only when asked to and the chapter is free, ads
     * are enabled and the user has not closed the banner. In non-scroll modes it also stops page
     * animation and shows the placeholder view. Hiding plays the exit animation only if the banner
     * is not already gone. The placeholder is removed only when banners or ads are disabled.
     */
    private void updateBannerVisibility(boolean visible) {
        initBannerAnimations();
        Log.e("adadadadadad=>", "startBannerAnim");
        if (visible && !chapterPaid && adEnabled && bannerEnabled) {
            if (pageController != null) {
                read_banner_container.setBackgroundColor(pageController.getBgColor());
                if (pageController.getPageMode() != PageMode.SCROLL) {
                    pageController.stopAnimation();
                    read_banner_empty_view.setVisibility(View.VISIBLE);
                }
            }
            read_banner_container.setVisibility(View.VISIBLE);
            read_banner_container.startAnimation(bannerEnterAnim);
        } else {
            if (read_banner_container.getVisibility() != View.GONE) {
                read_banner_container.startAnimation(bannerExitAnim);
                read_banner_container.setVisibility(View.GONE);
            }
            if (!bannerEnabled || !adEnabled) {
                read_banner_empty_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the three-image native layout. The holder ids and the GMViewBinder ids must name the
     * same views, or the SDK tracks different views from those filled here. Images load only when
     * the ad has at least three URLs, so a shorter list leaves all three slots empty.
     */
    private View createThreeImageAdView(ViewGroup parent, @NonNull GMNativeAd ad) {
        View adView = LayoutInflater.from(this).inflate(2131427512, parent, false);

        ThreeImageAdHolder holder = new ThreeImageAdHolder();
        holder.titleText = adView.findViewById(2131231973);
        holder.sourceText = adView.findViewById(2131231972);
        holder.descText = adView.findViewById(2131231971);
        holder.image1 = adView.findViewById(2131231572);
        holder.image2 = adView.findViewById(2131231573);
        holder.image3 = adView.findViewById(2131231574);
        holder.iconImage = adView.findViewById(2131231570);
        holder.closeIcon = adView.findViewById(2131231567);
        holder.actionButton = adView.findViewById(2131231066);
        holder.appInfoLayout = adView.findViewById(2131231037);
        holder.appNameText = adView.findViewById(2131231039);
        holder.developerText = adView.findViewById(2131231042);
        holder.appSizeText = adView.findViewById(2131231683);
        holder.permissionUrlText = adView.findViewById(2131231697);
        holder.permissionText = adView.findViewById(2131231696);
        holder.privacyText = adView.findViewById(2131231702);
        holder.versionText = adView.findViewById(2131231998);

        bindNativeAdViews(adView, holder, ad,
                new GMViewBinder.Builder(2131427512)
                        .titleId(2131231973)
                        .descriptionTextId(2131231971)
                        .sourceId(2131231972)
                        .mainImageId(2131231572)
                        .logoLayoutId(2131231943)
                        .callToActionId(2131231066)
                        .iconImageId(2131231570)
                        .groupImage1Id(2131231572)
                        .groupImage2Id(2131231573)
                        .groupImage3Id(2131231574)
                        .build());

        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String imageUrl1 = ad.getImageList().get(0);
            String imageUrl2 = ad.getImageList().get(1);
            String imageUrl3 = ad.getImageList().get(2);

            if (imageUrl1 != null) {
                Glide.with(this).load(imageUrl1).into(holder.image1);
            }
            if (imageUrl2 != null) {
                Glide.with(this).load(imageUrl2).into(holder.image2);
            }
            if (imageUrl3 != null) {
                Glide.with(this).load(imageUrl3).into(holder.image3);
            }
        }
        return adView;
    }

    /**
     * Starts the ad countdown once per ad: only while countdownEndTime is 0 and the current page
     * is the ad page, or no controller exists yet. Page turning is locked on every tick while the
     * page carries an ad. On finish it unlocks, records the finish time and reveals the reward
     * link. An ad_remain of "12" gives 12 seconds, while "" or "5m" gives the default 5.
     */
    private void startCountdown() {
        if (countdownEndTime == 0L) {
            if (pageController == null || pageController.curPage.isAdPage()) {
                int countSeconds = adDuration.length() > 0 && adDuration.matches("[0-9]*")
                        ? Integer.parseInt(adDuration) : 5;
                countdownLayout.setVisibility(View.VISIBLE);
                countdownView.setTotalTime(countSeconds);
                rewardCountdownText.setVisibility(View.INVISIBLE);
                rewardCountdownText.setText(adButtonText);
                countdownView.setCountdownListener(new ReadCountdownView.CountdownListener() {
                    @Override
                    public void onFinish() {
                        countdownEndTime = System.currentTimeMillis();
                        pageController.setTurnPageLocked(false);
                        rewardCountdownText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onTick() {
                        if (pageController.curPage.hasAd) {
                            pageController.setTurnPageLocked(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the single-image native layout, binds it with the same ids as the holder, and loads
     * the main image when the ad has one.
     */
    private View createSingleImageAdView(ViewGroup parent, @NonNull GMNativeAd ad) {
        View adView = LayoutInflater.from(this).inflate(2131427514, parent, false);

        SingleImageAdHolder holder = new SingleImageAdHolder();
        holder.titleText = adView.findViewById(2131231973);
        holder.descText = adView.findViewById(2131231971);
        holder.sourceText = adView.findViewById(2131231972);
        holder.mainImage = adView.findViewById(2131231571);
        holder.iconImage = adView.findViewById(2131231570);
        holder.closeIcon = adView.findViewById(2131231567);
        holder.actionButton = adView.findViewById(2131231066);
        holder.appInfoLayout = adView.findViewById(2131231037);
        holder.appNameText = adView.findViewById(2131231039);
        holder.developerText = adView.findViewById(2131231042);
        holder.appSizeText = adView.findViewById(2131231683);
        holder.permissionUrlText = adView.findViewById(2131231697);
        holder.permissionText = adView.findViewById(2131231696);
        holder.privacyText = adView.findViewById(2131231702);
        holder.versionText = adView.findViewById(2131231998);

        bindNativeAdViews(adView, holder, ad,
                new GMViewBinder.Builder(2131427514)
                        .titleId(2131231973)
                        .descriptionTextId(2131231971)
                        .sourceId(2131231972)
                        .mainImageId(2131231571)
                        .callToActionId(2131231066)
                        .logoLayoutId(2131231943)
                        .iconImageId(2131231570)
                        .build());

        if (ad.getImageUrl() != null) {
            Glide.with(this).load(ad.getImageUrl()).into(holder.mainImage);
        }
        return adView;
    }

    /**
     * Toggles the top and bottom menus with their slide animations. Hiding also removes the
     * chapter tip and bulk-subscribe bar, and resets system UI when resetSystemUi is true. Showing
     * brings back the shelf button for books not on the shelf. It shows the bulk-subscribe bar
     * only for non-super-VIP users whose current chapter costs coins; otherwise the bar keeps its
     * previous visibility.
     */
    private void toggleMenus(boolean resetSystemUi) {
        initMenuAnimations();

        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            mAblTopMenu.startAnimation(topMenuExitAnim);
            mLlBottomMenu.startAnimation(bottomMenuExitAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            read_tip_ll.setVisibility(View.GONE);
            read_bulk_sub_ll.setVisibility(View.GONE);

            if (shelfStatus == 0) {
                read_add_shelf_rl.setVisibility(View.GONE);
                read_add_shelf_rl.startAnimation(shelfExitAnim);
            }

            if (resetSystemUi) {
                exitImmersive();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(topMenuEnterAnim);
            mLlBottomMenu.startAnimation(bottomMenuEnterAnim);

            if (shelfStatus == 0) {
                read_add_shelf_rl.setVisibility(View.VISIBLE);
                read_add_shelf_rl.startAnimation(shelfEnterAnim);
            }

            if (bookInfoBean != null && bookInfoBean.getData() != null) {
                if (String.valueOf(bookInfoBean.getData().getSuper_vip()).equals("1")) {
                    read_bulk_sub_ll.setVisibility(View.GONE);
                } else if (bookInfoBean.getData().getCurrent() != null
                        && !"0".equals(bookInfoBean.getData().getCurrent().getCoin())) {
                    read_bulk_sub_ll.setVisibility(View.VISIBLE);
                }
            }

            onMenuOpened();
        }
    }

    /**
     * Formats a permission map as "key : value" lines for the app-info block. A null map gives an
     * empty string.
     */
    private String mapToString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (String key : map.keySet()) {
            sb.append(key + " : " + map.get(key) + " \n");
        }
        return sb.toString();
    }

    private void onMenuOpened() {
    }

    /**
     * Applies day or night colours and icons to the menus and rebuilds the chapter seek bar's
     * thumb and track. The old track bounds are copied onto the new progress drawable so it draws
     * correctly before the next layout pass. nightMode must be set before this is called.
     */
    private void applyThemeColors() {
        if (nightMode) {
            mTvNightMode.setText("日间");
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
            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
            thumb.getPaint().setColor(Color.WHITE);
            thumb.setIntrinsicHeight(28);
            thumb.setIntrinsicWidth(28);
            read_sb_chapter_progress.setThumb(thumb);
            Rect rect = read_sb_chapter_progress.getProgressDrawable().getBounds();
            read_sb_chapter_progress.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter_night));
            read_sb_chapter_progress.getProgressDrawable().setBounds(rect);
        } else {
            mTvNightMode.setText("夜间");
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
            thumb.getPaint().setColor(0xFF333333);
            thumb.setIntrinsicHeight(28);
            thumb.setIntrinsicWidth(28);
            read_sb_chapter_progress.setThumb(thumb);
            Rect rect = read_sb_chapter_progress.getProgressDrawable().getBounds();
            read_sb_chapter_progress.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter));
            read_sb_chapter_progress.getProgressDrawable().setBounds(rect);
        }
    }

    /**
     * Builds the large-image native layout, binding the same view ids it fills, and loads the main
     * image when present.
     */
    private View createImageAdView(ViewGroup parent, @NonNull GMNativeAd ad) {
        View adView = LayoutInflater.from(this).inflate(2131427517, parent, false);

        ImageAdHolder holder = new ImageAdHolder();
        holder.titleText = adView.findViewById(2131231973);
        holder.sourceText = adView.findViewById(2131231972);
        holder.descText = adView.findViewById(2131231971);
        holder.mainImage = adView.findViewById(2131231571);
        holder.iconImage = adView.findViewById(2131231570);
        holder.closeIcon = adView.findViewById(2131231567);
        holder.actionButton = adView.findViewById(2131231066);
        holder.appInfoLayout = adView.findViewById(2131231037);
        holder.appNameText = adView.findViewById(2131231039);
        holder.developerText = adView.findViewById(2131231042);
        holder.appSizeText = adView.findViewById(2131231683);
        holder.permissionUrlText = adView.findViewById(2131231697);
        holder.permissionText = adView.findViewById(2131231696);
        holder.privacyText = adView.findViewById(2131231702);
        holder.versionText = adView.findViewById(2131231998);

        bindNativeAdViews(adView, holder, ad,
                new GMViewBinder.Builder(2131427517)
                        .titleId(2131231973)
                        .sourceId(2131231972)
                        .descriptionTextId(2131231971)
                        .mainImageId(2131231571)
                        .logoLayoutId(2131231943)
                        .callToActionId(2131231066)
                        .iconImageId(2131231570)
                        .build());

        if (ad.getImageUrl() != null) {
            Glide.with(this).load(ad.getImageUrl()).into(holder.mainImage);
        }
        return adView;
    }

    /**
     * Builds the icon native layout in the same way as the image layouts, with its own layout
     * resource.
     */
    private View createIconAdView(ViewGroup parent, @NonNull GMNativeAd ad) {
        View adView = LayoutInflater.from(this).inflate(2131427519, parent, false);

        IconAdHolder holder = new IconAdHolder();
        holder.titleText = adView.findViewById(2131231973);
        holder.sourceText = adView.findViewById(2131231972);
        holder.descText = adView.findViewById(2131231971);
        holder.mainImage = adView.findViewById(2131231571);
        holder.iconImage = adView.findViewById(2131231570);
        holder.closeIcon = adView.findViewById(2131231567);
        holder.actionButton = adView.findViewById(2131231066);
        holder.appInfoLayout = adView.findViewById(2131231037);
        holder.appNameText = adView.findViewById(2131231039);
        holder.developerText = adView.findViewById(2131231042);
        holder.appSizeText = adView.findViewById(2131231683);
        holder.permissionUrlText = adView.findViewById(2131231697);
        holder.permissionText = adView.findViewById(2131231696);
        holder.privacyText = adView.findViewById(2131231702);
        holder.versionText = adView.findViewById(2131231998);

        bindNativeAdViews(adView, holder, ad,
                new GMViewBinder.Builder(2131427519)
                        .titleId(2131231973)
                        .descriptionTextId(2131231971)
                        .mainImageId(2131231571)
                        .iconImageId(2131231570)
                        .callToActionId(2131231066)
                        .sourceId(2131231972)
                        .logoLayoutId(2131231943)
                        .build());

        if (ad.getImageUrl() != null) {
            Glide.with(this).load(ad.getImageUrl()).into(holder.mainImage);
        }
        return adView;
    }

    /**
     * Builds the video native layout with custom playback: setUseCustomVideo(true) makes the app
     * play the video itself in playAdVideo and report progress, instead of the SDK's player. A
     * missing video URL leaves the media container empty. Exceptions are printed and the partly
     * built view, or null, is returned.
     */
    private View createVideoAdView(ViewGroup parent, @NonNull GMNativeAd ad) {
        View adView = null;
        try {
            adView = LayoutInflater.from(this).inflate(2131427515, parent, false);

            VideoAdHolder holder = new VideoAdHolder();
            holder.titleText = adView.findViewById(2131231973);
            holder.descText = adView.findViewById(2131231971);
            holder.sourceText = adView.findViewById(2131231972);
            holder.mediaContainer = adView.findViewById(2131231575);
            holder.iconImage = adView.findViewById(2131231570);
            holder.closeIcon = adView.findViewById(2131231567);
            holder.actionButton = adView.findViewById(2131231066);
            holder.appInfoLayout = adView.findViewById(2131231037);
            holder.appNameText = adView.findViewById(2131231039);
            holder.developerText = adView.findViewById(2131231042);
            holder.appSizeText = adView.findViewById(2131231683);
            holder.permissionUrlText = adView.findViewById(2131231697);
            holder.permissionText = adView.findViewById(2131231696);
            holder.privacyText = adView.findViewById(2131231702);
            holder.versionText = adView.findViewById(2131231998);

            GMViewBinder viewBinder = new GMViewBinder.Builder(2131427515)
                    .titleId(2131231973)
                    .sourceId(2131231972)
                    .descriptionTextId(2131231971)
                    .mediaViewIdId(2131231575)
                    .callToActionId(2131231066)
                    .logoLayoutId(2131231943)
                    .iconImageId(2131231570)
                    .build();

            ad.setUseCustomVideo(true);
            String videoUrl = ad.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                playAdVideo(ad, holder.mediaContainer, videoUrl);
            }

            ad.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(TAG, "onVideoError");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume");
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                }
            });

            bindNativeAdViews(adView, holder, ad, viewBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adView;
    }

    /**
     * Returns true when a tap was used to close the menus or the settings dialog. The page touch
     * listener uses this to skip the page turn for that tap.
     */
    private boolean handleBackPress() {
        exitImmersive();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenus(true);
            return true;
        }
        if (readSettingDialog.isShowing()) {
            readSettingDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Restores visible system bars, but only when immersiveMode is set. readIntentAndPrefs sets it
     * to false.
     */
    private void exitImmersive() {
        if (immersiveMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Creates the reward ad helper. Both the load and cache callbacks mark the ad ready, but only
     * the cache callback shows it, and only after requestRewardAd set adRequested. A load failure
     * clears the ready flag.
     */
    private void initRewardAd() {
        rewardAdManager = new RewardAdHelper(this, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                rewardAdReady = true;
                Log.e(TAG, "load RewardVideo ad success !");
                rewardAdManager.logLoadInfo();
                rewardAdManager.logLoadFailInfo();
            }

            @Override
            public void onRewardVideoCached() {
                rewardAdReady = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                if (adRequested) {
                    showRewardAdIfReady();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                rewardAdReady = false;
                Log.e(TAG, "load RewardVideo ad error : " + error.code + ", " + error.message);
                rewardAdManager.logLoadFailInfo();
            }
        });
    }

    /**
     * Loads the banner animations on first use. bannerEnterAnim being non-null means both are
     * loaded. The exit animation is fixed at 500 ms.
     */
    private void initBannerAnimations() {
        if (bannerEnterAnim != null) {
            return;
        }
        bannerEnterAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        bannerExitAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        bannerExitAnim.setDuration(500L);
    }

    /**
     * Must run before initBannerAd, because the helper is created with bannerListener. A null
     * listener would also stop loadBannerAd from loading anything.
     */
    private void initBannerListener() {
        Log.e("adBannerShowTime=", "" + bannerShowTime);
        bannerListener = new GMBannerAdListener() {
            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                // A first click moves the state to 1. onRestart reports the return from the
                // advertiser and moves it to 2, so one click gives one report.
                if (bannerClickState == 0) {
                    bannerClickState = 1;
                }
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed");
                // Closing the banner disables banners until loadBannerAd is called for a new free
                // chapter. The banner view is removed and the banner destroyed.
                bannerEnabled = false;
                if (read_banner_container != null) {
                    updateBannerVisibility(false);
                    read_banner_container.removeAllViews();
                }
                if (bannerAdManager != null && bannerAdManager.getBannerAd() != null) {
                    bannerAdManager.getBannerAd().destroy();
                }
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdShow() {
                if (bannerAdManager != null) {
                    bannerEcpm = bannerAdManager.getBannerAd().getShowEcpm();
                }
                Log.d(TAG, "onAdShow");
                bannerReady = false;
                // bannerShowTime is reset in showBannerAd, so each banner reports its first
                // impression once.
                if (bannerShowTime == 0L) {
                    bannerShowTime = System.currentTimeMillis();
                    presenter.reportAdEcpm(1, 2, "BANNER_AD_UNIT_ID", AdEcpmUtils.getEcpm(bannerEcpm),
                            AdEcpmUtils.getNetworkName(bannerEcpm));
                }
                if (bannerAdManager != null) {
                    bannerAdManager.logShowInfo();
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, "onAdShowFail");
                bannerReady = false;
                updateBannerVisibility(false);
            }
        };
    }

    /**
     * Creates the banner helper. A failed load clears the banner, the container and the
     * placeholder. A successful load marks the banner ready and shows it at once when adRequested
     * is set.
     */
    private void initBannerAd() {
        bannerAdManager = new BannerAdHelper(this, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError error) {
                bannerReady = false;
                Log.e(TAG, "load banner ad error : " + error.code + ", " + error.message);
                updateBannerVisibility(false);
                read_banner_container.removeAllViews();
                read_banner_container.setVisibility(View.GONE);
                read_banner_empty_view.setVisibility(View.GONE);
                bannerAdManager.logLoadFailInfo();
            }

            @Override
            public void onAdLoaded() {
                Log.i(TAG, "banner load success ");
                bannerReady = true;
                if (adRequested) {
                    showBannerAd();
                }
                bannerAdManager.logLoadInfo();
            }
        }, bannerListener, null);
    }

    /**
     * Connects the page controller, the chapter seek bar, the page touch events and all menu
     * buttons to this screen. It must run after initPageView, since it uses pageController, the
     * adapters and readSettingDialog.
     */
    private void setupPageListeners() {
        pageController.setOnPageChangeListener(new PageController.PageEventListener() {
            @Override
            public void onChaptersReady(List<TxtChapter> chapters) {
                chapterDbItems = chapterDao.queryChildrenDataAccordField(bookId);
                chapterAdapter.setList(chapterDbItems, currentChapterList);
                // Chapter positions are 0-based, so the seek bar runs from 0 to size - 1. With 250
                // chapters the maximum is 249.
                read_sb_chapter_progress.setMax(chapters.size() - 1);
            }

            // Needs repeated end-of-book signals before opening recommendations. In non-scroll
            // modes the first signal sets reachedEnd and the second opens RecommendActivity. In
            // scroll mode the first signal only stores a timestamp, a second one 100 ms to 2 s
            // later sets reachedEnd, and a third opens it. Because lastClickTime is shared, a
            // recent button tap can count as the earlier signal.
            @Override
            public void onAllChaptersRead() {
                Log.e("onReadAllChapter>", "sssssssssss");
                long now = System.currentTimeMillis();
                if (!reachedEnd) {
                    if (now - lastClickTime <= INTERNAL_TIME && now - lastClickTime >= 100L
                            || pageController.getPageMode() != PageMode.SCROLL) {
                        reachedEnd = true;
                        return;
                    }
                    lastClickTime = now;
                    return;
                }
                if (reachedEnd && !recommendShown) {
                    pageController.stopAnimation();
                    Intent recommendIntent = new Intent(ReadsActivity.this, RecommendActivity.class);
                    recommendIntent.putExtra("curChannelId", channelId);
                    recommendIntent.putExtra("isEnd", bookEndFlag);
                    recommendIntent.putExtra("baseUrl", apiBaseUrl);
                    recommendIntent.putExtra("imageUrl", ApiConstants.baseUrl);
                    startActivityForResult(recommendIntent, RC_RECOMMEND);
                    reachedEnd = false;
                    recommendShown = true;
                }
            }

            @Override
            public void onChapterLoadRequested(List<TxtChapter> chapters) {
                // The chapters the controller needs are downloaded by the presenter; chapter text
                // arrives back through onChapterContentLoaded.
                presenter.downloadChapters(apiBaseUrl, bookId, payMode, payChannel, chapters);
                uiHandler.sendEmptyMessage(1);
                read_tip_ll.setVisibility(View.GONE);
            }

            // Runs whenever a chapter opens. It requests its content, and on a load error evicts
            // the cached copy so the next attempt refetches it. Free chapters (coin "0") preload a
            // feed ad and request a banner once per chapter position. Paid chapters drop the
            // banner at once and hide its placeholder a second later. getNum() must parse as an
            // int or this throws.
            @Override
            public void onChapterOpened(int currentPosition) {
                if (pageController.getPageStatus() == PageLoader.STATUS_ERROR) {
                    read_sb_chapter_progress.setEnabled(false);
                    if (currentPosition < chapterItems.size()) {
                        // Cache keys are the chapter id followed by the literal "userId". This key
                        // must match the one used in onChapterContentLoaded and
                        // onChapterLoadedAfterPay, or the eviction misses. In the error status the
                        // cached copy is evicted so the chapter is fetched again.
                        chapterCache.remove(chapterItems.get(currentPosition).getId() + "userId");
                    }
                } else {
                    read_sb_chapter_progress.setEnabled(true);
                }
                // currentPosition is checked against chapterItems because the controller's list
                // and this field can differ briefly after a reload.
                if (currentPosition < chapterItems.size()) {
                    presenter.requestChapterContent(apiBaseUrl, bookId, payMode, payChannel,
                            currentPosition, Integer.parseInt(chapterItems.get(currentPosition).getNum()));
                    if ("0".equals(chapterItems.get(currentPosition).getCoin())) {
                        chapterPaid = false;
                        switchAdPlacement();
                        if (lastBannerChapter != currentPosition && adEnabled) {
                            lastBannerChapter = currentPosition;
                            loadBannerAd();
                        }
                    } else {
                        chapterPaid = true;
                        if (read_banner_container.getChildCount() > 0) {
                            read_banner_empty_view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    read_banner_empty_view.setVisibility(View.GONE);
                                }
                            }, 1000L);
                            read_banner_container.setVisibility(View.GONE);
                            read_banner_container.removeAllViews();
                        }
                    }
                }
            }

            // Leaving scroll mode moves the inline ad back to offset 0 and detaches it, since page
            // modes show ads through getAdView. It keeps the placeholder if a banner is loaded.
            // Entering scroll mode hides the placeholder, links the ad container to the page
            // animation, and moves one page on when the current page holds an ad.
            @Override
            public void onPageModeChanged(PageMode pageMode) {
                if (pageMode != PageMode.SCROLL) {
                    adsRl.setVisibility(View.GONE);
                    if (adContainerView != null) {
                        adContainerView.setY(0.0F);
                    }
                    read_ad_container.removeAllViews();
                    read_ad_container.setVisibility(View.GONE);
                    if (read_banner_container.getChildCount() > 0) {
                        read_banner_empty_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    read_banner_empty_view.setVisibility(View.GONE);
                    read_ad_container.setPageAnimation(mPvPage.pageAnimation);
                    if (adContainerView != null && pageController.curPage.hasAd) {
                        pageController.scrollToPage(pageController.getPagePos() + 1);
                    }
                }
            }

            @Override
            public void onPageReadyStart(int chapterIndex) {
            }

            @Override
            public void onPageReadyEnd(int chapterIndex) {
            }
        });

        read_sb_chapter_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The tip shows the name and 1-based number of the chapter under the thumb while
                // the menu is open; progress 0 shows the first chapter as "1". progress indexes
                // chapterItems directly, so the seek bar maximum must stay below its size.
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    read_tip_title.setText(chapterItems.get(progress).getName());
                    read_tip_current_chapter_tv.setText("" + (progress + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                read_tip_ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = read_sb_chapter_progress.getProgress();
                // Jumping only when the chapter changed avoids reloading the open chapter when the
                // thumb is released where it started.
                if (progress != pageController.getChapterPos()) {
                    pageController.jumpToPosition(progress);
                }
                read_tip_ll.setVisibility(View.GONE);
            }
        });

        // Keeps the parent drawer from stealing horizontal drags while the seek bar is held and
        // shows the tip during the drag. It returns false so the seek bar still handles the touch
        // itself.
        read_sb_chapter_progress.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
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

        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean shouldTurnPage() {
                // A tap that only closed a menu or dialog must not also turn the page.
                return !handleBackPress();
            }

            @Override
            public void onMenuToggle() {
                toggleMenus(true);
            }

            @Override
            public void onPrePage() {
            }

            @Override
            public void onNextPage() {
            }

            @Override
            public void cancel() {
            }
        });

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

        mTvCategoryLl.setOnClickListener(v -> openChapterDrawer(v));
        mTvSettingLl.setOnClickListener(v -> openSettingsDialog(v));

        mTvMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenus(true);
                // The bottom sheet is created once and reused afterwards.
                if (bottomMoreDialog == null) {
                    bottomMoreDialog = new BottomMoreDialog(ReadsActivity.this, apiBaseUrl, bookId, ApiConstants.baseUrl);
                    bottomMoreDialog.show();
                } else {
                    bottomMoreDialog.show();
                }
            }
        });

        mTvPreChapter.setOnClickListener(v -> onPrevChapterClick(v));
        mTvNextChapter.setOnClickListener(v -> onNextChapterClick(v));
        mTvNightModeLl.setOnClickListener(v -> toggleNightMode(v));

        read_add_shelf_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addBookToShelf(bookId, false);
            }
        });

        read_bulk_sub_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying in bulk starts from the last read chapter. The presenter's answer reaches
                // showDiscountDialog with isAuto true, which opens the sheet.
                currentChapterIndex = lastReadChapter;
                presenter.loadBuyInfo(bookId, lastReadChapter, true);
            }
        });

        read_guide_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read_guide_ll.setVisibility(View.GONE);
                SharePrefUtil.saveInt(ReadsActivity.this, "config", 10);
            }
        });
        // Leaving the settings dialog restores the system bars through exitImmersive.
        readSettingDialog.setOnDismissListener(di -> onSettingDismissed(di));
    }

    /**
     * Builds the two purchase sheets. chapterDialog buys the locked chapter or leads to recharge.
     * discountDialog offers bulk tiers through its seek bar, for which this activity is the change
     * listener. All views used by onBookInfoLoaded, onPayInfoLoaded and showDiscountDialog are
     * looked up here, so those callbacks depend on this running first.
     */
    private void initChapterDialog() {
        chapterDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        chapterDialog.setContentView(R.layout.dialog_bottomsheet);
        archText = chapterDialog.findViewById(R.id.user_bookcoupon);
        userCoinTv = chapterDialog.findViewById(R.id.user_bookrmb);
        discountLayout = chapterDialog.findViewById(R.id.discountLinear);
        discountText = chapterDialog.findViewById(R.id.discount);
        discountDescText = chapterDialog.findViewById(R.id.vip_text);
        vipCoinText = chapterDialog.findViewById(R.id.book_price);
        vipCoinLayout = chapterDialog.findViewById(R.id.novippayLinear);
        coinText = chapterDialog.findViewById(R.id.novippay);
        rechargeLayout = chapterDialog.findViewById(R.id.linear_vis);
        chapterNameTv = chapterDialog.findViewById(R.id.book_chapter_name);
        subscribeLinkText = chapterDialog.findViewById(R.id.auto_subscribe);
        buyButton = chapterDialog.findViewById(R.id.button_pay);
        chapterBackLayout = chapterDialog.findViewById(R.id.book_close_ln);
        autoBuyIcon = chapterDialog.findViewById(R.id.agree_xieyi);
        autoBuyLayout = chapterDialog.findViewById(R.id.agree_xieyi_click);
        buyButton.setOnClickListener(this);
        // Opens the subscription terms page in WebActivity.
        subscribeLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ReadsActivity.this, WebActivity.class);
                mIntent.putExtra("webUrl", "https://api.novel.example/note/subscribe?package=dd");
                ArmsUtils.startActivity(mIntent);
            }
        });

        autoBuyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the auto-purchase toggle. autoBuyFlag 0 turns auto-buy off (type 0, "no"
                // icon), and flag 1 turns it on (type 1, "yes" icon), so the two fields always
                // stay opposite.
                if (autoBuyFlag == 0) {
                    autoBuyType = 0;
                    autoBuyFlag = 1;
                    autoBuyIcon.setImageResource(R.mipmap.no_xieyi);
                } else if (autoBuyFlag == 1) {
                    autoBuyType = 1;
                    autoBuyFlag = 0;
                    autoBuyIcon.setImageResource(R.mipmap.yes_xieyi);
                }
            }
        });

        chapterBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backing out of the purchase sheet when opened with isFlutterCa = 1 closes the
                // reader. Otherwise the locked chapter's cached copy is evicted and the reader
                // moves back. It goes to the first page of chapter 0 when the locked chapter is
                // the last read one. Otherwise it returns to the last read chapter and moves on
                // one page when the locked chapter was the next one.
                if (fromFlutter == 1) {
                    finish();
                } else {
                    try {
                        if (chapterItems != null && currentChapterIndex < chapterItems.size()) {
                            chapterCache.remove(chapterItems.get(currentChapterIndex).getId() + "userId");
                        }
                        if (lastReadChapter == currentChapterIndex) {
                            pageController.jumpToPosition(0);
                            pageController.scrollToPage(0);
                        } else {
                            pageController.jumpToPosition(lastReadChapter);
                            if (currentChapterIndex - lastReadChapter == 1) {
                                pageController.jumpToNextPage();
                            } else {
                                pageController.scrollToPage(0);
                            }
                        }
                        chapterDialog.dismiss();
                        // After leaving the sheet with the page in controller status 2 and
                        // response code 10006, the voucher-for-video offer is shown, unless the
                        // activity is finishing.
                        if (pageController.getPageStatus() == 2 && errorCode == 10006 && !isFinishing()) {
                            showRewardDialog();
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        discountDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        discountDialog.setContentView(R.layout.dialog_paysheet);
        dialogCloseIcon = discountDialog.findViewById(R.id.pay_sclose);
        vipDescText = discountDialog.findViewById(R.id.vipTopText);
        jumpDescText = discountDialog.findViewById(R.id.vip_bottomText);
        dialogContentLayout = discountDialog.findViewById(R.id.vip_plLinear);
        userCoinText = discountDialog.findViewById(R.id.pay_susercoin);
        userArchText = discountDialog.findViewById(R.id.user_sarch);
        chapterNameText = discountDialog.findViewById(R.id.pay_scname);
        discountRateText = discountDialog.findViewById(R.id.pay_szk);
        coinPriceText = discountDialog.findViewById(R.id.pay_szkcoin);
        needBuyText = discountDialog.findViewById(R.id.pay_szkchapternum);
        discountCoinText = discountDialog.findViewById(R.id.pay_szkchaptecoin);
        discountSeekBar = discountDialog.findViewById(R.id.dialog_paysheet_seek);
        payButton = discountDialog.findViewById(R.id.button_paypl);
        payButton.setOnClickListener(this);
        discountSeekBar.setOnSeekBarChangeListener(this);
        dialogCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountDialog.dismiss();
            }
        });

        // Giving the content area a click listener makes taps inside it get consumed there instead
        // of passing through.
        dialogContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        discountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bulk sheet opens only after showDiscountDialog has filled discountList.
                if (discountList.size() <= 0) {
                    return;
                }
                discountDialog.setCancelable(false);
                discountDialog.show();
            }
        });
    }

    /**
     * Loads the menu and shelf animations once. topMenuEnterAnim being non-null means all six are
     * loaded. The exit animations are shortened to 200 ms.
     */
    private void initMenuAnimations() {
        if (topMenuEnterAnim != null) {
            return;
        }
        topMenuEnterAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        topMenuExitAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        bottomMenuEnterAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        bottomMenuExitAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        shelfEnterAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        shelfExitAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        topMenuExitAnim.setDuration(200L);
        bottomMenuExitAnim.setDuration(200L);
        shelfExitAnim.setDuration(200L);
    }

    /**
     * Reloads the chapter list after a purchase or when a paid chapter became readable.
     * Observable.just emits on the main thread, but the work happens in onSubscribe, which clears
     * the whole chapter cache and fetches the list twice: through the presenter and directly with
     * RxHttp. The RxHttp result reopens the chapter 100 ms later and fetches
     * chapterItems.get(currentChapterIndex) after pay. That index must lie inside the new list.
     * Request errors are ignored.
     */
    private void loadPurchasedChapters(int bookId, int currentChapter, int payMode, int payChannel) {
        this.payMode = payMode;
        this.payChannel = payChannel;
        Observable.just("PayBook").observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            private void onChapterListResult(int resultBookId, ChapterList chapterResponse) throws Throwable {
                iosLoadingView.setVisibility(View.GONE);
                if (chapterDialog.isShowing()) {
                    chapterDialog.dismiss();
                }
                chapterItems = chapterResponse.getChapter_list();
                if (chapterItems != null && chapterItems.size() > 0) {
                    pageController.setChapterList(chapterItems);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delay lets setChapterList settle before the chapter is opened
                            // again.
                            pageController.openChapter();
                        }
                    }, 100L);
                    presenter.loadChapterAfterPay(apiBaseUrl, resultBookId, ReadsActivity.this.payMode,
                            ReadsActivity.this.payChannel, chapterItems.get(currentChapterIndex));
                }
                // payMode 1 applies only to this purchase reload; resetting it keeps later
                // requests on the normal mode.
                if (ReadsActivity.this.payMode == 1) {
                    ReadsActivity.this.payMode = 0;
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (chapterCache != null) {
                    chapterCache.removeAll();
                }
                presenter.loadChapterList(chapterListLink, true);
                RxHttp.get(chapterListLink).asClass(ChapterList.class).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(chapterResponse -> onChapterListResult(bookId, chapterResponse), throwable -> {
                        });
            }

            @Override
            public void onNext(String string) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Plays a native ad video in the app's own VideoView, reporting start, finish and errors to
     * the SDK's custom video reporter. onError returns false, which keeps VideoView's default
     * error handling. The view is added to mediaContainer each time this runs.
     */
    private void playAdVideo(GMNativeAd ad, ViewGroup mediaContainer, String videoUrl) {
        videoView = new VideoView(getApplicationContext());
        mediaContainer.addView(videoView);
        videoReporter = ad.getGMNativeCustomVideoReporter();
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (videoReporter != null) {
                    videoReporter.reportVideoError(videoView.getCurrentPosition(), what, extra);
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (videoReporter != null) {
                    videoReporter.reportVideoFinish();
                }
            }
        });
        videoView.start();
        if (videoReporter != null) {
            videoReporter.reportVideoStart();
        }
    }

    /**
     * Fills the app info block (name, developer, size, permission and privacy links, version,
     * permissions) for ads that carry app info, and hides the block otherwise.
     */
    private void bindAppInfo(GMNativeAd ad, NativeAdHolder holder) {
        if (holder == null) {
            return;
        }
        if (ad != null && ad.getNativeAdAppInfo() != null) {
            holder.appInfoLayout.setVisibility(View.VISIBLE);
            TTNativeAdAppInfo appInfo = ad.getNativeAdAppInfo();
            holder.appNameText.setText("应用名称：" + appInfo.getAppName());
            holder.developerText.setText("开发者：" + appInfo.getAuthorName());
            holder.appSizeText.setText("包大小：" + appInfo.getPackageSizeBytes());
            holder.permissionUrlText.setText("权限url:" + appInfo.getPermissionsUrl());
            holder.privacyText.setText("隐私url：" + appInfo.getPrivacyAgreement());
            holder.versionText.setText("版本号：" + appInfo.getVersionName());
            holder.permissionText.setText("权限内容:" + mapToString(appInfo.getPermissionsMap()));
        } else {
            holder.appInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the catalogue list and the 3-column chapter group grid. A catalogue tap parses the
     * item's num and jumps to the chapterItems position with the same num. The loop does not stop
     * at the first match, so duplicate nums end on the last one. A grid tap makes that group the
     * listed one.
     */
    private void initChapterAdapters() {
        chapterAdapter = new CatalogueAdapter(new CatalogueAdapter.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClicked(int position) {
                try {
                    int index = Integer.parseInt(chapterAdapter.getsList().get(position).getNum());
                    chapterAdapter.mposition = index;
                    for (int i = 0; i < chapterItems.size(); i++) {
                        if (index == Integer.parseInt(chapterItems.get(i).getNum())) {
                            read_sb_chapter_progress.setProgress(i);
                            pageController.jumpToPosition(i);
                        }
                    }
                    mDlSlide.closeDrawer(Gravity.START);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }, lastReadChapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(chapterAdapter);

        mGridRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        chapterGroupAdapter = new ChapteNumListAdapter(this, chapterSplits);
        mGridRecyclerView.setAdapter(chapterGroupAdapter);

        chapterGroupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                mGridRecyclerView.setVisibility(View.GONE);
                reads_chv_text.setText(chapterSplits.get(position).getName());
                reads_chv_img.setImageResource(R.mipmap.up);
                chapterGroupAdapter.mposition = position;
                currentChapterList = chapterSplits.get(position).getChapter_list();
                chapterAdapter.setList(chapterDbItems, currentChapterList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the reward message in a coupon dialog after the reward dialog is closed. Clearing
     * rewardTip on confirm keeps the next reward close from showing the same message again.
     */
    private void showRewardTipDialog() {
        if (rewardDialog != null) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }
        CouponDialog builder = new CouponDialog(this);
        builder.setCancelable(false);
        builder.setMessage(rewardTip);
        builder.setListener(new CouponDialogListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                rewardTip = "";
            }
        });
        builder.show();
    }

    /**
     * Asks whether to add the book to the shelf before leaving. Closing finishes at once.
     * Confirming shows a loading dialog and asks the presenter to add the book with finish = true;
     * onBookFinished then hides the loading dialog and finishes.
     */
    private void showExitDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder<>(this);
        builder.setContentView(R.layout.dialog_back_shelf);
        builder.setAnimStyle(R.style.LaterDialogAnim);
        builder.setCancelable(false);
        builder.setOnClickListener(R.id.dialog_back_shelf_close, new BaseDialog.OnClickListener<TextView>() {
            @Override
            public void onClick(BaseDialog dialog, TextView view) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setOnClickListener(R.id.dialog_back_shelf_close_sure, new BaseDialog.OnClickListener<TextView>() {
            @Override
            public void onClick(BaseDialog dialog, TextView view) {
                toggleMenus(true);
                showLoading("请稍后").show();
                dialog.dismiss();
                presenter.addBookToShelf(bookId, true);
            }
        });
        builder.show();
    }

    /**
     * Adds a ready banner at 60 dp height; at density 3.0 that is 180 px. The click and show state
     * is reset so this banner reports its own events. A banner the helper does not report ready is
     * not added, and the container stays empty.
     */
    private void showBannerAd() {
        if (bannerReady && bannerAdManager != null) {
            read_banner_container.removeAllViews();
            if (bannerAdManager.getBannerAd() != null) {
                if (!bannerAdManager.getBannerAd().isReady()) {
                    return;
                }
                bannerClickState = 0;
                bannerShowTime = 0L;
                View view = bannerAdManager.getBannerAd().getBannerView();
                if (view != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, (int) (60 * getResources().getDisplayMetrics().density));
                    params.gravity = Gravity.CENTER;
                    read_banner_container.addView(view, params);
                    updateBannerVisibility(true);
                }
            }
        }
    }

    /**
     * Shows a load error with only a confirm button. Confirming calls the base class killMyself
     * directly, skipping this class's override, which would close menus or delegate to the
     * presenter instead of leaving.
     */
    @Override
    public void showLoadError(String msg) {
        String content = TextUtils.isEmpty(msg) ? "书籍加载失败" : msg;
        MessageDialog builder = new MessageDialog(this);
        builder.setTitle("提醒");
        builder.setMessage(content);
        builder.setOutsideCancelable(false);
        builder.setConfirm(getString(R.string.later_confirm));
        builder.setCancel(null);
        builder.setListener(new MessageDialogListener() {
            @Override
            public void onPositive(BaseDialog dialog) {
                ReadsActivity.super.killMyself();
            }

            @Override
            public void onNegative(BaseDialog dialog) {
            }
        });
        builder.show();
    }

    /**
     * Handles book info for the chapter being opened. Code 10000 marks the chapter readable,
     * applies shelf, ad and forced-purchase settings, syncs purchase flags and may trigger the
     * paid-chapter reload. Any other code locks reading, fills and shows the purchase sheet, marks
     * the chapter unbought locally and loads reward info. chapterDbItems must already be loaded,
     * since both branches read it.
     */
    @Override
    public void onBookInfoLoaded(String dataStr, int lastProgress, int lastReadChapterIndex) {
        Gson gson = new Gson();
        iosLoadingView.setVisibility(View.GONE);
        read_sb_chapter_progress.setProgress(lastProgress);
        // Only the "code" field is read first, so the body can be parsed as either the readable
        // MyBean or the locked NoLookBean.
        errorCode = new JsonParser().parse(dataStr).getAsJsonObject().get("code").getAsInt();
        if (errorCode == 10000) {
            pageController.setChapterReadable(true);
            MyBean bookInfoBean = gson.fromJson(dataStr, MyBean.class);
            this.bookInfoBean = bookInfoBean;
            shelfStatus = bookInfoBean.getData().getShelf_status();
            if (bookInfoBean.getData() != null && bookInfoBean.getData().getBook() != null) {
                bookEndFlag = bookInfoBean.getData().getBook().getIs_end();
                if (pageController != null) {
                    boolean isAd = bookInfoBean.getData().getOpen_ad() == 1;
                    Log.e("adadadadadad-isAdd=>", "" + isAd);
                    // This local variable shadows the adDuration field. The minutes from
                    // ad_duration only label the reward link, while the countdown seconds stored
                    // in the field come from ad_remain a few lines below.
                    String adDuration = bookInfoBean.getData().getAd_duration();
                    if (!TextUtils.isEmpty(adDuration)) {
                        adButtonText = "看视频免" + adDuration + "分钟广告";
                    }
                    adEnabled = isAd;
                    pageController.setAdOpen(isAd);
                    this.adDuration = bookInfoBean.getData().getAd_remain();
                }
            }

            // A chapter became readable, so the isFlutterCa behaviour ends here: later exits from
            // the purchase sheet no longer close the reader.
            if (fromFlutter == 1) {
                fromFlutter = 0;
            }
            if (lastReadChapterIndex >= 0) {
                lastReadChapter = lastReadChapterIndex;
            }
            currentChapterIndex = lastReadChapter;
            presenter.saveReadProgress(bookId, lastReadChapter);

            if (forcedBuyDialog == null) {
                forcedBuyDialog = new MouthCardDialog(this, this,
                        ApiConstants.baseUrl + "/" + bookInfoBean.getData().getMonth_card_img());
                // Returning true for the back key keeps the month-card dialog from being dismissed
                // with back.
                forcedBuyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
            // forced_buying 1 shows the month-card dialog with its close button, 2 shows it
            // without one, and 0 dismisses a dialog that is showing.
            if (bookInfoBean.getData().getForced_buying() == 1) {
                if (forcedBuyDialog != null && !forcedBuyDialog.isShowing()) {
                    forcedBuyDialog.show();
                    forcedBuyDialog.findViewById(R.id.mouthcarddialog_close_ll).setVisibility(View.VISIBLE);
                }
            } else if (bookInfoBean.getData().getForced_buying() == 2) {
                if (forcedBuyDialog != null && !forcedBuyDialog.isShowing()) {
                    forcedBuyDialog.show();
                    forcedBuyDialog.findViewById(R.id.mouthcarddialog_close_ll).setVisibility(View.GONE);
                }
            } else if (bookInfoBean.getData().getForced_buying() == 0
                    && bookInfoBean.getData().getForced_buying() != 2 && forcedBuyDialog.isShowing()) {
                forcedBuyDialog.dismiss();
            }
            loadingIcon.setVisibility(View.GONE);
            adsRl.setVisibility(View.GONE);
            // A chapter with a price that the local database still marks unbought means a purchase
            // happened. The list is reloaded once, guarded by autoBuyRequested, so the purchased
            // content replaces any cached locked copy.
            if (Integer.parseInt(this.bookInfoBean.getData().getCurrent().getCoin()) > 0 && autoBuyRequested == 0) {
                if (chapterDbItems.size() > lastReadChapter
                        && chapterDbItems.get(lastReadChapter).getIs_buy() == 0) {
                    autoBuyRequested = 1;
                    loadPurchasedChapters(bookId, lastReadChapter, 0, 0);
                }
            }
            if (chapterDbItems.size() > lastReadChapter && chapterDbItems.get(lastReadChapter).getIs_buy() == 0) {
                chapterDbItems.get(lastReadChapter).setIs_buy(1);
                chapterDao.updateChildrenData(chapterDbItems.get(lastReadChapter));
            }
            chapterAdapter.mposition = lastReadChapter;
        } else {
            // In scroll mode the page is stopped and returned to its top before reading is locked,
            // so the purchase sheet covers a still page.
            if (pageController.getPageMode() == PageMode.SCROLL) {
                pageController.stopAnimation();
                pageController.scrollToPage(0);
                pageController.setChapterReadable(false);
            }
            NoLookBean bean = noLookBean = gson.fromJson(dataStr, NoLookBean.class);
            autoBuyRequested = 0;
            // When opened with isFlutterCa = 1 and the first chapter is locked (10007 or 10006),
            // lastReadChapter goes to 0 so backing out of the sheet starts from the beginning.
            if (fromFlutter == 1 && (bean.getCode() == 10007 || noLookBean.getCode() == 10006)) {
                lastReadChapter = 0;
            }
            currentChapterIndex = Integer.parseInt(noLookBean.getData().getNum());
            try {
                // 10006 hides the recharge area and labels the button "去充值" (go recharge). 10007
                // shows the area and labels it "立刻订阅" (subscribe now). onClick uses the same codes
                // to decide what the button does.
                if (errorCode == 10006) {
                    rechargeLayout.setVisibility(View.INVISIBLE);
                    buyButton.setText("去充值");
                } else if (errorCode == 10007) {
                    rechargeLayout.setVisibility(View.VISIBLE);
                    buyButton.setText("立刻订阅");
                }

                if (noLookBean.getData().getIs_auto_buy() == 0) {
                    autoBuyType = 0;
                    autoBuyFlag = 1;
                    autoBuyIcon.setImageResource(R.mipmap.no_xieyi);
                } else if (noLookBean.getData().getIs_auto_buy() == 1) {
                    autoBuyType = 1;
                    autoBuyFlag = 0;
                    autoBuyIcon.setImageResource(R.mipmap.yes_xieyi);
                }

                if (noLookBean.getData().getDiscount() == null) {
                    discountLayout.setVisibility(View.GONE);
                } else {
                    discountLayout.setVisibility(View.VISIBLE);
                    discountText.setText("最低" + noLookBean.getData().getDiscount() + "折");
                }
                userCoinTv.setText("" + noLookBean.getData().getUser_coin());
                archText.setText("" + noLookBean.getData().getUser_arch());
                discountDescText.setText(noLookBean.getData().getDiscount_desc());
                // VIP users see the VIP price as the main figure with the normal price shown in
                // brackets; others see only the normal price.
                if (noLookBean.getData().getIs_vip_user() == 1) {
                    vipCoinText.setText("" + noLookBean.getData().getVip_coin());
                    vipCoinLayout.setVisibility(View.VISIBLE);
                    coinText.setText("(" + noLookBean.getData().getCoin() + ")书币");
                } else {
                    vipCoinText.setText("" + noLookBean.getData().getCoin());
                    vipCoinLayout.setVisibility(View.GONE);
                }
                chapterNameTv.setText(noLookBean.getData().getChapter_name());
                chapterDialog.setCancelable(false);
                if (!isFinishing()) {
                    chapterDialog.show();
                }
                presenter.loadBuyInfo(bookId, currentChapterIndex, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingIcon.setVisibility(View.GONE);
            adsRl.setVisibility(View.GONE);
            // The locked chapter is marked unbought locally so a later readable response for it
            // triggers the reload above.
            int index = Integer.parseInt(noLookBean.getData().getNum());
            if (index < chapterDbItems.size() && chapterDbItems.get(index).getIs_buy() == 1) {
                chapterDbItems.get(index).setIs_buy(0);
                chapterDao.updateChildrenData(chapterDbItems.get(index));
            }
            presenter.loadAdRewardInfo();
        }
    }

    /**
     * Injects the presenter and other dependencies through the reader component.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ReaderComponent.Builder builder = ReaderComponent.builder();
        builder.appComponent(appComponent);
        builder.readerModule(new ReaderModule(this));
        builder.build().inject(this);
    }

    /**
     * Stores the chapter list, then sets up the seek bar, the chapter groups and the catalogue. It
     * mirrors the list into the local database. With no stored rows it inserts the book and every
     * chapter. With fewer rows it appends the new ones: 120 stored and 130 received inserts
     * positions 120 to 129. An equal count returns early, and a larger stored count is left as it
     * is. An empty list ends in the load-error dialog.
     */
    @Override
    public void onChaptersLoaded(List<ChapterItemBean> chapters) {
        if (chapters.size() <= 0) {
            showLoadError("书籍加载失败");
            return;
        }
        chapterItems = chapters;
        pageController.setChapterList(chapters);
        read_sb_chapter_progress.setMax(chapterItems.size() - 1);
        read_sb_chapter_progress.setProgress(lastReadChapter);
        read_tip_all_chapter_tv.setText(" / " + chapterItems.size());
        splitChapterGroups(chapterItems);
        chapterDbItems = chapterDao.queryChildrenDataAccordField(bookId);
        chapterGroupAdapter.setList(chapterSplits);
        mGridRecyclerView.setVisibility(View.GONE);
        // chapterSplits is non-empty here because the list has at least one chapter, which gives
        // at least one group.
        reads_chv_text.setText(chapterSplits.get(0).getName());
        reads_chv_img.setImageResource(R.mipmap.up);
        currentChapterList = chapterSplits.get(0).getChapter_list();
        chapterAdapter.setList(chapterDbItems, currentChapterList);
        // The async transaction works on this copy, so replacing chapterItems later cannot change
        // the rows being inserted.
        final List<ChapterItemBean> items = new ArrayList<>(chapterItems);
        if (chapterDbItems.size() <= 0) {
            BooKDb bookDbItem = new BooKDb();
            bookDbItem.setBid(bookId);
            bookDbItem.setBookName(bookName);
            chapterDao.insertParentData(bookDbItem);
            MyApplication.getDaoInstant().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < items.size(); i++) {
                        ChapterDbItem chapterDbItem = new ChapterDbItem();
                        chapterDbItem.setBookId((long) bookId);
                        chapterDbItem.setChapterId(items.get(i).getId());
                        chapterDbItem.setName(items.get(i).getName());
                        chapterDbItem.setCoin(items.get(i).getCoin());
                        chapterDbItem.setNum(items.get(i).getNum());
                        chapterDbItem.setIs_buy(0);
                        chapterDao.insertChildrenData(chapterDbItem);
                    }
                }
            });
        } else {
            if (chapterDbItems.size() == chapterItems.size()) {
                return;
            }
            if (chapterDbItems.size() < chapterItems.size()) {
                final int rowCount = chapterDbItems.size();
                MyApplication.getDaoInstant().startAsyncSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = rowCount; i < items.size(); i++) {
                            ChapterDbItem chapterDbItem = new ChapterDbItem();
                            chapterDbItem.setBookId((long) bookId);
                            chapterDbItem.setChapterId(items.get(i).getId());
                            chapterDbItem.setName(items.get(i).getName());
                            chapterDbItem.setCoin(items.get(i).getCoin());
                            chapterDbItem.setNum(items.get(i).getNum());
                            chapterDbItem.setIs_buy(0);
                            chapterDao.insertChildrenData(chapterDbItem);
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles a chapter list reloaded through the presenter. It replaces chapterItems and evicts
     * the cached copy of the current chapter. It reopens the chapter 100 ms later (only when the
     * cache exists) and fetches that chapter again after pay. payMode 1 is reset to 0 afterwards,
     * as in loadPurchasedChapters.
     */
    @Override
    public void onChapterListLoaded(List<ChapterItemBean> chapters) {
        if (chapters != null && chapters.size() > 0) {
            iosLoadingView.setVisibility(View.GONE);
            if (chapterDialog != null && chapterDialog.isShowing()) {
                chapterDialog.dismiss();
            }
            chapterItems = chapters;
            if (chapters != null && chapters.size() > 0) {
                pageController.setChapterList(chapterItems);
                if (currentChapterIndex < chapterItems.size()) {
                    if (chapterCache != null) {
                        chapterCache.remove(chapterItems.get(currentChapterIndex).getId() + "userId");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageController.openChapter();
                            }
                        }, 100L);
                    }
                    presenter.loadChapterAfterPay(apiBaseUrl, bookId, payMode, payChannel,
                            chapterItems.get(currentChapterIndex));
                }
            }
            if (payMode == 1) {
                payMode = 0;
            }
        }
    }

    /**
     * Code 10000 hides the add-to-shelf button and marks the book shelved, so leaving no longer
     * asks; any response shows its message.
     */
    @Override
    public void onAddShelfResult(BaseResponse response) {
        if (response != null) {
            String msg = response.getMsg();
            if (response.getCode() == 10000) {
                read_add_shelf_rl.setVisibility(View.GONE);
                shelfStatus = 1;
                TextHelper.showText(msg);
            } else {
                TextHelper.showText(msg);
            }
        }
    }

    /**
     * Status 4 confirms a flow-2 reward. Marking it finished keeps the close handler from
     * reporting an unrewarded close.
     */
    @Override
    public void onRewardResult(int status) {
        if (status == 4 && rewardType == 2) {
            rewardFinished = true;
            presenter.onRewardWatched();
        }
    }

    /**
     * Marks a bought chapter in the local database. index must be a valid position in
     * chapterDbItems.
     */
    @Override
    public void onChapterBought(int index) {
        if (chapterDbItems.get(index).getIs_buy() == 0) {
            chapterDbItems.get(index).setIs_buy(1);
            chapterDao.updateChildrenData(chapterDbItems.get(index));
        }
    }

    /**
     * Handles the book address response: request headers are installed before the chapter list
     * request so it carries them. It loads the cover, title, author and chapter count, applies the
     * ad switch and countdown, then loads the chapter list. A null response or a code other than
     * 10000 shows the load-error dialog.
     */
    @Override
    public void onBookUrlLoaded(BaseResponse<ResponseChapterUrl> response) {
        if (response != null) {
            setupRequestParams();
            if (response.getCode() == 10000) {
                chapterListLink = response.getData().getChapter_list_link();
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
                Glide.with(this).load(ApiConstants.baseUrl + "/" + response.getData().getBook_info().getSpic())
                        .skipMemoryCache(true).centerCrop().apply(requestOptions).into(reads_book_pic);
                reads_book_name.setText(response.getData().getBook_info().getName());
                reads_book_author.setText(response.getData().getBook_info().getAuthor());
                reads_book_totalNum.setText("连载至" + response.getData().getBook_info().getChapter_num() + "章");
                if (pageController != null && response.getData() != null) {
                    boolean isAd = response.getData().getBook_info().getOpen_ad() == 1;
                    pageController.setAdOpen(isAd);
                    adEnabled = isAd;
                    adDuration = response.getData().getBook_info().getAd_remain();
                }
                presenter.loadChapterList(chapterListLink, false);
            } else {
                showLoadError(response.getMsg());
            }
        } else {
            showLoadError("书籍加载失败");
        }
    }

    /**
     * Creates the feed ad helper; loads start later through switchAdPlacement.
     */
    public void initFeedAd() {
        nativeAdManager = new NativeAdHelper(this, mLoadAdCallback);
    }

    /**
     * After reading settings change, ads are switched off for the rest of this screen, the banner
     * is hidden, and the saved text size (default 56) is applied.
     */
    @Override
    public void onReadSettingsChanged() {
        if (pageController != null) {
            adEnabled = false;
            pageController.setAdOpen(false);
            pageController.setTextSize(SharePrefUtil.getInt(ReadsActivity.this, "textSize", 56));
            updateBannerVisibility(false);
        }
    }

    /**
     * Called when leaving: books not on the shelf get the exit dialog first.
     */
    @Override
    public void onBackFinish() {
        if (shelfStatus == 0) {
            showExitDialog();
        } else {
            super.killMyself();
        }
    }

    @Override
    public void showToast(String str) {
        TextHelper.showText(str);
    }

    /**
     * Handles pay info after a resume or purchase. Code 10000 closes the purchase sheet, may run
     * the one-time paid-chapter reload, and dismisses the month-card dialog unless forced_buying
     * is 2. Other codes refill and reopen the purchase sheet exactly as the locked branch of
     * onBookInfoLoaded does, and request bulk purchase info without opening its sheet.
     */
    @Override
    public void onPayInfoLoaded(String dataStr) {
        Gson gson = new Gson();
        int code = new JsonParser().parse(dataStr).getAsJsonObject().get("code").getAsInt();
        if (code == 10000) {
            chapterDialog.dismiss();
            MyBean bean = gson.fromJson(dataStr, MyBean.class);
            bookInfoBean = bean;
            if (Integer.parseInt(bean.getData().getCurrent().getCoin()) > 0 && autoBuyRequested == 0) {
                autoBuyRequested = 1;
                loadPurchasedChapters(bookId, lastReadChapter, 0, 0);
            }
            if (forcedBuyDialog != null && bean.getData().getForced_buying() != 2 && forcedBuyDialog.isShowing()) {
                forcedBuyDialog.dismiss();
            }
        } else {
            this.errorCode = code;
            noLookBean = gson.fromJson(dataStr, NoLookBean.class);
            if (errorCode == 10006) {
                rechargeLayout.setVisibility(View.INVISIBLE);
                buyButton.setText("去充值");
            } else if (errorCode == 10007) {
                rechargeLayout.setVisibility(View.VISIBLE);
                buyButton.setText("立刻订阅");
            }

            if (noLookBean.getData().getIs_auto_buy() == 0) {
                autoBuyType = 0;
                autoBuyFlag = 1;
                autoBuyIcon.setImageResource(R.mipmap.no_xieyi);
            } else if (noLookBean.getData().getIs_auto_buy() == 1) {
                autoBuyType = 1;
                autoBuyFlag = 0;
                autoBuyIcon.setImageResource(R.mipmap.yes_xieyi);
            }

            if (noLookBean.getData().getDiscount() == null) {
                discountLayout.setVisibility(View.GONE);
            } else {
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText("最低" + noLookBean.getData().getDiscount() + "折");
            }
            userCoinTv.setText("" + noLookBean.getData().getUser_coin());
            archText.setText("" + noLookBean.getData().getUser_arch());
            discountDescText.setText(noLookBean.getData().getDiscount_desc());
            if (noLookBean.getData().getIs_vip_user() == 1) {
                vipCoinText.setText("" + noLookBean.getData().getVip_coin());
                vipCoinLayout.setVisibility(View.VISIBLE);
                coinText.setText("(" + noLookBean.getData().getCoin() + ")书币");
            } else {
                vipCoinText.setText("" + noLookBean.getData().getCoin());
                vipCoinLayout.setVisibility(View.GONE);
            }
            chapterNameTv.setText(noLookBean.getData().getChapter_name());
            chapterDialog.setCancelable(false);
            if (!isFinishing()) {
                chapterDialog.show();
            }
            presenter.loadBuyInfo(bookId, currentChapterIndex, false);
        }
    }

    /**
     * After a bulk purchase both sheets are closed, and the chapter list is reloaded in pay mode 1
     * with the auto-buy choice as the pay channel.
     */
    @Override
    public void onBulkBuyAnswered(String message) {
        if (discountDialog.isShowing()) {
            discountDialog.dismiss();
        }
        if (chapterDialog.isShowing()) {
            chapterDialog.dismiss();
        }
        loadPurchasedChapters(bookId, lastReadChapter, 1, autoBuyType);
        TextHelper.showText(message);
    }

    /**
     * Back handling peels one layer per press: menus, then settings, then the catalogue drawer.
     * After that the presenter decides, which may show recommendations or the exit dialog. The
     * base killMyself runs only without a presenter.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void killMyself() {
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenus(true);
            return;
        }
        if (readSettingDialog.isShowing()) {
            readSettingDialog.dismiss();
            return;
        }
        if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }
        if (presenter != null) {
            presenter.onBackClicked();
            return;
        }
        super.killMyself();
    }

    /**
     * Fills the bulk sheet from the discount tiers, which are expected in ascending buy_num order.
     * The seek bar spans the first to the last tier's buy_num, and tier 0 is preselected. setMin
     * exists only from API 26; on older devices onProgressChanged snaps values below the first
     * tier back to it. With 30 vouchers and 50 coins against a 100-coin tier, the button reads
     * insufficient balance. isAuto opens the sheet at once.
     */
    @Override
    public void showDiscountDialog(Data dataBean, boolean isAuto) {
        if (dataBean != null) {
            discountList = dataBean.getDiscount();
            int maxDiscount = dataBean.getDiscount().size() - 1;
            discountSeekBar.setMax(dataBean.getDiscount().get(maxDiscount).getBuy_num());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                discountSeekBar.setMin(dataBean.getDiscount().get(0).getBuy_num());
            }
            discountSeekBar.setProgress(dataBean.getDiscount().get(0).getBuy_num());
            userArch = dataBean.getUser_arch();
            userCoin = Integer.parseInt(dataBean.getUser_coin());
            selectedDiscount = dataBean.getDiscount().get(0);
            if (userArch + userCoin < dataBean.getDiscount().get(0).getDiscount_coin()) {
                payButton.setText("余额不足，去充值");
            } else if (userArch + userCoin >= dataBean.getDiscount().get(0).getDiscount_coin()) {
                payButton.setText("立刻订阅");
            }
            discountRateText.setText(dataBean.getDiscount().get(0).getDiscount() + "折");
            coinPriceText.setText(dataBean.getDiscount().get(0).getCoin() + "书币");
            needBuyText.setText("后" + dataBean.getDiscount().get(0).getNeed_buy_num() + "章");
            discountCoinText.setText(dataBean.getDiscount().get(0).getDiscount_coin() + "书币");
            userCoinText.setText(dataBean.getUser_coin());
            userArchText.setText("" + dataBean.getUser_arch());
            chapterNameText.setText(dataBean.getChapter_name());
            vipDescText.setText(dataBean.getVip_desc());
            jumpDescText.setText(dataBean.getJump_desc());
            if (isAuto) {
                discountDialog.setCancelable(false);
                discountDialog.show();
            }
        }
    }

    /**
     * Every resource lookup on this screen goes through here. Closing AdaptScreenUtils adaptation
     * makes the reader use the system density rather than the adapted one.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        AdaptScreenUtils.closeAdapt(resources);
        return resources;
    }

    /**
     * Prepares the reward message with the voucher amount; the reward close handler shows it.
     */
    @Override
    public void onRewardStatus(ResponseAdrewardStatus status) {
        if (status != null) {
            rewardTip = "恭喜获得 " + status.getArch() + " 书券";
        }
    }

    @Override
    public void onRewardError(String message) {
        rewardTip = "";
        if (!TextUtils.isEmpty(message)) {
            TextHelper.showText(message);
        }
    }

    /**
     * A null result keeps the previous reward info, so showRewardDialog keeps using the last known
     * state.
     */
    @Override
    public void onRewardInfo(ResponseAdRewardGet info) {
        if (info != null) {
            adRewardInfo = info;
        }
    }

    /**
     * The key adds the literal "userId" to the id, the same form used when onChapterOpened and the
     * purchase sheet evict entries.
     */
    @Override
    public void onChapterContentLoaded(String cacheId, ChapterContent chapterContent) {
        if (chapterContent != null) {
            chapterCache.put(cacheId + "userId", chapterContent);
        }
    }

    /**
     * Handles the RecommendActivity result. data must be non-null with RESULT_OK. NEED_FINISH
     * false opens the main screen on tab index 1 before closing, and true only closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RC_RECOMMEND) {
            if (!data.getBooleanExtra(NEED_FINISH, false)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("index", 1);
                ArmsUtils.startActivity(intent);
                super.killMyself();
            } else {
                super.killMyself();
            }
        }
    }

    /**
     * Dispatches the purchase buttons and the month-card dialog. Both pay buttons use the 2 s
     * debounce.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_paypl: {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < INTERNAL_TIME) {
                    return;
                }
                lastClickTime = now;
                // Not enough coins and vouchers for the chosen tier opens recharge; enough buys
                // buy_num chapters from the current chapter. selectedDiscount must have been set
                // by showDiscountDialog.
                if (userCoin + userArch < selectedDiscount.getDiscount_coin()) {
                    Intent rechargeIntent = new Intent(this, PayActivity.class);
                    rechargeIntent.putExtra("bid", bookId);
                    rechargeIntent.putExtra("last_num", lastReadChapter);
                    rechargeIntent.putExtra("baseUrl", apiBaseUrl);
                    startActivityForResult(rechargeIntent, 1);
                    break;
                }
                if (userCoin + userArch >= selectedDiscount.getDiscount_coin()) {
                    presenter.buyChapters(bookId, currentChapterIndex, selectedDiscount.getBuy_num());
                }
                break;
            }
            case R.id.button_pay: {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < INTERNAL_TIME) {
                    return;
                }
                lastClickTime = now;
                // 10006 opens the recharge screen; 10007 subscribes by reloading the list in pay
                // mode 1 with the auto-buy choice.
                if (errorCode == 10006) {
                    Intent rechargeIntent = new Intent(this, PayActivity.class);
                    rechargeIntent.putExtra("bid", bookId);
                    rechargeIntent.putExtra("last_num", lastReadChapter);
                    rechargeIntent.putExtra("baseUrl", apiBaseUrl);
                    startActivityForResult(rechargeIntent, 1);
                    break;
                }
                if (errorCode == 10007) {
                    loadPurchasedChapters(bookId, lastReadChapter, 1, autoBuyType);
                }
                break;
            }
            case R.id.mouthcarddialog_close_ll: {
                if (forcedBuyDialog != null && forcedBuyDialog.isShowing()) {
                    forcedBuyDialog.dismiss();
                }
                break;
            }
            case R.id.mouthcarddialog_image:
                Intent monthCardIntent = new Intent(this, MouthCardActivity.class);
                monthCardIntent.putExtra("baseUrl", apiBaseUrl);
                monthCardIntent.putExtra("imageUrl", ApiConstants.baseUrl);
                startActivity(monthCardIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Tears down in a fixed order: the battery receiver registered in initPageView, the handler
     * messages, and the page controller, which is closed and then set to null. It dismisses
     * dialogs that are showing, cancels all RxHttp requests, and destroys the ad helpers.
     * Callbacks arriving after this find pageController null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
        pageController.closeBook();
        pageController = null;
        if (readSettingDialog != null && readSettingDialog.isShowing()) {
            readSettingDialog.dismiss();
            readSettingDialog = null;
        }
        if (chapterDialog != null && chapterDialog.isShowing()) {
            chapterDialog.dismiss();
            chapterDialog = null;
        }
        if (discountDialog != null && discountDialog.isShowing()) {
            discountDialog.dismiss();
            discountDialog = null;
        }
        if (bottomMoreDialog != null && bottomMoreDialog.isShowing()) {
            bottomMoreDialog.dismiss();
            bottomMoreDialog = null;
        }
        try {
            RxHttpPlugins.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rewardAdManager != null) {
            rewardAdManager.destroy();
        }
        if (nativeAdManager != null) {
            nativeAdManager.destroy();
        }
        if (bannerAdManager != null && bannerAdManager.getBannerAd() != null) {
            bannerAdManager.getBannerAd().destroy();
        }
    }

    /**
     * Volume keys turn pages. When the controller returns false, the event passes on to default
     * handling, so the volume changes instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                return pageController.prevPage();
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return pageController.nextPage();
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Releases the wake lock taken in onResume; acquire and release must stay paired because the
     * lock counts them.
     */
    @Override
    public void onPause() {
        super.onPause();
        wakeLock.release();
        if (bannerAdManager != null) {
            bannerAdManager.onPause();
        }
    }

    /**
     * Tracks the bulk tier seek bar. A value equal to a tier's buy_num selects that tier and
     * updates the price labels. A value below the first tier snaps back to it, which re-enters
     * this method with a matching value. Values between tiers keep the last selection: with tiers
     * 10, 50 and 100, dragging to 30 leaves the previous tier shown.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int i = 0; i < discountList.size(); i++) {
            if (progress == discountList.get(i).getBuy_num()) {
                selectedDiscount = discountList.get(i);
                if (userArch + userCoin < discountList.get(i).getDiscount_coin()) {
                    payButton.setText("余额不足，去充值");
                } else if (userArch + userCoin >= discountList.get(i).getDiscount_coin()) {
                    payButton.setText("立刻订阅");
                }
                discountRateText.setText(discountList.get(i).getDiscount() + "折");
                coinPriceText.setText(discountList.get(i).getCoin() + "书币");
                needBuyText.setText("后" + discountList.get(i).getNeed_buy_num() + "章");
                discountCoinText.setText(discountList.get(i).getDiscount_coin() + "书币");
            } else if (progress < discountList.get(0).getBuy_num()) {
                seekBar.setProgress(discountList.get(0).getBuy_num());
                selectedDiscount = discountList.get(0);
                if (userArch + userCoin < discountList.get(0).getDiscount_coin()) {
                    payButton.setText("余额不足，去充值");
                } else if (userArch + userCoin >= discountList.get(0).getDiscount_coin()) {
                    payButton.setText("立刻订阅");
                }
                discountRateText.setText(discountList.get(0).getDiscount() + "折");
                coinPriceText.setText(discountList.get(0).getCoin() + "书币");
                needBuyText.setText("后" + discountList.get(0).getNeed_buy_num() + "章");
                discountCoinText.setText(discountList.get(0).getDiscount_coin() + "书币");
            }
        }
    }

    /**
     * Returning from an advertiser after a click reports that return once per ad: the banner state
     * goes from 1 to 2, and the feed state from 2 to 3.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (presenter != null) {
            if (bannerClickState == 1) {
                bannerClickState = 2;
                presenter.reportAdEcpm(2, 2, "BANNER_AD_UNIT_ID", AdEcpmUtils.getEcpm(bannerEcpm),
                        AdEcpmUtils.getNetworkName(bannerEcpm));
            }
            if (adClickState == 2) {
                adClickState = 3;
                presenter.reportAdEcpm(2, 1, "FEED_AD_UNIT_ID", AdEcpmUtils.getEcpm(feedEcpm),
                        AdEcpmUtils.getNetworkName(feedEcpm));
            }
        }
    }

    /**
     * Keeps the screen awake while reading, and clears recommendShown 2 seconds after each resume
     * so the end of the book can open recommendations again. From the second resume on, it reloads
     * pay and purchase info for the current chapter, except right after a reward ad closed. A
     * "valueToPage" preference of 6 or 1 closes the reader. Ads are resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ReadsActivity.this.isDestroyed()) {
                    recommendShown = false;
                }
            }
        }, 2000L);

        if (resumeCount != 1) {
            // Position 0 is treated as unset and replaced by the last read chapter before
            // reloading.
            if (currentChapterIndex == 0) {
                currentChapterIndex = lastReadChapter;
            }
            if (!rewardClosed) {
                presenter.loadPayInfo(apiBaseUrl, bookId, payMode, payChannel, currentChapterIndex);
                presenter.loadBuyInfo(bookId, currentChapterIndex, false);
            }
            rewardClosed = false;
        }
        resumeCount = 2;
        int valueToPage = SharePrefUtil.getInt(ReadsActivity.this, "valueToPage", -5);
        if (valueToPage == 6) {
            finish();
        } else if (valueToPage == 1) {
            finish();
        }
        if (nativeAd != null) {
            nativeAd.resume();
        }
        if (bannerAdManager != null) {
            bannerAdManager.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerBrightObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightObserver();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_later_reads;
    }

    /**
     * The order matters: readIntentAndPrefs sets bookId and lastReadChapter for openPage in
     * initPageView, and initPageView creates the controller, dialogs and adapters that
     * setupPageListeners uses.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        readIntentAndPrefs();
        initPageView();
        setupPageListeners();
        iosLoadingView.setVisibility(View.VISIBLE);
        presenter.loadBookInfo(bookId);
    }

    /**
     * While loading, refreshes the page 200 ms later via handler message 2 when the changed
     * chapter is one this screen tracks.
     */
    @Override
    public void onChapterChanged(int chapterIndex) {
        if (pageController.getPageStatus() == PageLoader.STATUS_LOADING && (chapterIndex == lastReadChapter
                || chapterIndex == currentChapterIndex || pageController.getChapterPos() == chapterIndex)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(2);
                }
            }, 200L);
        }
    }

    /**
     * Caches the chapter bought after pay under the usual key, then redraws it from the top.
     */
    @Override
    public void onChapterLoadedAfterPay(String cacheId, ChapterContent chapterContent) {
        if (chapterContent != null) {
            chapterCache.put(cacheId + "userId", chapterContent);
        }
        pageController.refreshCurrentPage();
        pageController.scrollToPage(0);
    }

    /**
     * A null recommendation goes straight to the leave flow. The dialog is built once with the
     * first recommendation and reused on later calls. Choosing a book starts a new reader for it
     * and closes this one; closing the dialog leads to the exit dialog or closes the reader.
     */
    @Override
    public void showRecommend(TwoRecommendBean twoRecommendBean) {
        if (twoRecommendBean == null) {
            onBackFinish();
        } else {
            if (recommendDialog == null) {
                recommendDialog = new RecommendDialog(this, apiBaseUrl, ApiConstants.baseUrl, twoRecommendBean);
                recommendDialog.setOnClickListener(
                        new RecommendDialog.OnTwoRecommendListener() {
                            @Override
                            public void toReadBook(String bookId, String bookNameIn, int lastReadChapter) {
                                Log.e("toReadBook==>", bookId + bookNameIn);
                                Intent intent = new Intent(ReadsActivity.this, ReadsActivity.class);
                                intent.putExtra("bid", Integer.parseInt(bookId));
                                intent.putExtra("last_num", lastReadChapter);
                                intent.putExtra("bookName", bookNameIn);
                                intent.putExtra("isFlutterCa", 0);
                                startActivity(intent);
                                ReadsActivity.super.killMyself();
                            }

                            @Override
                            public void close() {
                                recommendDialog.dismiss();
                                if (shelfStatus == 0) {
                                    showExitDialog();
                                } else {
                                    ReadsActivity.super.killMyself();
                                }
                            }
                        });
            }
            recommendDialog.show();
        }
    }

    @Override
    public void onBookFinished(boolean finishPage) {
        hideLoading();
        if (finishPage) {
            finish();
        }
    }

    /**
     * Reads the book id, last chapter, name, channel and isFlutterCa flag from the intent, then
     * sets up first-run preferences, page style, the guide and the text size. It also creates the
     * disk chapter cache. The toolbar is set up first because its navigation handler needs the
     * presenter.
     */
    private void readIntentAndPrefs() {
        setupToolbar();
        bookId = getIntent().getIntExtra("bid", 0);
        lastReadChapter = getIntent().getIntExtra("last_num", 0);
        bookName = getIntent().getStringExtra("bookName");
        apiBaseUrl = ApiConstants.baseUrl;
        pageSlideType = SharePrefUtil.getString(ReadsActivity.this, "page_slide_type", "1");
        textSize = SharePrefUtil.getInt(ReadsActivity.this, "chapter_font_size_android", 56);
        channelId = getIntent().getIntExtra("curChannelId", 0);
        fromFlutter = getIntent().getIntExtra("isFlutterCa", 0);

        // Only set when absent. "page_slide_type" "1" stores mode 0 and "3" stores 2, and values
        // outside the PageMode range store 0. A non-numeric value throws NumberFormatException.
        if (SharePrefUtil.getInt(ReadsActivity.this, SP_EFFECT, -1) == -1) {
            SharePrefUtil.saveInt(ReadsActivity.this, SP_EFFECT,
                    Integer.valueOf(pageSlideType) - 1 >= 0
                            && Integer.valueOf(pageSlideType) - 1 < PageMode.values().length
                            ? Integer.valueOf(pageSlideType) - 1 : 0);
        }

        nightMode = SharePrefUtil.getInt(ReadsActivity.this, "dayNight", 0) != 0;
        // Night mode always uses the NIGHT style; otherwise the saved style ordinal picks the
        // loading overlay's background colour.
        int pageStyleOrdinal = nightMode ? PageStyle.NIGHT.ordinal()
                : SharePrefUtil.getInt(ReadsActivity.this, "pageStyle", PageStyle.BG_0.ordinal());
        iosLoadingView.setBackgroundColor(ContextCompat.getColor(this,
                PageStyle.values()[pageStyleOrdinal].getBgColor()));

        immersiveMode = false;

        if (SharePrefUtil.getInt(ReadsActivity.this, "config", 0) == 10) {
            read_guide_ll.setVisibility(View.GONE);
        } else {
            read_guide_ll.setVisibility(View.VISIBLE);
            read_guide_ll.setBackgroundColor(0x55000000);
        }

        // Only when no text size is saved yet, the font size is clamped to 20..100 and stored: 150
        // becomes 100 and 12 becomes 20.
        if (SharePrefUtil.getInt(ReadsActivity.this, "textSize", -1) == -1) {
            textSize = textSize <= 20 ? 20 : textSize;
            textSize = textSize >= 100 ? 100 : textSize;
            SharePrefUtil.saveInt(ReadsActivity.this, "textSize", textSize);
        }

        if (bookName != null && !bookName.equals("")) {
            read_abl_top_title.setText(bookName);
        }
        if (chapterCache == null) {
            chapterCache = new DiskCache(getBaseContext().getCacheDir());
            if (SharePrefUtil.getInt(ReadsActivity.this, SP_CLEAR_CHAPTER_CACHE, 0) == 0) {
                chapterCache.removeAll();
                SharePrefUtil.saveInt(ReadsActivity.this, SP_CLEAR_CHAPTER_CACHE, 1);
            }
        }
        chapterDao = GreenDaoManager.getInstance();
        Glide.with(this).asGif().load(R.drawable.bookgif).into(read_gif_iv);
        loadingIcon = read_gif_iv;
    }

    /**
     * Installs a global RxHttp parameter hook that adds the client headers to every later request
     * in the app, replacing any hook set earlier. apply runs per request, so the token and user id
     * are read fresh each time.
     */
    private void setupRequestParams() {
        Log.e("setOnParamAssembly:", String.valueOf(System.currentTimeMillis()));
        RxHttp.setOnParamAssembly(new Function<Param<?>, Param<?>>() {
            @Override
            public Param<?> apply(Param<?> param) {
                return param
                        .addHeader("ver", "1.0.0.0.8")
                        .addHeader("token", SignUtils.getToken())
                        .addHeader("uid", SharePrefUtil.getString(ReadsActivity.this, "user_id", ""))
                        .addHeader("verCode", String.valueOf(AppUtils.getAppVersionCode()))
                        .addHeader("osType", "1")
                        .addHeader("clientVer", AppUtils.getAppVersionName());
            }
        });
        Log.e("setOnParamAssembly22:", String.valueOf(System.currentTimeMillis()));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        SystemBarUtils.transparentStatusBar(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackClicked();
            }
        });
    }

    /**
     * Opens the book in the page view and sets up the drawer, settings dialog, adapters, purchase
     * sheets, theme, battery receiver, brightness, wake lock and inline ad views. Ad listeners are
     * created before their helpers because the helpers take them. API 11 to 17 renders the page
     * view in software.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void initPageView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        pageController = mPvPage.openPage(bookId, lastReadChapter);
        // The drawer is locked closed so swipes never open it; openChapterDrawer opens it in code,
        // and onDrawerOpened unlocks it so it can be swiped shut.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        mDlSlide.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View view) {
                mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // Opening the catalogue reloads purchase flags and selects the group whose first
                // and last num bound lastReadChapter. Groups with one chapter or fewer are
                // skipped. With nums "1" to "100", lastReadChapter 57 selects that group.
                chapterDbItems = chapterDao.queryChildrenDataAccordField(bookId);
                chapterAdapter.mposition = lastReadChapter;
                for (int i = 0; i < chapterSplits.size(); i++) {
                    if (chapterSplits.get(i).getChapter_list() == null
                            || chapterSplits.get(i).getChapter_list().size() <= 0) {
                        continue;
                    }
                    int size = chapterSplits.get(i).getChapter_list().size();
                    if (size <= 1) {
                        continue;
                    }
                    String first = chapterSplits.get(i).getChapter_list().get(0).getNum();
                    String last = chapterSplits.get(i).getChapter_list().get(size - 1).getNum();
                    if (lastReadChapter <= Integer.parseInt(last) && lastReadChapter >= Integer.parseInt(first)) {
                        reads_chv_text.setText(chapterSplits.get(i).getName());
                        chapterGroupAdapter.mposition = i;
                        currentChapterList = chapterSplits.get(i).getChapter_list();
                        chapterGroupAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                chapterAdapter.setList(chapterDbItems, currentChapterList);
            }

            @Override
            public void onDrawerSlide(@NonNull View view, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        readSettingDialog = new ReadSettingDialog(this, pageController.getPageLoader());
        initChapterAdapters();
        initChapterDialog();
        applyThemeColors();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the battery level is delivered as soon
        // as the receiver registers.
        registerReceiver(batteryReceiver, intentFilter);

        if (SharePrefUtil.getInt(ReadsActivity.this, "brightness", -1) != -1) {
            ScreenUtils.changeAppBrightness(this, SharePrefUtil.getInt(ReadsActivity.this, "brightness", 150));
        }

        // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while reading; it is acquired
        // in onResume and released in onPause.
        wakeLock = ((PowerManager) MyApplication.getApplication().getApplicationContext()
                .getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");

        mPvPage.post(() -> hideSystemUiDelayed());

        adContainerView = LayoutInflater.from(this).inflate(R.layout.read_ad_layout, null, false);
        adCardView = adContainerView.findViewById(R.id.read_ad_card);
        adFrame = adContainerView.findViewById(R.id.read_ad_frame);
        rewardCountdownText = adContainerView.findViewById(R.id.read_ad_reward_tv);
        countdownLayout = adContainerView.findViewById(R.id.read_ad_countdown_rl);
        countdownView = adContainerView.findViewById(R.id.read_ad_countdown);

        // The link under the countdown starts reward flow 2. It is debounced 5 s and clears
        // rewardFinished so this playback's reward is tracked afresh.
        rewardCountdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 5000L) {
                    return;
                }
                lastClickTime = now;
                rewardType = 2;
                rewardFinished = false;
                requestRewardAd();
            }
        });
        // Tapping the countdown leaves the ad page without preloading a new placement.
        countdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAfterAd(false);
            }
        });

        mPvPage.setReaderAdListener(new PageView.ReaderAdListener() {
            @Override
            public void onAdOffset(int dy) {
                // -10000 means the ad left the screen: the inline ad is removed, its countdown
                // widgets are hidden, and the banner comes back.
                if (dy == -10000) {
                    Log.e("adadadadadad=>", "callbackAdY--01");
                    if (read_ad_container.getChildCount() != 0) {
                        Log.e("adadadadadad=>", "callbackAdY--02");
                        read_ad_container.removeAllViews();
                        rewardCountdownText.setVisibility(View.INVISIBLE);
                        countdownLayout.setVisibility(View.INVISIBLE);
                        read_ad_container.setVisibility(View.GONE);
                        updateBannerVisibility(true);
                    }
                } else {
                    Log.e("adadadadadad=>", "callbackAdY--03");
                    if (adContainerView != null && pageController.getPageMode() == PageMode.SCROLL) {
                        if (read_ad_container.getChildCount() == 0) {
                            Log.e("adadadadadad=>", "callbackAdY--04");
                            read_ad_container.setVisibility(View.VISIBLE);
                            ViewUtils.removeParent(adContainerView);
                            read_ad_container.addView(adContainerView);
                        }
                        // The inline ad follows the page offset and the banner is hidden while it
                        // is visible. Before the countdown finishes, scrolling stops when dy is in
                        // [10, 200) or (-200, -20]: 150 stops it, while -15 and 250 do not.
                        adContainerView.setY(dy);
                        updateBannerVisibility(false);
                        if (countdownEndTime == 0L && (dy < AD_DISTANCE && dy >= START_DISTANCE
                                || dy > -AD_DISTANCE && dy <= -20)) {
                            pageController.stopAnimation();
                        }
                    }
                }
            }

            // Each ad page call tries to use the preloaded feed ad. Page modes get adContainerView
            // only once adFrame holds a view. Scroll mode gets null because read_ad_container
            // shows the ad there.
            @Override
            public View getAdView(boolean isAdd) {
                showNativeAd(isAdd);
                adCardView.setCardBackgroundColor(pageController.getBgColor());
                return pageController.getPageMode() != PageMode.SCROLL && adFrame.getChildCount() > 0
                        ? adContainerView : null;
            }

            @Override
            public void onAdStart() {
                startCountdown();
            }

            @Override
            public void onAdHidden() {
            }
        });

        initFeedAd();
        initRewardListeners();
        initRewardAd();
        initBannerListener();
        initBannerAd();
    }

    /**
     * Closes the menus before opening the catalogue so they are not left over the drawer.
     */
    private void openChapterDrawer(View v) {
        toggleMenus(true);
        mDlSlide.openDrawer(Gravity.LEFT);
    }

    private void openSettingsDialog(View v) {
        toggleMenus(true);
        readSettingDialog.show();
    }

    /**
     * Both chapter buttons are debounced by the shared 2 s window.
     */
    private void onPrevChapterClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERNAL_TIME) {
            return;
        }
        lastClickTime = now;
        pageController.prevChapter();
    }

    private void onNextChapterClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERNAL_TIME) {
            return;
        }
        lastClickTime = now;
        pageController.nextChapter();
    }

    /**
     * Flips night mode on the controller and then repaints the menus to match.
     */
    private void toggleNightMode(View v) {
        if (nightMode) {
            nightMode = false;
        } else {
            nightMode = true;
        }
        pageController.setNightMode(nightMode);
        applyThemeColors();
    }

    private void onSettingDismissed(DialogInterface dialog) {
        exitImmersive();
    }

    private void hideSystemUiDelayed() {
        exitImmersive();
    }

    /**
     * Clears the ready flag and sets adRequested, so the cache callback shows the new video as
     * soon as it is ready. One reward ad is requested.
     */
    private void requestRewardAd() {
        rewardAdReady = false;
        adRequested = true;
        if (rewardAdManager != null) {
            rewardAdManager.loadAd("REWARD_AD_UNIT_ID", 1);
        }
    }

    /**
     * Re-enables banners after a user close and clears the old banner. adRequested makes the load
     * callback show it at once. No load starts unless the banner listener exists.
     */
    private void loadBannerAd() {
        adRequested = true;
        bannerEnabled = true;
        bannerReady = false;
        read_banner_container.removeAllViews();
        if (bannerListener != null) {
            bannerAdManager.loadAd("BANNER_AD_UNIT_ID");
        }
    }

    /**
     * Alternates between the two feed ad units and preloads the next ad.
     */
    private void switchAdPlacement() {
        // Clearing the ready flag keeps the consumed ad from being shown again while the next one
        // loads. The first call, with no placement yet, picks "FEED_AD_UNIT_ID".
        nativeAdReady = false;
        expressAdShown = false;
        if ("FEED_AD_UNIT_ID".equals(adPlacementId)) {
            adPlacementId = "FEED_AD_UNIT_ID_2";
        } else {
            adPlacementId = "FEED_AD_UNIT_ID";
        }
        if (nativeAdManager != null) {
            nativeAdManager.loadAd(adPlacementId, 1);
        }
    }

    /**
     * Views shared by every native ad layout. bindNativeAdViews and bindAppInfo fill them, and the
     * subclasses add each layout's image or media views.
     */
    private static class NativeAdHolder {
        ImageView iconImage;
        ImageView closeIcon;
        Button actionButton;
        TextView titleText;
        TextView descText;
        TextView sourceText;
        LinearLayout appInfoLayout;
        TextView appNameText;
        TextView developerText;
        TextView appSizeText;
        TextView permissionUrlText;
        TextView privacyText;
        TextView versionText;
        TextView permissionText;
    }

    /**
     * Holds the frame that receives a rendered express ad view in onRenderSuccess.
     */
    private static class AdContainerHolder {
        FrameLayout container;
    }

    /**
     * Three-image layout: the images are filled only when the ad has at least three URLs.
     */
    private static class ThreeImageAdHolder extends NativeAdHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
    }

    private static class IconAdHolder extends NativeAdHolder {
        ImageView mainImage;
    }

    private static class ImageAdHolder extends NativeAdHolder {
        ImageView mainImage;
    }

    private static class SingleImageAdHolder extends NativeAdHolder {
        ImageView mainImage;
    }

    /**
     * Video layout: mediaContainer receives the VideoView from playAdVideo and is registered as a
     * click view.
     */
    private static class VideoAdHolder extends NativeAdHolder {
        FrameLayout mediaContainer;
    }
}
