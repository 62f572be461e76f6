/*
 * Shows each ChapterSplitNum name as a text label. The label at mposition is drawn white on
 * bg_chapternumtrue_color, and every other label is drawn in 0xFF666666 on
 * bg_chapternumfalse_color.
 */
package com.dravonia.adpater;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.nowbook.ChapterSplitNum;

import java.util.List;

public class ChapteNumListAdapter extends BaseQuickAdapter<ChapterSplitNum, BaseViewHolder> {
    private Context mContext;
    /**
     * Position of the highlighted label, 0 by default. A change repaints rows only once the
     * adapter is notified.
     */
    public  int mposition=0;
    public ChapteNumListAdapter(Context context, List<ChapterSplitNum> data) {
        super(R.layout.item_catalogue_num, data);
        mContext = context;
    }
    @Override
    protected void convert(final BaseViewHolder helper, ChapterSplitNum item) {
        helper.setText(R.id.catalogue_item_text,item.getName());
        TextView textView=helper.getView(R.id.catalogue_item_text);
        // Both branches set the colour and the background, so a recycled row never keeps the
        // highlight of the row it last showed.
        if (helper.getAdapterPosition()==mposition){
            textView.setTextColor(Color.WHITE);
            helper.getView(R.id.catalogue_item_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_chapternumtrue_color));
        }else {
            textView.setTextColor(0xFF666666);
            helper.getView(R.id.catalogue_item_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_chapternumfalse_color));
        }
    }
}
