/*
 * Connects StudyGardenSchoolInfoFragment4 to its inflated layout. The constructor looks up the
 * image and the five text views by id and assigns them to the fragment's fields, and each lookup
 * fails if its view is absent or has the wrong type. unbind reverses this by setting the same
 * fields to null, and only one call is allowed.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenSchoolInfoFragment4_ViewBinding implements Unbinder {
    private StudyGardenSchoolInfoFragment4 target;

    /**
     * Each lookup passes a field description that is used in the failure message when the view
     * cannot be found or cast.
     */
    public StudyGardenSchoolInfoFragment4_ViewBinding(StudyGardenSchoolInfoFragment4 target, View source) {
        this.target = target;

        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.school_image, "field 'mIvImage'", ImageView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.school_address, "field 'mTvAddress'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.school_phone, "field 'mTvPhone'", TextView.class);
        target.mTvQQ = Utils.findRequiredViewAsType(source, R.id.school_qq, "field 'mTvQQ'", TextView.class);
        target.mTvWeCat = Utils.findRequiredViewAsType(source, R.id.school_wecat, "field 'mTvWeCat'", TextView.class);
        target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    }

    @Override
    public void unbind() {
        StudyGardenSchoolInfoFragment4 target = this.target;
        // Clearing target first means any later call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTvAddress = null;
        target.mTvPhone = null;
        target.mTvQQ = null;
        target.mTvWeCat = null;
        target.mTvSchoolName = null;
    }
}
