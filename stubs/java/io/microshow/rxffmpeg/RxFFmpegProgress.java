// Stand-in for RxFFmpeg's RxFFmpegProgress (io.microshow.rxffmpeg): one progress, finish or cancel report.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public static final int STATE_RUNNING = 0;
    public static final int STATE_FINISHED = 1;
    public static final int STATE_CANCELLED = 2;

    public final int state;
    /** Percent of the first input's duration written so far. */
    public final int progress;
    /** Output time reached, in microseconds. */
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
