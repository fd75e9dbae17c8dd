// Stand-in for SwipeMenuRecyclerView's DefaultItemDecoration (com.yanzhenjie.recyclerview.swipe.widget):
// coloured dividers between rows (dividerHeight) and columns (dividerWidth); sizes below 0 mean none.
package com.yanzhenjie.recyclerview.swipe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int width;
    private final int height;
    private final int[] excludeViewType;

    public DefaultItemDecoration(int color, int dividerWidth, int dividerHeight, int... excludeViewType) {
        paint.setColor(color);
        this.width = Math.max(0, dividerWidth);
        this.height = Math.max(0, dividerHeight);
        this.excludeViewType = excludeViewType;
    }

    private boolean excluded(RecyclerView parent, View view) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder == null) return true;
        for (int t : excludeViewType) if (t == holder.getItemViewType()) return true;
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (excluded(parent, view)) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        if (manager instanceof GridLayoutManager) {
            outRect.set(0, 0, width, height);
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            if (!last) outRect.right = width;
        } else if (!last) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            if (offsets.bottom > 0) c.drawRect(l, b, r + offsets.right, b + offsets.bottom, paint);
            if (offsets.right > 0) c.drawRect(r, t, r + offsets.right, b, paint);
        }
    }
}
