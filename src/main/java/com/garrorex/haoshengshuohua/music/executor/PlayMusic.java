/*
 * Runs a play-preparation step for a subclass, which fills the shared music field and reports the
 * outcome.
 */
package com.garrorex.haoshengshuohua.music.executor;

import android.app.Activity;

import com.garrorex.haoshengshuohua.music.model.Music;

/**
 * 播放前准备歌曲信息：子类在 getPlayInfo 里填好 music 并调用 onExecuteSuccess
 */
public abstract class PlayMusic implements IExecutor<Music> {
    protected Activity mActivity;
    /**
     * Starts null; only a subclass fills it.
     */
    protected Music music;

    public PlayMusic(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void execute() {
        onPrepare();
        // onPrepare always runs first; an exception thrown synchronously by getPlayInfo goes to
        // onExecuteFail instead of propagating, but one raised later on another thread is not
        // caught here.
        try {
            getPlayInfo();
        } catch (Exception e) {
            onExecuteFail(e);
        }
    }

    protected abstract void getPlayInfo();
}
