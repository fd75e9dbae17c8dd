/*
 * Reads an InputStream fully into memory and always closes it; also converts a byte count to
 * megabytes.
 */
package com.garrorex.haoshengshuohua.utils;

import com.blankj.utilcode.util.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * Returns null for a null stream or when reading fails.
     */
    public static byte[] inputStream2Bytes(InputStream in,int length){
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream os = input2OutputStream(in, length);
        if (os == null) {
            return null;
        }
        return os.toByteArray();
    }
    public static ByteArrayOutputStream input2OutputStream(InputStream in,int length){
        if (in == null) {
            return null;
        }
        try {
            // length only sets the starting capacity, and the stream is read to its end whatever
            // it is; a negative length makes the constructor throw IllegalArgumentException, which
            // the IOException catch does not handle.
            int size = length > Integer.MAX_VALUE ? Integer.MAX_VALUE : length;
            ByteArrayOutputStream os = new ByteArrayOutputStream(size);
            byte[] buffer = new byte[10240];
            int len;
            while ((len = in.read(buffer, 0, 10240)) != -1) {
                os.write(buffer, 0, len);
            }
            return os;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in every case, so callers must not read from it afterwards.
            CloseUtils.closeIO(in);
        }
    }

    /**
     * byte转MB
     * */
    public static double formatFileSize(long length) {
        // Divides by 1048576 (1024 × 1024); for example 5242880 bytes gives 5.0.
        return length/1048576.000;
    }
}
