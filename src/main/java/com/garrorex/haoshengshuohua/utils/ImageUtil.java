/*
 * Resizes bitmaps to exact pixel sizes and draws a watermark in the bottom-right corner. It also
 * converts between dp and px using the screen density.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/* 图片缩放与水印 */
public class ImageUtil {

    /* 缩放到指定宽高 */
    public static Bitmap scaleWithWH(Bitmap src, double w, double h) {
        // A zero target size or a null source returns the source unchanged instead of a new
        // bitmap.
        if (w == 0 || h == 0 || src == null) {
            return src;
        }
        Matrix matrix = new Matrix();
        // Width and height are scaled on their own, so the aspect ratio can change. For example,
        // 200x100 to 100x100 scales by 0.5 and 1.0.
        matrix.postScale((float) (w / src.getWidth()), (float) (h / src.getHeight()));
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /* 水印放在右下角，边距单位 dp */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingBottom) {
        if (src == null || watermark == null) {
            return src;
        }
        // The padding is given in dp and turned into pixels. For example, a 1000 px source, a 200
        // px mark and 10 dp at density 2 (20 px) put the left edge at 780.
        float left = src.getWidth() - watermark.getWidth() - dp2px(context, paddingRight);
        float top = src.getHeight() - watermark.getHeight() - dp2px(context, paddingBottom);
        // The result is a new ARGB_8888 bitmap, so src and watermark are not drawn on.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(watermark, left, top, null);
        canvas.save();
        canvas.restore();
        return result;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10.3 dp at
        // density 1.5 gives 15.45, which rounds to 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
