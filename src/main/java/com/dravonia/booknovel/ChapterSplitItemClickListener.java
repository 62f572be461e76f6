/*
 * Handles a tap on one chapter group in the grid: closes the grid, shows the group's name with the
 * up arrow, and loads that group's chapter slice into the catalogue list together with the stored
 * chapter rows.
 */
package com.dravonia.booknovel;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class ChapterSplitItemClickListener implements OnItemClickListener {
    final ReadActivity readActivity;

    ChapterSplitItemClickListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        readActivity.gridChapterRecyclerView.setVisibility(View.GONE);
        readActivity.chv_text.setText(readActivity.chapterlistNum.get(position).getName());
        readActivity.chv_img.setImageResource(R.mipmap.up);
        // The selected position is stored before notifyDataSetChanged, so the rebind of the grid
        // sees the tapped group.
        readActivity.chapteNumListAdapter.mposition = position;
        readActivity.chapterSplitlist = readActivity.chapterlistNum.get(position).getChapter_list();
        readActivity.mCatalogueAdapter.setList(readActivity.chapterDbItems, readActivity.chapterSplitlist);
        adapter.notifyDataSetChanged();
    }
}
