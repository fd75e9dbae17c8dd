/*
 * Enlarges and raises the cards of a ViewPager that uses a CardAdapter, depending on how far a
 * swipe has gone. The constructor registers this object as the pager's page-change listener. From
 * then on, onPageScrolled runs on each scroll step and pairs the current card with the neighbour
 * it is moving toward. enableScaling turns the size effect on and off, while the elevation change
 * always applies.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * 卡片翻页效果：当前卡片放大、阴影加深，相邻卡片随滑动还原
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private final ViewPager mViewPager;
    private final CardAdapter mAdapter;
    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        if (mScalingEnabled && !enable) {
            scale(mAdapter.getCardViewAt(mViewPager.getCurrentItem()), 1f);
        } else if (!mScalingEnabled && enable) {
            scale(mAdapter.getCardViewAt(mViewPager.getCurrentItem()), 1.1f);
        }
        mScalingEnabled = enable;
    }

    private static void scale(View view, float scale) {
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float realOffset;
        float baseElevation = mAdapter.getBaseElevation();
        // The direction comes from comparing with the previous offset. A falling offset means the
        // swipe is heading to the lower page, so the roles of position and position + 1 are
        // swapped.
        boolean goingLeft = mLastOffset > positionOffset;
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }
        // On the last page, position + 1 does not exist, so the step is dropped instead of asking
        // the adapter for it.
        if (nextPosition > mAdapter.getCount() - 1 || realCurrentPosition > mAdapter.getCount() - 1) {
            return;
        }
        CardView currentCard = mAdapter.getCardViewAt(realCurrentPosition);
        if (currentCard != null) {
            if (mScalingEnabled) {
                // Example: swiping forward from page 0 at offset 0.3 gives realOffset 0.3. This
                // card then scales to 1 + 0.1 × 0.7 = 1.07 and the next card to 1.03.
                scale(currentCard, (float) (1 + 0.1 * (1 - realOffset)));
            }
            currentCard.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset));
        }
        CardView nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                scale(nextCard, (float) (1 + 0.1 * realOffset));
            }
            nextCard.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * realOffset);
        }
        mLastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
