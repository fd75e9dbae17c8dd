/*
 * Reuses the parent's course special grid unchanged, only asking the server for list type 1
 * instead of 3.
 */
package com.garrorex.haoshengshuohua.ui.fragment.course.ywbd;

import com.garrorex.haoshengshuohua.ui.fragment.course.CourseListNewFragment;

/**
 * 有问必答的课程列表：与 CourseListNewFragment 同一列表，取问答类课程。
 */
public class YwbdFragment extends CourseListNewFragment {

    public static YwbdFragment newInstance() {
        return new YwbdFragment();
    }

    @Override
    protected int getListType() {
        return 1;
    }
}
