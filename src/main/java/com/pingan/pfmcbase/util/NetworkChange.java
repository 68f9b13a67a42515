/*
 * Broadcast receiver that, on each broadcast, reads the current network type, records the
 * old-to-new change through Monitor and the SDK log, then stores the new type in networkType.
 * getInstance lazily creates one shared receiver.
 */
package com.pingan.pfmcbase.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.Monitor;

import ouzd.util.TZNetwork;

public class NetworkChange extends BroadcastReceiver {
    private static NetworkChange instance;
    public String networkType = "网络";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Drops the NETWORK_ prefix from the enum name, so a name like NETWORK_X becomes X.
        String newNetworkType = TZNetwork.getNetworkType().name().replace("NETWORK_","");
        Monitor.operation("NetworkChange:" + networkType + "->" + newNetworkType);
        networkType = newNetworkType;
        Lsdk.writersdkpoint("ConnectionType:"+networkType);
    }

    public static NetworkChange getInstance() {
        if (instance == null) {
            instance = new NetworkChange();
        }
        return instance;
    }
}
