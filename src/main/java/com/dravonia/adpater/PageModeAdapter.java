/*
 * Lists page-mode labels through BaseListAdapter and marks one of them as checked. The checked
 * index comes either from setPageModeChecked, which takes a PageMode's ordinal, or from a tap,
 * which stores the tapped position and redraws every row. Binding then calls setChecked on the
 * holder at that index.
 */
package com.dravonia.adpater;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.base.BaseListAdapter;
import com.dravonia.base.BaseViewHolder;
import com.dravonia.base.IViewHolder;
import com.dravonia.holder.PageModeHolder;
import com.dravonia.booknovel.widget.readwidget.page.PageMode;

public class PageModeAdapter extends BaseListAdapter<String> {

    /**
     * Defaults to 0. An ordinal is used directly as a row position, so it matches the right label
     * only when the labels follow PageMode's declaration order.
     */
    private int currentChecked;

    @Override
    protected IViewHolder<String> createViewHolder(int viewType) {
        return new PageModeHolder();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        PageModeHolder pageModeHolder = (PageModeHolder) ((BaseViewHolder) holder).holder;

        // Only the checked row calls setChecked. Other rows are left as the base holder binds
        // them.
        if (currentChecked == position) {
            pageModeHolder.setChecked();
        }
    }

    /**
     * Does not notify the adapter, so the mark appears at the next bind.
     */
    public void setPageModeChecked(PageMode pageMode) {
        currentChecked = pageMode.ordinal();
    }

    @Override
    protected void onItemClick(View v, int pos) {
        super.onItemClick(v, pos);
        this.currentChecked = pos;
        notifyDataSetChanged();
    }

}
