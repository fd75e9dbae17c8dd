/*
 * Moves upload and download status onto the main thread: each public method wraps its argument in
 * a Message for a Handler bound to the main Looper, so SDK worker threads can call them. Of the
 * handled cases, only progress updates produce output, a log line; the other messages are taken in
 * without effect. A static helper also picks a power-of-two sample size for decoding bitmaps.
 */
package com.garrorex.haoshengshuohua.oss.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * 状态显示
 * ui interaction
 * 
 */
public class UIDisplayer {


    private static final int DOWNLOAD_OK = 1;
    private static final int DOWNLOAD_FAIL = 2;
    private static final int UPLOAD_OK = 3;
    private static final int UPLOAD_FAIL = 4;
    private static final int UPDATE_PROGRESS = 5;
    private static final int DISPLAY_IMAGE = 6;
    private static final int DISPLAY_INFO = 7;
    /**
     * The handler has no case for this code, so settingOK messages are dropped.
     */
    private static final int SETTING_OK = 88;
    private Activity activity;
    private Handler handler;

    public UIDisplayer(Activity activity) {
        this.activity = activity;

        // Uses the main Looper rather than the current thread's, so construction and calls work
        // from threads without a Looper.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOAD_OK:
                        break;
                    case DOWNLOAD_FAIL:
                        String errorMsg = (String)msg.obj;
                        break;
                    case UPLOAD_OK:
                        break;
                    case UPLOAD_FAIL:
                        String errorMsg2 = (String)msg.obj;
                        break;

                    case DISPLAY_IMAGE:
                        break;
                    case DISPLAY_INFO:
                        String info = (String)msg.obj;
                        break;
                    case UPDATE_PROGRESS:
                        Log.e("----> 上传进度：",msg.arg1 + "");
                        break;
                }
            }

        };
    }


    public void downloadComplete(Bitmap bitmap) {
        if (bitmap != null) {
            displayImage(bitmap);
        }
        // DOWNLOAD_OK is posted even when the bitmap is null; a non-null bitmap is queued first as
        // DISPLAY_IMAGE and so is handled before the completion message.
        handler.obtainMessage(DOWNLOAD_OK).sendToTarget();
    }
    public void settingOK() {
        handler.obtainMessage(SETTING_OK).sendToTarget();
    }

    public void downloadFail(String errorMsg) {
        handler.obtainMessage(DOWNLOAD_FAIL, errorMsg).sendToTarget();
    }

    public void uploadComplete() {
        handler.obtainMessage(UPLOAD_OK).sendToTarget();
    }

    public void uploadFail(String errorMsg) {
        handler.obtainMessage(UPLOAD_FAIL, errorMsg).sendToTarget();

    }

    public void updateProgress(int progerss) {
        // Clamps to the range 0 to 100; for example, 150 becomes 100 and -5 becomes 0. The value
        // is stored both as obj and as arg1, and the handler reads arg1.
        if (progerss > 100) {
            progerss = 100;
        } else if (progerss < 0) {
            progerss = 0;
        }
        Message msg = handler.obtainMessage(UPDATE_PROGRESS, progerss);
        msg.arg1 = progerss;
        msg.sendToTarget();
    }

    public void displayImage(Bitmap bitmap) {
        handler.obtainMessage(DISPLAY_IMAGE, bitmap).sendToTarget();
    }

    public void displayInfo(String info) {
        handler.obtainMessage(DISPLAY_INFO, info).sendToTarget();
    }

    /**
     * Halves both dimensions first, then doubles the factor while both halves, divided by it, stay
     * above the target. Example: a 4000x3000 image with a 500x500 target has halves of 2000 and
     * 1500, giving factors 2, then 4, then stopping because 1500/4 = 375 is not above 500. It
     * returns 4, so the result is 1000x750, and neither side drops below the target.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 取实际宽高的一半
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 宽和高都仍大于目标时将inSampleSize翻倍，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            while (heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
