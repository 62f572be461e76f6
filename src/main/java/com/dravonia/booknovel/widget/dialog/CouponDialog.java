/*
 * A BaseDialog.Builder on the shared later-dialog layout, with no title, the given message and one
 * fixed confirm text; DialogViews hides the cancel view because its text is null. The confirm
 * button dismisses the dialog and then calls the CouponDialogListener if one is set.
 */
package com.dravonia.booknovel.widget.dialog;

import android.content.Context;

import com.dravonia.booknovel.R;

/**
 * Tells the coupons a reward gave, with one button.
 */
public class CouponDialog extends BaseDialog.Builder<CouponDialog> {

    private String message;
    private CouponDialogListener listener;

    public CouponDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_later_message);
    }

    public CouponDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CouponDialog setListener(CouponDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public BaseDialog create() {
        BaseDialog dialog = super.create();
        DialogViews.fill(dialog, null, message, "确定", null);
        dialog.findViewById(R.id.later_dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(dialog);
            }
        });
        return dialog;
    }
}
