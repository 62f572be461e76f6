/*
 * Binds each Vip_gift to a row with an image, a description and a button label. The image is
 * loaded through Glide from the constructor's base URL joined to the item's img by a slash. The
 * button background is one of four drawables: type 1 versus any other type picks a pair, and
 * is_draw 1 versus any other value picks within that pair.
 */
package com.dravonia.adpater;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.vip.Vip_gift;

import java.util.List;

public class VipHyListAdapter extends BaseQuickAdapter<Vip_gift, BaseViewHolder> {
    private Context mContext;
    private String imageUrl;
    public VipHyListAdapter(Context context, List<Vip_gift> data,String imageUrl) {
        super(R.layout.vip_container_fl, data);
        mContext = context;
        this.imageUrl=imageUrl;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Vip_gift item) {
        ImageView imageView=helper.getView(R.id.viplb_image);
        // The request skips Glide's memory cache and center-crops, so each bind reloads the image
        // to fill the view.
        Glide.with(mContext).load(imageUrl+"/"+item.getImg())
                .skipMemoryCache(true)
                .centerCrop()
                .into(imageView);
        helper.setText(R.id.viplb_desc,item.getDesc());
        helper.setText(R.id.viplb_btntext,item.getButton_text());
        // Example: type 1 with is_draw 1 gives bg_item_vipflitemnocolor, and type 1 with is_draw 0
        // gives bg_item_vipflitemcolor. Type 2 with is_draw 1 gives bg_item_vipflitemhuangnocolor.
        // Every path sets a background, so recycled rows keep none from before.
        if (item.getType()==1) {
            if (item.getIs_draw() == 1) {
                helper.getView(R.id.viplb_btn).setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_vipflitemnocolor));
            } else {
                helper.getView(R.id.viplb_btn).setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_vipflitemcolor));
            }
        }else{
            if (item.getIs_draw() == 1) {
                helper.getView(R.id.viplb_btn).setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_vipflitemhuangnocolor));
            } else {
                helper.getView(R.id.viplb_btn).setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_vipflitemhuangcolor));
            }
        }
    }
}
