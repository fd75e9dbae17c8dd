/*
 * Pages a fixed set of image cards for a ViewPager and gives CardAdapter users, such as
 * ShadowTransformer, each live CardView. mImages and mViews are parallel lists. addCardItem grows
 * both lists, instantiateItem fills a view slot and destroyItem empties it again.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrorex.haoshengshuohua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享推荐的卡片页：每页一张图片卡片
 */
public class CardPagerAdapter extends PagerAdapter implements CardAdapter {
    private final List<Integer> mImages = new ArrayList<>();
    private final List<CardView> mViews = new ArrayList<>();
    private float mBaseElevation;

    public void addCardItem(int imageRes) {
        mImages.add(imageRes);
        // The null placeholder keeps mViews the same size as mImages, so set(position, ...) in
        // instantiateItem stays in range.
        mViews.add(null);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for any page the ViewPager has not created yet or has already destroyed, so
        // callers must check for null.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_card_pager, container, false);
        container.addView(view);
        ((ImageView) view.findViewById(R.id.iv_card)).setImageResource(mImages.get(position));
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // The base is taken from the first card inflated and reused for every later card. The
        // maximum elevation is that base times MAX_ELEVATION_FACTOR.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }
}
