/*
 * Base RecyclerView view holder that inflates its own item layout from a resource id and lets
 * subclasses bind data of type T through refreshData.
 */
package com.dravonia.booknovel.mouthcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(int id, ViewGroup parent, int adapterPosition) {
        // Inflates with attachToRoot false so the RecyclerView attaches the view itself while the
        // parent's layout params still apply.
        super(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(id, parent, false));
    }

    /**
     * Empty here; subclasses override it to bind data for the given position.
     */
    public void refreshData(T data, int position) {
    }
}
