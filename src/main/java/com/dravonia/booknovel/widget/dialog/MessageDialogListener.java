/*
 * Called after MessageDialog's confirm or cancel button has dismissed it.
 */
package com.dravonia.booknovel.widget.dialog;

public interface MessageDialogListener {
    void onPositive(BaseDialog dialog);

    void onNegative(BaseDialog dialog);
}
