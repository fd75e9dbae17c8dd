/*
 * Holds one group-list response parsed from JSON, with Gson mapping each field from its
 * SerializedName key. The response has a group id and title, five media URL fields, six lists of
 * GroupBean entries and a ShareBean. Each URL getter here, and GroupBean.getM_photo_url, turns a
 * relative path into an absolute one by putting the media host in front of it. Setters and
 * toString work on the raw stored value. The class and its nested GroupBean implement
 * Serializable, so the whole object graph can go through Java serialization, provided ShareBean is
 * serializable as well.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupListBean implements Serializable {
    /**
     * The annotation string must match the server's JSON key exactly. Renaming the Java field does
     * no harm, but changing the annotation text stops that value from being filled.
     */
    @SerializedName("g_id")
    private String g_id;
    @SerializedName("title")
    private String title;
    /**
     * The field is stored as delivered and may be a path relative to the media host; read it
     * through getFm_url to get the absolute form. en_url, me_url, xj_url and dm_url follow the
     * same pattern.
     */
    @SerializedName("fm_url")
    private String fm_url;
    @SerializedName("en_url")
    private String en_url;
    @SerializedName("me_url")
    private String me_url;
    @SerializedName("xj_url")
    private String xj_url;
    @SerializedName("dm_url")
    private String dm_url;
    /**
     * Gson leaves a field at its default when its key is absent, so any of these six lists can be
     * null and callers must check before iterating.
     */
    @SerializedName("group")
    private List<GroupBean> group;
    @SerializedName("fumu")
    private List<GroupBean> fumu;
    @SerializedName("ernv")
    private List<GroupBean> ernv;
    @SerializedName("gejie")
    private List<GroupBean> gejie;
    @SerializedName("dimei")
    private List<GroupBean> dimei;
    @SerializedName("friend")
    private List<GroupBean> friend;
    /**
     * This nested object is null when the response carries no shareInfo key.
     */
    @SerializedName("shareInfo")
    private ShareBean shareInfo;

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A non-empty value starting with http is returned unchanged. Any other non-empty value gets
     * the media host prepended with no separator, so a stored "/v/a.mp4" becomes the host followed
     * by "/v/a.mp4". Null or empty is passed back as is, unlike the later beans that turn it into
     * "".
     */
    public String getFm_url() {
        if (!TextUtils.isEmpty(fm_url)) {
            if (fm_url.startsWith("http") || fm_url.startsWith("https")) {
                return fm_url;
            } else {
                return "http://media.example"+fm_url;
            }
        } else {
            return fm_url;
        }

    }

    public void setFm_url(String fm_url) {
        this.fm_url = fm_url;
    }

    /**
     * Follows the same rule as getFm_url: absolute values pass through, relative ones get the host
     * prefix, and null or empty comes back unchanged.
     */
    public String getEn_url() {
        if (!TextUtils.isEmpty(en_url)) {
            if (en_url.startsWith("http") || en_url.startsWith("https")) {
                return en_url;
            } else {
                return "http://media.example"+en_url;
            }
        } else {
            return en_url;
        }
    }

    public void setEn_url(String en_url) {
        this.en_url = en_url;
    }

    /**
     * Follows the same host-prefix rule as getFm_url; null stays null.
     */
    public String getMe_url() {
        if (!TextUtils.isEmpty(me_url)) {
            if (me_url.startsWith("http") || me_url.startsWith("https")) {
                return me_url;
            } else {
                return "http://media.example"+me_url;
            }
        } else {
            return me_url;
        }
    }

    /**
     * Follows the same host-prefix rule as getFm_url; null stays null.
     */
    public String getXj_url() {
        if (!TextUtils.isEmpty(xj_url)) {
            if (xj_url.startsWith("http") || xj_url.startsWith("https")) {
                return xj_url;
            } else {
                return "http://media.example"+xj_url;
            }
        } else {
            return xj_url;
        }
    }

    public void setXj_url(String xj_url) {
        this.xj_url = xj_url;
    }

    /**
     * Follows the same host-prefix rule as getFm_url; null stays null.
     */
    public String getDm_url() {
        if (!TextUtils.isEmpty(dm_url)) {
            if (dm_url.startsWith("http") || dm_url.startsWith("https")) {
                return dm_url;
            } else {
                return "http://media.example"+dm_url;
            }
        } else {
            return dm_url;
        }
    }

    public void setDm_url(String dm_url) {
        this.dm_url = dm_url;
    }

    public void setMe_url(String me_url) {
        this.me_url = me_url;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    public List<GroupBean> getFumu() {
        return fumu;
    }

    public void setFumu(List<GroupBean> fumu) {
        this.fumu = fumu;
    }

    public List<GroupBean> getErnv() {
        return ernv;
    }

    public void setErnv(List<GroupBean> ernv) {
        this.ernv = ernv;
    }

    public List<GroupBean> getGejie() {
        return gejie;
    }

    public void setGejie(List<GroupBean> gejie) {
        this.gejie = gejie;
    }

    public List<GroupBean> getDimei() {
        return dimei;
    }

    public void setDimei(List<GroupBean> dimei) {
        this.dimei = dimei;
    }

    public List<GroupBean> getFriend() {
        return friend;
    }

    public void setFriend(List<GroupBean> friend) {
        this.friend = friend;
    }

    /**
     * Prints the raw stored URLs rather than the prefixed getter results, and relies on each
     * list's own toString for its entries.
     */
    @Override
    public String toString() {
        return "GroupListBean{" +
                "g_id='" + g_id + '\'' +
                ", title='" + title + '\'' +
                ", fm_url='" + fm_url + '\'' +
                ", en_url='" + en_url + '\'' +
                ", me_url='" + me_url + '\'' +
                ", group=" + group +
                ", fumu=" + fumu +
                ", ernv=" + ernv +
                ", gejie=" + gejie +
                ", dimei=" + dimei +
                ", friend=" + friend +
                '}';
    }

    public ShareBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * One entry in any of the six lists. gender, is_gl and is_tag are boxed Integer, so a missing
     * key reads back as null and unboxing it into an int throws NullPointerException. tag is a
     * primitive int and reads 0 when absent.
     */
    public static class GroupBean implements Serializable {
        @SerializedName("gr_id")
        private String gr_id;
        @SerializedName("type")
        private String type;
        @SerializedName("tag")
        private int tag;
        @SerializedName("m_photo_url")
        private String m_photo_url;
        @SerializedName("username")
        private String username;
        @SerializedName("member_id")
        private String member_id;
        @SerializedName("gender")
        private Integer gender;
        @SerializedName("is_gl")
        private Integer is_gl;
        @SerializedName("is_tag")
        private Integer is_tag;
        @SerializedName("geyan")
        private String  geyan;
        @SerializedName("tag_val")
        private String  tag_val;
        public String getTag_val() {
            return tag_val;
        }

        public void setTag_val(String tag_val) {
            this.tag_val = tag_val;
        }
        public Integer getIs_tag() {
            return is_tag;
        }

        public void setIs_tag(Integer is_tag) {
            this.is_tag = is_tag;
        }

        public String getGeyan() {
            return geyan;
        }

        public void setGeyan(String geyan) {
            this.geyan = geyan;
        }

        public Integer getGender() {
            return gender;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public String getGr_id() {
            return gr_id;
        }

        public void setGr_id(String gr_id) {
            this.gr_id = gr_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        /**
         * Uses the same resolution as the outer URL getters: http-prefixed values pass through,
         * other non-empty values get the media host in front, and null or empty comes back
         * unchanged.
         */
        public String getM_photo_url() {
            if (!TextUtils.isEmpty(m_photo_url)) {
                if (m_photo_url.startsWith("http") || m_photo_url.startsWith("https")) {
                    return m_photo_url;
                } else {
                    return "http://media.example"+m_photo_url;
                }
            } else {
                return m_photo_url;
            }
        }

        public void setM_photo_url(String m_photo_url) {
            this.m_photo_url = m_photo_url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public Integer getIs_gl() {
            return is_gl;
        }

        public void setIs_gl(Integer is_gl) {
            this.is_gl = is_gl;
        }

        /**
         * Prints the raw m_photo_url, not the host-prefixed value from the getter.
         */
        @Override
        public String toString() {
            return "GroupBean{" +
                    "gr_id='" + gr_id + '\'' +
                    ", type='" + type + '\'' +
                    ", tag='" + tag + '\'' +
                    ", m_photo_url='" + m_photo_url + '\'' +
                    ", username='" + username + '\'' +
                    ", member_id='" + member_id + '\'' +
                    ", is_gl=" + is_gl +
                    '}';
        }
    }
}
