package com.dravonia.booknovel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dravonia.booknovel.R;

/**
 * Notice that the book is on the shelf. The readers build it but don't show it.
 */
public class ShelfDialog extends Dialog {

    public ShelfDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.ReadSettingDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shelf);
    }
}
