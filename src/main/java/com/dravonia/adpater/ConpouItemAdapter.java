/*
 * Binds each Useable item to a row showing its amount, name, minimum-limit text, expiry text and a
 * type label. The type label's background depends on whether type is "1". A tick image marks the
 * row at mposition as selected and every other row as unselected; a listKind of 2 hides the tick.
 */
package com.dravonia.adpater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.coupon.Useable;

import java.util.List;

public class ConpouItemAdapter extends BaseQuickAdapter<Useable, BaseViewHolder> {
    private Context mContext;
    /**
     * Selected row position. It is -1 by default, so no row starts selected, and a change shows
     * after the adapter is notified.
     */
    public  int mposition=-1;
    /**
     * Fixed at construction. Only the value 2 changes how rows bind.
     */
    private int listKind;
    public ConpouItemAdapter(Context context, List<Useable> data, int listKind) {
        super(R.layout.activity_item_layout, data);
        mContext = context;
        this.listKind = listKind;
    }
    @Override
    protected void convert(final BaseViewHolder helper, Useable item) {
        helper.setText(R.id.money_text,item.getAmount());
        helper.setText(R.id.vip_name,item.getName());
        helper.setText(R.id.textlimit,item.getMin_limit_desc());
        helper.setText(R.id.textTextTime,item.getExpire_desc());
        TextView textVip=helper.getView(R.id.textVip);
        textVip.setText(item.getType_name());
        ImageView imagevip=helper.getView(R.id.imagevip);
        // Only the exact string "1" gets text_bgnorvip. Any other type, such as "2", gets
        // text_bgnor.
        if (item.getType().equals("1")){
            textVip.setBackground(mContext.getResources().getDrawable(R.drawable.text_bgnorvip));
        }else{
            textVip.setBackground(mContext.getResources().getDrawable(R.drawable.text_bgnor));
        }

        // A listKind of 2 hides the selection tick entirely, and any other kind shows it. The tick image
        // is still set below, so it is correct whenever it is visible.
        if (listKind==2){
            imagevip.setVisibility(View.GONE);
        }else{
            imagevip.setVisibility(View.VISIBLE);
        }
        // Both branches set the image, so a recycled row drops a stale tick.
        if (helper.getAdapterPosition()==mposition){
            imagevip.setImageResource(R.mipmap.istrue_select);//选中
        }else{
            imagevip.setImageResource(R.mipmap.isnot_select);//未选中
        }
    }
}
