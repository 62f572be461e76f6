package com.dravonia.booknovel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dravonia.booknovel.R;

/**
 * Asks, on leaving the reader, whether to add the book to the shelf: dialog_back_shelf_close
 * leaves, dialog_back_shelf_close_sure adds and leaves; the host's listener handles both.
 */
public class BackShelfDialog extends Dialog {

    public BackShelfDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.ReadSettingDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_back_shelf);
        findViewById(R.id.dialog_back_shelf_close).setOnClickListener(listener);
        findViewById(R.id.dialog_back_shelf_close_sure).setOnClickListener(listener);
    }
}
