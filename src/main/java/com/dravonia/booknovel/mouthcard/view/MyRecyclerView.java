/*
 * A vertical list that measures itself at its full content height instead of the height its parent
 * offers. Because of this, every item is laid out, and the list can report the top coordinate of
 * any item by its adapter position.
 */
package com.dravonia.booknovel.mouthcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    private LinearLayoutManager linearLayoutManager;

    public MyRecyclerView(Context context, AttributeSet attrs){
        super(context,  attrs);
        linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        setLayoutManager(linearLayoutManager);
    }
    // 高度不受限制，展开显示全部条目
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, whose top two bits
        // hold the mode. With AT_MOST, the list grows to the height of all its items.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    /**
     * 返回指定位置条目（相对第一个可见条目）的顶部坐标
     * @param position
     * @return
     */
    public int needScrollPosition(int position){

        // The child index is the adapter position minus the first visible position: position 5
        // with first visible 3 reads child 2. The position must be among the laid-out children, or
        // getChildAt returns null and the call throws.
        return getChildAt(position-linearLayoutManager.findFirstVisibleItemPosition()).getTop();
    }
}
