/*
 * Carries one picture entry (a video URL, an id, a remote picture URL, a local image File and
 * three int values) and lets Android pass it between components as a Parcelable. writeToParcel and
 * the Parcel constructor move six of the seven fields in one fixed order. The File is never
 * written, so any copy rebuilt through CREATOR has a null imgpic and must be given its file again
 * with setImgpic.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class StudyEffectPicBean implements Parcelable{

    /**
     * 视频地址
     */
    private String videoUrl;
    private String id;
    /**
     * 所属的图片url
     */
    private String picUrl;
    /**
     * 本地图片文件，不参与序列化
     */
    private File imgpic;
    private int addPic;
    private int type;
    private int is_online;
    public StudyEffectPicBean() {
    }

    /**
     * The argument order here puts imgpic before picUrl, unlike the field order, so positional
     * callers must pass the File third and the picture URL fourth.
     */
    public StudyEffectPicBean(String videoUrl, String id ,File imgpic, String picUrl,int addPic,int type, int is_online) {
        this.videoUrl = videoUrl;
        this.id = id;
        this.imgpic = imgpic;
        this.picUrl = picUrl;
        this.addPic = addPic;
        this.type = type;
        this.is_online = is_online;
    }

    /**
     * Reads the values in the same order writeToParcel wrote them: two strings, picUrl, then the
     * three ints. Adding or reordering a field on one side only shifts every later read.
     */
    protected StudyEffectPicBean(Parcel in) {
        videoUrl = in.readString();
        id = in.readString();
        picUrl = in.readString();
        addPic = in.readInt();
        type = in.readInt();
        is_online = in.readInt();
    }

    public static final Creator<StudyEffectPicBean> CREATOR = new Creator<StudyEffectPicBean>() {
        @Override
        public StudyEffectPicBean createFromParcel(Parcel in) {
            return new StudyEffectPicBean(in);
        }

        @Override
        public StudyEffectPicBean[] newArray(int size) {
            return new StudyEffectPicBean[size];
        }
    };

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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(id);
        dest.writeString(picUrl);
        dest.writeInt(addPic);
        dest.writeInt(type);
        dest.writeInt(is_online);
    }

}
