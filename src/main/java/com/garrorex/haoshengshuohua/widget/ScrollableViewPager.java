/*
 * Lets a flag turn off a ViewPager's swiping while setCurrentItem still changes pages.
 */
package com.garrorex.haoshengshuohua.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off with setScanScroll(false); setCurrentItem still
 * works.
 */
public class ScrollableViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, touches are never intercepted, so child views still receive them.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled the pager ignores drags; the superclass is not called at all, because &&
        // stops first.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
