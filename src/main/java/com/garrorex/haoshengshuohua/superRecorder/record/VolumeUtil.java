/*
 * Gives the loudness figure that RecorderUtil reports for each chunk it reads.
 */
package com.garrorex.haoshengshuohua.superRecorder.record;

/**
 * 一段 16位小端 PCM 的音量，与剪辑页波形同一刻度：10·log10(平均振幅/4 + 1)
 */
public class VolumeUtil {

    /**
     * A mean amplitude of 36 gives 10·log10(10) = 10. An odd trailing byte is ignored.
     */
    public static double calculateVolume(byte[] buffer) {
        if (buffer == null || buffer.length < 2) return 0;
        double sum = 0;
        for (int i = 0; i + 1 < buffer.length; i += 2) {
            sum += Math.abs((short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8)));
        }
        double mean = sum / (buffer.length / 2);
        return Math.log10(mean / 4 + 1) * 10;
    }
}
