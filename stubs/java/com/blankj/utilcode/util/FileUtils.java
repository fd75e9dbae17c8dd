// Stand-in for blankj utilcode's FileUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    private static File get(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(get(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** Bytes of the file, -1 when there is none. */
    public static long getFileLength(String filePath) {
        File file = get(filePath);
        return file != null && file.isFile() ? file.length() : -1;
    }

    public static boolean deleteFile(String filePath) {
        return deleteFile(get(filePath));
    }

    /** true when the file is gone afterwards (also when it never existed). */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }
}
