/*
 * Bottom popup of volume choices. The constructor inflates the layout and wires the three choice
 * views to report 1, 2 and 3 in order, and the cancel view to just close. show places the popup at
 * the bottom of the activity's window.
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
 * Asks how loud the background music is to be mixed: 1 low, 2 middle, 3 high.
 */
public class BgmVolumePop extends PopupWindow {

    public interface OnBgmMixVolumeListener {
        void bgmMixVolume(int option);
    }

    private final Activity mActivity;

    public BgmVolumePop(Activity activity, final OnBgmMixVolumeListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_bgm_volume, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        // A transparent background together with setOutsideTouchable lets a tap outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        int[] ids = {R.id.tv_volume_low, R.id.tv_volume_middle, R.id.tv_volume_high};
        for (int i = 0; i < ids.length; i++) {
            // Indexes 0, 1 and 2 become options 1, 2 and 3, so the order of the ids array decides
            // which value each view reports.
            final int option = i + 1;
            view.findViewById(ids[i]).setOnClickListener(v -> {
                // The popup closes before the listener runs.
                dismiss();
                listener.bgmMixVolume(option);
            });
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
