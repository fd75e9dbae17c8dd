/*
 * Holds one sound record's fields plus two UI flags, selected and playing, and lets the record
 * travel between Android components as a Parcelable. Setters store values unchanged, while the
 * sound and image getters turn a relative path into a full address by adding a fixed host prefix,
 * and return an empty string rather than null when nothing is stored. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. CREATOR is what the platform calls to
 * rebuild instances from a Parcel.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OnlinesSoundDataBean implements Parcelable {

    private String id;
    private String user_id;
    private String sound_url;
    private String sound_id;
    private String update_time;
    private String music_type;
    /**
     * Kept as a long and parcelled with writeLong/readLong, unlike the string fields around it, so
     * its slot in the parcel is a different width.
     */
    private long sound_duration;
    private String browse_volume;
    private String praise_num;
    private String upv;
    private String status;
    private String in_time;
    private String sound_title;
    private String img_url;
    private String category;
    private String share;
    private String share_img;
    private String share_title;
    private String share_cons;
    private String share_url;
    private String c_content;

    public String getC_content() {
        return c_content;
    }

    public void setC_content(String c_content) {
        this.c_content = c_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * These two flags are view state rather than record data, but they are still parcelled as
     * bytes, so a rebuilt copy keeps its selection and playing state.
     */
    private boolean isSelected;
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSound_url() {
        if (!TextUtils.isEmpty(sound_url)) {
            if (sound_url.startsWith("http") || sound_url.startsWith("https")) {
                return sound_url;
            } else {
                return "http://app.example" + sound_url;
            }
        }
        return "";
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getSound_id() {
        return sound_id;
    }

    public void setSound_id(String sound_id) {
        this.sound_id = sound_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getMusic_type() {
        return music_type;
    }

    public void setMusic_type(String music_type) {
        this.music_type = music_type;
    }

    public long getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(long sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getUpv() {
        return upv;
    }

    public void setUpv(String upv) {
        this.upv = upv;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    /**
     * Same rule as the sound path: "" for null or empty, an absolute value unchanged, and
     * otherwise the host prefix plus the stored path.
     */
    public String getImg_url() {
        if (!TextUtils.isEmpty(img_url)) {
            if (img_url.startsWith("http") || img_url.startsWith("https")) {
                return img_url;
            } else {
                return "http://app.example" + img_url;
            }
        }
        return "";
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_cons() {
        return share_cons;
    }

    public void setShare_cons(String share_cons) {
        this.share_cons = share_cons;
    }

    /**
     * The order of these writes is the parcel format. share_url follows share here, not its
     * declaration position, and the Parcel constructor mirrors that. The raw url fields are
     * written, not the getter forms, so the prefix is only ever added once, on read through the
     * getters. The two booleans go last as 1 or 0 bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.sound_url);
        dest.writeString(this.sound_id);
        dest.writeString(this.update_time);
        dest.writeString(this.music_type);
        dest.writeLong(this.sound_duration);
        dest.writeString(this.browse_volume);
        dest.writeString(this.praise_num);
        dest.writeString(this.upv);
        dest.writeString(this.status);
        dest.writeString(this.in_time);
        dest.writeString(this.sound_title);
        dest.writeString(this.img_url);
        dest.writeString(this.category);
        dest.writeString(this.share);
        dest.writeString(this.share_url);
        dest.writeString(this.share_img);
        dest.writeString(this.share_title);
        dest.writeString(this.share_cons);
        dest.writeString(this.c_content);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every string null, the duration 0 and both flags false. Until setters run, the url
     * getters return "" and the other getters return null.
     */
    public OnlinesSoundDataBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one method must go in the
     * same position in the other, or every later field shifts and picks up the wrong value. Any
     * non-zero byte reads back as true.
     */
    protected OnlinesSoundDataBean(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.sound_url = in.readString();
        this.sound_id = in.readString();
        this.update_time = in.readString();
        this.music_type = in.readString();
        this.sound_duration = in.readLong();
        this.browse_volume = in.readString();
        this.praise_num = in.readString();
        this.upv = in.readString();
        this.status = in.readString();
        this.in_time = in.readString();
        this.sound_title = in.readString();
        this.img_url = in.readString();
        this.category = in.readString();
        this.share = in.readString();
        this.share_url = in.readString();
        this.share_img = in.readString();
        this.share_title = in.readString();
        this.share_cons = in.readString();
        this.c_content = in.readString();
        this.isSelected = in.readByte() != 0;
        this.isPlaying = in.readByte() != 0;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this field by its name. createFromParcel hands the Parcel to the
     * protected constructor, and newArray returns an array of the requested size whose slots are
     * null.
     */
    public static final Parcelable.Creator<OnlinesSoundDataBean> CREATOR = new Parcelable.Creator<OnlinesSoundDataBean>() {
        @Override
        public OnlinesSoundDataBean createFromParcel(Parcel source) {
            return new OnlinesSoundDataBean(source);
        }

        @Override
        public OnlinesSoundDataBean[] newArray(int size) {
            return new OnlinesSoundDataBean[size];
        }
    };
}
