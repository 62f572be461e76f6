/*
 * A Builder collects a layout id, a window animation, a cancelable flag and per-view click
 * listeners, and each create call turns them into a new BaseDialog. Builder subclasses call
 * super.create and then fill and wire the views themselves; show just creates and shows.
 */
package com.dravonia.booknovel.widget.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog of the later screens, made by its Builder from a layout, with click listeners on views
 * of it.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    /**
     * B is the concrete builder type, so chained setters return the subclass; each setter casts
     * this to B, which holds only when a subclass passes itself as B.
     */
    public static class Builder<B extends Builder<?>> {

        protected final Context context;
        private int layoutId;
        private int animStyle;
        private boolean cancelable = true;
        /**
         * Keyed by view id; setting a listener twice for the same id keeps the last one.
         */
        private final SparseArray<OnClickListener<? extends View>> clickListeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public B setContentView(int layoutId) {
            this.layoutId = layoutId;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setOnClickListener(int viewId, OnClickListener<? extends View> listener) {
            clickListeners.put(viewId, listener);
            return (B) this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.setContentView(layoutId);
            dialog.setCancelable(cancelable);
            // 0 means no animation style was set, so the window keeps its default animations.
            if (animStyle != 0 && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(animStyle);
            }
            for (int i = 0; i < clickListeners.size(); i++) {
                // Every registered id must exist in the layout: findViewById gives null otherwise,
                // and the setOnClickListener call below then throws.
                View view = dialog.findViewById(clickListeners.keyAt(i));
                OnClickListener listener = clickListeners.valueAt(i);
                view.setOnClickListener(v -> listener.onClick(dialog, v));
            }
            return dialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
