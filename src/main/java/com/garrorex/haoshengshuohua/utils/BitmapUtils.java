/*
 * Static bitmap helpers: JPEG compression to a file, frames from local or remote video, a blocking
 * image download, and a blur. The blur shrinks the image to a quarter size, then runs three pairs
 * of horizontal and vertical box-blur passes over an int pixel array. Together these passes
 * approximate a Gaussian. Both video helpers release their MediaMetadataRetriever in finally
 * through a helper that swallows release errors.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/* 位图：压缩存文件、视频截图、网络图、模糊 */
public class BitmapUtils {

    /* 压缩到 100KB 以内并存成 jpg 文件 */
    public static File compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Size is compared in whole kilobytes, so the loop stops once the output is below 101 ×
        // 1024 bytes. Quality steps down 100, 90, 80 and so on, and stops at 10 even if the output
        // is still larger.
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            // reset empties the buffer so each attempt replaces the previous bytes instead of
            // appending to them.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The random name gives each call a new file; write errors are logged, not thrown, and the
        // same File is returned.
        File file = new File(PathUtil.getPath("image"), PathUtil.getRandomFileName() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return file;
    }

    /* 本地视频第一帧 */
    public static Bitmap getBitmapForVideo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Any failure, such as an unreadable path, returns null, while release still runs in
            // finally.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    /* 视频（本地或网络）截图并缩放 */
    public static Bitmap createBitmapFromVideoPath(String url, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // Addresses starting with "http" use the overload that takes a header map, here empty;
            // anything else is treated as a local path.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }
        if (bitmap != null) {
            // OPTIONS_RECYCLE_INPUT recycles the full-size frame after scaling and cropping, so
            // only the thumbnail comes back.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /* 网络图片（在子线程调用） */
    public static Bitmap getBitMBitmap(String url) {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // Opens a blocking connection, so this must run off the main thread; the connect
            // timeout is 10 seconds.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, the same result as any
            // exception.
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /* 高斯式背景模糊 */
    public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        // Shrinking by four cuts the pixel count about sixteenfold and widens the blur relative to
        // the image. For example, 800×600 becomes 200×150, with a floor of 1 pixel per side.
        int w = Math.max(1, bitmap.getWidth() / 4);
        int h = Math.max(1, bitmap.getHeight() / 4);
        // Radius 25 becomes a half-width of 8 per pass in blur, a window of up to 17 pixels.
        return blur(Bitmap.createScaledBitmap(bitmap, w, h, true), 25);
    }

    /* 三次盒式模糊，近似高斯 */
    public static Bitmap blur(Bitmap src, int radius) {
        // copy returns a mutable ARGB_8888 bitmap, so setPixels works on it and the caller's src
        // is left alone.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The radius is split across three passes: 25 gives 8, and any radius below 6 yields 1.
        int r = Math.max(1, radius / 3);
        for (int i = 0; i < 3; i++) {
            boxBlur(pix, w, h, r, true);
            boxBlur(pix, w, h, r, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] pix, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so border pixels average fewer samples. With
                // r 8, pixel 0 averages 9 values instead of 17, and n tracks that count.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    // Rows are read with stride 1 and columns with stride w, letting one routine
                    // handle both directions.
                    int c = pix[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24;
                    rr += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel is averaged on its own; alpha is taken with an unsigned shift so an
                // opaque pixel adds 255 rather than a negative value.
                out[i] = ((a / n) << 24) | ((rr / n) << 16) | ((g / n) << 8) | (b / n);
            }
            // Results are buffered in out and written back only after the whole line is done.
            // Without the buffer, later pixels in the line would average values that had already
            // been blurred.
            for (int i = 0; i < len; i++) {
                pix[horizontal ? line * w + i : i * w + line] = out[i];
            }
        }
    }

    /**
     * Swallows errors from release so it can run in finally without replacing the method's result.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
