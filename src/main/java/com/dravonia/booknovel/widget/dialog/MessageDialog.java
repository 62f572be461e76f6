/*
 * A BaseDialog.Builder for the shared later-dialog layout whose confirm and cancel texts start
 * with fixed labels; setCancel(null) hides the cancel button. create builds on super.create,
 * applies touch-outside cancelling and fills the views. It then replaces any Builder click
 * listeners on the two buttons with ones that dismiss and then call the MessageDialogListener.
 */
package com.dravonia.booknovel.widget.dialog;

import android.content.Context;

import com.dravonia.booknovel.R;

/**
 * A title, a message and a confirm button, with a cancel button unless its text is null.
 */
public class MessageDialog extends BaseDialog.Builder<MessageDialog> {

    private String title;
    private String message;
    private String confirm = "确定";
    private String cancel = "取消";
    /**
     * Separate from the Builder's cancelable flag: it only decides whether a touch outside the
     * dialog closes it.
     */
    private boolean outsideCancelable = true;
    private MessageDialogListener listener;

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_later_message);
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageDialog setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public MessageDialog setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public MessageDialog setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    public MessageDialog setListener(MessageDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public BaseDialog create() {
        BaseDialog dialog = super.create();
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        DialogViews.fill(dialog, title, message, confirm, cancel);
        dialog.findViewById(R.id.later_dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onPositive(dialog);
            }
        });
        // The listener is attached even when the cancel text is null; the view is only hidden.
        dialog.findViewById(R.id.later_dialog_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onNegative(dialog);
            }
        });
        return dialog;
    }
}
