// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): a scrolling row of tabs titled by
// a support ViewPager's page titles, an indicator under the current one, taps turn the pager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.HashSet;
import java.util.Set;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabs;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<Integer> mDots = new HashSet<>();
    private final int mSelectColor;
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mOffset;
    private float mTabWidthDp = -1;
    private float mTabPaddingDp = 20;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TypedValue tv = new TypedValue();
        // Selected titles and the indicator take the theme's accent colour, or a pink fallback;
        // FlycoTabLayout defaults both to white and unselected titles to translucent white unless
        // XML attributes say otherwise.
        mSelectColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true) && tv.data != 0
                ? tv.data : 0xFFFF4081;
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setViewPager(ViewPager vp) {
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = vp;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        // A pager with no adapter leaves the row empty here, whereas FlycoTabLayout's setViewPager
        // throws IllegalStateException for a null pager or adapter.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabs.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) mListener.onTabSelect(position);
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabs.addView(tab);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            int pad = dp(mTabPaddingDp);
            tab.setPadding(pad, 0, pad, 0);
            // Without a set width each tab wraps its title and also takes weight 1, so spare width
            // is shared out; FlycoTabLayout gives weight only when tl_tab_space_equal is on and
            // otherwise just wraps.
            LinearLayout.LayoutParams lp = mTabWidthDp > 0
                    ? new LinearLayout.LayoutParams(dp(mTabWidthDp), LinearLayout.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tab.setLayoutParams(lp);
            tab.setTextColor(i == mCurrentTab ? mSelectColor : 0xFF999999);
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        mCurrentTab = currentTab;
        if (mViewPager != null) mViewPager.setCurrentItem(currentTab, smoothScroll);
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Width of every tab in dp. */
    public void setTabWidth(float tabWidth) {
        mTabWidthDp = tabWidth;
        updateTabs();
    }

    /** Space left and right of each title in dp. */
    public void setTabPadding(float tabPadding) {
        mTabPaddingDp = tabPadding;
        updateTabs();
    }

    /** A small red dot at the top right of the tab. */
    public void showDot(int position) {
        mDots.add(position);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mOffset = positionOffset;
        View tab = mTabs.getChildAt(position);
        if (tab != null) {
            int target = tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(0, target), 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mCurrentTab);
        if (tab != null) {
            float left = tab.getLeft(), right = tab.getRight();
            View next = mTabs.getChildAt(mCurrentTab + 1);
            if (next != null && mOffset > 0) {
                left += mOffset * (next.getLeft() - left);
                right += mOffset * (next.getRight() - right);
            }
            float w = Math.min(dp(20), right - left), cx = (left + right) / 2;
            mPaint.setColor(mSelectColor);
            canvas.drawRect(cx - w / 2, getHeight() - dp(3), cx + w / 2, getHeight() - dp(1), mPaint);
        }
        mPaint.setColor(Color.RED);
        for (int i : mDots) {
            View t = mTabs.getChildAt(i);
            if (t != null) canvas.drawCircle(t.getRight() - dp(10), dp(10), dp(3), mPaint);
        }
    }
}
