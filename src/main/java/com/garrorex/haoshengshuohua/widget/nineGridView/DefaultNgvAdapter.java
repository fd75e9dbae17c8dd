/*
 * Holds the grid's image items, caps them at maxSize and rebuilds the attached NineGridView
 * through refresh on every add or delete. NineGridView calls attach, then bindContent for each
 * item and bindPlus for the add cell. These hook taps and deletes to the listener, and images to
 * the displayer.
 */
package com.garrorex.haoshengshuohua.widget.nineGridView;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a {@link NineGridView}, at most maxSize of them, shown by the given displayer.
 */
public class DefaultNgvAdapter<D> {

    public interface ImageDisplayer<D> {
        void display(Context context, D item, ImageView imageView);
    }

    public interface OnChildClickedListener<D> {
        /** The plus image was tapped; dValueToLimited images may still be added. */
        void onPlusImageClicked(ImageView imageView, int dValueToLimited);

        void onContentImageClicked(int position, D item, NgvChildImageView imageView);

        void onImageDeleted(int position, D item);
    }

    private final int mMaxSize;
    private final ImageDisplayer<D> mDisplayer;
    private final List<D> mDataList = new ArrayList<>();
    private OnChildClickedListener<D> mListener;
    private NineGridView mGridView;

    public DefaultNgvAdapter(int maxSize, ImageDisplayer<D> displayer) {
        mMaxSize = maxSize;
        mDisplayer = displayer;
    }

    public void setOnChildClickListener(OnChildClickedListener<D> listener) {
        mListener = listener;
    }

    public void addData(D item) {
        // Items past the cap are dropped with no callback.
        if (mDataList.size() < mMaxSize) {
            mDataList.add(item);
            notifyChanged();
        }
    }

    /**
     * Returns the live list; changes made directly to it do not rebuild the grid.
     */
    public List<D> getDataList() {
        return mDataList;
    }

    int getMaxSize() {
        return mMaxSize;
    }

    void attach(NineGridView gridView) {
        mGridView = gridView;
        notifyChanged();
    }

    private void notifyChanged() {
        if (mGridView != null) {
            mGridView.refresh();
        }
    }

    void bindContent(final int position, final NgvChildImageView view, boolean editMode) {
        final D item = mDataList.get(position);
        mDisplayer.display(view.getContext(), item, view);
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onContentImageClicked(position, item, view);
            }
        });
        // position and item are the ones from this bind. The grid is rebuilt after the removal, so
        // the remaining images get new positions, while the listener receives the old position and
        // the removed item.
        view.setDeleteMode(editMode, () -> {
            mDataList.remove(position);
            notifyChanged();
            if (mListener != null) {
                mListener.onImageDeleted(position, item);
            }
        });
    }

    void bindPlus(final ImageView view) {
        view.setOnClickListener(v -> {
            if (mListener != null) {
                // Room left is computed at tap time: maxSize 9 with 4 images gives 5.
                mListener.onPlusImageClicked(view, mMaxSize - mDataList.size());
            }
        });
    }
}
