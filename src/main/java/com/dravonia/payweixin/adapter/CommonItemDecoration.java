/*
 * getItemOffsets picks a layout from the RecyclerView's manager: a grid, a horizontal linear list,
 * or anything else, which is treated as a vertical list. In each case edge items get the outer
 * margin and inner items get the gap. In the linear cases the gap sits on one leading side, so it
 * appears once between neighbours.
 */
package com.dravonia.payweixin.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing in px between the items of a list or grid: horizontal and vertical gaps between items, and
 * the margins of the left/right and top/bottom edges.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final int leftRightSpace;
    private final int topBottomSpace;

    public CommonItemDecoration(int horizontalSpace, int verticalSpace, int leftRightSpace, int topBottomSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.leftRightSpace = leftRightSpace;
        this.topBottomSpace = topBottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            // Inner grid edges take half the horizontal gap on each side, so two neighbouring
            // columns add up to horizontalSpace (an odd gap loses 1 px).
            outRect.left = column == 0 ? leftRightSpace : horizontalSpace / 2;
            outRect.right = column == spanCount - 1 ? leftRightSpace : horizontalSpace / 2;
            outRect.top = position < spanCount ? topBottomSpace : verticalSpace;
            // The last row starts at count - 1 - (count - 1) % spanCount; with 7 items in 3
            // columns that is 7 - 1 - 0 = 6, so only position 6 gets the bottom margin.
            outRect.bottom = position >= count - (count - 1) % spanCount - 1 ? topBottomSpace : 0;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            // The gap sits on each item's left, so the first item gets the outer margin there
            // instead.
            outRect.left = position == 0 ? leftRightSpace : horizontalSpace;
            outRect.right = position == count - 1 ? leftRightSpace : 0;
            outRect.top = topBottomSpace;
            outRect.bottom = topBottomSpace;
        } else {
            outRect.top = position == 0 ? topBottomSpace : verticalSpace;
            outRect.bottom = position == count - 1 ? topBottomSpace : 0;
            outRect.left = leftRightSpace;
            outRect.right = leftRightSpace;
        }
    }
}
