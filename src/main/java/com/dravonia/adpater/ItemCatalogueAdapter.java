/*
 * Lists chapters in a RecyclerView from the single list given to setList. Each row shows the
 * chapter's name, a marker when its coin is not "0", and the s_F44F43 colour for the current
 * chapter. The current chapter is the sList entry at mposition, and rows are matched to it by
 * parsed num rather than by position, so every row sharing that num is highlighted. Taps send the
 * row's adapter position to the constructor's listener.
 */
package com.dravonia.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.MyApplication;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.ChapterItemBean;

import java.util.List;

public class ItemCatalogueAdapter extends RecyclerView.Adapter<ItemCatalogueAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<ChapterItemBean> sList;

    /**
     * An index into sList of the current chapter. A change shows only when rows bind again.
     */
    public int mposition;

    public ItemCatalogueAdapter(OnItemClickListener onItemClickListener, int current) {
        mOnItemClickListener = onItemClickListener;
        mposition = current;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only a coin of exactly "0" hides the marker; any other coin shows it.
        if (!sList.get(position).getCoin().equals("0")) {
            holder.isbuyimage.setVisibility(View.VISIBLE);//显示VIP标记
        } else if (sList.get(position).getCoin().equals("0")) {
            holder.isbuyimage.setVisibility(View.GONE);
        }
        holder.mTextView.setText(sList.get(position).getName());

        if (sList != null && sList.size() > 0) {
            try {
                // Compares chapter nums rather than positions, so the row with the same num as the
                // row at mposition turns red and every other row gets the layout's #333333 back, as
                // rows are recycled. A non-numeric num, or an mposition outside sList,
                // lands in the catch below.
                if (Integer.parseInt(sList.get(holder.getAdapterPosition()).getNum()) == Integer.parseInt(sList.get(mposition).getNum())) {
                    holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_F44F43));
                } else {
                    holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_333333));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return sList == null ? 0 : sList.size();
    }

    /**
     * Replaces the list by reference and redraws every row. mposition is left unchanged and is
     * then read against the new list.
     */
    public void setList(List<ChapterItemBean> list) {
        sList = list;
        notifyDataSetChanged();

    }

    /**
     * Returns the stored list, which is the list the positions from the click listener index into.
     */
    public List<ChapterItemBean> getsList() {
        return sList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView isbuyimage;

        ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.catalogue_item_text);
            isbuyimage = view.findViewById(R.id.isbuyimage);
            // The position is read at tap time, so it follows the row's current place. It can be
            // RecyclerView.NO_POSITION (-1) during removal or a data reset.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClicked(getAdapterPosition());
                    }
                }
            });
        }
    }


    /**
     * Callback for row taps. The int is an index into getsList().
     */
    public interface OnItemClickListener {
        void onClicked(int position);
    }
}
