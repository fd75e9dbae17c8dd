// Stand-in for SwipeMenuRecyclerView (com.yanzhenjie.recyclerview.swipe): a RecyclerView whose rows show
// the menus made by the SwipeMenuCreator (by swiping or smoothOpenRightMenu) and report their clicks.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * setAdapter wraps the given adapter in Wrapper, which puts the added header views first (view
 * type 100000 plus index, id -1 minus index) and shifts each change the inner adapter reports by
 * the header count. In this stub a row gets a menu by swapping, through reflection on
 * ViewHolder.itemView, the holder's view for a SwipeMenuLayout that holds the original, so the
 * inner adapter later sees that layout as holder.itemView; rows for which the creator adds no
 * item, and BaseQuickAdapter's own header, footer, empty and load-more rows, stay as made. Binding
 * without payloads snaps a row shut, and onMenuOpened closes the previously opened row when
 * another opens. A menu click's position loses the header count before reaching the listener, so
 * with two headers position 5 arrives as 3, and a click whose position would fall below 0 is
 * dropped.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;
    private static final int HEADER_TYPE = 100000;

    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private boolean swipeItemMenuEnabled = true;
    private final List<View> headers = new ArrayList<>();
    private SwipeMenuLayout openLayout;
    private Wrapper wrapper;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /** false: rows no longer open by swiping; smoothOpenRightMenu still opens them. */
    public void setSwipeItemMenuEnabled(boolean enabled) {
        swipeItemMenuEnabled = enabled;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeMenuLayout) ((SwipeMenuLayout) getChildAt(i)).setSwipeEnabled(enabled);
        }
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) wrapper.notifyItemInserted(headers.size() - 1);
    }

    public int getHeaderItemCount() {
        return headers.size();
    }

    /** Opens the right menu of the row at this (layout) position. */
    public void smoothOpenRightMenu(int position) {
        LayoutManager manager = getLayoutManager();
        View row = manager == null ? null : manager.findViewByPosition(position);
        if (row instanceof SwipeMenuLayout) ((SwipeMenuLayout) row).smoothOpen(RIGHT_DIRECTION);
    }

    void onMenuOpened(SwipeMenuLayout layout) {
        if (openLayout != null && openLayout != layout && openLayout.isOpen()) openLayout.smoothClose();
        openLayout = layout;
    }

    void onMenuItemClick(SwipeMenuBridge bridge) {
        int position = bridge.adapterPosition - getHeaderItemCount();
        if (menuItemClickListener != null && position >= 0) {
            bridge.adapterPosition = position;
            menuItemClickListener.onItemClick(bridge);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) wrapper.release();
        wrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(wrapper);
    }

    private static void replaceItemView(ViewHolder holder, View view) {
        try {
            Field field = ViewHolder.class.getDeclaredField("itemView");
            field.setAccessible(true);
            field.set(holder, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the recycler's header views before the rows of the given adapter and wraps rows that have a menu. */
    @SuppressWarnings("unchecked")
    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headers.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                for (int i = 0; i < count; i++) notifyItemMoved(from + i + headers.size(), to + i + headers.size());
            }
        };

        Wrapper(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
        }

        @Override
        public long getItemId(int position) {
            return position < headers.size() ? -1 - position : inner.getItemId(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= HEADER_TYPE && viewType - HEADER_TYPE < headers.size()) {
                View header = headers.get(viewType - HEADER_TYPE);
                if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(header) {
                };
            }
            ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            if (menuCreator == null || isAdapterOwnRow(viewType)) return holder;
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            menuCreator.onCreateMenu(left, right, viewType);
            if (!left.hasMenuItems() && !right.hasMenuItems()) return holder;
            View itemView = holder.itemView;
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext());
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
            layout.setUp(itemView, left, right, SwipeMenuRecyclerView.this, holder);
            replaceItemView(holder, layout);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position < headers.size()) return;
            if (holder.itemView instanceof SwipeMenuLayout) {
                SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
                if (payloads.isEmpty()) layout.closeNow();
                layout.setSwipeEnabled(swipeItemMenuEnabled);
            }
            inner.onBindViewHolder(holder, position - headers.size(), payloads);
        }

        /** BaseQuickAdapter's header, footer, empty and load-more rows stay as that adapter made them. */
        private boolean isAdapterOwnRow(int viewType) {
            return inner instanceof BaseQuickAdapter && (viewType == BaseQuickAdapter.HEADER_VIEW
                    || viewType == BaseQuickAdapter.LOADING_VIEW || viewType == BaseQuickAdapter.FOOTER_VIEW
                    || viewType == BaseQuickAdapter.EMPTY_VIEW);
        }

        private boolean isHeader(ViewHolder holder) {
            return holder.getItemViewType() >= HEADER_TYPE && holder.getItemViewType() - HEADER_TYPE < headers.size();
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isHeader(holder)) inner.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isHeader(holder)) inner.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isHeader(holder)) inner.onViewRecycled(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
