/*
 * Callback for the reward dialog's confirm button; receives the open dialog.
 */
package com.dravonia.booknovel.widget.dialog;

public interface AdRewardListener {
    void onClick(BaseDialog dialog);
}
