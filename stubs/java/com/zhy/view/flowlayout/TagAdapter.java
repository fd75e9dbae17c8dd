// Stand-in for TagFlowLayout's TagAdapter (com.zhy.view.flowlayout): makes the view of each tag and holds
// the positions selected at the start.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        for (int p : poses) mCheckedPosList.add(p);
        if (mLayout != null) mLayout.changeAdapter();
    }

    public void notifyDataChanged() {
        if (mLayout != null) mLayout.changeAdapter();
    }

    /**
     * Gives a copy, so a caller's edits leave the adapter's set alone; the library's TagAdapter
     * returns the set itself.
     */
    Set<Integer> getPreCheckedList() {
        return new HashSet<>(mCheckedPosList);
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
