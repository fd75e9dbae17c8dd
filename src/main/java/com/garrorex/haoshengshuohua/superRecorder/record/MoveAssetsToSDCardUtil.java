/*
 * Copies one bundled asset to a file path through a stateless singleton. Success is reported as a
 * boolean instead of an exception.
 */
package com.garrorex.haoshengshuohua.superRecorder.record;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 里的文件复制到存储卡
 */
public class MoveAssetsToSDCardUtil {
    private static final MoveAssetsToSDCardUtil instance = new MoveAssetsToSDCardUtil();

    public static MoveAssetsToSDCardUtil getInstance() {
        return instance;
    }

    private MoveAssetsToSDCardUtil() {
    }

    public boolean move(Context context, String assetName, String destPath) {
        File dest = new File(destPath);
        // Parent folders are created first so the output stream can open a path in a new
        // directory; the result of mkdirs is not checked.
        if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
        // Both streams close automatically, even when the copy stops partway.
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // After a failure the destination can be left empty or partly written.
            return false;
        }
    }
}
