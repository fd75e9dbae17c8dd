/*
 * Wraps a section header or one sound item for a sectioned list.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class OnlinesSection extends SectionEntity<OnlinesSoundDataBean> {


    public OnlinesSoundDataBean mOnlinesSoundDataBean;

    public OnlinesSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item row; the bean is also kept in the public field, which header rows leave null.
     */
    public OnlinesSection(OnlinesSoundDataBean mOnlinesSoundDataBean) {
        super(mOnlinesSoundDataBean);
        this.mOnlinesSoundDataBean = mOnlinesSoundDataBean;
    }

}
