/*
 * Called after the coupon dialog's only button has dismissed it.
 */
package com.dravonia.booknovel.widget.dialog;

public interface CouponDialogListener {
    void onClick(BaseDialog dialog);
}
