/*
 * Builds the background-music track of a recording one chunk at a time and reads PCM slices back.
 * Every write and read passes through scale, which multiplies each sample by a gain and clamps it.
 * Write errors are printed, not thrown, so the append methods give callers no failure signal.
 */
package com.garrorex.haoshengshuohua.superRecorder.record;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 录音时逐段生成背景音乐轨并读写 PCM 片段（16位小端）
 */
public class RecordBgMusicUtil {
    private static final RecordBgMusicUtil instance = new RecordBgMusicUtil();

    public static RecordBgMusicUtil getInstance() {
        return instance;
    }

    private RecordBgMusicUtil() {
    }

    /**
     * 把 buffer 按 volume 缩放后写入 destPath
     */
    public void appendMusic(String destPath, byte[] buffer, float volume, boolean append) {
        // Pass append as false for the first chunk to truncate destPath, then true for the chunks
        // after it.
        writeAudioDataToFile(destPath, scale(buffer, volume), append);
    }

    /**
     * 从背景音乐 srcPath 的 offset 处取 length 字节（到结尾后从头接着取，与循环播放一致），
     * 按 volume 缩放后写入 destPath
     */
    public void appendMusic(String srcPath, String destPath, long offset, int length, float volume, boolean append) {
        byte[] data = new byte[length];
        File src = new File(srcPath);
        // Rounding the source length down to an even number keeps the wrap point on a sample
        // boundary.
        long srcLength = src.length() & ~1L;
        if (srcLength > 0) {
            try (RandomAccessFile f = new RandomAccessFile(src, "r")) {
                // For example, with a 1000-byte source, offset 2500 and length 700, reading starts
                // at 500, takes 500 bytes up to the end, wraps to 0 and takes 200 more.
                long pos = Math.max(offset, 0) % srcLength;
                int done = 0;
                while (done < length) {
                    f.seek(pos);
                    int read = f.read(data, done, (int) Math.min(length - done, srcLength - pos));
                    // Bytes that were not read stay zero and are written as silence. This includes
                    // every byte when the source is missing or empty.
                    if (read <= 0) break;
                    done += read;
                    pos = (pos + read) % srcLength;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        writeAudioDataToFile(destPath, scale(data, volume), append);
    }

    /**
     * 读 path 从 offset 起的 length 字节，不足处补静音；rate 不小于 0 时按 rate 缩放（0 即静音），-1 原样返回
     */
    public byte[] readSDFile(String path, long offset, int length, float rate) throws IOException {
        // A negative length gives an empty array.
        byte[] data = new byte[Math.max(length, 0)];
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            f.seek(Math.max(offset, 0));
            int done = 0;
            while (done < data.length) {
                int read = f.read(data, done, data.length - done);
                if (read <= 0) break;
                done += read;
            }
        }
        // Any negative rate, not only -1, returns the bytes unscaled.
        return rate >= 0 ? scale(data, rate) : data;
    }

    public void writeAudioDataToFile(String path, byte[] data, boolean append) {
        try (OutputStream out = new FileOutputStream(path, append)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] scale(byte[] data, float volume) {
        byte[] out = new byte[data.length];
        // An odd trailing byte stays zero in the output.
        for (int i = 0; i + 1 < data.length; i += 2) {
            int v = Math.round((short) ((data[i] & 0xFF) | (data[i + 1] << 8)) * volume);
            // For example, a sample of 20000 at volume 2.0 becomes 40000 and is clamped to 32767.
            v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
            out[i] = (byte) v;
            out[i + 1] = (byte) (v >> 8);
        }
        return out;
    }
}
