// Part of the SwipeMenuRecyclerView stand-in (com.yanzhenjie.recyclerview.swipe): a row that holds the
// item view and its menus and slides sideways to show them.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

/**
 * In this stub the item fills the row and the menus sit outside it, the left one at negative x and
 * the right one past the right edge, so the row's scrollX alone reveals them: positive shows the
 * right menu, negative the left. A drag is clamped between minus the left width and the right
 * width; on release the row opens only if moved past half a menu's width, judged by position alone
 * and not fling speed, and eases there over 250 ms. Opening reports to the parent
 * SwipeMenuRecyclerView, which closes the row opened before; a tap on the visible item of an open
 * row is taken here and closes it without reaching the item.
 */
class SwipeMenuLayout extends ViewGroup {
    private final OverScroller scroller;
    private final int touchSlop;
    private View content;
    private LinearLayout leftMenu;
    private LinearLayout rightMenu;
    private boolean swipeEnabled = true;
    private float downX, downY, lastX;
    private boolean dragging, closeOnUp;

    SwipeMenuLayout(Context context) {
        super(context);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setUp(View itemView, SwipeMenu left, SwipeMenu right, final SwipeMenuRecyclerView recycler,
               final RecyclerView.ViewHolder holder) {
        content = itemView;
        LayoutParams lp = itemView.getLayoutParams();
        addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
        if (left.hasMenuItems()) leftMenu = buildMenu(left, SwipeMenuRecyclerView.LEFT_DIRECTION, recycler, holder);
        if (right.hasMenuItems()) rightMenu = buildMenu(right, SwipeMenuRecyclerView.RIGHT_DIRECTION, recycler, holder);
    }

    private LinearLayout buildMenu(SwipeMenu menu, final int direction, final SwipeMenuRecyclerView recycler,
                                   final RecyclerView.ViewHolder holder) {
        Context ctx = getContext();
        LinearLayout bar = new LinearLayout(ctx);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            LinearLayout button = new LinearLayout(ctx);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            if (item.backgroundRes != 0) button.setBackgroundResource(item.backgroundRes);
            if (item.imageRes != 0) {
                ImageView image = new ImageView(ctx);
                image.setImageResource(item.imageRes);
                button.addView(image);
            }
            if (item.text != null) {
                TextView text = new TextView(ctx);
                text.setText(item.text);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                text.setTextColor(item.textColor);
                button.addView(text);
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycler.onMenuItemClick(new SwipeMenuBridge(SwipeMenuLayout.this, direction, index,
                            holder.getAdapterPosition()));
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
        addView(bar);
        return bar;
    }

    void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int menuHeight = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        int menuWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (leftMenu != null) leftMenu.measure(menuWidth, menuHeight);
        if (rightMenu != null) rightMenu.measure(menuWidth, menuHeight);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getMeasuredWidth();
        int h = content.getMeasuredHeight();
        content.layout(0, 0, w, h);
        if (leftMenu != null) leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, h);
        if (rightMenu != null) rightMenu.layout(w, 0, w + rightMenu.getMeasuredWidth(), h);
    }

    private int leftWidth() {
        return leftMenu == null ? 0 : leftMenu.getMeasuredWidth();
    }

    private int rightWidth() {
        return rightMenu == null ? 0 : rightMenu.getMeasuredWidth();
    }

    boolean isOpen() {
        return getScrollX() != 0;
    }

    void smoothOpen(int direction) {
        int target = direction == SwipeMenuRecyclerView.RIGHT_DIRECTION ? rightWidth() : -leftWidth();
        if (target != 0 && getParent() instanceof SwipeMenuRecyclerView) {
            ((SwipeMenuRecyclerView) getParent()).onMenuOpened(this);
        }
        smoothScrollTo(target);
    }

    void smoothClose() {
        smoothScrollTo(0);
    }

    void closeNow() {
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                int sx = getScrollX();
                // a tap on the visible part of the item of an open row closes the menu
                closeOnUp = sx != 0 && ev.getX() >= Math.max(0, -sx) && ev.getX() <= getWidth() - Math.max(0, sx);
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (swipeEnabled && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return swipeEnabled || closeOnUp;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && swipeEnabled && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(-leftWidth(), Math.min(rightWidth(), x)), 0);
                    if (getScrollX() != 0 && getParent() instanceof SwipeMenuRecyclerView) {
                        ((SwipeMenuRecyclerView) getParent()).onMenuOpened(this);
                    }
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int sx = getScrollX();
                    if (sx > rightWidth() / 2 && sx > 0) smoothOpen(SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    else if (sx < -leftWidth() / 2 && sx < 0) smoothOpen(SwipeMenuRecyclerView.LEFT_DIRECTION);
                    else smoothClose();
                } else if (closeOnUp) {
                    smoothClose();
                }
                dragging = false;
                closeOnUp = false;
                return true;
            default:
                return true;
        }
    }
}
