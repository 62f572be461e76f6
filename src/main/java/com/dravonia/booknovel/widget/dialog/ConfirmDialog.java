/*
 * A standalone builder, not a BaseDialog.Builder: it holds texts, a cancelable flag and a
 * DialogClickListener, and each create call builds a fresh AlertDialog on the shared later-dialog
 * layout. DialogViews hides the title and the negative button when their texts are null. Each
 * button dismisses before it notifies the listener, so the listener sees a dialog that is already
 * closed.
 */
package com.dravonia.booknovel.widget.dialog;

import android.content.Context;

import com.dravonia.booknovel.R;

/**
 * Makes an AlertDialog with a title, a message and a positive button, and a negative one unless
 * its text is null; either button closes it and tells the listener.
 */
public class ConfirmDialog {

    private final Context context;
    private String title;
    private String message;
    private String positive;
    private String negative;
    /**
     * Defaults to true, so the back key can close the dialog; closing that way calls neither
     * listener method.
     */
    private boolean cancelable = true;
    private DialogClickListener listener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setPositiveButton(String positive) {
        this.positive = positive;
        return this;
    }

    public ConfirmDialog setNegativeButton(String negative) {
        this.negative = negative;
        return this;
    }

    public ConfirmDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ConfirmDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog create() {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setContentView(R.layout.dialog_later_message);
        dialog.setCancelable(cancelable);
        DialogViews.fill(dialog, title, message, positive, negative);
        dialog.findViewById(R.id.later_dialog_confirm).setOnClickListener(v -> {
            // Because the button dismisses first, the listener never has to close the dialog
            // itself.
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm(dialog);
            }
        });
        dialog.findViewById(R.id.later_dialog_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        });
        return dialog;
    }

    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
