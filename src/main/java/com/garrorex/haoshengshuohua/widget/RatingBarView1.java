package com.garrorex.haoshengshuohua.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row of stars whose taps only report the score; the stars change when the caller sets them
 * (after the server has taken the score).
 */
public class RatingBarView1 extends RatingBarView {

    public RatingBarView1(Context context) {
        super(context);
    }

    public RatingBarView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onStarTapped(int score) {
        reportRating(score);
    }
}
