/*
 * Video homework: the text form plus one file chosen through a video picker and uploaded under the
 * "video_url" field.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.content.Context;

/**
 * 写视频作业：文字加一段视频。
 */
public class HomeworkWriteVideoActivity extends HomeworkWriteTextOnlyActivity {

    public static void gotoHomeworkWriteVideo(Context mContext, String id, String tid) {
        start(mContext, HomeworkWriteVideoActivity.class, id, tid);
    }

    @Override
    protected String mediaType() {
        // A non-null type makes the parent show the add button and refuse to submit until a video
        // is chosen.
        return "video/*";
    }

    @Override
    protected String mediaKey() {
        return "video_url";
    }
}
