/*
 * Sends app-wide broadcasts: connection state as a boolean extra under the NETWORK_CONNECT_STATE
 * action, and server data as a string extra under SERVER_NOTICE.
 */
package ouzd.socketlibrary.utils;

import android.content.Context;
import android.content.Intent;

import ouzd.socketlibrary.type.BroadCastType;

public class SendBroadCastUtil {
    public static void sendNetworkStateBroadcast(Context context,boolean isConnected){
       Intent intent=new Intent();
        intent.putExtra(BroadCastType.IS_CONNECTED,isConnected);

        intent.setAction(BroadCastType.NETWORK_CONNECT_STATE);
        context.sendBroadcast(intent);
    }


    /**
     * Receivers register for SERVER_NOTICE and read the text from the SERVER_NOTICE_DATA extra.
     */
    public static void sendServerData(Context context, String data){
        Intent intent=new Intent();
        intent.putExtra(BroadCastType.SERVER_NOTICE_DATA,data);

        intent.setAction(BroadCastType.SERVER_NOTICE);
        context.sendBroadcast(intent);
    }
}
