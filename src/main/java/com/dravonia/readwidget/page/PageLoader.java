package com.dravonia.readwidget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.booknovel.widget.readwidget.page.PageMode;
import com.glong.reader.cache.Cache;
import com.glong.reader.cache.DiskCache;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Splits the chapters of a book into pages for its PageView and draws them. A chapter's text is
 * read from the chapter cache (key: chapter id + "userId", value: the cached ChapterContent's
 * JSON); a chapter not there is asked for through OnPageChangeListener.requestChapters, and
 * opened when the reader calls openChapter() once it is cached.
 */
public class PageLoader {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;

    public interface OnPageChangeListener {
        /** The current chapter was (re)opened; its text may still be loading. */
        void onChapterChange(int pos);

        /** These chapters are not in the cache: fetch and cache them, then call openChapter(). */
        void requestChapters(List<TxtChapter> requestChapters);

        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageChange(int pos);

        void onPageCountChange(int count);

        void onPageModeChange(PageMode mode);

        /** A turn past the last page of the last chapter. */
        void onReadAllChapter();
    }

    private static class TxtPage {
        /** A line that ends its paragraph ends with "\n". */
        final List<String> lines;
        /** The first titleLines lines are the chapter title. */
        final int titleLines;

        TxtPage(List<String> lines, int titleLines) {
            this.lines = lines;
            this.titleLines = titleLines;
        }
    }

    private final Context mContext;
    private final PageView mPageView;
    private final Cache mCache;
    private OnPageChangeListener mListener;

    private List<TxtChapter> mChapterList = new ArrayList<>();
    /** Ids asked for through requestChapters and not found in the cache since. */
    private final Set<String> mRequested = new HashSet<>();
    private boolean isChapterListPrepare;
    private boolean isChapterOpen;
    private int mStatus = STATUS_LOADING;
    private int mCurChapterPos;
    /** The current chapter's pages; null while it is not split. */
    private List<TxtPage> mCurPageList;
    private int mCurPage;
    private int mCancelChapterPos;
    private int mCancelPage;
    private boolean hasPayedChapter = true;
    /** Where the ad view lies on the page drawn last, or null. */
    private Rect mAdRect;
    /** Holds the ad view while the page drawn last shows it; redraws the page when the ad changes. */
    private final FrameLayout mAdHolder;

    private PageMode mPageMode;
    private PageStyle mPageStyle;
    private boolean isNightMode;
    private int mTextSize;
    private int mTitleSize;
    private final int mMarginWidth;
    private final int mMarginHeight;
    private final int mTipSize;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;
    private int mBatteryLevel = 100;
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    PageLoader(PageView pageView, int chapterPos) {
        mPageView = pageView;
        mContext = pageView.getContext();
        mCache = new DiskCache(mContext.getCacheDir());
        mAdHolder = new FrameLayout(mContext) {
            @Override
            public void requestLayout() {
                super.requestLayout();
                if (mAdRect != null) {
                    mPageView.post(mPageView::drawCurPage);
                }
            }
        };
        mCurChapterPos = chapterPos;
        mPageMode = PageMode.values()[SharePrefUtil.getInt(mContext, "effect", PageMode.COVER.ordinal())];
        isNightMode = SharePrefUtil.getInt(mContext, "dayNight", 0) != 0;
        mPageStyle = isNightMode ? PageStyle.NIGHT : savedPageStyle();
        mMarginWidth = dp(15);
        mMarginHeight = dp(28);
        mTipSize = dp(12);
        mTipPaint.setTextSize(mTipSize);
        mTitlePaint.setFakeBoldText(true);
        setUpTextSize(SharePrefUtil.getInt(mContext, "textSize", 56));
        applyStyle();
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    private PageStyle savedPageStyle() {
        return PageStyle.values()[SharePrefUtil.getInt(mContext, "pageStyle", PageStyle.BG_0.ordinal())];
    }

    private void setUpTextSize(int textSize) {
        mTextSize = textSize;
        mTitleSize = textSize * 6 / 5;
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
    }

    private void applyStyle() {
        int textColor = ContextCompat.getColor(mContext, mPageStyle.getFontColor());
        mTipPaint.setColor(textColor);
        mTitlePaint.setColor(textColor);
        mTextPaint.setColor(textColor);
        mPageView.setBgColor(ContextCompat.getColor(mContext, mPageStyle.getBgColor()));
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    /** The book's catalogue, in order; opens the current chapter when none is open yet. */
    public void refreshChapterList(List<ChapterItemBean> chapters) {
        mChapterList = new ArrayList<>();
        for (ChapterItemBean bean : chapters) {
            mChapterList.add(new TxtChapter(bean.getId(), bean.getNum(), bean.getName()));
        }
        isChapterListPrepare = true;
        mCurChapterPos = Math.max(0, Math.min(mCurChapterPos, mChapterList.size() - 1));
        if (mListener != null) {
            mListener.onCategoryFinish(mChapterList);
        }
        if (!isChapterOpen) {
            openChapter();
        }
    }

    void prepareDisplay(int w, int h) {
        mDisplayWidth = w;
        mDisplayHeight = h;
        mVisibleWidth = w - mMarginWidth * 2;
        mVisibleHeight = h - mMarginHeight * 2;
        if (isChapterOpen && mStatus == STATUS_FINISH) {
            splitAgain();
            mPageView.drawCurPage();
        } else if (isChapterListPrepare) {
            openChapter();
        } else {
            mPageView.drawCurPage();
        }
    }

    /** (Re)opens the current chapter at its first page, from the cache. */
    public void openChapter() {
        if (!isChapterListPrepare || mChapterList.isEmpty() || mDisplayWidth == 0) {
            return;
        }
        parseCurChapter();
        if (mStatus == STATUS_FINISH) {
            isChapterOpen = true;
        }
        mPageView.drawCurPage();
        pageChange();
    }

    /** Splits the current chapter (or finds it missing), asks for what is missing and reports. */
    private void parseCurChapter() {
        TxtChapter chapter = mChapterList.get(mCurChapterPos);
        String json = mCache.get(chapter.getId() + "userId");
        mCurPageList = null;
        mCurPage = 0;
        if (json == null) {
            mStatus = STATUS_LOADING;
        } else {
            mRequested.remove(chapter.getId());
            try {
                mCurPageList = loadPages(chapter, json);
                mStatus = STATUS_FINISH;
            } catch (RuntimeException e) {
                mStatus = STATUS_ERROR;
            }
        }
        // the current chapter and the next one
        List<TxtChapter> missing = new ArrayList<>();
        for (int i = mCurChapterPos; i <= mCurChapterPos + 1 && i < mChapterList.size(); i++) {
            TxtChapter c = mChapterList.get(i);
            if (!mRequested.contains(c.getId()) && mCache.get(c.getId() + "userId") == null) {
                mRequested.add(c.getId());
                missing.add(c);
            }
        }
        if (mListener != null) {
            if (!missing.isEmpty()) {
                mListener.requestChapters(missing);
            }
            mListener.onChapterChange(mCurChapterPos);
            mListener.onPageCountChange(mCurPageList == null ? 0 : mCurPageList.size());
        }
    }

    private void splitAgain() {
        TxtChapter chapter = mChapterList.get(mCurChapterPos);
        String json = mCache.get(chapter.getId() + "userId");
        if (json == null) {
            return;
        }
        mCurPageList = loadPages(chapter, json);
        mCurPage = Math.min(mCurPage, mCurPageList.size() - 1);
        if (mListener != null) {
            mListener.onPageCountChange(mCurPageList.size());
        }
    }

    /** The title, then the body's paragraphs, in lines of the visible width and pages of its height. */
    private List<TxtPage> loadPages(TxtChapter chapter, String json) {
        String body = JsonParser.parseString(json).getAsJsonObject().get("body").getAsString();
        List<String> paragraphs = new ArrayList<>();
        paragraphs.add(chapter.getTitle() == null ? "" : chapter.getTitle());
        for (String p : body.split("\n")) {
            p = p.replace("\r", "");
            if (!p.replace('\u3000', ' ').trim().isEmpty()) {
                paragraphs.add(p);
            }
        }
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        float room = mVisibleHeight;
        for (int i = 0; i < paragraphs.size(); i++) {
            boolean isTitle = i == 0;
            Paint paint = isTitle ? mTitlePaint : mTextPaint;
            int size = isTitle ? mTitleSize : mTextSize;
            String para = paragraphs.get(i);
            while (para.length() > 0) {
                if (room < size && !lines.isEmpty()) {
                    pages.add(new TxtPage(lines, titleLines));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    room = mVisibleHeight;
                }
                int n = Math.max(1, paint.breakText(para, true, mVisibleWidth, null));
                lines.add(n == para.length() ? para + "\n" : para.substring(0, n));
                if (isTitle) {
                    titleLines++;
                }
                room -= size + (n == para.length() ? size : size / 2f);
                para = para.substring(n);
            }
        }
        if (!lines.isEmpty() || pages.isEmpty()) {
            pages.add(new TxtPage(lines, titleLines));
        }
        return pages;
    }

    /** Draws the current page (or the loading or error notice) into the bitmap. */
    void drawPage(Bitmap bitmap) {
        mAdRect = null;
        mAdHolder.removeAllViews();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ContextCompat.getColor(mContext, mPageStyle.getBgColor()));
        float tipTop = (mMarginHeight + mTipSize) / 2f;
        float tipBottom = mDisplayHeight - (mMarginHeight - mTipSize) / 2f;
        if (isChapterListPrepare && !mChapterList.isEmpty()) {
            String title = mChapterList.get(mCurChapterPos).getTitle();
            canvas.drawText(title == null ? "" : title, mMarginWidth, tipTop, mTipPaint);
        }
        if (mStatus == STATUS_FINISH && mCurPageList != null) {
            TxtPage page = mCurPageList.get(mCurPage);
            float bottom = drawLines(canvas, page);
            canvas.drawText((mCurPage + 1) + "/" + mCurPageList.size(), mMarginWidth, tipBottom, mTipPaint);
            if (mPageMode != PageMode.SCROLL && mCurPage == mCurPageList.size() - 1) {
                drawAd(canvas, (int) bottom);
            }
        } else {
            String tip = mStatus == STATUS_ERROR ? "加载失败" : "正在拼命加载中...";
            canvas.drawText(tip, (mDisplayWidth - mTextPaint.measureText(tip)) / 2,
                    mDisplayHeight / 2f, mTextPaint);
        }
        // battery and time, at the bottom right
        int right = mDisplayWidth - mMarginWidth;
        int top = (int) (tipBottom - mTipSize * 0.8f);
        int bottom = (int) tipBottom;
        Paint battery = new Paint(mTipPaint);
        canvas.drawRect(right - dp(2), top + (bottom - top) / 3f, right, bottom - (bottom - top) / 3f, battery);
        int boxRight = right - dp(2);
        int boxLeft = boxRight - dp(20);
        battery.setStyle(Paint.Style.STROKE);
        canvas.drawRect(boxLeft, top, boxRight, bottom, battery);
        battery.setStyle(Paint.Style.FILL);
        canvas.drawRect(boxLeft + 2, top + 2, boxLeft + 2 + (boxRight - boxLeft - 4) * mBatteryLevel / 100f,
                bottom - 2, battery);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText(time, boxLeft - dp(6) - mTipPaint.measureText(time), tipBottom, mTipPaint);
    }

    /** Draws the page's lines from the top margin; returns where they end. */
    private float drawLines(Canvas canvas, TxtPage page) {
        float y = mMarginHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            boolean isTitle = i < page.titleLines;
            int size = isTitle ? mTitleSize : mTextSize;
            String line = page.lines.get(i);
            boolean end = line.endsWith("\n");
            canvas.drawText(end ? line.substring(0, line.length() - 1) : line, mMarginWidth, y + size,
                    isTitle ? mTitlePaint : mTextPaint);
            y += size + (end ? size : size / 2f);
        }
        return y;
    }

    /**
     * The reader's ad view, below the text of a chapter's last page when it has room. No window
     * holds it, so while the page shows it, it sits in mAdHolder, which redraws the page when the
     * ad changes (a picture arrives), and its views get the pre-draw that Glide waits on for their
     * size.
     */
    private void drawAd(Canvas canvas, int top) {
        View ad = mPageView.getAdView();
        int room = mDisplayHeight - mMarginHeight - top;
        if (ad == null || room <= 0) {
            return;
        }
        mAdHolder.addView(ad);
        mAdHolder.measure(View.MeasureSpec.makeMeasureSpec(mVisibleWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (ad.getMeasuredHeight() == 0 || ad.getMeasuredHeight() > room) {
            return;
        }
        mAdHolder.layout(0, 0, ad.getMeasuredWidth(), ad.getMeasuredHeight());
        preDraw(ad);
        canvas.save();
        canvas.translate(mMarginWidth, top);
        ad.draw(canvas);
        canvas.restore();
        mAdRect = new Rect(mMarginWidth, top, mMarginWidth + ad.getWidth(), top + ad.getHeight());
    }

    private static void preDraw(View v) {
        v.getViewTreeObserver().dispatchOnPreDraw();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                preDraw(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** A tap at (x, y): clicks what the ad view holds there, if the page shows it. */
    boolean clickAd(int x, int y) {
        return mAdRect != null && mAdRect.contains(x, y)
                && clickAt(mPageView.getAdView(), x - mAdRect.left, y - mAdRect.top);
    }

    private static boolean clickAt(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View c = group.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && x >= c.getLeft() && x < c.getRight()
                        && y >= c.getTop() && y < c.getBottom()
                        && clickAt(c, x - c.getLeft(), y - c.getTop())) {
                    return true;
                }
            }
        }
        return v.isClickable() && v.performClick();
    }

    private void pageChange() {
        if (mListener != null) {
            mListener.onPageChange(mCurPage);
        }
    }

    private void keepForCancel() {
        mCancelChapterPos = mCurChapterPos;
        mCancelPage = mCurPage;
    }

    /** Moves to the next page, into the next chapter past the last; false if it cannot. */
    boolean next() {
        if (!isChapterListPrepare || mChapterList.isEmpty() || !hasPayedChapter) {
            return false;
        }
        if (mStatus == STATUS_FINISH && mCurPage + 1 < mCurPageList.size()) {
            keepForCancel();
            mCurPage++;
        } else if (mCurChapterPos + 1 < mChapterList.size()) {
            keepForCancel();
            mCurChapterPos++;
            parseCurChapter();
            mCurPage = 0;
        } else {
            if (mStatus == STATUS_FINISH && mListener != null) {
                mListener.onReadAllChapter();
            }
            return false;
        }
        mPageView.drawNextPage();
        pageChange();
        return true;
    }

    boolean prev() {
        if (!isChapterListPrepare || mChapterList.isEmpty()) {
            return false;
        }
        if (mStatus == STATUS_FINISH && mCurPage > 0) {
            keepForCancel();
            mCurPage--;
        } else if (mCurChapterPos > 0) {
            keepForCancel();
            mCurChapterPos--;
            parseCurChapter();
            mCurPage = mCurPageList == null ? 0 : mCurPageList.size() - 1;
        } else {
            return false;
        }
        mPageView.drawNextPage();
        pageChange();
        return true;
    }

    /** The turn was taken back: back to the page it started from. */
    void pageCancel() {
        if (mCancelChapterPos != mCurChapterPos) {
            mCurChapterPos = mCancelChapterPos;
            parseCurChapter();
        }
        mCurPage = mCurPageList == null ? 0 : Math.min(mCancelPage, mCurPageList.size() - 1);
        pageChange();
    }

    public boolean skipToPrePage() {
        return mPageView.autoPrevPage();
    }

    public boolean skipToNextPage() {
        return mPageView.autoNextPage();
    }

    public void skipToChapter(int pos) {
        if (!isChapterListPrepare || pos < 0 || pos >= mChapterList.size()) {
            return;
        }
        mCurChapterPos = pos;
        // asked for again, in case an earlier request came to nothing
        mRequested.remove(mChapterList.get(pos).getId());
        openChapter();
    }

    public void skipPreChapter() {
        skipToChapter(mCurChapterPos - 1);
    }

    public void skipNextChapter() {
        skipToChapter(mCurChapterPos + 1);
    }

    public void skipToPage(int pos) {
        if (mStatus != STATUS_FINISH || mCurPageList == null) {
            return;
        }
        mCurPage = Math.max(0, Math.min(pos, mCurPageList.size() - 1));
        mPageView.drawCurPage();
        pageChange();
    }

    /** Whether turning forward is allowed (false stops turning past a locked chapter's preview). */
    public void setHasPayedChapter(boolean hasPayed) {
        hasPayedChapter = hasPayed;
    }

    public void chapterError() {
        mStatus = STATUS_ERROR;
        mPageView.drawCurPage();
    }

    public void closeBook() {
        mPageView.abortAnimation();
        isChapterListPrepare = false;
        isChapterOpen = false;
        mChapterList = new ArrayList<>();
        mCurPageList = null;
        mRequested.clear();
    }

    public void abortAnimation() {
        mPageView.abortAnimation();
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        updateTime();
    }

    public void updateTime() {
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage();
        }
    }

    public void setNightMode(boolean nightMode) {
        SharePrefUtil.saveInt(mContext, "dayNight", nightMode ? 1 : 0);
        isNightMode = nightMode;
        mPageStyle = nightMode ? PageStyle.NIGHT : savedPageStyle();
        applyStyle();
        mPageView.drawCurPage();
    }

    /** Keeps the style; at night it shows once day returns. */
    public void setPageStyle(PageStyle pageStyle) {
        if (pageStyle != PageStyle.NIGHT) {
            SharePrefUtil.saveInt(mContext, "pageStyle", pageStyle.ordinal());
        }
        if (isNightMode && pageStyle != PageStyle.NIGHT) {
            return;
        }
        mPageStyle = pageStyle;
        applyStyle();
        mPageView.drawCurPage();
    }

    /** Text size in pixels; the chapter is split again, staying on its page where it can. */
    public void setTextSize(int textSize) {
        SharePrefUtil.saveInt(mContext, "textSize", textSize);
        setUpTextSize(textSize);
        if (isChapterOpen && mStatus == STATUS_FINISH) {
            splitAgain();
        }
        mPageView.drawCurPage();
    }

    public void setPageMode(PageMode pageMode) {
        SharePrefUtil.saveInt(mContext, "effect", pageMode.ordinal());
        mPageMode = pageMode;
        mPageView.setPageMode(pageMode);
        mPageView.drawCurPage();
        if (mListener != null) {
            mListener.onPageModeChange(pageMode);
        }
    }

    public PageMode getPageMode() {
        return mPageMode;
    }

    /** 1 loading, 2 finished, 3 error. */
    public int getPageStatus() {
        return mStatus;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }
}
