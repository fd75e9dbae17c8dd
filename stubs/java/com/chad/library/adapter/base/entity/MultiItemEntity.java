// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: items of a BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
