/*
 * Wraps a full-width popup shown at the bottom of the activity window, holding share, delete and
 * play buttons that all call one shared listener, which tells them apart by view id.
 */
package com.garrorex.haoshengshuohua.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garrorex.haoshengshuohua.R;

/**
 * The bottom menu of a online textbook recording; its buttons go to the given listener.
 */
public class BottomOnlineMenu {

    private final Activity mActivity;
    private final View mMenuView;
    private final PopupWindow mPopWindow;

    public BottomOnlineMenu(Activity activity, View.OnClickListener clickListener) {
        mActivity = activity;
        mMenuView = LayoutInflater.from(activity).inflate(R.layout.pop_bottom_online_menu, null);
        mMenuView.findViewById(R.id.rl_share).setOnClickListener(clickListener);
        mMenuView.findViewById(R.id.rl_delete).setOnClickListener(clickListener);
        mMenuView.findViewById(R.id.rl_play).setOnClickListener(clickListener);
        // Focusable, so the popup receives key input such as back.
        mPopWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background, here fully transparent, is set along with outside-touchable so a touch
        // outside the popup dismisses it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
    }

    public View getView() {
        return mMenuView;
    }

    /**
     * Callers use this to dismiss the popup, for example from the shared listener.
     */
    public PopupWindow getPopWindow() {
        return mPopWindow;
    }

    public void show() {
        mPopWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
