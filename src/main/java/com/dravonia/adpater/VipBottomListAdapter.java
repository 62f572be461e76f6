/*
 * Binds each Vip_rights_list entry to a row with an image, a name and a description. The image is
 * loaded through Glide from the constructor's base imageUrl, a slash and the item's rights_img.
 */
package com.dravonia.adpater;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.vip.Vip_rights_list;

import java.util.List;

public class VipBottomListAdapter extends BaseQuickAdapter<Vip_rights_list, BaseViewHolder> {
    private Context mContext;
    private String imageUrl;

    public VipBottomListAdapter(Context context, List<Vip_rights_list> data,String imageUrl) {
        super(R.layout.vip_container_qy, data);
        mContext = context;
        this.imageUrl=imageUrl;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Vip_rights_list item) {
        ImageView imageView=helper.getView(R.id.vipqy_image);
        // skipMemoryCache(true) keeps these images out of Glide's memory cache, so each bind loads
        // them again from the disk cache or the network. centerCrop fills the view and trims the
        // edges.
        Glide.with(mContext).load(imageUrl+"/"+item.getRights_img())
                .skipMemoryCache(true)
                .centerCrop()
                .into(imageView);
        helper.setText(R.id.vipqy_name,item.getRights_name());//权益名称
        helper.setText(R.id.vipqy_desc,item.getRights_desc());//权益描述
    }
}
