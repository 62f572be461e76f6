/*
 * Builds a reward-video offer on the shared later-dialog layout: super.create makes the dialog,
 * DialogViews fills its title, message and two buttons, and this class wires them. The confirm
 * button hands the still-open dialog to the AdRewardListener, which decides when to close it;
 * cancel only dismisses.
 */
package com.dravonia.booknovel.widget.dialog;

import android.content.Context;

import com.dravonia.booknovel.R;

/**
 * Offers the reward video for the coupons it gives; the button asks for the video, the other
 * closes the dialog.
 */
public class AdRewardDialog extends BaseDialog.Builder<AdRewardDialog> {

    private String reward;
    private AdRewardListener listener;

    public AdRewardDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_later_message);
    }

    public AdRewardDialog setReward(String reward) {
        this.reward = reward;
        return this;
    }

    public AdRewardDialog setListener(AdRewardListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public BaseDialog create() {
        BaseDialog dialog = super.create();
        // The reward is joined in as text, so an unset reward shows as null in the message.
        DialogViews.fill(dialog, "看视频领书券", "看完视频可得 " + reward + " 书券", "看视频", "取消");
        dialog.findViewById(R.id.later_dialog_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog);
            }
        });
        dialog.findViewById(R.id.later_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }
}
