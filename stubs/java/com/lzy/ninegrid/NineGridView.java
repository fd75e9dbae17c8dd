// Stand-in for NineGridView (com.lzy.ninegrid): up to nine thumbnails in a grid (one picture larger, four in
// two rows of two, otherwise three a row), loaded with Glide; a tap goes to the adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX = 9;
    private final int mSpacing;
    private NineGridViewClickAdapter mAdapter;
    private int mColumns = 1;
    private int mCell;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter.getImageInfo();
        // Pictures past the ninth are dropped without the count of the rest that NineGridView
        // shows on its last cell.
        int count = Math.min(infos.size(), MAX);
        setVisibility(count == 0 ? GONE : VISIBLE);
        mColumns = count == 1 ? 1 : count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, mAdapter.getImageInfo());
                }
            });
            addView(iv);
            // Thumbnails load through Glide directly, whereas NineGridView loads them through the
            // ImageLoader given to NineGridView.setImageLoader.
            Glide.with(getContext()).load(infos.get(i).getThumbnailUrl()).into(iv);
        }
        requestLayout();
    }

    public NineGridViewClickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count > 0 && width > 0) {
            mCell = count == 1 ? width * 2 / 3 : (width - mSpacing * 2) / 3;
            int rows = (count + mColumns - 1) / mColumns;
            height = mCell * rows + mSpacing * (rows - 1);
            int spec = MeasureSpec.makeMeasureSpec(mCell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % mColumns) * (mCell + mSpacing);
            int top = getPaddingTop() + (i / mColumns) * (mCell + mSpacing);
            getChildAt(i).layout(left, top, left + mCell, top + mCell);
        }
    }
}
