/*
 * Gives a RecyclerView a layout manager, a fixed size and the default add/remove item animator in
 * one call.
 */
package com.garrorex.haoshengshuohua.utils;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

public class CommonUtils {
    public static void configRecyclerView(RecyclerView mRecyclerView, RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
        //如果可以确定每个Item的高度是固定的，设置这个选项可以提高性能
        mRecyclerView.setHasFixedSize(true);
        //设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


}
