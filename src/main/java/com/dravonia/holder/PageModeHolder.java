/*
 * List item holder for one page-mode option label. onBind draws every row in its unselected style,
 * and the adapter calls setChecked afterwards on the row to highlight, so the call order decides
 * the final look.
 */
package com.dravonia.holder;

import android.graphics.Color;
import android.widget.TextView;

import com.dravonia.base.ViewHolderImpl;
import com.dravonia.booknovel.R;

public class PageModeHolder  extends ViewHolderImpl<String> {

    private TextView mReadModeTv;


    @Override
    public void initView() {
        mReadModeTv = findById(R.id.item_read_mode_tv);

    }

    @Override
    public void onBind(String value, int position) {
        // Each bind resets background and text color, so a recycled row that was highlighted
        // earlier returns to the normal style.
        mReadModeTv.setText(value);
        mReadModeTv.setBackground(getContext().getResources().getDrawable(R.drawable.bg_zihao));
        mReadModeTv.setTextColor(getContext().getResources().getColor(R.color.setting_item_color));

    }

    /**
     * Swaps in the selected background, white text and the selected state. It must run after
     * onBind, since onBind would overwrite it.
     */
    public void setChecked(){
        mReadModeTv.setBackground(getContext().getResources().getDrawable(R.drawable.bg_page_mode_select));
        mReadModeTv.setTextColor(Color.parseColor("#FFFFFF"));
        mReadModeTv.setSelected(true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_read_mode;
    }
}
