/*
 * View group that creates its children from the adapter. refresh discards all children and adds
 * one NgvChildImageView per item, plus an add cell in edit mode while below the cap, then requests
 * layout. onMeasure sizes each child to an equal square cell, or a lone image to the single image
 * size. onLayout places child i at column i % columns and row i / columns.
 */
package com.garrorex.haoshengshuohua.widget.nineGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A grid of images, horizontalChildCount in a row, with a plus image after them in edit mode
 * while fewer than the adapter's maximum are shown. A lone image takes the single image size.
 */
public class NineGridView extends ViewGroup {

    private DefaultNgvAdapter<?> mAdapter;
    private int mColumns = 3;
    private int mDivider;
    private int mSingleWidth;
    private int mSingleHeight;
    private boolean mEditMode;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDivider = (int) (4 * getResources().getDisplayMetrics().density);
    }

    private int toPx(int unit, float value) {
        // Converts a value in the given TypedValue unit to whole pixels, dropping the fraction.
        return (int) TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public void setDividerLineSize(int unit, float size) {
        mDivider = toPx(unit, size);
        requestLayout();
    }

    public void setHorizontalChildCount(int count) {
        // At least one column, so the cell size and row count never divide by zero.
        mColumns = Math.max(1, count);
        requestLayout();
    }

    public void setSingleImageSize(int unit, int width, int height) {
        mSingleWidth = toPx(unit, width);
        mSingleHeight = toPx(unit, height);
        requestLayout();
    }

    public void setEnableEditMode(boolean enable) {
        mEditMode = enable;
        refresh();
    }

    public void setAdapter(DefaultNgvAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.attach(this);
    }

    void refresh() {
        // Every change rebuilds all children, so adapter positions always match child indexes.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int size = mAdapter.getDataList().size();
        for (int i = 0; i < size; i++) {
            NgvChildImageView child = new NgvChildImageView(getContext());
            addView(child);
            mAdapter.bindContent(i, child, mEditMode);
        }
        if (mEditMode && size < mAdapter.getMaxSize()) {
            ImageView plus = new ImageView(getContext());
            plus.setScaleType(ImageView.ScaleType.CENTER);
            plus.setBackgroundColor(0xffeeeeee);
            plus.setImageResource(android.R.drawable.ic_input_add);
            addView(plus);
            mAdapter.bindPlus(plus);
        }
        requestLayout();
    }

    private boolean isSingle() {
        // A lone add cell is not an image and stays a grid cell; a lone image is also a grid cell
        // when no single size has been set.
        return getChildCount() == 1 && getChildAt(0) instanceof NgvChildImageView && mSingleWidth > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height;
        if (count == 0) {
            height = 0;
        } else if (isSingle()) {
            // The single image is narrowed to the content width if needed, but its height is not
            // scaled with it.
            int w = Math.min(mSingleWidth, width - getPaddingLeft() - getPaddingRight());
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mSingleHeight, MeasureSpec.EXACTLY));
            height = mSingleHeight;
        } else {
            int cell = cellSize(width);
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Rows round up, so 7 children in 3 columns make 3 rows. With 104 px cells and a 4 px
            // divider the height is 3 × 104 + 2 × 4 = 320 px.
            int rows = (count + mColumns - 1) / mColumns;
            height = rows * cell + (rows - 1) * mDivider;
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    private int cellSize(int width) {
        // The width left after padding and the dividers between columns, shared equally. 320 px
        // with no padding, 3 columns and a 4 px divider gives (320 − 8) / 3 = 104 px.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (mColumns - 1) * mDivider) / mColumns);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + i % mColumns * (cell + mDivider);
            int top = getPaddingTop() + i / mColumns * (cell + mDivider);
            // Sized by the measured size, so a single image keeps its own width and height in the
            // top left cell.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
