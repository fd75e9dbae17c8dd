package com.garrorex.haoshengshuohua.widget.view;

import android.app.Dialog;
import android.content.Context;

import com.garrorex.haoshengshuohua.R;

/**
 * A small dialog with a loading sign, shown while a list loads.
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading_view);
        setCanceledOnTouchOutside(false);
    }
}
