/*
 * A Dialog that asks for the soft keyboard to be visible whenever it is shown, unless
 * setStartShowKeyboard turns this off, and that hides the keyboard from a focused text view before
 * it closes.
 */
package com.garrorex.haoshengshuohua.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;

public class KeyboardDialog extends Dialog {

    /**
     * Defaults to true; set it before show(), because both show() and onStart() read it.
     */
    private boolean isStartShowKeyboard = true;

    public KeyboardDialog(Context context) {
        super(context);
    }

    public KeyboardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setStartShowKeyboard(boolean isStartShowKeyboard) {
        this.isStartShowKeyboard = isStartShowKeyboard;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isStartShowKeyboard) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void show() {
        if (isStartShowKeyboard) {
            // Asks for the keyboard to be visible before the dialog window is shown.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        //dismiss之前最好隐藏下软键盘
        View currentFocus = getCurrentFocus();
        // A null focus fails instanceof, so nothing is hidden when no view holds focus.
        if (currentFocus instanceof TextView) {
            KeyboardUtils.hideSoftInput(currentFocus);
        }
        super.dismiss();
    }
}
