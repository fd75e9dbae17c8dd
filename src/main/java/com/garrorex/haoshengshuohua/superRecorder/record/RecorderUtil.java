/*
 * Runs one microphone capture at a time on its own thread and appends each chunk it reads to a
 * file. The live session is defined by recording and recordThread together. startRecording sets
 * both under the instance lock, the loop keeps running only while both still point at it, and
 * stopRecording clears the flag and then waits. A new thread joins the previous one before it
 * writes, so two threads never write at once.
 */
package com.garrorex.haoshengshuohua.superRecorder.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 超级录音的麦克风：44100Hz 单声道 16位 PCM 追加写入文件。reallyRecord 为 false 时写同样长的静音，
 * 让人声文件与背景音乐同步增长。每读一段就在录音线程回调 OnVolumeChangeListener
 */
public class RecorderUtil {
    private static final int SAMPLE_RATE = 44100;
    private static final RecorderUtil instance = new RecorderUtil();

    public OnVolumeChangeListener onVolumeChangeListener;
    /**
     * This is read on every chunk, so changing it switches between real audio and silence in the
     * middle of a recording.
     */
    private volatile boolean reallyRecord;
    private volatile boolean recording;
    private volatile Thread recordThread;

    public interface OnVolumeChangeListener {
        /**
         * @param length 本次写入的字节数
         * @param volume 本段麦克风音量（分贝）
         */
        void onVolumeChanged(int length, double volume);
    }

    public static RecorderUtil getInstance() {
        return instance;
    }

    private RecorderUtil() {
    }

    /**
     * A second call while recording only replaces the listener.
     */
    public void startRecording(final String path, final boolean append, OnVolumeChangeListener listener) {
        onVolumeChangeListener = listener;
        if (recording) return;
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize can return a negative error code, and the 4096-byte floor covers that
        // case as well.
        final int size = Math.max(min, 4096);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            // On this path and on an exception, recording stays false and no thread starts, so the
            // call does nothing.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return;
            }
            record.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The old thread is captured before recordThread is replaced, so the new thread can wait
        // until the old one has released its AudioRecord.
        final Thread previous = recordThread;
        Thread thread = new Thread(() -> {
            if (previous != null) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            byte[] buffer = new byte[size];
            try (OutputStream out = new FileOutputStream(path, append)) {
                // The identity check ends a superseded thread even after a newer session has set
                // recording back to true.
                while (recording && recordThread == Thread.currentThread()) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read <= 0) continue;
                    // The volume is measured from the real microphone data even while silence is
                    // written.
                    double volume = VolumeUtil.calculateVolume(java.util.Arrays.copyOf(buffer, read));
                    // A fresh zero array of the same length keeps the file growing at the
                    // recording rate.
                    out.write(reallyRecord ? buffer : new byte[read], 0, read);
                    out.flush();
                    // The listener is read once into a local, so a change from another thread
                    // cannot make it null between the check and the call.
                    OnVolumeChangeListener l = onVolumeChangeListener;
                    if (l != null) l.onVolumeChanged(read, volume);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                synchronized (RecorderUtil.this) {
                    // Only the current owner clears recording, so an old thread that finishes late
                    // cannot end a newer session.
                    if (recordThread == Thread.currentThread()) recording = false;
                }
                try {
                    record.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                record.release();
            }
        });
        synchronized (this) {
            recordThread = thread;
            recording = true;
        }
        thread.start();
    }

    /**
     * Returns once the recording thread has ended, so no callback or write follows.
     */
    public void stopRecording() {
        recording = false;
        Thread thread = recordThread;
        // The join is skipped when this runs on the recording thread itself, for example inside
        // onVolumeChanged, where it would wait forever.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isReallyRecord() {
        return reallyRecord;
    }

    public void setReallyRecord(boolean reallyRecord) {
        this.reallyRecord = reallyRecord;
    }
}
