/*
 * Backs a RecyclerView of chosen images, with one extra add cell at the end while fewer than
 * selectMax images are chosen. getItemCount and getItemViewType together make the cell at index
 * list.size() the add cell. Binding wires that cell to the add listener, and each image cell to a
 * delete button and an optional item click listener. Deletes remove from the list passed to
 * setList, so the caller's list changes too.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的网格：每张图可删除，未选满 selectMax 张时末尾多一个“添加”格
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * The two view types share one layout; binding decides how each looks.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9. With 9 images the add cell disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.mContext = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the reference, not a copy, and does not notify the adapter, so the caller does that
     * after changing data.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 images give 4 cells and 9 images give 9 cells.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index equal to list.size() is the add cell; when the list is full, getItemCount
        // never reaches that index.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivPic.setImageResource(R.mipmap.bg_add_picvid);
            holder.ivDel.setVisibility(View.GONE);
            holder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // Stops here so the add cell gets no delete or image-click handlers.
            return;
        }
        LocalMedia media = list.get(position);
        ImageLoadUtil.getInstance().displayFileImage(new File(media.getPath()), holder.ivPic);
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current position instead of the bound one, because earlier
                // deletes shift items. NO_POSITION and any index past the images are skipped.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // When the list drops from full to one below, for example from 9 to 8, the add
                    // cell comes back at the end and must be reported as inserted.
                    if (list.size() == selectMax - 1) notifyItemInserted(list.size());
                    // Rebinds every cell from the removed index through the add cell so positions
                    // stay current. For example, removing index 2 of 5 leaves 4 images and
                    // refreshes indices 2 to 4.
                    notifyItemRangeChanged(index, list.size() + 1 - index);
                }
            }
        });
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item click listener is optional; without it, taps on images do nothing.
                if (mItemClickListener != null) mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    /**
     * Holds the image view and its delete button for one cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivDel;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_pic);
            ivDel = view.findViewById(R.id.iv_del);
        }
    }
}
