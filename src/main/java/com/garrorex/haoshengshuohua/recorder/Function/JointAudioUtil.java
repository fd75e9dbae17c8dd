/*
 * Joins PCM files byte for byte, in list order, into one output file and reports progress through
 * a callback. Each input is copied in 8 KB chunks, and completion is signaled after the loop. Any
 * exception deletes the output and signals failure instead. The finally block closes any streams
 * still open.
 */
package com.garrorex.haoshengshuohua.recorder.Function;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class JointAudioUtil {

    /**
     * pcm文件的合成
     */
    public static void jointPcmFile(List<String> listPaths, String outPath, JointPcmAudioCallback callback) {
        FileOutputStream out = null;
        RandomAccessFile raf = null;
        try {
            File file = new File(outPath);
            // Overwrites any existing file at outPath; an empty list yields an empty file and an
            // immediate complete.
            out = new FileOutputStream(file);
            for (int i = 0; i < listPaths.size(); i++) {
                raf = new RandomAccessFile(listPaths.get(i), "r");
                byte[] buffer = new byte[8 * 1024];
                int len = 0;
                while ((len = raf.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                raf.close();
                if (callback != null) {
                    // Progress is reported after each file, counting from zero: with four files it
                    // reports 0, 25, 50 and 75, and completion takes the place of 100.
                    callback.jointAudioProgress(100f * i / listPaths.size());
                }
            }
            if (raf != null) {
                raf.close();
            }
            out.close();
            if (callback != null) {
                callback.jointAudioComplete();
            }
        } catch (Exception e) {
            // After any error the partial output is removed and jointAudioFail fires instead of
            // jointAudioComplete.
            e.printStackTrace();
            new File(outPath).delete();
            if (callback != null) {
                callback.jointAudioFail();
            }
        } finally {
            closeQuietly(raf);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface JointPcmAudioCallback {
        void jointAudioProgress(float progress);

        void jointAudioComplete();

        void jointAudioFail();
    }
}
