/*
 * Holds one reading item's data and carries it between Android components through a Parcel. Most
 * members are plain get/set pairs over String fields. The learning-focus, video, sound, music and
 * photo getters turn a relative path into an absolute URL by prefixing a host, while the fields
 * keep whatever was set. writeToParcel and the Parcel constructor copy the same 42 fields in the
 * same order, with if_free as the only int. CREATOR rebuilds instances from that stream, and
 * toString prints the stored values.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The only declared constructor takes a Parcel and is protected, so there is no no-argument
 * constructor. Instances come from CREATOR, or from code in the same package or in a subclass.
 */
public class ReadInfoBean implements Parcelable {
    /**
     * Every field except if_free is a String, so ids, counts and durations are kept as text, and
     * any numeric use needs parsing by the caller.
     */
    private String id;
    private String is_only;
    private String s_id;
    private String sound_title;
    private String category;
    private String ming_id;
    private String poet_id;
    private String word_id;
    private String img_url;
    private String img_url2;
    private String video_url;
    private String sound_url;
    private String music_url;
    private String browse_volume;
    private String article;
    private String learning_focus;
    private String update_time;
    private String sound_duration;
    private String user_id;
    private String belong_user;
    private String leading_url;
    private String sort;
    private String subtitle_url;
    private String reading_num;
    private String read_explain;
    private String is_guide;
    private String category_id;
    private String second_category_id;
    /**
     * The one int field. It reads 0 when never set and travels through the parcel with writeInt
     * and readInt rather than as a string.
     */
    private int if_free;
    private String photo_url;
    private String nickname;
    private String is_zhongdan;
    private String user_type;
    private String upv;
    private String author;
    private String share_title;
    private String share_cons;
    private String share_img;
    private String share_url;
    private String learning_focus_url;
    private String learning_duration;
    /**
     * category_2 is the last value in the parcel stream. A new field has to be added to both
     * writeToParcel and the Parcel constructor at the same position, or reads shift out of step.
     */
    private String category_2;

    public String getCategory_2()
    { return category_2; }

    public void setCategory_2(String category_2)
    { this.category_2 = category_2; }

    /**
     * A null or empty value is returned as stored, so null stays null. Otherwise only the "http"
     * prefix is tested, and that test also matches "https". Example: stored "/focus/1.html" comes
     * back as the app host followed by "/focus/1.html", while a value already starting with https
     * is returned untouched.
     */
    public String getLearning_focus_url() {
        if(!TextUtils.isEmpty(learning_focus_url)) {
            // startsWith is case-sensitive, so a value beginning with upper-case "HTTP" is treated
            // as relative and gets the host prepended.
            if(!learning_focus_url.startsWith("http")) {
                return "http://app.example"+learning_focus_url;
            }else {
                return learning_focus_url;
            }
        }
        // Reached only for null or empty input, so the caller receives exactly that null or empty
        // string, never the bare host.
        return learning_focus_url;
    }
    public void setLearning_focus_url(String learning_focus_url) {
        this.learning_focus_url = learning_focus_url;
    }

    public String getLearning_duration() {
        return learning_duration;
    }

    public void setLearning_duration(String learning_duration) {
        this.learning_duration = learning_duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_only() {
        return is_only;
    }

    public void setIs_only(String is_only) {
        this.is_only = is_only;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMing_id() {
        return ming_id;
    }

    public void setMing_id(String ming_id) {
        this.ming_id = ming_id;
    }

    public String getPoet_id() {
        return poet_id;
    }

    public void setPoet_id(String poet_id) {
        this.poet_id = poet_id;
    }

    public String getWord_id() {
        return word_id;
    }

    public void setWord_id(String word_id) {
        this.word_id = word_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url2() {
        return img_url2;
    }

    public void setImg_url2(String img_url2) {
        this.img_url2 = img_url2;
    }

    /**
     * Relative video paths are joined to a separate https host, not the app host that the sound,
     * music, photo and learning-focus getters use. The path is appended as is, so it needs its own
     * leading slash to form a separate path segment.
     */
    public String getVideo_url() {
        if(!TextUtils.isEmpty(video_url)) {
            if(!video_url.startsWith("http") && !video_url.startsWith("https")) {
                return "https://oss.example"+video_url;
            }else {
                return video_url;
            }
        }
        // A null or empty video_url falls through here and is returned unchanged.
        return video_url;

    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Example: stored "/audio/5.mp3" yields the app host plus "/audio/5.mp3". The field itself is
     * not modified, so each call rebuilds the string and the parcel still carries the relative
     * path.
     */
    public String getSound_url() {
        if(!TextUtils.isEmpty(sound_url)) {
            if(!sound_url.startsWith("http") && !sound_url.startsWith("https")) {
                return "http://app.example"+sound_url;
            }else {
                return sound_url;
            }
        }
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    /**
     * Resolves against the same app host as getSound_url. Null or empty values pass through
     * unchanged rather than becoming "".
     */
    public String getMusic_url() {
        if(!TextUtils.isEmpty(music_url)) {
            if(!music_url.startsWith("http") && !music_url.startsWith("https")) {
                return "http://app.example"+music_url;
            }else {
                return music_url;
            }
        }
        return music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getLearning_focus() {
        return learning_focus;
    }

    public void setLearning_focus(String learning_focus) {
        this.learning_focus = learning_focus;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBelong_user() {
        return belong_user;
    }

    public void setBelong_user(String belong_user) {
        this.belong_user = belong_user;
    }

    public String getLeading_url() {
        return leading_url;
    }

    public void setLeading_url(String leading_url) {
        this.leading_url = leading_url;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSubtitle_url() {
        return subtitle_url;
    }

    public void setSubtitle_url(String subtitle_url) {
        this.subtitle_url = subtitle_url;
    }

    public String getReading_num() {
        return reading_num;
    }

    public void setReading_num(String reading_num) {
        this.reading_num = reading_num;
    }

    public String getRead_explain() {
        return read_explain;
    }

    public void setRead_explain(String read_explain) {
        this.read_explain = read_explain;
    }

    public String getIs_guide() {
        return is_guide;
    }

    public void setIs_guide(String is_guide) {
        this.is_guide = is_guide;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSecond_category_id() {
        return second_category_id;
    }

    public void setSecond_category_id(String second_category_id) {
        this.second_category_id = second_category_id;
    }

    /**
     * Returns 0 when the value was never set, because int fields default to zero.
     */
    public int getIf_free() {
        return if_free;
    }

    public void setIf_free(int if_free) {
        this.if_free = if_free;
    }

    /**
     * Relative photo paths get the app host prepended. Unlike the photo getters in SearchUserBean
     * and RefererBean, which map empty input to "", this one returns null or empty input
     * unchanged.
     */
    public String getPhoto_url() {
        if(!TextUtils.isEmpty(photo_url)) {
            if(!photo_url.startsWith("http") && !photo_url.startsWith("https")) {
                return "http://app.example"+photo_url;
            }else {
                return photo_url;
            }
        }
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

    public String getIs_zhongdan() {
        return is_zhongdan;
    }

    public void setIs_zhongdan(String is_zhongdan) {
        this.is_zhongdan = is_zhongdan;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUpv() {
        return upv;
    }

    public void setUpv(String upv) {
        this.upv = upv;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Writes raw field values, not the resolved URLs from the getters, so the receiving side sees
     * relative paths and resolves them again on access. This order is the wire format and must
     * match the Parcel constructor field for field, or every later value lands in the wrong field.
     * The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(is_only);
        parcel.writeString(s_id);
        parcel.writeString(sound_title);
        parcel.writeString(category);
        parcel.writeString(ming_id);
        parcel.writeString(poet_id);
        parcel.writeString(word_id);
        parcel.writeString(img_url);
        parcel.writeString(img_url2);
        parcel.writeString(video_url);
        parcel.writeString(sound_url);
        parcel.writeString(music_url);
        parcel.writeString(browse_volume);
        parcel.writeString(article);
        parcel.writeString(learning_focus);
        parcel.writeString(update_time);
        parcel.writeString(sound_duration);
        parcel.writeString(user_id);
        parcel.writeString(belong_user);
        parcel.writeString(leading_url);
        parcel.writeString(sort);
        parcel.writeString(subtitle_url);
        parcel.writeString(reading_num);
        parcel.writeString(read_explain);
        parcel.writeString(is_guide);
        parcel.writeString(category_id);
        parcel.writeString(second_category_id);
        // The only int in the stream. The constructor must read it with readInt at this same
        // position, after second_category_id and before photo_url.
        parcel.writeInt(if_free);
        parcel.writeString(photo_url);
        parcel.writeString(nickname);
        parcel.writeString(is_zhongdan);
        parcel.writeString(user_type);
        parcel.writeString(upv);
        parcel.writeString(author);
        parcel.writeString(share_title);
        parcel.writeString(share_cons);
        parcel.writeString(share_img);
        parcel.writeString(share_url);
        parcel.writeString(learning_focus_url);
        parcel.writeString(learning_duration);
        parcel.writeString(category_2);
    }

    @Override
    public int describeContents() {
        // Nothing in the stream is a file descriptor, so no content flags are reported.
        return 0;
    }
    /**
     * Android looks up this static CREATOR field to rebuild instances when unparceling, so it has
     * to stay public static final.
     */
    public static final Creator<ReadInfoBean> CREATOR = new Creator<ReadInfoBean>() {
        @Override
        public ReadInfoBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the stream in write order.
            return new ReadInfoBean(in);
        }

        @Override
        public ReadInfoBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for reads of parcelable
            // arrays.
            return new ReadInfoBean[size];
        }
    };

    /**
     * Reads the 42 values in exactly the order writeToParcel wrote them. Parcel reads are
     * positional and carry no field names, so one misplaced read corrupts all later fields.
     */
    protected ReadInfoBean(Parcel parcel) {
        id = parcel.readString();
        is_only = parcel.readString();
        s_id = parcel.readString();
        sound_title = parcel.readString();
        category = parcel.readString();
        ming_id = parcel.readString();
        poet_id = parcel.readString();
        word_id = parcel.readString();
        img_url = parcel.readString();
        img_url2 = parcel.readString();
        video_url = parcel.readString();
        sound_url = parcel.readString();
        music_url = parcel.readString();
        browse_volume = parcel.readString();
        article = parcel.readString();
        learning_focus = parcel.readString();
        update_time = parcel.readString();
        sound_duration = parcel.readString();
        user_id = parcel.readString();
        belong_user = parcel.readString();
        leading_url = parcel.readString();
        sort = parcel.readString();
        subtitle_url = parcel.readString();
        reading_num = parcel.readString();
        read_explain = parcel.readString();
        is_guide = parcel.readString();
        category_id = parcel.readString();
        second_category_id = parcel.readString();
        // readInt mirrors the writeInt above. Reading this slot as a string would shift photo_url
        // and every field after it.
        if_free = parcel.readInt();
        photo_url = parcel.readString();
        nickname = parcel.readString();
        is_zhongdan = parcel.readString();
        user_type = parcel.readString();
        upv = parcel.readString();
        author = parcel.readString();
        share_title = parcel.readString();
        share_cons = parcel.readString();
        share_img = parcel.readString();
        share_url = parcel.readString();
        learning_focus_url = parcel.readString();
        learning_duration = parcel.readString();
        category_2 = parcel.readString();
    }

    @Override
    public String toString() {
        // Prints fields as stored, before any host prefixing by the getters, so relative paths
        // appear as relative.
        return "ReadInfoBean{" +
                "id='" + id + '\'' +
                ", is_only='" + is_only + '\'' +
                ", s_id='" + s_id + '\'' +
                ", sound_title='" + sound_title + '\'' +
                ", category='" + category + '\'' +
                ", ming_id='" + ming_id + '\'' +
                ", poet_id='" + poet_id + '\'' +
                ", word_id='" + word_id + '\'' +
                ", img_url='" + img_url + '\'' +
                ", img_url2='" + img_url2 + '\'' +
                ", video_url='" + video_url + '\'' +
                ", sound_url='" + sound_url + '\'' +
                ", music_url='" + music_url + '\'' +
                ", browse_volume='" + browse_volume + '\'' +
                ", article='" + article + '\'' +
                ", learning_focus='" + learning_focus + '\'' +
                ", update_time='" + update_time + '\'' +
                ", sound_duration='" + sound_duration + '\'' +
                ", user_id='" + user_id + '\'' +
                ", belong_user='" + belong_user + '\'' +
                ", leading_url='" + leading_url + '\'' +
                ", sort='" + sort + '\'' +
                ", subtitle_url='" + subtitle_url + '\'' +
                ", reading_num='" + reading_num + '\'' +
                ", read_explain='" + read_explain + '\'' +
                ", is_guide='" + is_guide + '\'' +
                ", category_id='" + category_id + '\'' +
                ", second_category_id='" + second_category_id + '\'' +
                ", if_free=" + if_free +
                ", photo_url='" + photo_url + '\'' +
                ", nickname='" + nickname + '\'' +
                ", user_type='" + user_type + '\'' +
                ", upv='" + upv + '\'' +
                ", author='" + author + '\'' +
                ", share_title='" + share_title + '\'' +
                ", share_cons='" + share_cons + '\'' +
                ", share_img='" + share_img + '\'' +
                ", share_url='" + share_url + '\'' +
                ", learning_focus_url='" + learning_focus_url + '\'' +
                ", learning_duration='" + learning_duration + '\'' +
                ", category_2='" + category_2 + '\'' +
                '}';
    }
}
