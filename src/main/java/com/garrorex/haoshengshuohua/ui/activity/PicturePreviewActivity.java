package com.garrorex.haoshengshuohua.ui.activity;

/**
 * 作业详情里的图片预览：与 main.PicturePreviewActivity 同一界面（extras "data"、"position"）。
 */
public class PicturePreviewActivity extends com.garrorex.haoshengshuohua.ui.activity.main.PicturePreviewActivity {
}
