// Stand-in for EasyPopup (com.zyyoona7.popup): a PopupWindow built from a layout, shown at a location or
// beside an anchor view.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }

    private final PopupWindow mPopup = new PopupWindow();
    private View mContentView;
    private boolean mFocusAndOutside = true;
    private OnViewListener mOnViewListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    /** With false the popup neither takes focus nor closes on outside touches. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutside = enable;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopup.setOnDismissListener(listener);
        return this;
    }

    public EasyPopup apply() {
        mPopup.setContentView(mContentView);
        mPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setFocusable(mFocusAndOutside);
        mPopup.setOutsideTouchable(mFocusAndOutside);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if (mOnViewListener != null) mOnViewListener.initViews(mContentView, this);
        return this;
    }

    public int getHeight() {
        return mContentView == null ? 0 : mContentView.getMeasuredHeight();
    }

    public int getWidth() {
        return mContentView == null ? 0 : mContentView.getMeasuredWidth();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopup.showAtLocation(parent, gravity, x, y);
    }

    /**
     * yGravity: 0 centre, 1 above, 2 below, 3 aligned to the anchor's top, 4 to its bottom;
     * xGravity: 0 centre, 1 left of, 2 right of, 3 aligned to the anchor's left, 4 to its right.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        int w = getWidth(), h = getHeight(), aw = anchor.getWidth(), ah = anchor.getHeight();
        int dx, dy;
        switch (xGravity) {
            case 1: dx = -w; break;
            case 2: dx = aw; break;
            case 3: dx = 0; break;
            case 4: dx = aw - w; break;
            default: dx = (aw - w) / 2; break;
        }
        switch (yGravity) {
            case 1: dy = -ah - h; break;
            case 2: dy = 0; break;
            case 3: dy = -ah; break;
            case 4: dy = -h; break;
            default: dy = -(ah + h) / 2; break;
        }
        mPopup.showAsDropDown(anchor, dx + x, dy + y);
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
