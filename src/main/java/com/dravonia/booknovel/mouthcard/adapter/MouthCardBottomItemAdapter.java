/*
 * Binds one month-card entry to a cell showing its title, its reward as "+" followed by arch, and
 * a status button whose background and label follow is_to_receive. Only 0 gets the highlighted
 * background (可领取). The values 2, 1 and 3 get the dimmed one, labelled 待领取, 已领取 and 已过期. Any other
 * value leaves the button as the recycled view last set it.
 */
package com.dravonia.booknovel.mouthcard.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.mouthcard.Month_card_data;

import java.util.List;

/**
 * 月卡 底部列表 子 适配器
 */
public class MouthCardBottomItemAdapter extends BaseQuickAdapter<Month_card_data,BaseViewHolder> {
    private Context mContext;
    public int mposition=-1;
    public MouthCardBottomItemAdapter(Context context, List<Month_card_data> data) {
        super(R.layout.mouthcarditembottom, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Month_card_data item) {
        baseViewHolder.setText(R.id.mouthcarditem_name,item.getTitle());
        // The reward is text built by concatenation, so an arch of 50 shows as "+50".
        baseViewHolder.setText(R.id.mouthcarditem_text,"+"+item.getArch());
        TextView button=baseViewHolder.getView(R.id.mouthcarditem_textbg);
        if(item.getIs_to_receive()==0||item.getIs_to_receive()==2){
            if(item.getIs_to_receive()==0){//可以领取
                button.setBackground(mContext.getResources().getDrawable(R.mipmap.mouth_itembuttonbgp));
                button.setText("可领取");
            }else if(item.getIs_to_receive()==2){//待领取
                button.setBackground(mContext.getResources().getDrawable(R.mipmap.mouth_itembuttonbgpno));
                button.setText("待领取");
            }
        }else if(item.getIs_to_receive()==1||item.getIs_to_receive()==3){
            button.setBackground(mContext.getResources().getDrawable(R.mipmap.mouth_itembuttonbgpno));
            if(item.getIs_to_receive()==1){//已领取
                button.setText("已领取");
            }else if(item.getIs_to_receive()==3){//已过期
                button.setText("已过期");
            }
        }
    }
}
