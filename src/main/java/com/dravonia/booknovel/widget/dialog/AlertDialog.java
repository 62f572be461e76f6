package com.dravonia.booknovel.widget.dialog;

import android.content.Context;

/**
 * The dialog a ConfirmDialog makes.
 */
public class AlertDialog extends BaseDialog {

    public AlertDialog(Context context) {
        super(context);
    }
}
