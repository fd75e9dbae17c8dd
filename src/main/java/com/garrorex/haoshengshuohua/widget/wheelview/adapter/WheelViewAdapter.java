/*
 * Supplies a wheel with an item count, a View for each index that may reuse convertView, a View
 * for empty slots, and registration of data-set observers.
 */
package com.garrorex.haoshengshuohua.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
