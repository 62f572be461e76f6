/*
 * Fills a RecyclerView from mList, with each row built and filled by an IViewHolder from
 * createViewHolder. BaseViewHolder keeps that IViewHolder beside the row view, so onBindViewHolder
 * can recover it for the same row. Each bind fills the row and sets a click that goes first to the
 * listener, then to the row's own onClick, then to the subclass hook onItemClick. refreshItems
 * replaces the whole list and redraws every row.
 */
package com.dravonia.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by IViewHolder items, wrapped in BaseViewHolder.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener mClickListener;

    protected abstract IViewHolder<T> createViewHolder(int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder<T> viewHolder = createViewHolder(viewType);
        View view = viewHolder.createItemView(parent);
        return new BaseViewHolder<>(view, viewHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IViewHolder<T> iHolder = ((BaseViewHolder<T>) holder).holder;
        iHolder.onBind(getItem(position), position);
        // The position is read when the click happens, not taken from the bind, because rows can
        // move after they are bound.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mClickListener != null) {
                mClickListener.onItemClick(v, pos);
            }
            iHolder.onClick();
            onItemClick(v, pos);
        });
    }

    protected void onItemClick(View v, int pos) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Copies the given items into mList instead of keeping the caller's list, so later changes to
     * that list don't reach the adapter; a null list makes addAll throw.
     */
    public void refreshItems(List<T> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
