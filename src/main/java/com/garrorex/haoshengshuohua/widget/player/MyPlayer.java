/*
 * Video player built on JCVideoPlayerStandard. init adds a close button over the player's top
 * right corner. Each progress update while playing passes the current play position to the
 * callback given to setCallback.
 */
package com.garrorex.haoshengshuohua.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The standard video player with a close button at its top right, and a callback that gets the
 * play position (ms) each time the progress is updated.
 */
public class MyPlayer extends JCVideoPlayerStandard {

    public interface PlayCallback {
        void position(int position);
    }

    /**
     * Public so the owner can attach its own click handling; it exists once init has run.
     */
    public ImageView close;
    private PlayCallback mCallback;

    public MyPlayer(Context context) {
        super(context);
    }

    public MyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        // Added last, so the FrameLayout draws it above the base player's views; it is a 36 dp
        // square anchored top end.
        addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setCallback(PlayCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setProgressAndText() {
        super.setProgressAndText();
        // Reports only in the playing state, so other states send no position.
        if (mCallback != null && currentState == CURRENT_STATE_PLAYING) {
            mCallback.position(getCurrentPositionWhenPlaying());
        }
    }
}
