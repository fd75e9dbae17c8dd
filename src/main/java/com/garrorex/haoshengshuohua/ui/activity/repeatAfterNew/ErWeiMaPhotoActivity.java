/*
 * Shows a title and a QR code image loaded from the address in the "erweima" extra.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;

/**
 * Shows a famous-teacher entry's QR code image ("erweima") under its title.
 */
public class ErWeiMaPhotoActivity extends BaseToolBarActivity {
    /**
     * Set by the toolbar hook; onCreate relies on that hook having run before it sets the title.
     */
    private TextView tv_title;

    /**
     * Both extras are plain strings, and erweima is handed to Glide as the image source.
     */
    public static void gotoErWeiMaPhotoActivity(Context context, String erweima, String title) {
        Intent intent = new Intent(context, ErWeiMaPhotoActivity.class);
        intent.putExtra("erweima", erweima);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erweima_photo);
        tv_title.setText(getIntent().getStringExtra("title"));
        // Glide.with(this) ties the image request to this activity's lifecycle, so the request is
        // dropped if the activity is destroyed first.
        Glide.with(this).load(getIntent().getStringExtra("erweima")).into((ImageView) findViewById(R.id.iv_erweima));
    }
}
