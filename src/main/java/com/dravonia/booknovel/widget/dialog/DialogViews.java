/*
 * Shared by every later dialog on the same layout; it sets all four texts by view id.
 */
package com.dravonia.booknovel.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dravonia.booknovel.R;

/**
 * Fills the later dialogs' shared layout: a null title or cancel text hides that view.
 */
class DialogViews {

    static void fill(Dialog dialog, String title, String message, String confirm, String cancel) {
        TextView titleView = dialog.findViewById(R.id.later_dialog_title);
        titleView.setText(title);
        // A null title collapses the view with GONE, so it takes no space in the layout.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.later_dialog_message)).setText(message);
        ((TextView) dialog.findViewById(R.id.later_dialog_confirm)).setText(confirm);
        // Only the title and cancel views can hide; the message and confirm views stay visible
        // even when their text is null.
        TextView cancelView = dialog.findViewById(R.id.later_dialog_cancel);
        cancelView.setText(cancel);
        cancelView.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
    }
}
