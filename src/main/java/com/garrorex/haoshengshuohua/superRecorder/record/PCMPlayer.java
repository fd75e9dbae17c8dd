package com.garrorex.haoshengshuohua.superRecorder.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 流式播放 PCM 的 AudioTrack；构造参数为 0 时用 44100Hz、单声道、16位。
 * write 会阻塞到数据交给声卡，调用方在子线程里循环写
 */
public class PCMPlayer {
    private final AudioTrack audioTrack;
    private final int bufferSize;

    public PCMPlayer(int sampleRate, int channelConfig, int audioFormat) {
        int rate = sampleRate == 0 ? 44100 : sampleRate;
        int channel = channelConfig == 0 ? AudioFormat.CHANNEL_OUT_MONO : channelConfig;
        int format = audioFormat == 0 ? AudioFormat.ENCODING_PCM_16BIT : audioFormat;
        int min = AudioTrack.getMinBufferSize(rate, channel, format);
        bufferSize = min > 0 ? min : 4096;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, rate, channel, format, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Writes at most size bytes from offset; nothing when offset is past the data.
     */
    public void write(byte[] data, int offset, int size) {
        if (data == null || offset < 0 || offset >= data.length) return;
        audioTrack.write(data, offset, Math.min(size, data.length - offset) & ~1);
    }

    /**
     * Stops and frees the AudioTrack; a write after this plays nothing.
     */
    public void release() {
        audioTrack.release();
    }
}
