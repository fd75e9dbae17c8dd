/*
 * Decides whether recording can really happen. The runtime RECORD_AUDIO grant is checked first.
 * Then a throwaway AudioRecord is opened at 44100 Hz mono 16-bit and released at once, and the
 * result is true only if it reached the initialized state. A separate helper shows a long toast
 * asking the user to enable a named permission.
 */
package com.garrorex.haoshengshuohua.recorder.Function;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.appconfig.MyApplication;

/**
 * 录音权限：系统授权之外，还要能真正打开麦克风（部分机型授权了也打不开）
 */
public class PermissionFunction {

    public static boolean checkRecordPermission() {
        Context context = MyApplication.getInstance();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
            return record.getState() == AudioRecord.STATE_INITIALIZED;
        } catch (Exception e) {
            return false;
        } finally {
            // The record is released on every path, including the success return, so the check
            // never keeps the microphone open.
            if (record != null) record.release();
        }
    }

    /**
     * @param name 权限名称，如"录音"
     */
    public static void ShowCheckPermissionNotice(String name) {
        Toast.makeText(MyApplication.getInstance(), "请在设置中打开" + name + "权限", Toast.LENGTH_LONG).show();
    }
}
