/*
 * Two static checks for a headset: one asks the default Bluetooth adapter about the headset
 * profile, the other asks AudioManager about a wired headset.
 */
package com.evletix.conference.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

public class BluetoothUtil {

    /**
     * 蓝牙耳机是否插入
     */
    public static  boolean isBluetoothHeadSetPlugin(){
        //获取默认的蓝牙适配器
        BluetoothAdapter btAdapter=BluetoothAdapter.getDefaultAdapter();
        // 设备不支持蓝牙
        if (btAdapter == null) {
            return false;
        }

        //判断蓝牙耳机是否连接
        int a2dp=btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        // A headset that is still connecting counts as present, not only a connected one.
        boolean bluetoothConnected=BluetoothProfile.STATE_CONNECTING==a2dp || BluetoothProfile.STATE_CONNECTED == a2dp;
        return bluetoothConnected;
    }

    public static  boolean  isHeadSetPlugin(Context context){
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Switches the device audio mode to in-communication as a side effect before checking.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        return audioManager.isWiredHeadsetOn();
    }
}
