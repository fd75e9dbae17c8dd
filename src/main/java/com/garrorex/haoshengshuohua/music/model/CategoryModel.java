/*
 * Carries a category's id, name, image_url and play_nums strings and makes them Parcelable.
 * writeToParcel and the Parcel constructor must handle the four strings in the same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.garrorex.haoshengshuohua.music.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每日听分类，由Gson从categoryList解析，经Intent传给分类列表页
 */
public class CategoryModel implements Parcelable {
    private String id;
    private String name;
    private String image_url;
    private String play_nums;

    /**
     * The empty constructor allows reflective creation, leaving all fields null.
     */
    public CategoryModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, image_url, play_nums; swapping
     * either side shifts every later field.
     */
    protected CategoryModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        image_url = in.readString();
        play_nums = in.readString();
    }

    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image_url);
        dest.writeString(play_nums);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getPlay_nums() {
        return play_nums;
    }
}
