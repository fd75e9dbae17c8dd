/*
 * An instance initializer sets the inherited mResultCode to 0x73 at construction, so it is in
 * place before onCreate.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf;

import com.garrorex.haoshengshuohua.ui.activity.recordSelf.lib.FreeRecordLibActivity;

/**
 * 自由之录（旧入口）的选稿件：与稿件库同一界面，结果码用请求码 0x73（FreeRecordingActivity 按结果码区分）。
 */
public class FreeRecordArticleActivity extends FreeRecordLibActivity {
    {
        mResultCode = 0x73;
    }
}
