/*
 * Microphone recorder for a talk session that also manages the phone's audio mode and output route
 * while it records. setHandler creates the MediaProcessor that receives codec output, and start
 * requires it. start saves the current AudioManager mode and switches to communication or normal
 * mode depending on the echo-cancellation flag. It then routes sound to Bluetooth, a wired headset
 * or the speaker, and registers a receiver that changes the route when a headset or Bluetooth
 * device connects or disconnects. stop reverses this: it clears the listener, stops recording,
 * restores the saved mode and unregisters the receiver.
 */
package com.oblatix.videotalk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.oblatix.mediarecoder.configuration.AudioConfiguration;
import com.oblatix.mediarecoder.controller.EZAudioRecorder;
import com.oblatix.mediarecoder.controller.audio.IAudioController;
import com.oblatix.mediarecoder.utils.LogUtil;

/**
 * 手机麦克风声音采集
 */

public class EZMicPhoneRecorder extends EZAudioRecorder {
    /**
     * Route choices for setSpeakerMode; any other value leaves the routing unchanged.
     */
    private static final int SPEAKER_MODE_HEADSET = 0;
    private static final int SPEAKER_MODE_SPEAKER = 1;
    private static final int SPEAKER_MODE_BLUETOOTH = 2;

    private MediaProcessor mediaProcessor;
    private BroadcastReceiver mAudioReceiver;
    /**
     * The receiver is registered on and unregistered from this application-level context, not the
     * context passed to the constructor.
     */
    private final Context context;
    private final AudioManager audioManager;
    /**
     * setAudioConfig replaces this. Its aec flag is read only in chooseVoiceMode, so a change
     * takes effect at the next start.
     */
    private AudioConfiguration audioConfiguration = AudioConfiguration.createDefault();
    /**
     * Marker meaning no mode has been saved. chooseVoiceMode overwrites it with the current mode,
     * and resetVoiceMode restores a mode only when the value differs from this marker.
     */
    private int mAudioMode = AudioManager.STREAM_VOICE_CALL - 2;

    public EZMicPhoneRecorder(Context context, IAudioController audioController) {
        super(audioController);
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private void initReceiver() {
        // Built on demand and rebuilt after each resetVoiceMode, because resetVoiceMode sets the
        // field to null once it has unregistered the receiver.
        mAudioReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                    // A state other than 0 or 1 changes nothing.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 0) {    // headset plug out
                        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                        boolean isBluetoothOn = false;
                        // After an unplug, a connected Bluetooth headset takes over; with no
                        // adapter or no connected headset, the speaker is used.
                        isBluetoothOn = blueadapter != null && blueadapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
                        setSpeakerMode(isBluetoothOn ? SPEAKER_MODE_BLUETOOTH : SPEAKER_MODE_SPEAKER);
                    } else if (state == 1) {    // headset plug in
                        setSpeakerMode(SPEAKER_MODE_HEADSET);
                    }
                } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, 0);
                    // Only STATE_CONNECTED selects Bluetooth; connecting, disconnecting and
                    // disconnected all fall back to the speaker.
                    if (state == BluetoothHeadset.STATE_CONNECTED) {
                        setSpeakerMode(SPEAKER_MODE_BLUETOOTH);
                    } else {
                        setSpeakerMode(SPEAKER_MODE_SPEAKER);
                    }
                } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                    setSpeakerMode(SPEAKER_MODE_SPEAKER);
                }
            }
        };
    }

    public void setHandler(long talkHandle, Handler handler,int audio_index, boolean calcAudioLevel) {
        // Replaces any earlier processor; calcAudioLevel is passed straight to it.
        mediaProcessor = new MediaProcessor(audio_index, handler);
        mediaProcessor.setTalkHandle(talkHandle);
        mediaProcessor.setCalcAudioLevel(calcAudioLevel);
    }

    @Override
    public void setAudioConfig(AudioConfiguration audioConfig) {
        super.setAudioConfig(audioConfig);
        this.audioConfiguration = audioConfig;
    }

    @Override
    public synchronized int start() {
        // Without setHandler there is no processor, so nothing starts and -1 is returned;
        // otherwise the base start's return value is passed through.
        if (mediaProcessor != null) {
            setOnCodecListener(mediaProcessor);
            mediaProcessor.onStartBefore();
            // The mode and route are set before the base start, so capture begins under the chosen
            // mode.
            chooseVoiceMode();
            int ret = super.start();
            mediaProcessor.onStartOver();
            return ret;
        }
        return -1;
    }

    @Override
    public synchronized void stop() {
        // The listener is cleared and the recorder stopped even when no processor was ever set.
        setOnCodecListener(null);
        super.stop();
        if (mediaProcessor != null) {
            mediaProcessor.onStop();
        }
        // Without a prior start, the mode is still the marker and the receiver is null, so this
        // restores and unregisters nothing.
        resetVoiceMode();
    }

    public void setCanPushData(boolean canPushData) {
        if (mediaProcessor != null) {
            mediaProcessor.setCanPushData(canPushData);
        }
    }

    private void chooseVoiceMode() {
        // Saves the mode in force before recording so resetVoiceMode can put it back.
        mAudioMode = audioManager.getMode();
        if (audioConfiguration.aec) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        // Bluetooth wins over a wired headset, and a wired headset wins over the speaker.
        if (isBluetoothHeadsetOn()) {
            setSpeakerMode(SPEAKER_MODE_BLUETOOTH);
        } else if (isWiredHeadsetOn()) {
            setSpeakerMode(SPEAKER_MODE_HEADSET);
        } else {
            setSpeakerMode(SPEAKER_MODE_SPEAKER);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        if (null == mAudioReceiver) {
            initReceiver();
        }
        // Registered on every start and unregistered by resetVoiceMode on stop; the filter covers
        // headset plug and Bluetooth connection changes.
        context.registerReceiver(mAudioReceiver, filter);
    }

    private void resetVoiceMode() {
        if (mAudioMode != (AudioManager.STREAM_VOICE_CALL - 2)) {
            // mAudioMode keeps the saved value afterwards, so a second stop sets the same mode
            // again.
            audioManager.setMode(mAudioMode);
        }
        if (null != mAudioReceiver) {
            context.unregisterReceiver(mAudioReceiver);
            mAudioReceiver = null;
        }
    }

    private void setSpeakerMode(int mode) {
        LogUtil.d(getClass().getSimpleName(), "setSpeakerMode " + mode);
        switch (mode) {
            case SPEAKER_MODE_HEADSET:
                // Bluetooth SCO is stopped and the speakerphone turned off, so output goes to the
                // wired headset.
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
                break;
            case SPEAKER_MODE_SPEAKER:
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(true);
                break;
            case SPEAKER_MODE_BLUETOOTH:
                // Skipped when SCO is already on, so repeated Bluetooth events do not restart the
                // SCO link.
                if (!audioManager.isBluetoothScoOn()) {
                    audioManager.setBluetoothScoOn(true);
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.startBluetoothSco();
                }
                break;
            default:
                break;
        }
    }

    private boolean isWiredHeadsetOn() {
        // Before API 23 the AudioManager flag decides; from API 23 on, the output device list is
        // scanned for a wired headset or wired headphones.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager.isWiredHeadsetOn();
        }
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                return true;
            }
        }
        return false;
    }

    private boolean isBluetoothHeadsetOn() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 either an active SCO or an active A2DP route counts; later versions
            // ask the adapter whether the headset profile is connected, and a device with no
            // Bluetooth adapter gives false.
            return audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && (BluetoothHeadset.STATE_CONNECTED == adapter
                .getProfileConnectionState(BluetoothHeadset.HEADSET));
    }
}
