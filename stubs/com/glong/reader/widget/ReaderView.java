/*
 * Stand-in for the glong reader library's page view (com.glong.reader.widget.ReaderView, with its
 * Adapter, ReaderManager and ChildInPage), which no registry serves: a small working reader written
 * from this project's callers (booknovel/ReadActivity and its helpers), with the members they call.
 * The adapter hands it the chapter list and downloads a chapter's text; the manager keeps the text
 * in a DiskCache, turns pages and chapters and reports them; the view splits the text into pages
 * (ReaderResolve), draws the current one in the ColorsConfig colour and text size, turns pages on
 * swipes and edge taps with the chosen Effect, and shows a LAST_PAGE child on a chapter's last page.
 */
package com.glong.reader.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.glong.reader.TurnStatus;
import com.glong.reader.cache.Cache;
import com.glong.reader.cache.DiskCache;
import com.glong.reader.config.ColorsConfig;
import com.glong.reader.util.Request;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderView extends FrameLayout {

    /** Where a child added with addView(View, LayoutParams, ChildInPage) shows. */
    public enum ChildInPage {
        LAST_PAGE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<View, ChildInPage> pageChildren = new HashMap<>();
    private ReaderManager manager;
    private Adapter<?, ?> adapter;
    private PageChangedCallback pageChangedCallback;
    private Effect effect;
    private int lineSpace;
    private float downX;
    private Bitmap turnFrom;
    private Bitmap turnTo;
    private boolean turnForward;
    private float turnFraction = 1;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextSize(56);
        effect = new EffectOfRealBothWay(context);
    }

    public void setReaderManager(ReaderManager readerManager) {
        manager = readerManager;
        manager.attach(this);
        if (adapter != null) {
            manager.setAdapter(adapter);
        }
    }

    public void setAdapter(Adapter<?, ?> adapter) {
        this.adapter = adapter;
        if (manager != null) {
            manager.setAdapter(adapter);
        }
    }

    public void setPageChangedCallback(PageChangedCallback pageChangedCallback) {
        this.pageChangedCallback = pageChangedCallback;
    }

    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
        keepPage();
    }

    public int getTextSize() {
        return (int) paint.getTextSize();
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        keepPage();
    }

    public void setColorsConfig(ColorsConfig colorsConfig) {
        paint.setColor(colorsConfig.getTextColor());
        invalidate();
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    /** Turns the library's paper texture on or off; this stand-in draws plain pages either way. */
    public void setOpenPaperEffect(boolean openPaperEffect) {
    }

    public void addView(View child, ViewGroup.LayoutParams params, ChildInPage childInPage) {
        addView(child, params);
        pageChildren.put(child, childInPage);
        updateChildren();
    }

    /** Redraws the page on show (and the page-bound children) after a turn the caller made. */
    public void invalidateBothPage() {
        updateChildren();
        invalidate();
    }

    private int pageWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int pageHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Lays the chapter out again for a new size and keeps the page within it. */
    private void keepPage() {
        if (manager != null) {
            ReaderResolve resolve = manager.getReaderResolve();
            resolve.setPageIndex(resolve.getPageIndex(), paint, pageWidth(), pageHeight(), lineSpace);
        }
        invalidateBothPage();
    }

    int pageCount() {
        return manager.getReaderResolve().pageCount(paint, pageWidth(), pageHeight(), lineSpace);
    }

    void toPage(int pageIndex) {
        manager.getReaderResolve().setPageIndex(pageIndex, paint, pageWidth(), pageHeight(), lineSpace);
    }

    private void updateChildren() {
        if (manager == null) {
            return;
        }
        ReaderResolve resolve = manager.getReaderResolve();
        boolean last = resolve.getContent() != null && resolve.getPageIndex() == pageCount() - 1;
        for (Map.Entry<View, ChildInPage> e : pageChildren.entrySet()) {
            e.getKey().setVisibility(last ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        keepPage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (manager == null) {
            return;
        }
        if (turnFraction < 1 && turnFrom != null) {
            effect.draw(canvas, turnFrom, turnTo, turnFraction, turnForward);
        } else {
            manager.getReaderResolve().draw(canvas, paint, getWidth(), getHeight(), lineSpace);
        }
    }

    /** The page on show with the view's background, for a turn's pictures. */
    private Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (getBackground() != null) {
            getBackground().draw(canvas);
        }
        manager.getReaderResolve().draw(canvas, paint, getWidth(), getHeight(), lineSpace);
        return bitmap;
    }

    /** Swipes and taps at the left or right third turn pages; a tap in the middle is left to the screen. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (manager == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                turn(dx < 0);
            } else if (event.getX() < getWidth() / 3f) {
                turn(false);
            } else if (event.getX() > getWidth() * 2 / 3f) {
                turn(true);
            }
        }
        return true;
    }

    private void turn(boolean forward) {
        Bitmap from = getWidth() > 0 && getHeight() > 0 ? picture() : null;
        TurnStatus status;
        if (pageChangedCallback != null) {
            status = forward ? pageChangedCallback.toNextPage() : pageChangedCallback.toPrevPage();
        } else {
            status = forward ? manager.toNextPage() : manager.toPrevPage();
        }
        if (status == TurnStatus.LOAD_SUCCESS && from != null && effect.duration() > 0) {
            turnFrom = from;
            turnTo = picture();
            turnForward = forward;
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(effect.duration());
            animator.addUpdateListener(a -> {
                turnFraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidateBothPage();
    }

    /**
     * Hands the reader its chapters: K is a chapter of the list, T the downloaded content.
     */
    public abstract static class Adapter<K, T> {

        private List<K> chapterList = new ArrayList<>();
        private ReaderManager manager;

        /** The key the chapter's text is cached under. */
        public abstract String obtainCacheKey(K k);

        public abstract String obtainChapterName(K k);

        public abstract String obtainChapterContent(T t);

        /** Downloads the chapter, on the thread that turns (the main one); null when there is nothing to show. */
        public abstract T downLoad(K k);

        public abstract Request requestParams(K k);

        public void setChapterList(List<K> chapterList) {
            this.chapterList = chapterList;
        }

        /** Shows the current chapter again from the new list (downloading it unless it is cached). */
        public void notifyDataSetChanged() {
            if (manager != null && !chapterList.isEmpty()) {
                ReaderResolve resolve = manager.getReaderResolve();
                manager.toSpecifiedChapter(Math.min(resolve.chapterIndex, chapterList.size() - 1), resolve.getPageIndex());
            }
        }

        List<K> getChapterList() {
            return chapterList;
        }

        /** The cached text of the chapter, or null. */
        String cached(Cache cache, int chapterIndex) {
            String json = cache.get(obtainCacheKey(chapterList.get(chapterIndex)));
            return json == null ? null : new Gson().fromJson(json, String.class);
        }

        /** Downloads the chapter and caches its text; returns the text or null. */
        String download(Cache cache, K k) {
            T content = downLoad(k);
            String text = content == null ? null : obtainChapterContent(content);
            if (text != null) {
                cache.put(obtainCacheKey(k), text);
            }
            return text;
        }
    }

    /**
     * Keeps the reader's place (chapter and page), its cache and its watcher, and turns pages and
     * chapters. Turns return LOAD_SUCCESS when the page is on show, DOWNLOADING when its chapter is
     * not (its download gave no text).
     */
    public static class ReaderManager {

        private ReaderView view;
        private Adapter<?, ?> adapter;
        private Cache cache;
        private ReaderResolve resolve = new ReaderResolve();
        private OnReaderWatcherListener listener;
        private int request;

        void attach(ReaderView view) {
            this.view = view;
            cache = new DiskCache(new File(view.getContext().getCacheDir(), "reader"));
        }

        void setAdapter(Adapter<?, ?> adapter) {
            this.adapter = adapter;
            adapter.manager = this;
        }

        /** The chapter cache; null until the manager is given to a ReaderView. */
        public Cache getCache() {
            return cache;
        }

        public ReaderResolve getReaderResolve() {
            return resolve;
        }

        public void setCustomReaderResolve(ReaderResolve readerResolve) {
            resolve = readerResolve;
        }

        public void setOnReaderWatcherListener(OnReaderWatcherListener listener) {
            this.listener = listener;
        }

        private int chapterCount() {
            return adapter == null ? 0 : adapter.getChapterList().size();
        }

        /**
         * Shows the chapter at the page (Integer.MAX_VALUE: its last); an index outside the list
         * throws. A chapter that is not cached is downloaded first, on the calling thread, as the
         * adapter's downLoad expects; when that gives no text, or another turn was made from
         * within it, the answer is DOWNLOADING and this chapter is not on show.
         */
        public TurnStatus toSpecifiedChapter(int chapterIndex, int pageIndex) {
            int id = ++request;
            String text = adapter.cached(cache, chapterIndex);
            if (text == null) {
                show(chapterIndex, null);
                view.invalidateBothPage();
                if (listener != null) {
                    listener.onChapterDownloadStart(chapterIndex);
                }
                text = download(adapter, chapterIndex);
                if (id != request) {
                    return TurnStatus.DOWNLOADING;
                }
                if (listener != null) {
                    if (text == null) {
                        listener.onChapterDownloadError(chapterIndex);
                    } else {
                        listener.onChapterDownloadSuccess(chapterIndex);
                    }
                }
                if (text == null) {
                    return TurnStatus.DOWNLOADING;
                }
            }
            show(chapterIndex, text);
            view.toPage(pageIndex);
            view.invalidateBothPage();
            if (listener != null) {
                listener.onChapterChanged(chapterIndex, resolve.getPageIndex());
            }
            return TurnStatus.LOAD_SUCCESS;
        }

        private <K> void show(int chapterIndex, String text) {
            @SuppressWarnings("unchecked")
            Adapter<K, ?> a = (Adapter<K, ?>) adapter;
            resolve.setChapter(chapterIndex, a.obtainChapterName(a.getChapterList().get(chapterIndex)), text);
        }

        private <K> String download(Adapter<K, ?> a, int chapterIndex) {
            try {
                return a.download(cache, a.getChapterList().get(chapterIndex));
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }

        public TurnStatus toNextPage() {
            if (resolve.getContent() != null && resolve.getPageIndex() < view.pageCount() - 1) {
                view.toPage(resolve.getPageIndex() + 1);
                if (listener != null) {
                    listener.onPageChanged(resolve.getPageIndex());
                }
                return TurnStatus.LOAD_SUCCESS;
            }
            return toNextChapter();
        }

        public TurnStatus toPrevPage() {
            if (resolve.getContent() != null && resolve.getPageIndex() > 0) {
                view.toPage(resolve.getPageIndex() - 1);
                if (listener != null) {
                    listener.onPageChanged(resolve.getPageIndex());
                }
                return TurnStatus.LOAD_SUCCESS;
            }
            return toPrevChapter(Integer.MAX_VALUE);
        }

        public TurnStatus toNextChapter() {
            if (resolve.chapterIndex + 1 >= chapterCount()) {
                return TurnStatus.NO_NEXT_CHAPTER;
            }
            return toSpecifiedChapter(resolve.chapterIndex + 1, 0);
        }

        public TurnStatus toPrevChapter(int pageIndex) {
            if (resolve.chapterIndex <= 0 || chapterCount() == 0) {
                return TurnStatus.NO_PREV_CHAPTER;
            }
            return toSpecifiedChapter(resolve.chapterIndex - 1, pageIndex);
        }
    }
}
