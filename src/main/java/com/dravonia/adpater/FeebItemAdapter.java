/*
 * Shows each FeebConfig name as a selectable label. The label at mposition gets 0xFF333333 text on
 * bg_itemfeebyes, and every other label gets 0xFF666666 text on bg_itemfeebno.
 */
package com.dravonia.adpater;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.FeebConfig;

import java.util.List;

public class FeebItemAdapter extends BaseQuickAdapter<FeebConfig, BaseViewHolder> {
    private Context mContext;

    public FeebItemAdapter(Context context, List<FeebConfig> data) {
        super(R.layout.activity_feebitem, data);
        mContext = context;
    }
    /**
     * Selected label position. It starts at 0, so the first item begins selected, and a change
     * repaints only after the adapter is notified.
     */
    public  int mposition=0;
    @Override
    protected void convert(final BaseViewHolder helper, FeebConfig item) {
        TextView textView=helper.getView(R.id.feebTypeName);
        textView.setText(item.getName());
        // Both branches set the colour and the background, so recycled rows keep no stale
        // selection.
        if (helper.getAdapterPosition()==mposition){
            textView.setTextColor(0xFF333333);
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_itemfeebyes));
        }else {
            textView.setTextColor(0xFF666666);
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_itemfeebno));
        }
    }
}
