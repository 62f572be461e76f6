/*
 * Fills recharge option cards for a quick adapter from PayWeiList items. Each bind sets coin and
 * bonus text, shows or hides the activity badge, draws the selected look when the row's position
 * equals mposition, and then applies one of three color themes. Callers change mposition and
 * rebind rows to move the selection.
 */
package com.dravonia.payweixin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravonia.booknovel.R;
import com.dravonia.payweixin.model.PayWeiList;

import java.util.List;

public class PayWeiListAdapter extends BaseQuickAdapter<PayWeiList, BaseViewHolder> {

    //默认不选择的为-1
    public int mposition=-1;
    private Context mContext;

    /**
     * The context is kept only to look up drawables and colors while binding.
     */
    public PayWeiListAdapter(Context context, List<PayWeiList> data) {
        super(R.layout.flutter_container_item, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWeiList item) {
        // 在填充数据源的时候 判断是否该item对应的position
        helper.setText(R.id.shubi, item.getCoin_real()+"书币");

        TextView shuquan_tv=helper.getView(R.id.shuquan);
        //根据返回的数据来判断是否现实赠送数量
         if (item.getArch()==null||item.getArch().equals("0"))
        {
            shuquan_tv.setVisibility(View.GONE);
        }else {
            shuquan_tv.setVisibility(View.VISIBLE);
            shuquan_tv.setText("+"+item.getArch()+"书券");
         }
         helper.setText(R.id.btn_qian,item.getTitle_1());
         helper.setText(R.id.huodong_text ,item.getTitle_3());
        LinearLayout linearLayout=helper.getView(R.id.huodong_ll);
         ImageView selectedIcon=helper.getView(R.id.huodong_select_iv);
         //根据返回的数据来判断活动标题
        if (item.getTitle_3().equals("")){
           linearLayout.setVisibility(View.GONE);
        }else {
            linearLayout.setVisibility(View.VISIBLE);
        }

        //根据返回的数据来显示选中的样式
        if ( helper.getAdapterPosition()==mposition) {
            helper.getView(R.id.item_rl).setBackground(mContext.getResources().getDrawable(R.drawable.bg_true_color));
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_rl).setBackground(mContext.getResources().getDrawable(R.drawable.bg_false_color));
            selectedIcon.setVisibility(View.GONE);
        }

        // The checks run in order: a default item ("1") gets the highlight theme even when its
        // type is 7 or 8.
        if (item.getIs_default().equals("1")){
            helper.setTextColor(R.id.btn_qian,mContext.getResources().getColor(R.color.s_F86C09));
            helper.getView(R.id.flutter_container).setBackground(mContext.getResources().getDrawable(R.mipmap.pay_default_bg));
            helper.getView(R.id.huodong_ll).setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_zhengsongcolor));
            helper.setTextColor(R.id.huodong_text,mContext.getResources().getColor(R.color.app_FFFFFF));
        }else if (item.getType().equals("7")||item.getType().equals("8")){
           //书币
            helper.setText(R.id.shubi, item.getTitle_2());
            helper.setTextColor(R.id.btn_qian,mContext.getResources().getColor(R.color.app_FFFFFF));
            helper.getView(R.id.flutter_container).setBackground(mContext.getResources().getDrawable(R.mipmap.pay_vip_bg));
            helper.getView(R.id.huodong_ll).setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_zhengyellocolor));
            helper.setTextColor(R.id.huodong_text,mContext.getResources().getColor(R.color.s_FF5A3B));
        } else{
            helper.setTextColor(R.id.btn_qian,mContext.getResources().getColor(R.color.s_333333));
            helper.getView(R.id.flutter_container).setBackgroundColor(mContext.getResources().getColor(R.color.app_FFFFFF));
            helper.getView(R.id.huodong_ll).setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_zhengsongcolor));
            helper.setTextColor(R.id.huodong_text,mContext.getResources().getColor(R.color.app_FFFFFF));
        }

    }


    /**
     * Chooses an image by row position. Positions 0 to 2 each get their own image, and later
     * positions reuse the third one.
     */
    private void getImage(BaseViewHolder helper, ImageView image) {
        switch (helper.getAdapterPosition()){
            case 0:
                image.setImageResource(R.mipmap.moneypay);
                break;
            case 1:
                image.setImageResource(R.mipmap.moneypay2);
                break;
            case 2:
                image.setImageResource(R.mipmap.moneypay3);
                break;

                default:
                    image.setImageResource(R.mipmap.moneypay3);

        }
    }

}
