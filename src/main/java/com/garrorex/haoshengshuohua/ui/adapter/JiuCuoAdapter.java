/*
 * A plain BaseAdapter over JiucuoTypeBean.TypeDTO entries. It inflates spinner_item for each
 * position and writes the entry's name into its text view. Count and item come straight from the
 * list, and the id is the position itself.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.JiucuoTypeBean;

import java.util.List;

public class JiuCuoAdapter extends BaseAdapter {

    private List<JiucuoTypeBean.TypeDTO> mHeroBeans;
    private Context mContext;


    public JiuCuoAdapter(List<JiucuoTypeBean.TypeDTO> heroBeans, Context context) {
        mHeroBeans = heroBeans;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size is called on it directly.
        return mHeroBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mHeroBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView goes unused. Passing null as the
        // parent means layout params on the XML root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.spinner_item,null);
        if (view!= null) {
            TextView textView = view.findViewById(R.id.name);
            textView.setText(mHeroBeans.get(position).getName());
        }
        return view;
    }
}
