/*
 * Holds the full detail of one work. It has everything the list entry carries plus a total praise
 * count, a VIP flag, share fields, a top count, a praise flag and the ids of the neighbouring
 * works. Values go in through setters untouched. Seven getters (share URL, share image, sound,
 * three pictures and photo) resolve relative paths against the media host and return "" for null
 * or empty, while the others return raw fields. toString prints every raw field, so it shows what
 * was stored, not what those getters would return.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class PaintWorksContentBean {

    private String id;
    private String member_id;
    private Object title;
    private String sound_url;
    private String intro;
    private String music_type;
    private String sound_duration;
    private String in_year;
    private String in_month;
    private String browse_volume;
    /**
     * An int here, while the comment and browse counts stay Strings, so it can be changed
     * directly. For example, setPraise_num(getPraise_num() + 1) turns 4 into 5.
     */
    private int praise_num;
    private String comments_num;
    private String is_show;
    private String picture_url1;
    private String picture_url2;
    private String picture_url3;
    private String in_time;
    private Object update_time;
    private String user_name;
    private String nickname;
    private String photo_url;
    /**
     * Kept separately from praise_num and stored as text, so it must be parsed before any
     * arithmetic.
     */
    private String total_praise_num;
    private int is_vip;
    private String share_title;
    private String share_cons;
    private String share_url;
    private String top_num;
    private String share_img;
    /**
     * An int flag that reads as 0 when never set; the class gives no meaning to specific values.
     */
    private int if_praise;
    /**
     * Both neighbour ids default to 0 when never set, so an unset id cannot be distinguished from
     * a real id of 0.
     */
    private int before_id;
    private int after_id;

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

    public String getShare_url() {
        if (!TextUtils.isEmpty(share_url)) {
            if (!share_url.startsWith("http") && !share_url.startsWith("https")) {
                return "http://media-server.example" + share_url;
            }
            return share_url;
        }
        return "";
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Uses the same rule for the share image. The result is never null, so it can be passed on
     * without a null check.
     */
    public String getShare_img() {
        if (!TextUtils.isEmpty(share_img)) {
            if (!share_img.startsWith("http") && !share_img.startsWith("https")) {
                return "http://media-server.example" + share_img;
            }
            return share_img;
        }
        return "";
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    /**
     * Null or empty yields "", and any value starting with "http" is returned unchanged. Otherwise
     * the stored path is appended to the host with no separator, so it must begin with "/".
     */
    public String getSound_url() {
        if (!TextUtils.isEmpty(sound_url)) {
            if (!sound_url.startsWith("http") && !sound_url.startsWith("https")) {
                return "http://media-server.example" + sound_url;
            }
            return sound_url;
        }
        return "";
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public String getIn_year() {
        return in_year;
    }

    public void setIn_year(String in_year) {
        this.in_year = in_year;
    }

    public String getIn_month() {
        return in_month;
    }

    public void setIn_month(String in_month) {
        this.in_month = in_month;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    /**
     * The three picture getters work independently: with only the first picture set, the second
     * and third return "".
     */
    public String getPicture_url1() {
        if (!TextUtils.isEmpty(picture_url1)) {
            if (!picture_url1.startsWith("http") && !picture_url1.startsWith("https")) {
                return "http://media-server.example" + picture_url1;
            }
            return picture_url1;
        }
        return "";
    }

    public void setPicture_url1(String picture_url1) {
        this.picture_url1 = picture_url1;
    }

    public String getPicture_url2() {
        if (!TextUtils.isEmpty(picture_url2)) {
            if (!picture_url2.startsWith("http") && !picture_url2.startsWith("https")) {
                return "http://media-server.example" + picture_url2;
            }
            return picture_url2;
        }
        return "";
    }

    public void setPicture_url2(String picture_url2) {
        this.picture_url2 = picture_url2;
    }

    public String getPicture_url3() {
        if (!TextUtils.isEmpty(picture_url3)) {
            if (!picture_url3.startsWith("http") && !picture_url3.startsWith("https")) {
                return "http://media-server.example" + picture_url3;
            }
            return picture_url3;
        }
        return "";
    }

    public void setPicture_url3(String picture_url3) {
        this.picture_url3 = picture_url3;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public Object getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Object update_time) {
        this.update_time = update_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Resolves the author's photo the same way: "" for null or empty, and the host prefix unless
     * the value already starts with "http".
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)) {
            if (!photo_url.startsWith("http") && !photo_url.startsWith("https")) {
                return "http://media-server.example" + photo_url;
            }
            return photo_url;
        }
        return "";
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getTotal_praise_num() {
        return total_praise_num;
    }

    public void setTotal_praise_num(String total_praise_num) {
        this.total_praise_num = total_praise_num;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getTop_num() {
        return top_num;
    }

    public void setTop_num(String top_num) {
        this.top_num = top_num;
    }

    public int getIf_praise() {
        return if_praise;
    }

    public void setIf_praise(int if_praise) {
        this.if_praise = if_praise;
    }

    public int getBefore_id() {
        return before_id;
    }

    public void setBefore_id(int before_id) {
        this.before_id = before_id;
    }

    public int getAfter_id() {
        return after_id;
    }

    public void setAfter_id(int after_id) {
        this.after_id = after_id;
    }

    /**
     * Concatenates the raw fields in declaration order. String fields are printed in single
     * quotes, while the ints, title and update_time are printed bare. Because it reads fields
     * directly, URL values appear without the host prefix and unset Strings print as null; for
     * example, a stored "/s/1.mp3" shows as sound_url='/s/1.mp3'. A field added to the class
     * appears here only if it is added to this method by hand.
     */
    @Override
    public String toString() {
        return "PaintWorksContentBean{" +
                "id='" + id + '\'' +
                ", member_id='" + member_id + '\'' +
                ", title=" + title +
                ", sound_url='" + sound_url + '\'' +
                ", intro='" + intro + '\'' +
                ", music_type='" + music_type + '\'' +
                ", sound_duration='" + sound_duration + '\'' +
                ", in_year='" + in_year + '\'' +
                ", in_month='" + in_month + '\'' +
                ", browse_volume='" + browse_volume + '\'' +
                ", praise_num=" + praise_num +
                ", comments_num='" + comments_num + '\'' +
                ", is_show='" + is_show + '\'' +
                ", picture_url1='" + picture_url1 + '\'' +
                ", picture_url2='" + picture_url2 + '\'' +
                ", picture_url3='" + picture_url3 + '\'' +
                ", in_time='" + in_time + '\'' +
                ", update_time=" + update_time +
                ", user_name='" + user_name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", total_praise_num='" + total_praise_num + '\'' +
                ", is_vip=" + is_vip +
                ", share_title='" + share_title + '\'' +
                ", share_cons='" + share_cons + '\'' +
                ", share_url='" + share_url + '\'' +
                ", top_num='" + top_num + '\'' +
                ", share_img='" + share_img + '\'' +
                ", if_praise=" + if_praise +
                ", before_id=" + before_id +
                ", after_id=" + after_id +
                '}';
    }
}
