/*
 * Records microphone PCM for a sound check on its own thread, with pause and a live level. The
 * constructor fixes the .pcm path once. start opens the recorder and the file and launches the
 * reader, which writes each buffer and stores its level in a volatile field that getRealVolume
 * reads from any thread. stop must follow start: it ends the loop, waits for the thread to close
 * the file, then releases the recorder and passes the finished PCM to AudioFunction.PcmToWav.
 */
package com.garrorex.haoshengshuohua.recorder.Mp3.soundcheck;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.garrorex.haoshengshuohua.recorder.Function.AudioFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 声音检测用的录音机：可暂停/继续，随时取音量；PCM 写在 pcmDir 下与目标文件同名的 .pcm，
 * stop() 时把整段录音写成目标文件（WAV 格式）
 */
public class MRecorder {
    private static final int SAMPLE_RATE = 44100;
    private final File targetFile;
    private final File pcmFile;
    private AudioRecord audioRecord;
    private volatile boolean recording;
    private volatile boolean pause;
    private volatile int realVolume;
    private Thread thread;

    public MRecorder(File targetFile, String pcmDir) {
        this.targetFile = targetFile;
        String name = targetFile.getName();
        // The extension is cut at the last dot: "take.mp3" gives "take.pcm". ".hidden" has its dot
        // at index 0, so it gives ".hidden.pcm".
        int dot = name.lastIndexOf('.');
        this.pcmFile = new File(pcmDir, (dot > 0 ? name.substring(0, dot) : name) + ".pcm");
    }

    public void start() throws IOException {
        // Calling start again while recording does nothing.
        if (recording) return;
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IOException("AudioRecord not initialized");
        }
        pcmFile.getParentFile().mkdirs();
        final OutputStream out;
        try {
            out = new FileOutputStream(pcmFile);
        } catch (IOException e) {
            // The recorder is released when the PCM file cannot be opened, so a failed start holds
            // no microphone.
            audioRecord.release();
            throw e;
        }
        audioRecord.startRecording();
        recording = true;
        final byte[] buffer = new byte[size];
        thread = new Thread(() -> {
            try {
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // Reads go on during a pause so the recorder keeps being drained, but that
                    // audio is dropped and the level reads 0.
                    if (read <= 0) continue;
                    if (pause) {
                        realVolume = 0;
                        continue;
                    }
                    out.write(buffer, 0, read);
                    realVolume = amplitude(buffer, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * RMS amplitude of the last buffer (0 - 32767).
     */
    public int getRealVolume() {
        return realVolume;
    }

    public void stop() {
        if (!recording) return;
        recording = false;
        try {
            // Joining first makes sure the loop has stopped reading and the PCM stream is closed
            // before the recorder is released and the file converted.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        audioRecord.release();
        try {
            AudioFunction.PcmToWav(pcmFile.getPath(), targetFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int amplitude(byte[] buffer, int length) {
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
            sum += (double) s * s;
        }
        // This is the RMS over the 16-bit samples: samples that are all 1000 give 1000, and fewer
        // than two bytes give 0.
        return length < 2 ? 0 : (int) Math.sqrt(sum / (length / 2));
    }
}
