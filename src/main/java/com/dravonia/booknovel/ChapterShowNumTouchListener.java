/*
 * Touch listener that stops the parent from intercepting the gesture while the view is pressed or
 * dragged, shows the chapter overlay on press and hides it on release.
 */
package com.dravonia.booknovel;

import android.view.MotionEvent;
import android.view.View;

class ChapterShowNumTouchListener implements View.OnTouchListener {
    final ReadActivity readActivity;

    ChapterShowNumTouchListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            readActivity.chapterShowNum.setVisibility(View.VISIBLE);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
            readActivity.chapterShowNum.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this.
        return false;
    }
}
