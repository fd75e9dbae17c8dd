/*
 * Holds one picture entry: a local File, image and video URL strings, an id, and three int markers
 * (type, addPic, is_online). It implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor move six fields in one fixed order. The
 * File is not written, so any copy rebuilt through CREATOR has imgpic null.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class GuDongTeamQequestPicBean implements Parcelable {
    private String video_url;
    private String id;
    private File imgpic;
    private String image_url;
    private int type;
    private int addPic;
    private int is_online;

    public GuDongTeamQequestPicBean() {
    }

    /**
     * The argument order puts addPic before type, which differs from the field order, so callers
     * passing these two ints by position must follow this signature.
     */
    public GuDongTeamQequestPicBean(String video_url,String id, File imgpic, String image_url,  int addPic,int type,int is_online) {
        this.video_url=video_url;
        this.id = id;
        this.imgpic = imgpic;
        this.image_url = image_url;
        this.addPic = addPic;
        this.type=type;
        this.is_online=is_online;
    }


    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public File getImgpic() {
        return imgpic;
    }

    public void setImgpic(File imgpic) {
        this.imgpic = imgpic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAddPic() {
        return addPic;
    }

    public void setAddPic(int addPic) {
        this.addPic = addPic;
    }

    public String getvideo_url() {
        return video_url;
    }

    public void setvideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getimage_url() {
        return image_url;
    }

    public void setimage_url(String image_url) {
        this.image_url = image_url;
    }


    /**
     * Reads in exactly the order writeToParcel writes: video_url, id, image_url, addPic, type,
     * is_online. A new field must go at the same position in both methods, or every later value is
     * read shifted. imgpic is left null here.
     */
    protected GuDongTeamQequestPicBean(Parcel in) {
        video_url = in.readString();
        id=in.readString();
        image_url = in.readString();
        addPic=in.readInt();
        type=in.readInt();
        is_online=in.readInt();

    }

    public static final Creator<GuDongTeamQequestPicBean> CREATOR = new Creator<GuDongTeamQequestPicBean>() {
        @Override
        public GuDongTeamQequestPicBean createFromParcel(Parcel in) {
            return new GuDongTeamQequestPicBean(in);
        }

        @Override
        public GuDongTeamQequestPicBean[] newArray(int size) {
            return new GuDongTeamQequestPicBean[size];
        }
    };

    /**
     * Writes the strings first, then the ints. imgpic is skipped because File is not Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video_url);
        dest.writeString(id);
        dest.writeString(image_url);
        dest.writeInt(addPic);
        dest.writeInt(type);
        dest.writeInt(is_online);

    }

    /**
     * Returns zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
