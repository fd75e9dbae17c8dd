/*
 * Reuses the garden search screen unchanged except for where a tapped result leads, which here is
 * the join page instead of the garden itself.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import com.garrorex.haoshengshuohua.javaBean.StudyGardenMaiBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.main.GardenSearch1Activity;

/**
 * 旧版园地搜索：同一搜索，点开的园地去加入页。
 */
public class StudyGardenSearchActivity extends GardenSearch1Activity {
    @Override
    protected void openGarden(StudyGardenMaiBean bean) {
        // Only the garden's tid is passed on; the paid flag that the parent's version sends is not
        // used here.
        StudyGardenJoinActivity.gotoStudyGardenJoinActivity(mContext, bean.getTid());
    }
}
