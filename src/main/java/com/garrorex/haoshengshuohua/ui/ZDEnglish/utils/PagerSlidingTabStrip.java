/*
 * Mirrors a ViewPager as a row of TextView tabs inside a horizontal scroller. setViewPager
 * registers a page-change listener and builds the tabs from the adapter's count and titles;
 * notifyDataSetChanged rebuilds them. While the pager scrolls, the listener records position and
 * offset, scrolls the strip and invalidates, and onDraw moves the indicator between the current
 * and next tab. Styling setters store the new value, then either invalidate or restyle the tabs,
 * and the tab-affecting ones only act once a pager is attached.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/* ViewPager 的标题条：每页一个文字标签，底部有下划线和跟随滑动的指示条 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The scroller's single child; child i is the tab for page i, which onDraw and the scroll
     * listener rely on.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private ViewPager pager;
    private int tabCount;
    private int currentPosition;
    /**
     * Set by onPageScrolled. The offset in [0,1) is the fraction moved towards the next page, and
     * together with currentPosition it places the indicator.
     */
    private float currentPositionOffset;
    /**
     * When true, tabs share the width equally through weight 1; otherwise each tab wraps its
     * title.
     */
    private boolean shouldExpand;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    /**
     * Heights and paddings hold pixels converted by dp() in the constructor; the setters take raw
     * pixels.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    /**
     * 0 until setTabBackground is called; setBackgroundResource(0) leaves the tabs with no
     * background.
     */
    private int tabBackgroundResId;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container to at least the scroller's width, so expanded tabs
        // have that width to divide.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; clearing the flag lets the indicator, underline and
        // dividers be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        // Kept in pixels converted from 12sp and later applied with COMPLEX_UNIT_PX, so it is not
        // scaled twice.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dp(1));
    }

    /**
     * The cast truncates, e.g. 1dp at density 1.5 becomes 1 px.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Tabs come from the adapter, so a pager without one fails at once with
        // IllegalStateException.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                if (tabsContainer.getChildAt(position) != null) {
                    // Scrolls so the current tab's left edge, plus the offset's share of its
                    // width, sits at the strip's left. For example, a tab at 200 px that is 100 px
                    // wide, at offset 0.5, scrolls to 250.
                    scrollTo(tabsContainer.getChildAt(position).getLeft()
                            + (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()), 0);
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Only tab text colours and backgrounds change here; the indicator follows
                // onPageScrolled instead.
                updateTabStyles();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Needs setViewPager to have run first, since it reads pager directly. All tabs are discarded
     * and recreated, so their listeners and layout params are rebuilt too.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // Expanded tabs get width 0 with weight 1, so LinearLayout splits the space equally.
            // Otherwise the width is the title plus tabPadding on each side.
            tabsContainer.addView(tab, i, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Syncs with the pager so the first draw puts the indicator under the selected page.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setBackgroundResource(tabBackgroundResId);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                // The selected colour is chosen by the pager's current item, not currentPosition,
                // so it matches even before any scroll event.
                tab.setTextColor(i == pager.getCurrentItem() ? selectedTextColor : tabTextColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor and when there are no tabs, where
        // getChildAt(currentPosition) would be null.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend towards the next tab, e.g. current tab 0–100, next 100–250, offset 0.4
            // gives 40 to 160. The last tab has no next, so it keeps its own edges.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // The indicator is drawn before the underline, so the translucent underline lies over its
        // bottom strip.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        dividerPaint.setColor(dividerColor);
        // Dividers sit at the right edge of every tab but the last, inset by dividerPadding at top
        // and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        // Expansion changes layout params, so with a pager attached the tabs are rebuilt.
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        // Colours and heights are only read in onDraw, so invalidating is enough for them to take
        // effect.
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        // Size, colour and background live on the tab views, so these setters restyle them. Before
        // a pager is attached the values are only stored, and they are applied when the tabs are
        // built.
        this.tabTextSize = textSizePx;
        if (pager != null) {
            updateTabStyles();
        }
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTextColor = textColor;
        if (pager != null) {
            updateTabStyles();
        }
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        if (pager != null) {
            updateTabStyles();
        }
    }
}
