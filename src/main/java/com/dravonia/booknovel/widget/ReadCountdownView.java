package com.dravonia.booknovel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts the seconds a feed ad stays on the page: shows what is left ("5s", "4s", ...), calls
 * onTick each second and onFinish at the end, when the text is empty again.
 */
public class ReadCountdownView extends AppCompatTextView {

    public interface CountdownListener {
        void onFinish();

        void onTick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left > 0) {
                setText(left + "s");
                if (listener != null) {
                    listener.onTick();
                }
                handler.postDelayed(this, 1000L);
            } else {
                setText("");
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    };

    public ReadCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down from seconds. */
    public void setTotalTime(int seconds) {
        handler.removeCallbacks(tick);
        left = seconds + 1;
        tick.run();
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
