/*
 * Backs a ListView of search terms, one string per row, and reuses row views that the list
 * recycles.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;

import java.util.List;

/**
 * 搜索历史列表：每行一条搜索词，getItem 返回该词
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public SearchHistoryAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows. The list is read live, so callers must notify the adapter
        // after changing it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the term itself, so a click handler can cast it straight to String.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
        }
        TextView tvHistory = convertView.findViewById(R.id.tv_history);
        // Set on every call, because a recycled row still holds its previous term.
        tvHistory.setText(mList.get(position));
        return convertView;
    }
}
