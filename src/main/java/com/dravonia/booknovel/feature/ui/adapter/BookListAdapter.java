/*
 * Binds each recommended book to one row of item_later_book, setting its name and loading its
 * cover with Glide.
 */
package com.dravonia.booknovel.feature.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.app.AppConstants;
import com.dravonia.booknovel.entry.nowbook.BookRecommend;

import java.util.List;

/**
 * The book detail screen's recommended books: cover and name.
 */
public class BookListAdapter extends BaseQuickAdapter<BookRecommend, BaseViewHolder> {

    public BookListAdapter(List<BookRecommend> data) {
        super(R.layout.item_later_book, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookRecommend item) {
        holder.setText(R.id.item_later_book_name, item.getName());
        // The cover URL is IMAGE_BASE_URL followed directly by spic, so spic must be the path
        // relative to that base. The default detail cover shows while the image loads.
        Glide.with(getContext()).load(AppConstants.IMAGE_BASE_URL + item.getSpic())
                .placeholder(R.drawable.detail_cover_default)
                .into((ImageView) holder.getView(R.id.item_later_book_iv));
    }
}
