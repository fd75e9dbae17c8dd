package com.garrorex.haoshengshuohua.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;

/**
 * A dialog with a large countdown number; the caller sets the number in mCountDownView.
 */
public class CountDownView extends Dialog {

    public TextView mCountDownView;

    public CountDownView(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_count_down);
        mCountDownView = findViewById(R.id.tv_count_down);
    }
}
