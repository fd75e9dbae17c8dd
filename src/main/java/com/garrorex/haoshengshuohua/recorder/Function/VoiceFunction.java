/*
 * Records microphone audio on a background thread and posts progress to the main thread.
 * StartRecordVoice opens the AudioRecord on the caller's thread, sets the shared static recording
 * flag and starts a worker that streams PCM into pcmPath; StopRecordVoice only clears that flag.
 * When the loop ends, the worker releases the recorder, hands the PCM to AudioFunction.PcmToWav if
 * targetFile is given, and posts finish or fail. Because the flag and worker are static, there is
 * one session for the whole process.
 */
package com.garrorex.haoshengshuohua.recorder.Function;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 录音：AudioRecord 采集 44100Hz 单声道 16位 PCM 写入 pcmPath，结束后把同样的声音写成 targetFile
 * （WAV 格式）。回调都在主线程
 */
public class VoiceFunction {
    private static final int SAMPLE_RATE = 44100;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static volatile boolean recording;
    private static volatile Thread worker;

    public static void StartRecordVoice(final String pcmPath, final File targetFile,
                                        final VoiceRecorderOperateInterface listener) {
        // A second start is ignored while the flag is set or while an earlier worker is still
        // converting.
        if (recording || (worker != null && worker.isAlive())) return;
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The least buffer is 44100 / 5 = 8820 bytes, which is 100 ms of 16-bit mono audio.
        final int bufferSize = Math.max(minSize, SAMPLE_RATE / 5);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                // Throwing here sends a record that did not initialize into the same catch as a
                // failure in the constructor or in startRecording.
                throw new IllegalStateException("AudioRecord not initialized");
            }
            record.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> {
                listener.recordNoPermission();
                listener.recordVoiceFail();
            });
            return;
        }
        // The flag is set only after startRecording succeeded, so a failed start leaves no session
        // marked active.
        recording = true;
        handler.post(listener::recordVoiceBegin);
        worker = new Thread(() -> {
            boolean ok = true;
            long bytes = 0;
            long lastReport = 0;
            byte[] buffer = new byte[bufferSize];
            File pcm = new File(pcmPath);
            if (pcm.getParentFile() != null) pcm.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(pcm)) {
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    // A negative read is an AudioRecord error code and ends the session as a
                    // failure; a read of zero just tries again.
                    if (read < 0) throw new IOException("AudioRecord read " + read);
                    if (read == 0) continue;
                    out.write(buffer, 0, read);
                    bytes += read;
                    // One second is 44100 × 2 = 88200 bytes, so 8820 bytes read gives 100 ms.
                    final long millis = bytes * 1000 / (SAMPLE_RATE * 2);
                    // A level is posted at most about once per 100 ms of recorded audio, and it is
                    // measured from the current buffer only.
                    if (millis - lastReport >= 100) {
                        lastReport = millis;
                        final int db = decibel(buffer, read);
                        handler.post(() -> listener.recordVoiceStateChanged(db, millis));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                ok = false;
            } finally {
                // The flag is cleared here too, so a failed read also lets the next start through
                // once this thread ends.
                recording = false;
                try {
                    record.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                record.release();
            }
            // The PCM is converted only when capture ended without an error.
            if (ok && targetFile != null) {
                try {
                    AudioFunction.PcmToWav(pcmPath, targetFile.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    ok = false;
                }
            }
            if (ok) {
                handler.post(listener::recordVoiceFinish);
            } else {
                handler.post(listener::recordVoiceFail);
            }
        });
        worker.start();
    }

    /**
     * 结束录音，录音线程写完文件后回调 recordVoiceFinish
     */
    public static void StopRecordVoice() {
        recording = false;
    }

    /**
     * 20·log10 of the RMS of 16-bit little-endian samples; silence gives 0.
     */
    private static int decibel(byte[] buffer, int length) {
        double sum = 0;
        // A trailing odd byte is not counted.
        int count = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            // The low byte is masked to 0–255 and the high byte is shifted with its sign; bytes
            // 0x00, 0xFF give -256.
            short s = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = count == 0 ? 0 : Math.sqrt(sum / count);
        // An rms below 1 returns 0, so log10 never yields a negative or infinite level. An rms of
        // 1000 gives 60.
        return rms < 1 ? 0 : (int) (20 * Math.log10(rms));
    }
}
