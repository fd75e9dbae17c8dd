/*
 * Bottom sheet confirming an unfollow. The confirm row dismisses and then calls cancelAttention,
 * while the cancel row only dismisses. Because it is focusable and outside-touchable with a
 * background set, a touch outside it also closes it with no callback.
 */
package com.garrorex.haoshengshuohua.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garrorex.haoshengshuohua.R;

/**
 * Asks whether to stop following a sound friend.
 */
public class SoundFriendCircleAttentionPop extends PopupWindow {

    public interface OnCancelAttentionListener {
        void cancelAttention();
    }

    private final Activity mActivity;

    public SoundFriendCircleAttentionPop(Activity activity, final OnCancelAttentionListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_sound_friend_circle_attention, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_cancel_attention).setOnClickListener(v -> {
            // Dismissed before the callback, so the listener never runs while this sheet is still
            // showing.
            dismiss();
            listener.cancelAttention();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
