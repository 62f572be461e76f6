/*
 * Watches touches as they pass down to child views and forwards vertical drags to the attached
 * page animation without claiming them, since every path returns the FrameLayout result. A press
 * records its Y and, if an animation is running, calls its startAnimation; later moves are passed
 * on once they are far enough from that Y.
 */
package com.dravonia.booknovel.widget.readwidget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravonia.booknovel.widget.readwidget.animation.PageAnimation;

public class CustomFrameLayout extends FrameLayout {
    private int mTouchDownY = 0;
    private PageAnimation mPageAnimation;


    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        Log.e("CustomFrameLayout-wwww=>=>", "0");

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("CustomFrameLayout-wwww=>=>", "1");
                // Stored as a truncated int, this is the baseline for the slop test on later
                // moves.
                mTouchDownY = y;
                if (mPageAnimation != null &&
                        mPageAnimation.isRunning()) {
                    mPageAnimation.startAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("CustomFrameLayout-wwww=>=>", "2");
                final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Only vertical distance counts: with a slop of 24 and a press at Y 500, a move at
                // 530 is forwarded and one at 510 is not.
                if (Math.abs(mTouchDownY - ev.getY()) > slop
                        && mPageAnimation != null) {
                    Log.e("CustomFrameLayout-wwww=>=>", "3");
                    //通知touch更新
                    mPageAnimation.onTouchEvent(ev);
                }
                break;
        }
        Log.e("CustomFrameLayout-wwww=>=>", "4");
        return super.onInterceptTouchEvent(ev);
    }

    public void setPageAnimation(PageAnimation pageAnimation) {
        mPageAnimation = pageAnimation;
    }
}
