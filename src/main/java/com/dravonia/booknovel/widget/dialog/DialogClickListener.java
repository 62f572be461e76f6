/*
 * ConfirmDialog calls one of these after dismissing, per button.
 */
package com.dravonia.booknovel.widget.dialog;

public interface DialogClickListener {
    void onConfirm(AlertDialog dialog);

    void onCancel(AlertDialog dialog);
}
