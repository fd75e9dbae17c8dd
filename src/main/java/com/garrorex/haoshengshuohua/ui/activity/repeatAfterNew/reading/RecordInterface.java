/*
 * Callbacks from RecordPresenter to its host: take started, periodic volume and elapsed time,
 * success with the mp3 path, the pcm path and the recorded time, and failure.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

public interface RecordInterface {
    void onRecordStart();

    void onRecordStartChanged(int volume, long time);

    void onRecordSuccess(String url, String pcmUrl, int sendNum);

    void onRecordFail();
}
