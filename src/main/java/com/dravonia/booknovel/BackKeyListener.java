/*
 * Dialog key listener that swallows the Back key so pressing it never dismisses the dialog, while
 * every other key is passed on to default handling.
 */
package com.dravonia.booknovel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ReadActivity readActivity;

    BackKeyListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回物理键
            return true;
        } else {
            return false;
        }
    }
}
