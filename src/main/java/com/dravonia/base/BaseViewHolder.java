/*
 * Wraps an item view together with its IViewHolder and calls initView once, when constructed.
 */
package com.dravonia.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public IViewHolder<T> holder;

    public BaseViewHolder(View view, IViewHolder<T> holder) {
        super(view);
        this.holder = holder;
        holder.initView();
    }
}
