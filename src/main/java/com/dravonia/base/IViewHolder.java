package com.dravonia.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * viewHolder 视图接口
 *
 * ViewHolder的接口，常用方法提取到接口中规范化；
 *
 * @param <T> T 复用的视图可以绑定的数据
 */

public interface IViewHolder<T> {

    //创建并获取 ItemView
    View createItemView(ViewGroup parent);

    //初始化视图，设置监听等
    void initView();

    //更新视图数据
    void onBind(T b , final int pos);

    //item的点击事件
    void onClick();
}
