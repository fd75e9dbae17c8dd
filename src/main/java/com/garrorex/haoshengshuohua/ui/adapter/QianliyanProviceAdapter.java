/*
 * Feeds a spinner of province entries, showing each entry's value in a spinner_item row. Count and
 * items come straight from the list given to the constructor, so that list must be non-null and is
 * read live.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.QianliyanConstantBean;

import java.util.List;

/**
 * 千里眼的省份适配器
 */
public class QianliyanProviceAdapter extends BaseAdapter {

    private List<QianliyanConstantBean.QianliyanProviceDTO> mHeroBeans;
    private Context mContext;

    public QianliyanProviceAdapter(List<QianliyanConstantBean.QianliyanProviceDTO> heroBeans, Context context) {
        this.mHeroBeans = heroBeans;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mHeroBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mHeroBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list index doubles as the id, so ids are stable only while the list order stays
        // fixed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no stale text can
        // carry over from a recycled row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, null);
        if (view != null) {
            TextView title = view.findViewById(R.id.name);
            title.setText(mHeroBeans.get(position).getValue());
        }
        return view;
    }
}
