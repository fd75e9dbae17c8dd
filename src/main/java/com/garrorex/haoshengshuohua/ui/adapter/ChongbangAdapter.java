/*
 * Backs a list or grid of Reward items. Each row shows the name and the price with a 元 suffix, and
 * one selected position is highlighted. changeState moves that selection and redraws all rows; the
 * selection starts at 0.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Reward;

import java.util.List;

/**
 * 冲榜礼物的网格适配器：选中的礼物高亮，默认选中第一个（与界面预选的 mReward 一致）
 */
public class ChongbangAdapter extends BaseAdapter {

    private Context mContext;
    private List<Reward> mList;
    /**
     * Index of the highlighted item. A value outside the list matches no row, so nothing is
     * highlighted.
     */
    private int mSelectPosition = 0;

    public ChongbangAdapter(Context context, List<Reward> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Redraws every row, so the old highlight clears and the new one appears in one pass.
     */
    public void changeState(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty and shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chongbang, parent, false);
        }
        Reward reward = mList.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvPrice = convertView.findViewById(R.id.tv_price);
        tvName.setText(reward.getName());
        tvPrice.setText(reward.getPrice() + "元");
        boolean selected = position == mSelectPosition;
        // Both the selected state and the background are set on every bind, because recycled rows
        // keep their earlier look. Setting them only on the selected row would leave stale
        // highlights.
        convertView.setSelected(selected);
        convertView.setBackgroundColor(selected ? Color.parseColor("#FFE0B2") : Color.WHITE);
        return convertView;
    }
}
