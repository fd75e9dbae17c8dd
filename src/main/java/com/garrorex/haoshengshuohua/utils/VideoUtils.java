/*
 * Builds an mp4 from the first video track of one file and the first audio track of another. mux
 * opens both files with MediaExtractor, registers one track of each with a single MediaMuxer
 * through selectTrack, starts the muxer, then copies all video samples followed by audio samples
 * up to the last video timestamp, so the audio never runs past the picture. The two public methods
 * differ only in how an IOException reaches the caller.
 */
package com.garrorex.haoshengshuohua.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/* 把音轨（m4a / aac）与视频的画面合成新的 mp4 */
public class VideoUtils {

    public static void muxM4AMp4(String audioPath, String videoPath, String outPath) throws IOException {
        mux(audioPath, videoPath, outPath);
    }

    /* 合成失败时返回 false，outPath 没有可用的视频 */
    public static boolean muxAacMp4(String audioPath, String videoPath, String outPath) {
        try {
            // Only IOException becomes false; other exceptions from the media classes still reach
            // the caller.
            mux(audioPath, videoPath, outPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void mux(String audioPath, String videoPath, String outPath) throws IOException {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            videoExtractor.setDataSource(videoPath);
            audioExtractor.setDataSource(audioPath);
            // MediaMuxer needs every track added before start, so selectTrack runs between
            // creating the muxer and starting it.
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = selectTrack(videoExtractor, "video/", muxer);
            int audioTrack = selectTrack(audioExtractor, "audio/", muxer);
            muxer.start();
            long videoEnd = copy(videoExtractor, muxer, videoTrack, Long.MAX_VALUE);
            // Audio is capped at videoEnd; with no video track videoEnd is 0, so only audio
            // samples stamped at 0 or earlier are written.
            copy(audioExtractor, muxer, audioTrack, videoEnd);
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            videoExtractor.release();
            audioExtractor.release();
        }
    }

    private static int selectTrack(MediaExtractor extractor, String mimePrefix, MediaMuxer muxer) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                // The returned index is the muxer's track index, not the extractor's; -1 means no
                // such track and makes copy write nothing.
                return muxer.addTrack(format);
            }
        }
        return -1;
    }

    /* 拷贝样本直到 endUs（音轨不长于视频），返回最后的时间戳 */
    private static long copy(MediaExtractor extractor, MediaMuxer muxer, int track, long endUs) {
        if (track < 0) {
            return 0;
        }
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long last = 0;
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            // A negative size means the track has ended; with endUs 10,000,000 the first sample
            // stamped after ten seconds stops the loop unwritten.
            if (size < 0 || extractor.getSampleTime() > endUs) {
                break;
            }
            info.offset = 0;
            info.size = size;
            info.presentationTimeUs = extractor.getSampleTime();
            info.flags = extractor.getSampleFlags();
            muxer.writeSampleData(track, buffer, info);
            last = info.presentationTimeUs;
            extractor.advance();
        }
        return last;
    }
}
