/*
 * Base for page-turn animations: it keeps screen and margin sizes, derives the content area, and
 * records the press point plus the current and previous move points of a gesture. Subclasses
 * implement touch handling, drawing, page bitmaps and the start, stop and scroll steps, sharing
 * the Scroller, running flag and Direction, while PageListener reports page availability, index
 * changes and animation start and end to the owner.
 */
package com.dravonia.booknovel.widget.readwidget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.dravonia.booknovel.widget.readwidget.page.ReadPage;

abstract public class PageAnimation {

    //点击的位置
    protected float mDownX;
    protected float mDownY;

    //属性
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mMarginWidth;
    protected int mMarginHeight;
    protected int mViewWidth;
    protected int mViewHeight;

    //点击点移动点的位置
    protected  float mMoveX;
    protected  float mLastY;
    protected  float mMoveY;



    //滑动点
    protected Scroller mScroller;

    //动画是否运行
    protected boolean mIsRunning = false;
    //点击监听
    protected PageListener mListener;
    //动画背景View
    protected View mView;

    protected Direction mDirection = Direction.NONE;

    public enum Direction {
        //无
        NONE(true),
        //下一页
        NEXT(true),
        //上一页
        PRE(true),
        //向上
        UP(false),
        //向下
        DOWN(false)
        ;

        //是否是水平方向
        Direction(boolean isHorizontal) {
        }
    }

    public PageAnimation(int screenWidth, int screenHeight, int marginWidth, int marginHeight, View view, PageListener listener) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mMarginWidth = marginWidth;
        mMarginHeight = marginHeight;
        // Margins are taken from both sides, so a 1080-pixel screen with 40-pixel margins gives a
        // 1000-pixel content width.
        mViewWidth = screenWidth - 2 * marginWidth;
        mViewHeight = screenHeight - 2 * marginHeight;
        mView = view;
        mListener = listener;
        // The view must be non-null here because its context builds the Scroller, whose linear
        // interpolator moves at a constant speed.
        mScroller = new Scroller(mView.getContext(),new LinearInterpolator());
    }

    public void detachView(){
        mView = null;
    }

    abstract public boolean onTouchEvent(MotionEvent event);

    abstract public void startAnimation();

    abstract public void stopAnimation();

    abstract public void onScroll(int scroll);

    abstract public void drawFrame(Canvas canvas);

    abstract public Bitmap getPageBitmap(ReadPage page);

    abstract public Bitmap getBackgroundBitmap();


    /**
     * 是否动画执行中
     */
    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * 移动方向
     * @param direction 移动方向
     */
    public void setDirection(Direction direction){
        mDirection = direction;
    }

    /**
     * 设置起始点
     * @param x 点击位置的的X坐标
     * @param y 点击位置的Y坐标
     */
    public void setStartPoint(float x, float y) {
        mDownX = x;
        mDownY = y;
        // Reset the last and move Y to the press point so vertical tracking for this gesture,
        // its first move included, starts from where the finger went down.
        mLastY = mDownY;
        mMoveY = mDownY;
    }

    /**
     * 设置移动点
     * @param x 触点的x坐标范围
     * @param y 触点的y坐标范围
     */
    public void setMovePoint(float x, float y) {
        // The old move Y becomes the last Y before the update, so mMoveY minus mLastY is the step
        // of this move; going from 300 to 320 leaves mLastY at 300 and mMoveY at 320.
        mLastY = mMoveY;
        mMoveX = x;
        mMoveY = y;
    }

    /**
     * 动画开始调用方法
     */
    public void start(){
        // Repeated calls while running change nothing; this only raises the flag, and nothing in
        // this class clears it.
        if(isRunning())return;
        mIsRunning = true;
    }

    public interface PageListener {
        boolean hasPrev();

        boolean hasNext();

        void onPageIndexChanged(int preIndex);

        void onAnimationStart();

        void onAnimationEnd();
    }
}
