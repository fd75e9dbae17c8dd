/*
 * Picture homework: the text form plus one file chosen through an image picker and uploaded under
 * the "pic_url" field.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.content.Context;

/**
 * 写图片作业：文字加一张图片。
 */
public class HomeworkWritePicActivity extends HomeworkWriteTextOnlyActivity {

    public static void gotoHomeworkWritePic(Context mContext, String id, String tid) {
        start(mContext, HomeworkWritePicActivity.class, id, tid);
    }

    @Override
    protected String mediaType() {
        // A non-null type makes the parent show the add button and require a file before
        // submitting.
        return "image/*";
    }

    @Override
    protected String mediaKey() {
        return "pic_url";
    }
}
