/*
 * Holds one published work: the article and its sound recording, the author's profile data, social
 * counters and flags, and the text used for sharing. Only the sound URL and the member photo URL
 * are normalised by their getters, into absolute URLs or an empty string. level_image, share_url,
 * share_img and all other fields come back exactly as stored. The class is a plain mutable holder
 * with no validation, so counters and flags hold whatever was last set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class WorkInfo {
//    id	            课程ID
//    member_id	        用户ID
//    article_id	    文章id
//    title	            文章标题
//    sound_url	        音频地址
//    content	        音频内容
//    in_time	        文章发表时间
//    sound_duration	音频时长
//    comments_num	    评论数
//    praise_num	    点赞数
//    browse_volume	    浏览量
//    if_praise	    是否点赞
//    fans_num	    粉丝数
//    m_photo_url	会员头像
//    m_nickname	会员昵称

    private String id;
    private String member_id;
    private String article_id;
    private String title;
    private String sound_url;
    private String content;
    private String in_time;
    private String sound_duration;
    /**
     * The three counters are ints defaulting to 0, and this class never bounds or increments them.
     * Callers changing a count must write the new total through the setter.
     */
    private int comments_num;
    private int praise_num;
    private int browse_volume;

    /**
     * if_praise, if_attention, is_vip, self_show and show_circle are plain ints, and the class
     * assigns no meaning to particular values.
     */
    private int if_praise;
    private int fans_num;
    private String m_photo_url;
    private String m_nickname;
    private int if_attention;//是否关注
    private int self_show;
    private int level_id;//头像等级
    /**
     * Returned raw by getLevel_image with no host prefix, unlike the sound and photo URLs.
     */
    private String level_image;//等级代表图片
    private int is_vip;//是否为vip
    private String words_content;

    /**
     * date_time is a separate string from in_time, and neither is parsed.
     */
    private String date_time;
    private String share_title;
    private String share_cons;
    /**
     * share_url and share_img are passed through without the media-host prefix, so a relative path
     * stays relative.
     */
    private String share_url;
    private String share_img;
    private int show_circle;

    public int getShow_circle() {
        return show_circle;
    }

    public void setShow_circle(int show_circle) {
        this.show_circle = show_circle;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public String getLevel_image() {
        return level_image;
    }

    public void setLevel_image(String level_image) {
        this.level_image = level_image;
    }

    public String getWords_content() {
        return words_content;
    }

    public void setWords_content(String words_content) {
        this.words_content = words_content;
    }

    public int getSelf_show() {
        return self_show;
    }

    public void setSelf_show(int self_show) {
        this.self_show = self_show;
    }

    public int getIf_attention() {
        return if_attention;
    }

    /**
     * Like setIf_praise, this changes only the flag and leaves fans_num as it was.
     */
    public void setIf_attention(int if_attention) {
        this.if_attention = if_attention;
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

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSound_url() {
        // Empty or null yields "", so a player never gets null. A value starting with http, https
        // included, is returned as is. Otherwise the fixed media-host prefix is joined with no
        // slash added, so "/s/1.mp3" becomes the host followed by "/s/1.mp3".
        if (!TextUtils.isEmpty(sound_url)){
            if (sound_url.startsWith("http") || sound_url.startsWith("https")){
                return sound_url;
            }else{
                return "http://media.example" + sound_url;
            }
        }else{
            return "";
        }

    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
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

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public int getComments_num() {
        return comments_num;
    }

    public void setComments_num(int comments_num) {
        this.comments_num = comments_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(int browse_volume) {
        this.browse_volume = browse_volume;
    }

    public String getM_photo_url() {
        // Same rule as getSound_url: "" for empty, unchanged for http or https values, and the
        // media-host prefix otherwise. An avatar stored as a relative path is therefore returned
        // as a full URL.
        if (!TextUtils.isEmpty(m_photo_url)){
            if (m_photo_url.startsWith("http") || m_photo_url.startsWith("https")){
                return m_photo_url;
            }else{
                return "http://media.example" + m_photo_url;
            }
        }else {
            return "";
        }

    }

    public void setM_photo_url(String m_photo_url) {
        this.m_photo_url = m_photo_url;
    }

    public String getM_nickname() {
        return m_nickname;
    }

    public void setM_nickname(String m_nickname) {
        this.m_nickname = m_nickname;
    }

    public int getIf_praise() {
        return if_praise;
    }

    /**
     * Only stores the flag and leaves praise_num unchanged, so a toggle must update both.
     */
    public void setIf_praise(int if_praise) {
        this.if_praise = if_praise;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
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

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
}
