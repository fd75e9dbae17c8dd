/*
 * Bundles one GridLayout and two ImageViews so they can be passed along as a single object. It
 * only holds references; nothing here inflates, copies or updates the views.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.widget.GridLayout;
import android.widget.ImageView;

//添加宝宝作品
public class AddEventBusBean {
    private GridLayout gridLayout;
    private ImageView image_voide;
    private ImageView image_music;

    /**
     * The first argument is stored in gridLayout even though it is named image_picture; the
     * image_picture accessors read and write that same field.
     */
    public AddEventBusBean(GridLayout image_picture, ImageView image_voide, ImageView image_music) {
        this.gridLayout = image_picture;
        this.image_voide = image_voide;
        this.image_music = image_music;
    }

    /**
     * Leaves all three views null until the setters fill them.
     */
    public AddEventBusBean() {
    }

    public GridLayout getImage_picture() {
        return gridLayout;
    }

    public void setImage_picture(GridLayout recyclerView) {
        this.gridLayout = recyclerView;
    }


    public ImageView getImage_voide() {
        return image_voide;
    }

    public void setImage_voide(ImageView image_voide) {
        this.image_voide = image_voide;
    }

    public ImageView getImage_music() {
        return image_music;
    }

    public void setImage_music(ImageView image_music) {
        this.image_music = image_music;
    }
}
