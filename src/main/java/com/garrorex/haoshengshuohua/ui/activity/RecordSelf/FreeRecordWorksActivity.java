package com.garrorex.haoshengshuohua.ui.activity.RecordSelf;

import com.garrorex.haoshengshuohua.ui.activity.recordSelf.MyFreeWorksActivity;

/**
 * 自由之录（旧入口）的作品：即我的自由录作品。
 */
public class FreeRecordWorksActivity extends MyFreeWorksActivity {
}
