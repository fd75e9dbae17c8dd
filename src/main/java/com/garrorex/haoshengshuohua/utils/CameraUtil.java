/*
 * Chooses the camera preview size that best fits a surface. An exact size match wins first;
 * otherwise the size whose width-to-height ratio is closest to the surface's is chosen.
 */
package com.garrorex.haoshengshuohua.utils;

import android.hardware.Camera;

import java.util.List;

/* 相机预览尺寸 */
public class CameraUtil {

    /* 取与 surface 尺寸最接近的预览尺寸；竖屏时宽高对调比较 */
    public static Camera.Size getCloselyPreSize(boolean isPortrait, int surfaceWidth, int surfaceHeight, List<Camera.Size> preSizeList) {
        // Camera sizes are given landscape, so in portrait the surface's width and height are
        // swapped before comparing. For example, a 1080x1920 surface is looked up as 1920x1080.
        int reqTmpWidth = isPortrait ? surfaceHeight : surfaceWidth;
        int reqTmpHeight = isPortrait ? surfaceWidth : surfaceHeight;
        for (Camera.Size size : preSizeList) {
            if (size.width == reqTmpWidth && size.height == reqTmpHeight) {
                return size;
            }
        }
        // For that 1920x1080 request the ratio is about 1.778, so a 1280x720 entry scores a delta
        // of 0 and wins.
        float reqRatio = ((float) reqTmpWidth) / reqTmpHeight;
        float deltaRatioMin = Float.MAX_VALUE;
        Camera.Size retSize = null;
        for (Camera.Size size : preSizeList) {
            float deltaRatio = Math.abs(reqRatio - ((float) size.width) / size.height);
            // The comparison is strict, so when two sizes tie the earlier one in the list is kept.
            // An empty list returns null.
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                retSize = size;
            }
        }
        return retSize;
    }
}
