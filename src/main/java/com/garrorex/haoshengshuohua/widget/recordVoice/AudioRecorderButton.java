/*
 * Press-and-hold voice recorder. ACTION_DOWN calls start, which opens an MPEG-4/AAC file in a
 * cache directory and starts a MediaRecorder. ACTION_UP or ACTION_CANCEL calls stop and then
 * either hands the file to the listener or deletes it. A non-null mRecorder marks a recording in
 * progress for the touch handler, start and stop alike. mWantCancel is set during moves and read
 * on release. A file is delivered only when stop succeeded, the gesture ended in ACTION_UP without
 * sliding away, and it lasted at least MIN_SECONDS.
 */
package com.garrorex.haoshengshuohua.widget.recordVoice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.File;

/**
 * Hold to record a voice message, release to finish; sliding up and away before releasing
 * cancels it. A finished recording goes to the listener with its length in seconds and its file.
 */
public class AudioRecorderButton extends AppCompatButton {

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    /**
     * Recordings shorter than this many seconds are refused with a toast and deleted.
     */
    private static final float MIN_SECONDS = 1f;

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock cannot skew the measured length.
     */
    private long mStartTime;
    /**
     * True while the finger is more than one button height above the button; cleared on each new
     * press.
     */
    private boolean mWantCancel;

    public AudioRecorderButton(Context context) {
        super(context);
        setText("按住 说话");
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true even when start fails keeps the rest of this gesture here. Those
                // events then do nothing because mRecorder stays null.
                mWantCancel = false;
                if (start()) {
                    setText("松开 结束");
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    // Y is relative to the button's top edge. On a 120 px tall button the finger
                    // must go above y = -120 to arm cancel, and moving back down disarms it.
                    mWantCancel = event.getY() < -getHeight();
                    setText(mWantCancel ? "松开手指，取消发送" : "松开 结束");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                if (mRecorder != null) {
                    // Measured before stop, so the time stop takes is not counted. A press of 800
                    // ms gives 0.8, which is below MIN_SECONDS.
                    float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
                    // stop comes first in the && chain, so the recorder is released even for a
                    // cancelled gesture. ACTION_CANCEL never delivers a file.
                    boolean ok = stop() && !mWantCancel && event.getAction() == MotionEvent.ACTION_UP;
                    if (ok && seconds < MIN_SECONDS) {
                        Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
                        ok = false;
                    }
                    // With no listener set, even a good recording is deleted.
                    if (ok && mListener != null) {
                        mListener.onFinish(seconds, mFile.getAbsolutePath());
                    } else {
                        mFile.delete();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean start() {
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache is used then.
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        // The millisecond timestamp in the name keeps files from separate presses apart.
        mFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            // The start time is set only once the recorder has actually started.
            mStartTime = SystemClock.elapsedRealtime();
            return true;
        } catch (Exception e) {
            // no microphone or no permission
            e.printStackTrace();
            // Released and nulled so the touch handler treats this press as having no recording.
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(getContext(), "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean stop() {
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was taken
            ok = false;
        }
        // Release runs whether or not stop threw. Nulling mRecorder makes later moves and releases
        // of the gesture skip the recorder.
        mRecorder.release();
        mRecorder = null;
        return ok;
    }
}
