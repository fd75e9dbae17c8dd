/*
 * Builds a row of star ImageViews once, in the constructor, from styled attributes or defaults. A
 * tap on a star goes through onStarTapped, which by default fills the stars up to it and then
 * tells the listener the score; a subclass can replace that step, for example to only report.
 * setStar redraws every child from the fill or empty drawable.
 */
package com.garrorex.haoshengshuohua.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrorex.haoshengshuohua.R;

/**
 * A row of stars; tapping the n-th star fills the first n and reports n to the listener.
 */
public class RatingBarView extends LinearLayout {

    public interface OnRatingListener {
        void onRating(Object sender, int ratingScore);
    }

    private OnRatingListener onRatingListener;
    private boolean mClickable = true;
    /**
     * The stars are built from this count only once, in the constructor.
     */
    private int starCount = 5;
    private int starImageSize;
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The default star size is 24dp in pixels, 72px at density 3, before an attribute may
        // override it.
        starImageSize = (int) (24 * getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
            starImageSize = (int) ta.getDimension(R.styleable.RatingBarView_starImageSize, starImageSize);
            starCount = ta.getInteger(R.styleable.RatingBarView_starCount, starCount);
            starEmptyDrawable = ta.getDrawable(R.styleable.RatingBarView_starEmpty);
            starFillDrawable = ta.getDrawable(R.styleable.RatingBarView_starFill);
            mClickable = ta.getBoolean(R.styleable.RatingBarView_starClickable, true);
            ta.recycle();
        }
        if (starEmptyDrawable == null) {
            starEmptyDrawable = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_off);
        }
        if (starFillDrawable == null) {
            starFillDrawable = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on);
        }
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);
            star.setLayoutParams(new LayoutParams(starImageSize, starImageSize));
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each star gets its own mutated copy, so a state change on one copy does not reach
            // the shared drawable or the other stars.
            star.setImageDrawable(starEmptyDrawable.getConstantState().newDrawable().mutate());
            final int score = i + 1;
            star.setOnClickListener(v -> {
                // mClickable is checked at tap time; while it is false taps do nothing.
                if (mClickable) {
                    onStarTapped(score);
                }
            });
            addView(star);
        }
    }

    /** Fills the tapped stars and reports the score. */
    protected void onStarTapped(int score) {
        setStar(score, true);
        reportRating(score);
    }

    protected void reportRating(int score) {
        if (onRatingListener != null) {
            onRatingListener.onRating(this, score);
        }
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    /** Shows the first starNum stars filled (animate fades the filled ones in). */
    public void setStar(int starNum, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            // With five stars, starNum 3 fills children 0 to 2; 0 empties them all and any number
            // above five fills them all.
            boolean fill = i < starNum;
            star.setImageDrawable((fill ? starFillDrawable : starEmptyDrawable).getConstantState().newDrawable().mutate());
            // Only filled stars fade from alpha 0 to 1 over 200 ms; empty ones show at once.
            if (fill && animate) {
                star.setAlpha(0f);
                star.animate().alpha(1f).setDuration(200).start();
            }
        }
    }
}
