package com.dravonia.booknovel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dravonia.booknovel.R;

/**
 * Asks the user to log in: clean_sure and clean_quxiao go to the host's listener.
 */
public class LoginDialog extends Dialog {

    public LoginDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.ReadSettingDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);
        findViewById(R.id.clean_sure).setOnClickListener(listener);
        findViewById(R.id.clean_quxiao).setOnClickListener(listener);
    }
}
