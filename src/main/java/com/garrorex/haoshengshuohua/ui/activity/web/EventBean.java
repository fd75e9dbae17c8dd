/*
 * Holds one activity entry as Gson fills it from the list response, and carries it between screens
 * as a Parcelable. The URL getters return the stored path passed through UrlUtil.getFullPath. The
 * raw stored values are what is written to the parcel and read back from it. writeToParcel and the
 * Parcel constructor must keep the same field order and types, or the fields read back shifted.
 */
package com.garrorex.haoshengshuohua.ui.activity.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrorex.haoshengshuohua.constant.UrlUtil;

public class EventBean implements Parcelable {

    private String id;
    private String pic_url;
    private String go_url;
    private String share_title;
    private String share_cons;
    private String share_img;
    private String share_url;
    private int if_share;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the expanded path, not the stored value. setPic_url stores whatever it is given, so
     * a later get expands it again.
     */
    public String getPic_url() {
        return UrlUtil.getFullPath(pic_url);
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Expanded the same way as getPic_url; this is the address the web screen can open.
     */
    public String getGo_url() {
        return UrlUtil.getFullPath(go_url);
    }

    public void setGo_url(String go_url) {
        this.go_url = go_url;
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

    public String getShare_img() {
        return UrlUtil.getFullPath(share_img);
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_url() {
        return UrlUtil.getFullPath(share_url);
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getIf_share() {
        return if_share;
    }

    public void setIf_share(int if_share) {
        this.if_share = if_share;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the Parcel constructor exactly. A null string is
        // written and read back as null.
        dest.writeString(this.id);
        dest.writeString(this.pic_url);
        dest.writeString(this.go_url);
        dest.writeString(this.share_title);
        dest.writeString(this.share_cons);
        dest.writeString(this.share_img);
        dest.writeString(this.share_url);
        dest.writeInt(this.if_share);
    }

    /**
     * No-argument constructor, which Gson can use when it builds entries from JSON.
     */
    public EventBean() {
    }

    protected EventBean(Parcel in) {
        this.id = in.readString();
        this.pic_url = in.readString();
        this.go_url = in.readString();
        this.share_title = in.readString();
        this.share_cons = in.readString();
        this.share_img = in.readString();
        this.share_url = in.readString();
        this.if_share = in.readInt();
    }

    /**
     * Lets Android rebuild an EventBean from a parcel, which is needed when it is passed in an
     * Intent extra.
     */
    public static final Parcelable.Creator<EventBean> CREATOR = new Parcelable.Creator<EventBean>() {
        @Override
        public EventBean createFromParcel(Parcel source) {
            return new EventBean(source);
        }

        @Override
        public EventBean[] newArray(int size) {
            return new EventBean[size];
        }
    };
}
