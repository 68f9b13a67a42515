package com.pingan.pfmcrtc.local;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 通话音频路由：通话期间切到通信模式，在外放与听筒（有耳机时为耳机）之间切换，stop 时恢复原状态
 */
public class AppRTCAudioManager {

    public interface DevicesListener {
        void onDevicesChanged(AudioDevice selectedDevice, Set<AudioDevice> availableDevices);
    }

    private final AudioManager audioManager;
    private DevicesListener listener;
    private AudioDevice selectedDevice = AudioDevice.NONE;
    private int savedMode = AudioManager.MODE_INVALID;
    private boolean savedSpeakerphone;
    private boolean savedMicrophoneMute;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(DevicesListener listener) {
        this.listener = listener;
        // These values are saved before anything is changed, so stop() can restore the state from
        // before the call.
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        savedMicrophoneMute = audioManager.isMicrophoneMute();
        // Focus is requested with a null listener. stop() abandons it with the same null.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        // The initial route is the wired headset if one is plugged in, otherwise the speaker,
        // never the earpiece.
        selectAudioDevice(audioManager.isWiredHeadsetOn() ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE);
    }

    public void stop() {
        listener = null;
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMicrophoneMute(savedMicrophoneMute);
        audioManager.setMode(savedMode);
        audioManager.abandonAudioFocus(null);
        selectedDevice = AudioDevice.NONE;
    }

    /**
     * 插着耳机时选听筒即走耳机
     */
    public void selectAudioDevice(AudioDevice device) {
        // Only the speakerphone flag is set. Passing false leaves audio on the earpiece or the
        // headset.
        if (device == AudioDevice.EARPIECE && audioManager.isWiredHeadsetOn()) {
            device = AudioDevice.WIRED_HEADSET;
        }
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        selectedDevice = device;
        // The listener is told only between start() and stop(), because stop() clears it.
        if (listener != null) listener.onDevicesChanged(selectedDevice, getAudioDevices());
    }

    private Set<AudioDevice> getAudioDevices() {
        Set<AudioDevice> devices = new HashSet<>();
        devices.add(AudioDevice.SPEAKER_PHONE);
        // The set always has two entries: the speaker, plus either the headset or the earpiece.
        devices.add(audioManager.isWiredHeadsetOn() ? AudioDevice.WIRED_HEADSET : AudioDevice.EARPIECE);
        return devices;
    }
}
