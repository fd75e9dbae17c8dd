package com.garrorex.haoshengshuohua.widget.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Holds back image loading while a list flings and loads again when it comes to rest or is
 * dragged.
 */
public class ImageAutoLoadScrollListener extends RecyclerView.OnScrollListener {

    private final Context mContext;

    public ImageAutoLoadScrollListener(Context context) {
        mContext = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        try {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                Glide.with(mContext).pauseRequests();
            } else {
                Glide.with(mContext).resumeRequests();
            }
        } catch (IllegalArgumentException e) {
            // the activity is already destroyed
        }
    }
}
