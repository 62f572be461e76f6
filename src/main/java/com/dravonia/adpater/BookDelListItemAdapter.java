/*
 * Binds each BookRecommend to a row of activity_item_imgbook, filling in its name and author and
 * loading its cover through Glide with rounded corners.
 */
package com.dravonia.adpater;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.BookDelActivity;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.nowbook.BookRecommend;

import java.util.List;

public class BookDelListItemAdapter extends BaseQuickAdapter<BookRecommend, BaseViewHolder> {
    /**
     * Kept from the constructor so that each bind can start its Glide request against it.
     */
    private Context mContext;
    public BookDelListItemAdapter(Context context, List<BookRecommend> data) {
        super(R.layout.activity_item_imgbook, data);
        mContext = context;
    }
    @Override
    protected void convert(final BaseViewHolder helper, BookRecommend item) {
        ImageView imageView=helper.getView(R.id.bookDelItemImg);
        helper.setText(R.id.bookDelItemName,item.getName());
        helper.setText(R.id.bookDelItemAuthor,item.getAuthor());
        // Rounds the image's corners by 5 pixels. The options are built again on every bind.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
        // The URL is the static BookDelActivity.imageUrl, a slash and the item's spic. It is read
        // at bind time, so each row uses whatever value the field holds then.
        Glide.with(mContext).load(BookDelActivity.imageUrl+"/"+item.getSpic()).apply(options).into(imageView);
    }
}
