/*
 * Binds each Package_vip_files entry to a selectable row showing its name, discount amount, rights
 * text, original amount and tag. The original-amount row shows only when amount is not the string
 * "0", and the tag strip shows only when the tag is not empty. The row at mposition gets
 * vip_topitembg and every other row gets vip_topitemwhitebg.
 */
package com.dravonia.adpater;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.vip.Package_vip_files;

import java.util.List;

public class VipListAdapter extends BaseQuickAdapter<Package_vip_files, BaseViewHolder> {
    private Context mContext;
    /**
     * Selected row position. It is -1 by default, so every row starts with the white background,
     * and a change shows after the adapter is notified.
     */
    public  int mposition=-1;
    public VipListAdapter(Context context, List<Package_vip_files> data) {
        super(R.layout.vip_container_item, data);
        mContext = context;
    }
    @Override
    protected void convert(final BaseViewHolder helper, Package_vip_files item) {
        helper.setText(R.id.vip_pricemouth,item.getName());//VIP类型
        helper.setText(R.id.vip_price,item.getDiscount_amount());//VIP金额
        TextView pricejianmian=helper.getView(R.id.vipitem_pricejianmian);
        RelativeLayout price_rel=helper.getView(R.id.price_rel);
        // The test compares text, so an amount such as "0.00" is not equal to "0" and its row
        // still shows.
        if (!item.getAmount().equals("0")){//原金额
            price_rel.setVisibility(View.VISIBLE);
            pricejianmian.setText(item.getAmount());//原金额
        }else{
            price_rel.setVisibility(View.GONE);
        }
        LinearLayout tag_linear_vipgone=helper.getView(R.id.tag_linear);
        helper.setText(R.id.vipitem_pricedesc,item.getRights());
        // Only the empty string hides the strip. While it is hidden, the tag text keeps whatever
        // the recycled row last held.
        if (!item.getTag().equals("")){
            tag_linear_vipgone.setVisibility(View.VISIBLE);
            helper.setText(R.id.vip_huodong_text,item.getTag());
        }else{
            tag_linear_vipgone.setVisibility(View.GONE);
        }
        // Both branches set the background, so recycling never leaves a stale selection.
        if (helper.getAdapterPosition() == mposition) {
            helper.getView(R.id.vip_itempricebg).setBackground(mContext.getResources().getDrawable(R.mipmap.vip_topitembg));
        } else {
            helper.getView(R.id.vip_itempricebg).setBackground(mContext.getResources().getDrawable(R.mipmap.vip_topitemwhitebg));
        }
    }
}
