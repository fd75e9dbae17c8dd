package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.app.Activity;

/**
 * RecordPresenter as the sentence-by-sentence screen calls it: startVoiceRecord starts the take
 * set up by initRecord.
 */
public class NewRecordPresenter extends RecordPresenter {

    public NewRecordPresenter(Activity activity, RecordInterface recordInterface) {
        super(activity, recordInterface);
    }

    public void startVoiceRecord() {
        startRecord();
    }
}
