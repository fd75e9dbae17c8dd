/*
 * A RecyclerView adapter for a strip of lip-shape choices, with at most one highlighted entry.
 * Each row is inflated at the fixed width given to the constructor, bound from the LipBean list
 * and tagged with its bean. A caller marks the selection through updateData, which stores the
 * index and rebinds every row. Clicks pass through the view holder to an OnItemClickListener. Each
 * holder keeps the listener it received when it was created, so the listener has to be set before
 * any holders exist.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.LipBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 口型适配器
 */
public class LipAdapter extends RecyclerView.Adapter<LipAdapter.AssetInfoViewHolder> {

    private Context context;
    private List<LipBean> data;
    private int itemWidth;
    private OnItemClickListener listener;
    /**
     * -1 matches no adapter position, so until updateData is called every visible row shows its
     * title and the mask.
     */
    private int currentPosition = -1;

    public LipAdapter(Context context, List<LipBean> data, int _item_width) {
        this.context = context;
        this.data = data;
        itemWidth = _item_width;
    }

    /**
     * 设置Item的监听事件
     *
     * @param listener
     */
    public void setOnitemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AssetInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_lip, parent, false);
        // The width is forced to the constructor value for every row, and the height follows the
        // content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return new AssetInfoViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(AssetInfoViewHolder holder, final int position) {
        LipBean data = this.data.get(position);
        // A bean with a null or empty image URL is hidden and its tag cleared, so code that reads
        // the row's tag gets null for it instead of a bean.
        if (data.getImg_url() == null || data.getImg_url().isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setTag(null);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.tv_title.setText(data.getName());
            ImageLoadUtil.getInstance().displayFriendCircleImage(data.getImg_url(),holder.imageView);
            holder.itemView.setTag(this.data.get(position));
            // 选中项隐藏标题并去掉遮罩
            if (currentPosition == position) {
                holder.tv_title.setVisibility(View.INVISIBLE);
                holder.layout_mask.setForeground(null);
            } else {
                holder.tv_title.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.lip_mask);
                holder.layout_mask.setForeground(drawable);
            }
        }
    }

    /**
     * Rebinds the whole list, not just the old and new selection. For example, moving from index 2
     * to index 5 redraws every row so that 2 gets its mask back and 5 loses it.
     */
    public void updateData(int position) {
        currentPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public  class AssetInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CircleImageView imageView;
        public TextView tv_title;
        private FrameLayout layout_mask;
        public OnItemClickListener listener;

        public AssetInfoViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            imageView = (CircleImageView) itemView.findViewById(R.id.iv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            layout_mask = (FrameLayout) itemView.findViewById(R.id.layout_mask);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter is
                // mid-update, and that value is passed on unchanged.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
