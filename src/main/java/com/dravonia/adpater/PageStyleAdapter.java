/*
 * Lists page-style drawables through BaseListAdapter and marks one of them as checked. The checked
 * index is set either by setPageStyleChecked from a PageStyle's ordinal, or by a tap, which stores
 * the tapped position and redraws every row. Binding then calls setChecked on the holder at that
 * index.
 */
package com.dravonia.adpater;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.base.BaseListAdapter;
import com.dravonia.base.BaseViewHolder;
import com.dravonia.base.IViewHolder;
import com.dravonia.holder.PageStyleHolder;
import com.dravonia.readwidget.page.PageStyle;

public class PageStyleAdapter extends BaseListAdapter<Drawable> {

    /**
     * Defaults to 0. An ordinal is used directly as a row position, so it matches only when the
     * drawables follow PageStyle's declaration order.
     */
    private int currentChecked;

    @Override
    protected IViewHolder<Drawable> createViewHolder(int viewType) {
        return new PageStyleHolder();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        PageStyleHolder pageStyleHolder = (PageStyleHolder) ((BaseViewHolder) holder).holder;

        if (currentChecked == position) {
            pageStyleHolder.setChecked();
        }
    }

    /**
     * Does not notify the adapter, so the mark appears at the next bind.
     */
    public void setPageStyleChecked(PageStyle pageStyle) {
        currentChecked = pageStyle.ordinal();
    }

    @Override
    protected void onItemClick(View v, int pos) {
        super.onItemClick(v, pos);
        this.currentChecked = pos;
        notifyDataSetChanged();
    }

}
