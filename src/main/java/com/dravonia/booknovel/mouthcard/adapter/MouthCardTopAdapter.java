/*
 * Binds each month-card plan to a card showing its two titles, its total arch, its total value as
 * a percentage, its monthly price, and an open button. The button follows is_unlock: only 1 shows
 * the dimmed 已开通 state, and every other value shows the highlighted 立即开通.
 */
package com.dravonia.booknovel.mouthcard.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.mouthcard.Month_card_list;

import java.util.List;

public class MouthCardTopAdapter extends BaseQuickAdapter<Month_card_list,BaseViewHolder> {
    private Context mContext;
    public int mposition=-1;
    public MouthCardTopAdapter(Context context, List<Month_card_list> data){
        super(R.layout.mouthcarditemtop, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Month_card_list item) {
        baseViewHolder.setText(R.id.mouthcard_name,item.getTitle());
        baseViewHolder.setText(R.id.mouthcard_text,item.getTitle2());
        // Concatenating with an empty string turns the value into text before it is set.
        baseViewHolder.setText(R.id.mouthcard_money,""+item.getTotal_arch());
        // A total value of 120 shows as "总值120%". On the next line, a price of 9.9 shows as
        // "折合￥9.9/月".
        baseViewHolder.setText(R.id.mouthcard_prancet,"总值"+item.getTotal_value()+"%");
        baseViewHolder.setText(R.id.mouthcard_zh,"折合￥"+item.getPrice()+"/月");
        TextView textView=baseViewHolder.getView(R.id.mouthcard_kt);
        if(item.getIs_unlock()==1){
            textView.setBackground(mContext.getResources().getDrawable(R.mipmap.mouth_itembuttonbgpno));
            textView.setText("已开通");
        }else{
            textView.setBackground(mContext.getResources().getDrawable(R.mipmap.mouth_itembuttonbgp));
            textView.setText("立即开通");
        }
    }
}
