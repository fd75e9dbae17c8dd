/*
 * Converts between raw 16-bit little-endian PCM bytes and sample arrays through a shared
 * singleton. Each call returns a new array and keeps no state.
 */
package com.garrorex.haoshengshuohua.superRecorder.record;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 16位小端 PCM 的 byte[] 与 short[] 互转
 */
public class ConvertUtil {
    private static final ConvertUtil instance = new ConvertUtil();

    public static ConvertUtil getInstance() {
        return instance;
    }

    private ConvertUtil() {
    }

    public short[] toShortArray(byte[] bytes) {
        // The sample count rounds down, so an odd trailing byte is dropped; for example, 5 bytes
        // give 2 samples.
        short[] shorts = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        return shorts;
    }

    public byte[] toByteArray(short[] shorts) {
        ByteBuffer buffer = ByteBuffer.allocate(shorts.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asShortBuffer().put(shorts);
        return buffer.array();
    }
}
