/*
 * Groups several settings read through getters: two lists of id/value pairs, one nested
 * img_path/url pair and some plain strings. Every field is private and has no setter, so any field
 * left unset reads as null.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class QianliyanConstantBean {

    private List<QianliyanConstantBean.JuLiInfo> juli;
    private QianliyanDlsInfo qianliyan_dls;
    private List<QianliyanConstantBean.QianliyanProviceDTO> qianliyan_provice;
    private String qianliyan_video;
    private String search_val;
    private String shenqing_content;
    /**
     * A boxed Integer, unlike the int fields in the other beans, so it can be null. Unboxing it
     * into an int, as in int t = getTime(), throws NullPointerException when it is null.
     */
    private Integer time;
    private String video_img;

    public List<QianliyanConstantBean.JuLiInfo> getJuli() {
        return juli;
    }

    public QianliyanDlsInfo getQianliyan_dls() {
        return qianliyan_dls;
    }

    public List<QianliyanConstantBean.QianliyanProviceDTO> getQianliyan_provice() {
        return qianliyan_provice;
    }

    public String getQianliyan_video() {
        return qianliyan_video;
    }

    public String getSearch_val() {
        return search_val;
    }

    public String getShenqing_content() {
        return shenqing_content;
    }

    public Integer getTime() {
        return time;
    }

    public String getVideo_img() {
        return video_img;
    }

    /**
     * Has the same shape as QianliyanProviceDTO but is a separate type. A list of one therefore
     * cannot be assigned to a variable typed for the other.
     */
    public static class JuLiInfo {
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    public static class QianliyanDlsInfo {
        private String img_path;
        private String url;

        public String getImg_path() {
            return img_path;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class QianliyanProviceDTO {
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
