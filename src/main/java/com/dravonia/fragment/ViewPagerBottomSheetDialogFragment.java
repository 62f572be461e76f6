package com.dravonia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet that holds a ViewPager. Subclasses give the layout and find their views in
 * initView; setListener runs after it. The sheet drags with the list of the page that is shown,
 * once the subclass calls onPageChange on a page change.
 */
public abstract class ViewPagerBottomSheetDialogFragment extends BottomSheetDialogFragment {
    protected View mRootView;

    protected abstract int setLayoutId();

    protected abstract void initView();

    protected void setListener() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutId(), container, false);
        initView();
        setListener();
        return mRootView;
    }

    /**
     * The sheet's behaviour drags with the first scrolling view that has nested scrolling on, and
     * looks for it again on each layout: leave it on only in the page that is shown.
     */
    protected void onPageChange(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        Object current = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            setNestedScrolling(page, adapter.isViewFromObject(page, current));
        }
        mRootView.requestLayout();
    }

    private void setNestedScrolling(View view, boolean enabled) {
        if (view instanceof ScrollingView) {
            ViewCompat.setNestedScrollingEnabled(view, enabled);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setNestedScrolling(group.getChildAt(i), enabled);
            }
        }
    }
}
