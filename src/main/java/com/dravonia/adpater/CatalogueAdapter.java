/*
 * Lists chapters in a RecyclerView, pairing the chapter list given to setList with a second list
 * of local chapter rows. Each row shows the chapter name, plus the isbuyimage marker when its coin
 * is not "0". When local rows exist, the chapter's num selects the local row whose is_buy sets the
 * marker icon and the text colour. The chapter whose num matches the local row at mposition is
 * drawn in the s_0096FF colour. setList supplies both lists and redraws every row, and taps report
 * the adapter position to the constructor's listener.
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
import com.dravonia.booknovel.dbUser.ChapterDbItem;
import com.dravonia.booknovel.entry.ChapterItemBean;

import java.util.List;

public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.ViewHolder> {

    /**
     * Receives the adapter position of a tapped row. When it is null, taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * The chapters shown, one per row. getItemCount returns 0 while this is null.
     */
    private List<ChapterItemBean> sList;
    /**
     * Local chapter rows, indexed by each chapter's num parsed as an int, not by row position.
     */
    private List<ChapterDbItem> mList;
    /**
     * An index into mList, not sList, of the current chapter. Its num decides which row is
     * highlighted, and a change shows only at the next bind.
     */
    public int mposition;
    public CatalogueAdapter(OnItemClickListener onItemClickListener, int current) {
        mOnItemClickListener = onItemClickListener;
        mposition=current;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only a coin that is exactly the string "0" hides the marker; any other coin shows it.
        if (!sList.get(position).getCoin().equals("0")){
            holder.isbuyimage.setVisibility(View.VISIBLE);//显示VIP标记
        }else if (sList.get(position).getCoin().equals("0")){
            holder.isbuyimage.setVisibility(View.GONE);
        }
        holder.mTextView.setText(sList.get(position).getName());
        // Each row starts as the layout draws it, closed icon and dark text, so a recycled row
        // keeps nothing of the row it showed before. Purchase state and the current-chapter
        // highlight apply only when local rows exist and hold this chapter's num.
        holder.isbuyimage.setImageResource(R.mipmap.closeread);
        holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_333333));
        if (mList!=null&&mList.size()>0){
            try {
                // Example: a chapter with num "12" reads mList.get(12). An is_buy of 0 keeps the
                // default look, 1 switches to openread with s_999999 text, and any other value
                // leaves the defaults. A num that does not parse, or an index past mList, falls to
                // the catch with the defaults still in place.
                if (mList.get(Integer.parseInt(sList.get(position).getNum())).getIs_buy() == 0) {
                    holder.isbuyimage.setImageResource(R.mipmap.closeread);
                    holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_333333));
                } else if (mList.get(Integer.parseInt(sList.get(position).getNum())).getIs_buy() == 1) {
                    holder.isbuyimage.setImageResource(R.mipmap.openread);
                    holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_999999));
                }
                // The match is made on nums rather than positions. This check runs after the
                // purchase colour, so the current chapter's highlight overrides it.
                if (Integer.parseInt(sList.get(holder.getAdapterPosition()).getNum())==Integer.parseInt(mList.get(mposition).getNum())){
                    holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_0096FF));
                }
            }catch (Exception e){
                // A failure is only logged. The row keeps whatever was set before the throw.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return sList == null ? 0 : sList.size();
    }

    /**
     * Replaces both lists together and redraws every row. The adapter keeps the caller's list
     * references.
     */
    public void setList(List<ChapterDbItem> cList, List<ChapterItemBean> list) {
        mList=cList;
        sList =list;
        notifyDataSetChanged();

    }

    /**
     * Returns the list that setList stored, which is the list the positions from the click
     * listener index into.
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
            isbuyimage=view.findViewById(R.id.isbuyimage);
            // getAdapterPosition is read at tap time, so the index follows the row's current
            // place. It can be RecyclerView.NO_POSITION (-1) while the row is being removed or the
            // data reset.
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
