/*
 * Pairs a ReadInfoBean with a CategoryInfoBean and carries two int values, if_study_open and
 * sound_category. The two-argument constructor fills only the pair. The ints stay 0 until their
 * setters are called.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class RAReadInfoBean {

    private ReadInfoBean dataInfo;
    private CategoryInfoBean categoryInfo;


    private int if_study_open ;

    public int getIf_study_open() {
        return if_study_open;
    }

    public void setIf_study_open(int if_study_open) {
        this.if_study_open = if_study_open;
    }

    private int sound_category ;

    public int getSound_category() {
        return sound_category;
    }

    public void setSound_category(int sound_category) {
        this.sound_category = sound_category;
    }

    public RAReadInfoBean() {
    }

    public RAReadInfoBean(ReadInfoBean dataInfo, CategoryInfoBean categoryInfo) {
        this.dataInfo = dataInfo;
        this.categoryInfo = categoryInfo;
    }

    public ReadInfoBean getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(ReadInfoBean dataInfo) {
        this.dataInfo = dataInfo;
    }

    public CategoryInfoBean getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryInfoBean categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    /**
     * Prints only the two nested objects, each through its own toString. A null nested object
     * prints as "null". The int fields are left out.
     */
    @Override
    public String toString() {
        return "RAReadInfoBean{" +
                ", dataInfo=" + dataInfo +
                ", categoryInfo=" + categoryInfo +
                '}';
    }

}
