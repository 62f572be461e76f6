/*
 * Base item holder: createItemView inflates the subclass's getItemLayoutId layout without
 * attaching it to the parent, and stores the view and context. findById, getContext and
 * getItemView read that state, so createItemView must run before them; onClick does nothing unless
 * overridden.
 */
package com.dravonia.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;

/**
 * IViewHolder的子类，具体执行createItemView()提供item的布局
 * @param <T> T 复用的视图可以绑定的数据
 */

public abstract class  ViewHolderImpl<T> implements IViewHolder<T> {

    private Context context;
    private View view;

    @Override
    public View createItemView(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        context = parent.getContext();
        return view;
    }

    protected abstract int getItemLayoutId();

    @Override
    public void onClick() {

    }

    /**
     * ViewHolder findViewById 快捷
     */
    protected <V extends View> V findById(@IdRes int id) {
        return view.findViewById(id);
    }

    protected Context getContext() {
        return context;
    }


    /**
     * 获取对应的Item 视图
     * @return 当前Item的视图
     */
    protected View getItemView(){
        return view;
    }
}
