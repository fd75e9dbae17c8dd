/*
 * Manages one echo canceler and one noise suppressor, held in static fields that all callers
 * share. The support checks gate creation. Init creates and enables an effect only when none
 * exists yet. The set methods toggle an effect that already exists and return false until init has
 * succeeded. Release disables, frees and clears an effect so that a later init can create a new
 * one.
 */
package com.garrorex.haoshengshuohua.recorder;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

public class AudioEffectUtil {
    private static final AudioEffectUtil ourInstance = new AudioEffectUtil();
    private static final String TAG = "AudioEffectUtil";
    public static AudioEffectUtil getInstance() {
        return ourInstance;
    }

    /**
     * These are static, so a second init for another session id returns false until the first
     * effect is released.
     */
    private static AcousticEchoCanceler canceler;
    private static NoiseSuppressor suppressor;


    public boolean isDeviceSupportAEC() {
        Log.e(TAG, "是否支持回声消除" + AcousticEchoCanceler.isAvailable());
        return AcousticEchoCanceler.isAvailable();
    }

    public boolean isDeviceSupportNC(){
        Log.e(TAG, "是否支持噪声抑制" + NoiseSuppressor.isAvailable());
        return NoiseSuppressor.isAvailable();
    }


    public boolean initAEC(int audioSessionId){
        if (isDeviceSupportAEC()){
            // An existing canceler makes init return false instead of replacing it; call
            // releaseAEC first to bind to a new session.
            if (canceler != null ){
                return false;
            }

            canceler = AcousticEchoCanceler.create(audioSessionId);

            if (canceler != null){
                canceler.setEnabled(true);
            }

            // Returns false if create returned null or the effect did not report enabled; a null
            // result leaves the field null, so init can be retried.
            return canceler != null && canceler.getEnabled();
        }

        return false;
    }

    public boolean initNC(int audioSessionId){
        if (isDeviceSupportNC()){
            if (suppressor != null){
                return false;
            }

            suppressor = NoiseSuppressor.create(audioSessionId);

            if (suppressor != null){
                suppressor.setEnabled(true);
            }

            return suppressor != null && suppressor.getEnabled();
        }

        return false;
    }


    public boolean setAECEnabled(boolean checked) {
        if (canceler == null){
            return false;
        }

        canceler.setEnabled(checked);

        // Returns the state the effect reports after the request, which may differ from checked.
        return canceler.getEnabled();
    }

    public boolean setNCEnabled(boolean checked) {
        if (suppressor == null){
            return false;
        }

        suppressor.setEnabled(checked);

        return suppressor.getEnabled();
    }



    public boolean releaseAEC(){

        if (canceler == null){
            return false;
        }

        try {

            canceler.setEnabled(false);
            canceler.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The field is cleared even when disabling or releasing threw IllegalStateException, so
        // the effect is dropped either way.
        canceler = null;

        return true;
    }

    public boolean releaseNC(){

        if (suppressor == null){
            return false;
        }

        try {
            suppressor.setEnabled(false);
            suppressor.release();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        suppressor = null;
        return true;
    }
}
