/*
 * A PopupWindow for forms: the constructor sets ADJUST_RESIZE so the window resizes above the soft
 * keyboard, and dismiss hides that keyboard through InputMethodManager before the popup closes.
 */
package com.garrorex.haoshengshuohua.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

/**
 * A popup with text fields: the keyboard pushes it up, and closing it closes the keyboard.
 */
public class EditPopupWindow extends PopupWindow {

    /**
     * Kept only so dismiss can look up the input method service.
     */
    private final Context mContext;

    public EditPopupWindow(View contentView, int width, int height, Context context) {
        super(contentView, width, height);
        mContext = context;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void dismiss() {
        // The content view's window token must be read before super.dismiss removes the window.
        // Without a content view there is no token, so hiding the keyboard is skipped.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getContentView() != null) {
            imm.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
        }
        super.dismiss();
    }
}
