// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg): hands the ffmpeg arguments to the system
// "ffmpeg" program (ProcessBuilder) on an IO thread, reads its progress from stderr and reports progress,
// finish, cancel (exit()) or error on the main thread.
package io.microshow.rxffmpeg;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private volatile Process mProcess;
    private volatile boolean mCancelled;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
                run(command, emitter);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stops the running command; its subscriber gets onCancel. */
    public void exit() {
        mCancelled = true;
        Process p = mProcess;
        if (p != null) p.destroy();
    }

    private void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
        List<String> args = Arrays.asList(command.clone());
        mCancelled = false;
        // Runs an ffmpeg program found on the system path as a separate process, while RxFFmpeg
        // runs ffmpeg in-process through its bundled native library.
        final Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        mProcess = process;
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                process.destroy();
            }
        });
        process.getOutputStream().close();
        ArrayDeque<String> tail = new ArrayDeque<>();
        long durationUs = 0;
        try (InputStream in = process.getInputStream()) {
            Reader r = new InputStreamReader(in, Charset.forName("UTF-8"));
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = r.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) continue;
                String s = line.toString();
                line.setLength(0);
                tail.addLast(s);
                if (tail.size() > 3) tail.removeFirst();
                Matcher m = DURATION.matcher(s);
                if (durationUs == 0 && m.find()) durationUs = micros(m);
                m = TIME.matcher(s);
                if (m.find()) {
                    long t = micros(m);
                    int percent = durationUs > 0 ? (int) Math.min(100, t * 100 / durationUs) : 0;
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING, percent, t));
                }
            }
        } catch (IOException e) {
            if (!mCancelled) throw e;
        }
        int code = process.waitFor();
        mProcess = null;
        if (emitter.isCancelled()) return;
        if (mCancelled) {
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCELLED, 0, 0));
            emitter.onComplete();
        } else if (code == 0) {
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISHED, 100, durationUs));
            emitter.onComplete();
        } else {
            emitter.onError(new RuntimeException("ffmpeg exit " + code + ": " + String.join(" / ", tail)));
        }
    }

    private static long micros(Matcher m) {
        double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
        return (long) (seconds * 1000000);
    }
}
