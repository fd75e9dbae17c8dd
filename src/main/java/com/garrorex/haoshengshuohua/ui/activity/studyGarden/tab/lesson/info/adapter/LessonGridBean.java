/*
 * A Parcelable value for one grid cell, holding an id, a type (2 means picture), a picture path
 * and a video path. The fields are written to and read from a Parcel in the same order: id, type,
 * pic_url, video_url. getPic_url and getVideo_url return values starting with "http" as they are,
 * prefix any other non-empty value with a fixed server address, and return "" for null or empty.
 * The getters ending in 2 return the stored value untouched.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LessonGridBean implements Parcelable {
    private String id;
    private int type; // type：2-图片，其他-视频
    private String pic_url; // 图片地址
    private String video_url; // 视频地址

    public LessonGridBean() {
    }

    public LessonGridBean(String id, int type, String pic_url, String video_url) {
        this.id = id;
        this.type = type;
        this.pic_url = pic_url;
        this.video_url = video_url;
    }

    /**
     * The read order must match writeToParcel exactly, or the fields will be read into the wrong
     * places.
     */
    protected LessonGridBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        pic_url = in.readString();
        video_url = in.readString();
    }

    public static final Creator<LessonGridBean> CREATOR = new Creator<LessonGridBean>() {
        @Override
        public LessonGridBean createFromParcel(Parcel in) {
            return new LessonGridBean(in);
        }

        @Override
        public LessonGridBean[] newArray(int size) {
            return new LessonGridBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(pic_url);
        dest.writeString(video_url);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Example: "/up/a.jpg" becomes the server prefix plus "/up/a.jpg", a full http URL is returned
     * as it is, and null becomes "". The grid adapters therefore never get null from this getter.
     */
    public String getPic_url() {
        if(!TextUtils.isEmpty(pic_url)) {
            if(pic_url.startsWith("http") || pic_url.startsWith("https")) {
                return pic_url;
            } else {
                return "http://app.lesson.example" + pic_url;
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the raw stored path, which can be null or relative.
     */
    public String getPic_url2() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Follows the same rules as getPic_url, so the remote grid's video tag is never null.
     */
    public String getVideo_url() {
        if(!TextUtils.isEmpty(video_url)) {
            if(video_url.startsWith("http") || video_url.startsWith("https")) {
                return video_url;
            } else {
                return "http://app.lesson.example" + video_url;
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the raw video path without adding the prefix.
     */
    public String getVideo_url2() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public String toString() {
        return "LessonGridBean{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", pic_url='" + pic_url + '\'' +
                ", video_url='" + video_url + '\'' +
                '}';
    }
}
