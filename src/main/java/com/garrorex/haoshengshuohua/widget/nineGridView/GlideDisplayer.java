package com.garrorex.haoshengshuohua.widget.nineGridView;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a grid image (a URL or a local path) with Glide.
 */
public class GlideDisplayer implements DefaultNgvAdapter.ImageDisplayer<String> {

    @Override
    public void display(Context context, String item, ImageView imageView) {
        Glide.with(context).load(item).into(imageView);
    }
}
