/*
 * Stateless singleton whose one method writes the mix into a new buffer and leaves the inputs
 * unchanged. Null entries in the input array are skipped.
 */
package com.garrorex.haoshengshuohua.superRecorder.record;

/**
 * 混音：把几路 16位小端 PCM 逐个采样相加，超出范围的截到 ±32767。
 * 结果与最长的一路一样长，较短的一路后面按静音算
 */
public class MixUtil {
    private static final MixUtil instance = new MixUtil();

    public static MixUtil getInstance() {
        return instance;
    }

    private MixUtil() {
    }

    public byte[] mixAddAudioBytes(byte[][] inputs) {
        int length = 0;
        for (byte[] input : inputs) {
            if (input != null) length = Math.max(length, input.length);
        }
        // An odd longest length is rounded down to a whole sample, so 7 bytes give 6.
        length &= ~1;
        byte[] out = new byte[length];
        for (int i = 0; i < length; i += 2) {
            int sum = 0;
            for (byte[] input : inputs) {
                // Checking i + 1 means a shorter input adds nothing past its end.
                if (input != null && i + 1 < input.length) {
                    sum += (short) ((input[i] & 0xFF) | (input[i + 1] << 8));
                }
            }
            // For example, 30000 plus 10000 gives 40000, which is stored as 32767.
            sum = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum));
            out[i] = (byte) sum;
            out[i + 1] = (byte) (sum >> 8);
        }
        return out;
    }
}
