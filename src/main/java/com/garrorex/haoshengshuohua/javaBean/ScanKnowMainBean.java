/*
 * Holds a page of nested data: title strings in BiaotiBean, an img_path/url pair, a question list
 * whose answers can be filled in, selectable ShuzirenDTO items and VIP price fields. The outer
 * class and all five nested classes implement Serializable. Only QuestionIofo.answer and
 * ShuzirenDTO.checked can be changed after the object is filled.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's members. Adding or removing a member changes that value, and bytes written before the
 * change then fail to read back with InvalidClassException.
 */
public class ScanKnowMainBean implements Serializable {

    private BiaotiBean biaoti;
    private String img_path;
    private String info;
    private int is_pay;
    private ScanKnowMainBean.MszdInfoBean mszd_info;
    /**
     * A String, unlike mszd_info beside it, which is a nested object holding img_path and url.
     */
    private String mszd_list;
    private List<QuestionIofo> question;
    private String shenqing_content;
    private String shenqing_title;
    private List<ShuzirenDTO> shuziren;
    /**
     * Java serialization writes every element of this list and of the other lists. Each
     * DingdanCategoryBean object must therefore be Serializable at runtime, or writeObject throws
     * NotSerializableException.
     */
    private List<DingdanCategoryBean> type;
    private VipInfoDTO vipInfo;

    public BiaotiBean getBiaoti() {
        return biaoti;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getInfo() {
        return info;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public ScanKnowMainBean.MszdInfoBean getMszd_info() {
        return mszd_info;
    }

    public String getMszd_list() {
        return mszd_list;
    }

    public List<QuestionIofo> getQuestion() {
        return question;
    }

    public String getShenqing_content() {
        return shenqing_content;
    }

    public String getShenqing_title() {
        return shenqing_title;
    }

    public List<ShuzirenDTO> getShuziren() {
        return shuziren;
    }

    public List<DingdanCategoryBean> getType() {
        return type;
    }

    public VipInfoDTO getVipInfo() {
        return vipInfo;
    }

    public static class BiaotiBean implements Serializable {
        private String title;
        private String title_1;
        private String title_10;
        private String title_2;
        private String title_3;

        public String getTitle() {
            return title;
        }

        public String getTitle_1() {
            return title_1;
        }

        public String getTitle_10() {
            return title_10;
        }

        public String getTitle_2() {
            return title_2;
        }

        public String getTitle_3() {
            return title_3;
        }
    }

    public static class MszdInfoBean implements Serializable {
        private String img_path;
        private String url;

        public String getImg_path() {
            return img_path;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class QuestionIofo implements Serializable {
        private String answer;
        private String hint;
        private String key;
        private String value;

        public String getAnswer() {
            return answer;
        }

        /**
         * Stores a filled-in answer in place. The object is shared through getQuestion, so the
         * change shows up wherever that list is held.
         */
        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getHint() {
            return hint;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static class ShuzirenDTO implements Serializable {
        private int id;
        private boolean checked;
        private String img_path;

        public int getId() {
            return id;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Each ShuzirenDTO keeps its own flag, and nothing here clears the flags of the other
         * items. A single-choice selection therefore needs the caller to set false on the rest.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getImg_path() {
            return img_path;
        }
    }

    public static class VipInfoDTO implements Serializable {
        private String name;
        private String price;
        private String recharge_type;
        private String text;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getRecharge_type() {
            return recharge_type;
        }

        public String getText() {
            return text;
        }
    }
}
