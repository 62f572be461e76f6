/*
 * Shows a bottom sheet with two tabbed pages of coupons, one usable and one not usable, fetched
 * for a single recharge file id. The constructor saves the base URL and file id in the arguments,
 * and initView reads them back, wires the tab strip and starts getCouponList. That request's
 * main-thread callback appends to the shared title and page lists and binds them to the pager
 * through MyPagerAdapter. The adapter keeps references to those same two lists, so appending to
 * them and then notifying is how the pager and tabs learn of new pages.
 */
package com.dravonia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.coupon.Coupon;
import com.dravonia.booknovel.entry.coupon.Useable;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class CouponFragment extends ViewPagerBottomSheetDialogFragment implements View.OnClickListener,OnTabSelectListener {


    /**
     * Index-aligned with mFragments: the title at position i labels the page at position i, and
     * both lists are read by the adapter.
     */
    private List<String> mTitle = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayout tabLayout;
    private ViewPager viewpager;

    private MyPagerAdapter mAdapter;

    /**
     * Only BaseUrl and vip_file_id also go into the arguments; the other fields are set only by
     * the full constructor and stay at defaults after recreation through the empty one.
     */
    private String BaseUrl;
    private String ver;
    private String token;
    private int uid;
    private String verCode ;
    private int bid ;
    private int last_num ;
    private int curChannelId;
    private int vip_file_id;
    private List<Useable> useable;
    private List<Useable> unuseable;
    private Disposable disposable;

    /**
     * Needed so the framework can re-instantiate the sheet; its state then comes from the
     * arguments alone.
     */
    public CouponFragment() {
    }

    public CouponFragment(String baseUrl, String ver, String token, int uid,String verCode,int bid,
                          int last_num,int curChannelId,int vip_file_id) {
        BaseUrl = baseUrl;
        this.ver = ver;
        this.token = token;
        this.uid = uid;
        this.verCode = verCode;
        this.bid = bid;
        this.last_num = last_num;
        this.curChannelId = curChannelId;
        this.vip_file_id = vip_file_id;
        // The URL and file id are all the sheet needs when the framework recreates it.
        Bundle args = new Bundle();
        args.putString("baseUrl", baseUrl);
        args.putInt("vip_file_id", vip_file_id);
        setArguments(args);
    }



    @Override
    protected int setLayoutId() {
        return R.layout.dialog_coupon;
    }

    @Override
    protected void initView() {
        tabLayout = mRootView.findViewById(R.id.tabs);
        viewpager = mRootView.findViewById(R.id.viewpager);
        tabLayout.setOnTabSelectListener(this);
        // Read from the arguments rather than the fields so the values survive recreation;
        // getArguments() must be non-null, which the full constructor guarantees.
        BaseUrl = getArguments().getString("baseUrl");
        vip_file_id = getArguments().getInt("vip_file_id");

        getCouponList(vip_file_id);

    }

    @Override
    protected void setListener() {
        super.setListener();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page is passed on as the pager itself to the inherited
                // onPageChange.
                onPageChange(viewpager);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void getCouponList(int vip_file_id){

        // The coupon list is requested for the given recharge_file_id. Results arrive on the main
        // thread because the callback changes the pager and tabs. A failed request shows a toast,
        // and the request is disposed with the sheet's views.
        disposable = RxHttp.get(BaseUrl+"/user/coupon_select")
                .add("recharge_file_id",vip_file_id)
                .asClass(Coupon.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(coupon -> {
                    // A null result changes nothing: no tabs or pages are added and no toast is
                    // shown.
                    if(coupon!=null){
                        useable = coupon.getData().getUseable();

                        unuseable = coupon.getData().getUnuseable();



                        // Tab labels embed the list sizes; with 3 usable and 0 unusable coupons
                        // the labels carry 3 and 0.
                        mTitle.add("可用优惠券（"+useable.size()+"）");
                        mTitle.add("不可用优惠券（"+unuseable.size()+"）");

                        // The second argument is the page kind that CouponItemFragment reads to
                        // decide on its pay button.
                        mFragments.add(new CouponItemFragment(useable,1));
                        mFragments.add(new CouponItemFragment(unuseable,2));

                        // The first response creates the adapter; later ones reuse it and notify
                        // both the pager adapter and the tab strip, which read the shared lists.
                        if (mAdapter == null) {
                            mAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments, mTitle);
                            viewpager.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                            tabLayout.notifyDataSetChanged();
                        }
                        // With the limit equal to the page count (2), neither page is destroyed
                        // when switching tabs, so a row picked on a page keeps its selection.
                        viewpager.setOffscreenPageLimit(mTitle.size());

                        // Must come after setAdapter, because the tab strip builds its tabs from
                        // the adapter's page titles.
                        tabLayout.setViewPager(viewpager);

                    }
                },e->{
                    Toast.makeText(getActivity(), "优惠券加载失败", Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) disposable.dispose();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Returns the prebuilt page instances from the shared list instead of creating new ones in
     * getItem.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> mTitles;
        private List<Fragment> mFragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            mTitles = titles;
            mFragments = fragments;
        }


        @Override
        public int getCount() {
            // The count comes from the page list, so the title list must be at least as long for
            // getPageTitle to stay in range.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


    }


}
