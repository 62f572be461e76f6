/*
 * Shows a dialog with no title bar in the ReadSettingDialog style and loads the picture at
 * imageUrl into its image with Glide. Clicks on the image and on the close area go to one
 * listener, which tells them apart by the clicked view.
 */
package com.dravonia.booknovel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravonia.booknovel.R;

/**
 * Month-card offer: the card's picture (mouthcarddialog_image) and a close area
 * (mouthcarddialog_close_ll); the host's listener handles both.
 */
public class MouthCardDialog extends Dialog {

    public MouthCardDialog(Context context, View.OnClickListener listener, String imageUrl) {
        super(context, R.style.ReadSettingDialog);
        // Has to come before setContentView; Android refuses window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mouth_card);
        ImageView image = findViewById(R.id.mouthcarddialog_image);
        Glide.with(context).load(imageUrl).into(image);
        image.setOnClickListener(listener);
        findViewById(R.id.mouthcarddialog_close_ll).setOnClickListener(listener);
    }
}
