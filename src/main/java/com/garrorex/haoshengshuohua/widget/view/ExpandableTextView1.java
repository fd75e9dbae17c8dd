package com.garrorex.haoshengshuohua.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garrorex.haoshengshuohua.R;

/**
 * A second {@link ExpandableTextView} on one screen; its content TextView has the id
 * id_expand_textview1.
 */
public class ExpandableTextView1 extends ExpandableTextView {

    public ExpandableTextView1(Context context) {
        super(context);
    }

    public ExpandableTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentId() {
        return R.id.id_expand_textview1;
    }
}
