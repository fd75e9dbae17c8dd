/*
 * Same section wrapper for GroupBean: the boolean-and-title constructor builds a header row, and
 * the single-argument one builds an item row holding the bean.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class GroupBeanSection extends SectionEntity<GroupBean> {
    public GroupBeanSection(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public GroupBeanSection(GroupBean groupBean) {
        super(groupBean);
    }
}
