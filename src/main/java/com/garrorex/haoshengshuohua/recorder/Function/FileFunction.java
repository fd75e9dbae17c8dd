/*
 * Small static helpers for file work on plain paths: existence checks, making folders, creating or
 * emptying a file, deleting one file or a whole folder tree, and copying. Errors are printed and
 * swallowed rather than thrown, so a caller learns of a failure only by checking the file system
 * afterwards.
 */
package com.garrorex.haoshengshuohua.recorder.Function;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录音文件的创建、复制和删除
 */
public class FileFunction {

    public static boolean IsFileExists(String path) {
        // A null or empty path gives false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void CreateDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Creates the file and its folder; an existing file is emptied.
     */
    public static void CreateNewFile(String path) {
        File file = new File(path);
        // Parent folders are made first because createNewFile fails when they are missing; a bare
        // file name has no parent and skips this.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try {
            // Deleting before creating is what leaves an existing file empty.
            if (file.exists()) file.delete();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void DeleteFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        // Only a regular file is removed; a directory at this path is left alone.
        if (file.isFile()) file.delete();
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static void DeleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) return;
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or an unreadable folder, which is then just
        // deleted. Children go first because File.delete cannot remove a folder that still has
        // entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    public static void CopyFile(String fromPath, String toPath) {
        // Copying a file onto itself is skipped, since opening the output stream would truncate
        // the source before it is read.
        if (!IsFileExists(fromPath) || fromPath.equals(toPath)) return;
        File to = new File(toPath);
        if (to.getParentFile() != null) to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy removes the partly written target.
            to.delete();
        }
    }
}
