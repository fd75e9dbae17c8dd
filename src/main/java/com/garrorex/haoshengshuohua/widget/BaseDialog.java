package com.garrorex.haoshengshuohua.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that shows the given layout in the given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        setContentView(layoutRes);
    }
}
