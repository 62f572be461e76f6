/*
 * Shows one page of coupons as a list and lets the user pick one and publish it through
 * EasyMessage with the pay button. The constructor copies the list and page kind into the
 * arguments, and onCreate reads them back before onCreateView calls initView, so the view is built
 * from the argument copy. Tapping a row records the chosen coupon and the adapter position to
 * redraw; the button handler then sends that coupon under the key "useable". A touch listener lets
 * the parent take vertical drags only while the list sits at its top.
 */
package com.dravonia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravonia.adpater.ConpouItemAdapter;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.coupon.EasyMessage;
import com.dravonia.booknovel.entry.coupon.Useable;
import com.dravonia.payweixin.adapter.CommonItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of coupons. listKind 1 shows the pay button and listKind 2 hides it.
 */
public class CouponItemFragment extends Fragment implements View.OnClickListener {

    private RecyclerView conpou_listview;
    /**
     * After onCreate this is the ArrayList copy from the arguments, not the list the caller passed
     * in.
     */
    private List<Useable>  useable ;
    private ConpouItemAdapter conpouItemAdapter;
    private Button button_paypl;
    private int listKind ;
    /**
     * Null until a row is tapped; onClick refuses to send while it is null.
     */
    private Useable useableItem;

    public CouponItemFragment() {
    }

    public CouponItemFragment(List<Useable> useable,int listKind) {
        this.useable = useable;
        this.listKind = listKind;
        // Kept in the arguments, so the framework can recreate the page.
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle needs a Serializable value and the List
        // interface is not one; each Useable must be serializable too.
        args.putSerializable("useable", new ArrayList<>(useable));
        // The page kind is stored under "userableId", the key onCreate reads it back from.
        args.putInt("userableId", listKind);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view,null);
        initView(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast; an instance built with the empty constructor and no arguments would fail
        // here.
        useable = (List<Useable>) getArguments().getSerializable("useable");
        listKind = getArguments().getInt("userableId");
    }

    private void initView(View view){
        conpou_listview = view.findViewById(R.id.conpou_listview);
        button_paypl = view.findViewById(R.id.button_paypl);
        button_paypl.setOnClickListener(this);

        // Kind 2 also gives the list an 80-pixel bottom margin; the cast requires the list's
        // parent to be a RelativeLayout.
        if(listKind==2){
            button_paypl.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) conpou_listview.getLayoutParams();
            layoutParams.bottomMargin = 80;
            conpou_listview.setLayoutParams(layoutParams);
        }else {
            button_paypl.setVisibility(View.VISIBLE);
        }

        // An empty list hides the button whatever the listKind.
        if(useable.size()==0){
            button_paypl.setVisibility(View.GONE);
        }

            // Vertical scrolling is always reported as possible, whatever the item count.
            conpou_listview.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
                public boolean canScrollVertically() {
                return true;
            }
        });

        conpou_listview.addItemDecoration(new CommonItemDecoration(24, 30, 24, 0));

        conpouItemAdapter = new ConpouItemAdapter(getActivity(),useable,listKind);

        conpou_listview.setAdapter(conpouItemAdapter);

        conpouItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The index refers to the same list handed to the adapter; the choice changes only
                // when another row is tapped.
                useableItem = useable.get(i);
                conpouItemAdapter.mposition = i;

                baseQuickAdapter.notifyDataSetChanged();
            }
        });

        conpou_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // canScrollVertically(-1) is false exactly when the list cannot scroll further up,
                // that is, it is at its top.
                if (!conpou_listview.canScrollVertically(-1)) {
                    //已滑到顶部时,允许父布局拦截touch事件
                    conpou_listview.requestDisallowInterceptTouchEvent(false);
                } else {
                    //滑动list时,将touch事件拦截,不允许去拦截子item的事件
                    conpou_listview.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event to the RecyclerView's own scrolling and item
                // handling.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.button_paypl){
            if(useableItem ==null){
                Toast.makeText(getActivity(), "请选择优惠券!", Toast.LENGTH_LONG).show();
                return;
            }


            // Each press sends the current choice again, so repeated taps publish the same coupon
            // repeatedly.
            EasyMessage.sendMessage("useable",useableItem);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
