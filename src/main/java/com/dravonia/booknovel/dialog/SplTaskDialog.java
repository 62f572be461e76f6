package com.dravonia.booknovel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dravonia.booknovel.R;

/**
 * Offers the task centre when the coins don't cover a chapter: dialog_app_spltask_img goes there,
 * dialog_app_spltask_close_ll closes; the host's listener handles both.
 */
public class SplTaskDialog extends Dialog {

    public SplTaskDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.ReadSettingDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_spl_task);
        findViewById(R.id.dialog_app_spltask_img).setOnClickListener(listener);
        findViewById(R.id.dialog_app_spltask_close_ll).setOnClickListener(listener);
    }
}
