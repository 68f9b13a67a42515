/*
 * Sends broadcasts that stay inside the app, carrying either the network connection state or a
 * server message, with the action and extra keys taken from BroadCastType.
 */
package android.common.socketlibrary.utils;

import android.common.socketlibrary.type.BroadCastType;
import android.content.Context;
import android.content.Intent;

public class SendBroadCastUtil {

    public static void sendNetworkStateBroadcast(Context context, boolean isConnected) {
        Intent intent = new Intent();
        intent.putExtra(BroadCastType.IS_CONNECTED, isConnected);
        intent.setAction(BroadCastType.NETWORK_CONNECT_STATE);
        // setPackage limits delivery to this app's own components, so only receivers registered
        // here for the matching action get the intent.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendServerData(Context context, String message) {
        Intent intent = new Intent();
        intent.putExtra(BroadCastType.SERVER_NOTICE_DATA, message);
        intent.setAction(BroadCastType.SERVER_NOTICE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
