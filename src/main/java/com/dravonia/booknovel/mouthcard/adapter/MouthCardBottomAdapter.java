/*
 * Binds each purchased group (Already_buy_list) to a row showing its title and a nested horizontal
 * list of its month-card entries, and each bind gives the row a new MouthCardBottomItemAdapter. A
 * click on a nested entry goes to the OnTabItemClickListener passed to the constructor, with the
 * whole group and the entry's index within that group. The nested list is scrolled so that the
 * last entry whose is_to_receive is 0 sits at its leading edge.
 */
package com.dravonia.booknovel.mouthcard.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.mouthcard.Already_buy_list;
import com.dravonia.booknovel.mouthcard.Month_card_data;
import com.dravonia.payweixin.adapter.CommonItemDecoration;

import java.util.List;

public class MouthCardBottomAdapter extends BaseQuickAdapter<Already_buy_list,BaseViewHolder> {
    private Context mContext;
    public int mposition=-1;
    private OnTabItemClickListener mOnItemClickListener;
    public MouthCardBottomAdapter(Context context, List<Already_buy_list> data, OnTabItemClickListener onItemClickListener) {
        super(R.layout.mouthcarditembottomover, data);
        mContext=context;
        this.mOnItemClickListener=onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Already_buy_list item) {
        final RecyclerView recyclerView=baseViewHolder.getView(R.id.mouthcarditembottomover_recyclerView);
        baseViewHolder.setText(R.id.mouthcarditembottomover_title,item.getTitle());
        // A new manager is made on every bind and replaces the row's previous one, so the scroll
        // call below acts on this bind's manager, which starts at position 0.
        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This runs on every bind, so the decoration is added only on the row's first bind.
        if (recyclerView.getItemDecorationCount()==0) {
            recyclerView.addItemDecoration(new CommonItemDecoration(30,0,15,0));
        }
        final  List<Month_card_data> monthCardData=item.getMonth_card_data();
        // When the group has no entries (or no list), the row's list gets no adapter, so a recycled
        // row shows none of the previous group's entries.
        if(monthCardData!=null && monthCardData.size()>0) {
            MouthCardBottomItemAdapter mouthCardBottomItemAdapter=new MouthCardBottomItemAdapter(mContext,monthCardData);
            recyclerView.setAdapter(mouthCardBottomItemAdapter);

            // The loop does not stop at the first match, so the last entry with state 0 wins. For
            // example, states [1,0,2,0] scroll to index 3. With no 0 at all, no scroll call is
            // made.
            for(int i=0;i<item.getMonth_card_data().size();i++){
                if(item.getMonth_card_data().get(i).getIs_to_receive()==0){
                    linearLayoutManager.scrollToPositionWithOffset(i,0);
                }
            }

            mouthCardBottomItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The listener may be null. The position passed on is the index inside this
                    // group's month_card_data, not the outer row's position.
                    if (mOnItemClickListener!=null)
                        mOnItemClickListener.onClicked(item,position);
                }
            });
        } else {
            recyclerView.setAdapter(null);
        }

    }
    /**
     * TAB 点击事件
     */
    public interface OnTabItemClickListener {
        /**
         * Receives the group that owns the clicked entry and that entry's index within the group's
         * month_card_data list.
         */
        void onClicked(Already_buy_list  monthCardData,int position);
    }
}
