/*
 * Holds one posted item with its comments: ids of the post, publisher, group and member, title,
 * poster nickname and photo, audio URL and length, counters and insert time. comments_list carries
 * the attached comments as CommentNewsListsBean elements. The nested static CommentsListBean
 * describes a single comment with its own ids, content, author and an @-target, and is a separate
 * type from those list elements. Setters store values unchanged, and the audio and photo getters
 * resolve relative paths on each read, returning "" rather than null.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.util.List;

public class DynamicInfo {

    private String id;
    private String publish_id;
    private String group_id;
    private String member_id;
    private String title;
    private String nickname;
    private String audio_url;
    private String comments_num;
    private String praise_num;
    private String in_time;
    private String photo_url;
    private String timelong;
    /**
     * The element type is CommentNewsListsBean, not the nested CommentsListBean, so code that
     * fills or reads this list works with that type. The list is null until setComments_list is
     * called.
     */
    private List<CommentNewsListsBean> comments_list;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudio_url() {
        String audio_url0="";
        if(!TextUtils.isEmpty(audio_url)){
            if(audio_url.startsWith("http")||audio_url.startsWith("https")){
                audio_url0=audio_url;
            }else{
                audio_url0 = "http://files.example" + audio_url;
            }
        }
        return audio_url0;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    /**
     * Same rule as getAudio_url, applied to the poster's photo.
     */
    public String getPhoto_url() {
        String photo_url0="";
        if(!TextUtils.isEmpty(photo_url)){
            if(photo_url.startsWith("http")||photo_url.startsWith("https")){
                photo_url0=photo_url;
            }else{
                photo_url0 = "http://files.example" + photo_url;
            }
        }
        return photo_url0;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes through it show up
     * in this object.
     */
    public List<CommentNewsListsBean> getComments_list() {
        return comments_list;
    }

    public void setComments_list(List<CommentNewsListsBean> comments_list) {
        this.comments_list = comments_list;
    }

    /**
     * A static nested class, so its instances need no DynamicInfo and are created on their own.
     * Its fields are Strings set and read unchanged, except photo_url, which is resolved against
     * the fixed host like the outer getters.
     */
    public static class CommentsListBean {

        private String id;
        private String e_id;
        private String group_id;
        private String e_uid;
        /**
         * at_id and at_nickname are set and read independently; nothing here keeps them consistent
         * or requires either to be present.
         */
        private String at_id;
        private String member_id;
        private String content;
        private String in_time;
        private String nickname;
        private String photo_url;
        private String at_nickname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getE_id() {
            return e_id;
        }

        public void setE_id(String e_id) {
            this.e_id = e_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getE_uid() {
            return e_uid;
        }

        public void setE_uid(String e_uid) {
            this.e_uid = e_uid;
        }

        public String getAt_id() {
            return at_id;
        }

        public void setAt_id(String at_id) {
            this.at_id = at_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIn_time() {
            return in_time;
        }

        public void setIn_time(String in_time) {
            this.in_time = in_time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Same logic as the outer getPhoto_url. It gives "" for null or empty, passes
         * "http"-prefixed values through, and prepends the host otherwise.
         */
        public String getPhoto_url() {
            String photo_url0="";
            if(!TextUtils.isEmpty(photo_url)){
                if(photo_url.startsWith("http")||photo_url.startsWith("https")){
                    photo_url0=photo_url;
                }else{
                    photo_url0 = "http://files.example" + photo_url;
                }
            }
            return photo_url0;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getAt_nickname() {
            return at_nickname;
        }

        public void setAt_nickname(String at_nickname) {
            this.at_nickname = at_nickname;
        }
    }
}
