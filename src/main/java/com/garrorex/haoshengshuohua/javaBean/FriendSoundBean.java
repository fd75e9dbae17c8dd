/*
 * Holds a sound entry with an optional video, a poster nickname and photo, and implements
 * Android's Parcelable. writeToParcel writes all seventeen fields as strings in declaration order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * lists must stay in step, because a Parcel carries no field names and a mismatch shifts values
 * into the wrong fields. Every field, counts and durations included, is a String, and every getter
 * returns the stored value with no host prefix.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.os.Parcel;
import android.os.Parcelable;


public class FriendSoundBean implements Parcelable
{

    private String id;
    private String user_id;
    private String sound_url;
    private String sound_id;
    private String update_time;
    private String music_type;
    private String sound_duration;
    private String browse_volume;
    private String praise_num;
    private String upv;
    private String status;
    private String in_time;
    private String video_url;
    private String video_duration;
    private String video_photo;
    private String photo_url;
    private String nickname;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public FriendSoundBean() {
    }

    /**
     * Assigns all seventeen fields in declaration order; since every parameter is a String, two
     * swapped arguments still compile, so callers must match positions exactly.
     */
    public FriendSoundBean(String id, String user_id, String sound_url, String sound_id, String update_time, String music_type,
                           String sound_duration, String browse_volume, String praise_num, String upv,
                           String status, String in_time, String video_url, String video_duration,
                           String video_photo, String photo_url, String nickname) {
        this.id = id;
        this.user_id = user_id;
        this.sound_url = sound_url;
        this.sound_id = sound_id;
        this.update_time = update_time;
        this.music_type = music_type;
        this.sound_duration = sound_duration;
        this.browse_volume = browse_volume;
        this.praise_num = praise_num;
        this.upv = upv;
        this.status = status;
        this.in_time = in_time;
        this.video_url = video_url;
        this.video_duration = video_duration;
        this.video_photo = video_photo;
        this.photo_url = photo_url;
        this.nickname = nickname;

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so adding a field means
     * adding a read here and a write there at the same position; a null written by writeString
     * comes back as null from readString.
     */
    protected FriendSoundBean(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.sound_url = in.readString();
        this.sound_id = in.readString();
        this.update_time = in.readString();
        this.music_type = in.readString();
        this.sound_duration = in.readString();
        this.browse_volume = in.readString();
        this.praise_num = in.readString();
        this.upv = in.readString();
        this.status = in.readString();
        this.in_time = in.readString();
        this.video_url = in.readString();
        this.video_duration = in.readString();
        this.video_photo = in.readString();
        this.photo_url = in.readString();
        this.nickname = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.sound_url);
        dest.writeString(this.sound_id);
        dest.writeString(this.update_time);
        dest.writeString(this.music_type);
        dest.writeString(this.sound_duration);
        dest.writeString(this.browse_volume);
        dest.writeString(this.praise_num);
        dest.writeString(this.upv);
        dest.writeString(this.status);
        dest.writeString(this.in_time);
        dest.writeString(this.video_url);
        dest.writeString(this.video_duration);
        dest.writeString(this.video_photo);
        dest.writeString(this.photo_url);
        dest.writeString(this.nickname);

    }

    /**
     * The Android framework looks up this static field by the name CREATOR to rebuild instances;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<FriendSoundBean> CREATOR = new Creator<FriendSoundBean>() {
        @Override
        public FriendSoundBean createFromParcel(Parcel source) {
            return new FriendSoundBean(source);
        }

        @Override
        public FriendSoundBean[] newArray(int size) {
            return new FriendSoundBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no field is a file descriptor, which is the only case that calls for the
        // CONTENTS_FILE_DESCRIPTOR bit.
        return 0;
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
        return sound_url;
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

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    /**
     * praise_num is a String here, so comparing or incrementing it needs parsing by the caller.
     */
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

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getVideo_photo() {
        return video_photo;
    }

    public void setVideo_photo(String video_photo) {
        this.video_photo = video_photo;
    }

    /**
     * Returns photo_url with no host prefix, unlike the getPhoto_url methods of the other beans in
     * this package.
     */
    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and looks the
        // same as the four-letter string null.
        return "FriendSoundBean{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", sound_url='" + sound_url + '\'' +
                ", sound_id='" + sound_id + '\'' +
                ", update_time='" + update_time + '\'' +
                ", music_type='" + music_type + '\'' +
                ", sound_duration='" + sound_duration + '\'' +
                ", browse_volume='" + browse_volume + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", upv='" + upv + '\'' +
                ", status='" + status + '\'' +
                ", in_time='" + in_time + '\'' +
                ", video_url='" + video_url + '\'' +
                ", video_duration='" + video_duration + '\'' +
                ", video_photo='" + video_photo + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
