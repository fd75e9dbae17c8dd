/*
 * Shows a list of items as an endlessly swipeable pager with an optional row of dots drawn over
 * its bottom. setPages copies the items and makes a fresh adapter whose count is Integer.MAX_VALUE
 * when there is more than one item, starting in the middle of that range so a page maps to an item
 * by position modulo the item count. start and pause control a main-thread Handler that reposts
 * one runnable to turn one page at a time. A page-change listener keeps the dots in step with both
 * swipes and automatic turns.
 */
package com.garrorex.haoshengshuohua.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A looping banner: pages made by the given holders, turning every delayed time (in the given
 * duration) while started, with a row of dots showing the current page.
 */
public class MZBannerView<T> extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    private int[] mIndicatorRes;
    private int mDelayedTime = 3000;
    private boolean mRunning;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself only while running with more than one item, so pause or
            // a list of one item ends the loop.
            if (mRunning && mDatas.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager is added before the dots, so the FrameLayout draws the dots on top.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicatorLayout, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Dots: the first for the other pages, the second for the current page. */
    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mIndicatorRes = new int[]{unSelectRes, selectRes};
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /** How long, in ms, one page takes to slide to the next. */
    public void setDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // Replaces ViewPager's private scroller so every animated page change takes the given
            // duration instead of the one requested; if the field cannot be found or set, the
            // error is printed and the default scroller stays.
            field.set(mViewPager, new Scroller(getContext(), (Interpolator) null) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPages(List<T> datas, MZHolderCreator holderCreator) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mHolderCreator = holderCreator;
        mViewPager.setAdapter(new BannerAdapter());
        int count = mDatas.size();
        int start = 0;
        if (count > 1) {
            // Starting in the middle lets the user swipe a long way in either direction;
            // subtracting the remainder makes the start a multiple of count so item 0 shows first,
            // e.g. with 4 items 1073741823 becomes 1073741820.
            start = Integer.MAX_VALUE / 2;
            start -= start % count;
        }
        mViewPager.setCurrentItem(start, false);
        mIndicatorLayout.removeAllViews();
        if (mIndicatorRes != null && count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = lp.rightMargin = dp(3);
                mIndicatorLayout.addView(dot, lp);
            }
        }
        // Called directly because the dots were rebuilt after the current page was set.
        updateIndicator(start);
    }

    private void updateIndicator(int position) {
        int count = mIndicatorLayout.getChildCount();
        // position % count maps a virtual page to its dot; with no dots the loop body never runs,
        // so the modulo by zero is never reached.
        for (int i = 0; i < count; i++) {
            ((ImageView) mIndicatorLayout.getChildAt(i))
                    .setImageResource(i == position % count ? mIndicatorRes[1] : mIndicatorRes[0]);
        }
    }

    /** Starts turning the pages. */
    public void start() {
        // Removing any pending post first keeps two calls to start from running two loops.
        pause();
        mRunning = true;
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    /** Stops turning the pages. */
    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn when the view leaves the window; mRunning is left as it is, so
        // start must be called again to resume.
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One item or none uses the real count, so such a banner cannot scroll.
            return mDatas.size() > 1 ? Integer.MAX_VALUE : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = position % mDatas.size();
            // A new holder and view are made for each page, nothing is recycled, and the holder
            // binds the real item index.
            MZViewHolder<T> holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
