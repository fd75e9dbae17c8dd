/*
 * Decodes audio files to raw PCM and mixes two PCM files into a WAV, each job on a new thread with
 * callbacks posted to the main thread. WAV files are decoded by a chunk parser and other formats
 * by MediaExtractor and MediaCodec. Either way the result is mixed to mono, resampled linearly to
 * 44100 Hz and cut to the requested window. Mixing reads both PCM files whole into memory, scales,
 * shifts and sums them sample by sample with clamping, can fade out the second track, and writes a
 * 44-byte WAV header before the data.
 */
package com.garrorex.haoshengshuohua.recorder.Function;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.garrorex.haoshengshuohua.recorder.Interface.ComposeAudioInterface;
import com.garrorex.haoshengshuohua.recorder.Interface.DecodeOperateInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * 音频的解码与合成。PCM 一律为 44100Hz、单声道、16位小端（每秒 88200 字节）。
 * 平台没有 MP3 编码器，写出的 .mp3 文件内容是同格式的 WAV，MediaPlayer 可直接播放，也可再解码
 */
public class AudioFunction {
    private static final int SAMPLE_RATE = 44100;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    /**
     * Three seconds of PCM: 264600 bytes, or 132300 samples.
     */
    private static final int FADE_BYTES = BYTES_PER_SECOND * 3;
    /**
     * Lets callbacks run on the main thread, whatever thread does the work.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 把音乐文件 [startSecond, endSecond) 段解码为PCM；endSecond 不大于 startSecond 时解码到结尾
     */
    public static void DecodeMusicFile(final String musicPath, final String decodeFilePath, final int startSecond,
                                       final int endSecond, final DecodeOperateInterface callback) {
        new Thread(() -> {
            try {
                // e.g. 10 to 40 seconds gives 10,000,000 to 40,000,000 µs; endSecond 0 decodes to
                // the end.
                long startUs = startSecond * 1000000L;
                long endUs = endSecond > startSecond ? endSecond * 1000000L : Long.MAX_VALUE;
                // Both paths return mono 44100 Hz samples already cut to the window.
                short[] mono = isWav(musicPath) ? decodeWav(musicPath, startUs, endUs)
                        : decodeWithCodec(musicPath, startUs, endUs, callback);
                // Written without a header, so it can be passed straight to BeginComposeAudio,
                // which reads every byte as samples.
                try (OutputStream out = new FileOutputStream(decodeFilePath)) {
                    out.write(toBytes(mono));
                }
                // Progress 100 and success are posted only after the file is closed.
                handler.post(() -> {
                    callback.updateDecodeProgress(100);
                    callback.decodeSuccess();
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a bad path or an unsupported format, ends in decodeFail
                // without a progress of 100.
                handler.post(callback::decodeFail);
            }
        }).start();
    }

    /**
     * 合成两段PCM写成 outPath（WAV）。第二段从第一段的 offset 字节处开始，offset 为负时跳过第二段开头的
     * -offset 字节。isFadeOut 时只合成到第一段结束，第二段在最后3秒淡出；否则合成到两段都结束
     */
    public static void BeginComposeAudio(final String firstPcmPath, final String secondPcmPath, final String outPath,
                                         final boolean isFadeOut, final float firstVolume, final float secondVolume,
                                         final int offset, final ComposeAudioInterface callback) {
        new Thread(() -> {
            try {
                short[] first = toShorts(readAll(firstPcmPath));
                short[] second = toShorts(readAll(secondPcmPath));
                // offset is in bytes, two per sample; an odd count truncates toward zero, e.g.
                // 44101 gives 22050 samples, half a second.
                int shift = offset / 2;
                // With isFadeOut the output is exactly as long as the first track; otherwise it
                // runs until both tracks have ended, e.g. a first track of 100 samples and a
                // second of 80 samples shifted by 30 gives 110.
                int length = isFadeOut ? first.length : Math.max(first.length, second.length + shift);
                // The fade covers the last three seconds, or the whole output if it is shorter.
                int fade = Math.min(FADE_BYTES / 2, length);
                short[] out = new short[Math.max(length, 0)];
                // Progress is posted about ten times; step is at least 1, so the modulo never
                // divides by zero.
                int step = Math.max(out.length / 10, 1);
                for (int i = 0; i < out.length; i++) {
                    float a = i < first.length ? first[i] * firstVolume : 0;
                    int j = i - shift;
                    // j is the matching sample of the second track; outside that track, it adds
                    // silence.
                    float b = j >= 0 && j < second.length ? second[j] * secondVolume : 0;
                    if (isFadeOut && i >= out.length - fade) {
                        // A linear ramp on the second track only: the gain is 1 at the first faded
                        // sample and 1/fade at the last.
                        b = b * (out.length - i) / fade;
                    }
                    // The sum is rounded and clamped to the 16-bit range instead of wrapping, e.g.
                    // 30000 + 10000 gives 32767.
                    out[i] = clip(a + b);
                    if (i % step == 0) {
                        // Long arithmetic keeps 100 * i from overflowing past about 21 million
                        // samples, roughly 8 minutes.
                        final int progress = (int) (100L * i / out.length);
                        handler.post(() -> callback.updateComposeProgress(progress));
                    }
                }
                writeWav(toBytes(out), outPath);
                handler.post(() -> {
                    callback.updateComposeProgress(100);
                    callback.composeSuccess();
                });
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(callback::composeFail);
            }
        }).start();
    }

    /**
     * 给PCM文件加上WAV头写到 wavPath
     */
    public static void PcmToWav(String pcmPath, String wavPath) throws IOException {
        File pcm = new File(pcmPath);
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wavPath)) {
            // The header's size fields come from the file length read beforehand and cast to int,
            // so the PCM must be under 2 GB and must not change during the copy.
            out.write(wavHeader((int) pcm.length()));
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    private static void writeWav(byte[] data, String wavPath) throws IOException {
        File file = new File(wavPath);
        // Creates missing parent directories so outPath can point into a new folder.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(wavHeader(data.length));
            out.write(data);
        }
    }

    /**
     * Standard 44-byte header: PCM format 1, one channel, 44100 Hz, 88200 bytes per second, block
     * align 2, 16 bits. The RIFF size is the data length plus the 36 header bytes that follow the
     * RIFF size field.
     */
    private static byte[] wavHeader(int dataLength) {
        ByteBuffer b = ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(BYTES_PER_SECOND).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataLength);
        return b.array();
    }

    private static boolean isWav(String path) throws IOException {
        byte[] head = new byte[12];
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            // A file shorter than 12 bytes is not treated as WAV and goes to the codec path.
            if (f.read(head) < 12) return false;
        }
        // Checks the RIFF tag in bytes 0 to 3 and the WAVE tag in bytes 8 to 11, skipping the size
        // field between them.
        return new String(head, 0, 4).equals("RIFF") && new String(head, 8, 4).equals("WAVE");
    }

    /**
     * Reads a 16-bit PCM WAV of any rate and channel count.
     */
    private static short[] decodeWav(String path, long startUs, long endUs) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(readAll(path)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int channels = 1, rate = SAMPLE_RATE;
        // Skips the RIFF header and walks the chunks, each a 4-byte id and a 4-byte size; rate and
        // channels stay 44100 and 1 if data comes before fmt.
        b.position(12);
        while (b.remaining() >= 8) {
            String id = new String(new byte[]{b.get(), b.get(), b.get(), b.get()});
            int size = b.getInt();
            if (id.equals("fmt ")) {
                int at = b.position();
                // The format code is read past; only the channel count and rate are kept.
                b.getShort();
                channels = b.getShort();
                rate = b.getInt();
                // Jumps by the declared size, so any extra bytes in a longer fmt chunk are passed
                // over.
                b.position(at + size);
            } else if (id.equals("data")) {
                // A truncated file yields the data that is present instead of failing.
                byte[] data = new byte[Math.min(size, b.remaining())];
                b.get(data);
                return cut(toMono44100(toShorts(data), channels, rate), startUs, endUs);
            } else {
                // Chunks are padded to an even length, hence size & 1; the jump is clamped to the
                // buffer's end, which ends the loop.
                b.position(Math.min(b.limit(), b.position() + size + (size & 1)));
            }
        }
        throw new IOException("no data chunk: " + path);
    }

    private static short[] decodeWithCodec(String path, long startUs, long endUs, DecodeOperateInterface callback) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                // Takes the first track whose MIME type starts with audio/.
                if (f.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = f;
                    break;
                }
            }
            if (format == null) throw new IOException("no audio track: " + path);
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            // The progress denominator is the requested end, or the file's duration if that is
            // earlier or the end is open. It stays Long.MAX_VALUE when neither is known, and
            // progress then reports 0.
            long lastUs = Math.min(endUs, durationUs > 0 ? durationUs : endUs);
            // Seeks to the sync sample at or before the start, so decoding may begin early; skipUs
            // trims the surplus below.
            if (startUs > 0) extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            long firstUs = -1;
            int lastProgress = -1;
            while (true) {
                if (!inputDone) {
                    // 10 ms timeouts keep the loop polling both the input and output sides, so
                    // neither blocks the other.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // At the end of the file, or at the first sample at or past endUs, an
                        // empty buffer carrying the end flag is queued; output keeps draining
                        // until that flag comes back out.
                        if (size < 0 || extractor.getSampleTime() >= endUs) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                // The decoder may report its actual output rate and channel count here, replacing
                // the container values used for resampling.
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    rate = codec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (out >= 0) {
                    if (info.size > 0) {
                        // Time of the first decoded sample, used below to trim what lies before
                        // startUs.
                        if (firstUs < 0) firstUs = info.presentationTimeUs;
                        ByteBuffer buffer = codec.getOutputBuffer(out);
                        byte[] chunk = new byte[info.size];
                        buffer.position(info.offset);
                        buffer.get(chunk);
                        pcm.write(chunk);
                        // e.g. start 10 s, last 40 s and a buffer at 25 s give 50; clamping to
                        // 0-99 leaves 100 to be sent only after the file is written.
                        int progress = lastUs > startUs && lastUs != Long.MAX_VALUE
                                ? (int) (100 * (info.presentationTimeUs - startUs) / (lastUs - startUs)) : 0;
                        // Posts only when the percentage changes, not for every buffer.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final int p = Math.max(0, Math.min(99, progress));
                            handler.post(() -> callback.updateDecodeProgress(p));
                        }
                    }
                    // Every output buffer, even an empty one, is returned to the codec so it can
                    // be reused.
                    codec.releaseOutputBuffer(out, false);
                    // The loop ends only when the end flag comes out, and the input side sets it
                    // only once.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                }
            }
            short[] mono = toMono44100(toShorts(pcm.toByteArray()), channels, rate);
            // e.g. a start of 10 s with a first sample at 8.5 s skips 1.5 s of decoded audio, then
            // keeps endUs - startUs of it; a firstUs of -1, when nothing was decoded, counts as 0.
            long skipUs = Math.max(0, startUs - Math.max(firstUs, 0));
            return cut(mono, skipUs, endUs == Long.MAX_VALUE ? Long.MAX_VALUE : skipUs + endUs - startUs);
        } finally {
            if (codec != null) {
                // The codec is stopped and released even on failure; it is null only if the code
                // never reached its creation.
                codec.stop();
                codec.release();
            }
            extractor.release();
        }
    }

    /**
     * Mixes the channels down and resamples linearly to 44100 Hz.
     */
    private static short[] toMono44100(short[] in, int channels, int rate) {
        // Counts whole frames only, so the samples of a trailing partial frame are dropped.
        int frames = in.length / Math.max(channels, 1);
        float[] mono = new float[frames];
        for (int i = 0; i < frames; i++) {
            float sum = 0;
            for (int c = 0; c < channels; c++) sum += in[i * channels + c];
            // Channels are averaged, not summed, so the mono sample never exceeds the largest
            // channel magnitude.
            mono[i] = sum / channels;
        }
        if (rate == SAMPLE_RATE) {
            short[] out = new short[frames];
            for (int i = 0; i < frames; i++) out[i] = clip(mono[i]);
            return out;
        }
        // e.g. 48000 frames at 48000 Hz give 44100 output samples; the long cast keeps frames *
        // 44100 from overflowing.
        int length = (int) ((long) frames * SAMPLE_RATE / rate);
        short[] out = new short[length];
        for (int i = 0; i < length; i++) {
            // Each output sample is read at position i * rate / 44100 in the input and
            // interpolated between its two neighbours; the last frame is reused as its own next
            // neighbour.
            double pos = (double) i * rate / SAMPLE_RATE;
            int p = (int) pos;
            float next = p + 1 < frames ? mono[p + 1] : mono[p];
            out[i] = clip((float) (mono[p] + (next - mono[p]) * (pos - p)));
        }
        return out;
    }

    private static short[] cut(short[] samples, long startUs, long endUs) {
        // Converts times to sample indexes at 44100 per second, e.g. 2 s gives 88200; both ends
        // are capped at the array length, so a start past the end gives an empty array.
        int from = (int) Math.min(samples.length, startUs * SAMPLE_RATE / 1000000L);
        int to = endUs == Long.MAX_VALUE ? samples.length : (int) Math.min(samples.length, endUs * SAMPLE_RATE / 1000000L);
        short[] out = new short[Math.max(0, to - from)];
        System.arraycopy(samples, from, out, 0, out.length);
        return out;
    }

    private static short clip(float v) {
        // Math.round of a float gives an int, which the clamp limits, e.g. 40000 becomes 32767 and
        // -40000 becomes -32768.
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }

    private static byte[] readAll(String path) throws IOException {
        File file = new File(path);
        // The whole file is read into one array sized from its length.
        byte[] data = new byte[(int) file.length()];
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            f.readFully(data);
        }
        return data;
    }

    private static short[] toShorts(byte[] bytes) {
        // An odd trailing byte is ignored.
        short[] out = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out);
        return out;
    }

    private static byte[] toBytes(short[] samples) {
        // Two bytes per sample, low byte first, matching wavHeader and toShorts.
        ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.asShortBuffer().put(samples);
        return b.array();
    }
}
