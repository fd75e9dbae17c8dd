/*
 * Turns a Music item's cover into bitmaps for display. load resolves the cover path: an http
 * address maps to the file with the same last segment in the album directory. It decodes that file
 * if it exists and otherwise makes a 300×300 gray bitmap, so the two public methods always have a
 * bitmap to work from. loadRound cuts that bitmap to a circle and loadBlur blurs it, and each call
 * decodes the file again.
 */
package com.garrorex.haoshengshuohua.music.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

import com.garrorex.haoshengshuohua.music.model.Music;

import java.io.File;

/**
 * 专辑封面：在线封面读下载到 album 目录的文件，本地封面读其路径；没有封面时用一张灰色图
 */
public class CoverLoader {
    /**
     * Side in pixels of the gray fallback bitmap.
     */
    private static final int SIZE = 300;

    private static class SingletonHolder {
        private static CoverLoader instance = new CoverLoader();
    }

    public static CoverLoader get() {
        return SingletonHolder.instance;
    }

    private CoverLoader() {
    }

    /**
     * 圆形封面
     */
    public Bitmap loadRound(Music music) {
        Bitmap src = load(music);
        // The shader is not offset, so a non-square cover shows its top-left square in the circle;
        // e.g. a 400×300 cover gives a 300×300 output from its left 300 columns.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /**
     * 模糊背景：缩小再放大，放大时插值
     */
    public Bitmap loadBlur(Music music) {
        Bitmap src = load(music);
        // Shrinking by 16 and scaling back with filtering smears detail over roughly 16-pixel
        // blocks; Math.max keeps a side under 16 pixels from becoming 0, which createScaledBitmap
        // rejects.
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / 16), Math.max(1, src.getHeight() / 16), true);
        return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
    }

    private Bitmap load(Music music) {
        Bitmap bitmap = null;
        String path = music == null ? null : music.getCoverPath();
        if (!TextUtils.isEmpty(path)) {
            // Online covers are read from their downloaded copy, named by
            // MusicFileUtils.getAlbumFileName, and are not fetched here.
            if (path.startsWith("http")) {
                path = new File(MusicFileUtils.getAlbumDir(), MusicFileUtils.getAlbumFileName(path)).getPath();
            }
            if (new File(path).exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        }
        // Reached for a null music, an empty path, a missing file, or a file BitmapFactory cannot
        // decode.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
        }
        return bitmap;
    }
}
