/*
 * List item holder that shows one page background drawable. onBind clears the selected state, and
 * setChecked then marks the chosen swatch.
 */
package com.dravonia.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dravonia.base.ViewHolderImpl;
import com.dravonia.booknovel.R;

public class PageStyleHolder extends ViewHolderImpl<Drawable> {

    private View mReadBg;

    @Override
    public void initView() {
        mReadBg = findById(R.id.read_bg_view);
    }

    @Override
    public void onBind(Drawable data, int pos) {
        mReadBg.setBackground(data);
        // Clearing selection here keeps a reused view from still showing a previous row's check.
        mReadBg.setSelected(false);
    }

    public void setChecked() {
        mReadBg.setSelected(true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_read_bg;
    }
}
