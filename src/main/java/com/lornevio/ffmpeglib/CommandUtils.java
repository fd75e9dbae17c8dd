/*
 * Formats microsecond durations as clock text, shows Android result and progress dialogs, and
 * builds FFmpeg argument arrays for RxFFmpeg. Each get*Cmd method appends options in FFmpeg order
 * to an RxFFmpegCommandList and returns the built String array for RxFFmpegInvoke. The progress
 * dialog's cancel button stops the running command through the same RxFFmpegInvoke instance.
 * getPcm2Mp3Cmd reads the raw PCM layout that getAudioDecodeCmd writes.
 */
package com.lornevio.ffmpeglib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.Locale;

public class CommandUtils {

    /**
     * Reused buffer, cleared at the start of every convertUsToTime call; each call returns its own
     * String copy.
     */
    static StringBuilder mUsDurationText = new StringBuilder();

    public static String convertUsToTime(long us, boolean forceHours) {
        mUsDurationText.delete(0, mUsDurationText.length());

        long ms = us / 1000;
        // Whole days are split off and left out of the text, so the hour field stays below 24.
        long ln = ms / (24 * 60 * 60 * 1000);
        ms = ms - ln * (24 * 60 * 60 * 1000);
        long lh = ms / (60 * 60 * 1000);
        ms = ms - lh * (60 * 60 * 1000);
        long lm = ms / (60 * 1000);
        ms = ms - lm * (60 * 1000);
        long ls = ms / (1000);
        ms = ms - ls * (1000);
        boolean bAll = (ln <= 0);
        if (ln < 10) {
            bAll = true;
        }
        String dur_n = (lh < 10 ? "0" : "") + lh;
        String dur_m = (lm < 10 ? "0" : "") + lm;
        String dur_s = (ls < 10 ? "0" : "") + ls;
        String dur_ms = (ms < 10 ? "0" : "") + ms;
        // Milliseconds are padded to three digits: 5 gives 005, 45 gives 045, and 123 stays 123.
        dur_ms = (ms < 100 ? "0" : "") + dur_ms;
        // With forceHours true, the hour field appears only when it is nonzero; with false, it
        // always appears. Example: 65,500,000 us is 0 h 1 m 5 s 500 ms, which gives 01:05.500 with
        // true and 00:01:05.500 with false.
        if (forceHours) {
            if (lh > 0) {
                mUsDurationText.append(dur_n).append(":");
            }
        } else
            mUsDurationText.append(dur_n).append(":");
        mUsDurationText.append(dur_m).append(":").append(dur_s).append(".").append(dur_ms);
        return mUsDurationText.toString();
    }

    public static void showDialog(Context c, String msg, String time) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("提示");
        builder.setMessage(msg + "\n\n耗时时间：" + time);
        // The listener does nothing, and pressing the button closes the dialog.
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog ext = builder.create();
        ext.show();
    }

    public static ProgressDialog openProgressDialog(Context c, String title) {
        ProgressDialog dlg = new ProgressDialog(c);
        dlg.setTitle(title);
        // Cancel stops the running FFmpeg command through the shared RxFFmpegInvoke instance.
        dlg.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A blank number format hides the current/max counter. The max of 100 means the caller
        // sets progress in percent.
        dlg.setProgressNumberFormat("");
        // The back key and outside taps cannot close it, so only the cancel button or code ends
        // it.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setMax(100);
        dlg.show();
        return dlg;
    }

    /**
     * Needs at least one file, because an empty array fails at the last-element index. Example:
     * {a.mp3, b.mp3} yields concat:a.mp3|b.mp3, and -c copy joins the streams without re-encoding.
     */
    public static String[] getConcatCmd(String[] mSourceFileNames, String OutFileName) {
        String allfile = "concat:";
        for (int i = 0; i < mSourceFileNames.length - 1; i++) {
            allfile += mSourceFileNames[i];
            allfile += "|";
        }
        allfile += mSourceFileNames[mSourceFileNames.length - 1];
        RxFFmpegCommandList builder = new RxFFmpegCommandList();
        builder.append("-i");
        builder.append(allfile);
        builder.append("-c");
        builder.append("copy");
        builder.append(OutFileName);
        return builder.build();
    }

    public static String[] getMp3MixCmd(String mSourceFile, String mSourceFile2, String mOutputFile, float volume, float volume2) {
        // Locale.US keeps a decimal point, so 0.5 becomes 0.500000 even on locales that use
        // commas. duration=first makes the output as long as the first input, and
        // dropout_transition=2 adjusts volume over 2 seconds when an input ends.
        String filterStr = String.format(Locale.US,
                "[0:a]volume=volume=%f[a1]; [1:a]volume=volume=%f[a2]; [a1][a2]amix=inputs=2:duration=first:dropout_transition=2",
                volume, volume2);
        RxFFmpegCommandList builder = new RxFFmpegCommandList();
        builder.append("-i");
        builder.append(mSourceFile);
        builder.append("-i");
        builder.append(mSourceFile2);
        builder.append("-filter_complex");
        builder.append(filterStr);
        // Forcing mp3 fixes the container whatever the output extension is.
        builder.append("-f");
        builder.append("mp3");
        builder.append(mOutputFile);
        return builder.build();
    }

    public static String[] getMixCmd(String mSourceFile, String mSourceFile2, String mOutputFile, float volume, float volume2) {
        String filterStr = String.format(Locale.US,
                "[0:a]volume=volume=%f[a1]; [1:a]volume=volume=%f[a2]; [a1][a2]amix=inputs=2:duration=first:dropout_transition=2",
                volume, volume2);
        RxFFmpegCommandList builder = new RxFFmpegCommandList();
        builder.append("-i");
        builder.append(mSourceFile);
        builder.append("-i");
        builder.append(mSourceFile2);
        builder.append("-filter_complex");
        builder.append(filterStr);
        // Unlike getMp3MixCmd, no -f is given here, so FFmpeg picks the format from the output
        // file name.
        builder.append(mOutputFile);
        return builder.build();
    }

    public static String[] getCutCmd(String filePath, String newFilePath, float startTime, float endTime) {
        RxFFmpegCommandList builder = new RxFFmpegCommandList();
        builder.append("-i");
        builder.append(filePath);
        builder.append("-vn");
        builder.append("-acodec");
        builder.append("copy");
        // -ss placed after -i seeks on the output side. -t takes a length, so a cut from 2.5 to
        // 10.0 becomes -t 7.5.
        builder.append("-ss");
        builder.append(String.valueOf(startTime));
        builder.append("-t");
        builder.append(String.valueOf(endTime - startTime));
        builder.append(newFilePath);
        return builder.build();
    }

    /**
     * bps goes unchanged to -ab, so it is in bits per second, for example 128000.
     */
    public static String[] getTranscodeCmd(String timeFile, String outFile, int sampleRate, int channel, int bps, int vol) {
        RxFFmpegCommandList builder = new RxFFmpegCommandList();
        builder.append("-i");
        builder.append(timeFile);
        builder.append("-ar");
        builder.append(String.valueOf(sampleRate));
        builder.append("-ac");
        builder.append(String.valueOf(channel));
        builder.append("-ab");
        builder.append(String.valueOf(bps));
        builder.append("-vol");
        builder.append(String.valueOf(vol));
        builder.append("-f");
        builder.append("mp3");
        builder.append(outFile);
        return builder.build();
    }

    public static String[] getAudioDecodeCmd(String mp3File, String outFile) {
        RxFFmpegCommandList builder = new RxFFmpegCommandList();
        builder.append("-i");
        builder.append(mp3File);
        // Raw output has no header, so the format is forced. It writes signed 16-bit little-endian
        // mono samples at 44100 Hz, which is 88,200 bytes per second.
        builder.append("-f");//强制指定格式
        builder.append("s16le");
        builder.append("-acodec");
        builder.append("pcm_s16le");
        builder.append("-ac");//单声道
        builder.append("1");
        builder.append("-ar");
        builder.append("44100");  //44100Hz 16bit
        builder.append(outFile);
        return builder.build();
    }

    public static String[] getPcm2Mp3Cmd(String mPCMFile, String mMP3File){
        RxFFmpegCommandList builder = new RxFFmpegCommandList();
        // Options before -i describe the headerless input and must match what getAudioDecodeCmd
        // writes. The repeated -ac and -ar after -i set the MP3 output.
        builder.append("-f");//强制指定格式
        builder.append("s16le");
        builder.append("-ar");
        builder.append(String.valueOf(44100));
        builder.append("-ac");//单声道
        builder.append(String.valueOf(1));
        builder.append("-i");
        builder.append(mPCMFile);
        builder.append("-acodec");//mp3
        builder.append("libmp3lame");//mp3
        builder.append("-b:a");
        builder.append("128000");//128kbps,即 CBR 比特率
        builder.append("-ac");//单声道
        builder.append("1");
        builder.append("-ar");
        builder.append(String.valueOf(44100));
        builder.append(mMP3File);
        return builder.build();
    }

}
