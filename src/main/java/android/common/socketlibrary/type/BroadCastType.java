/*
 * Action names and extra keys for the broadcasts that SendBroadCastUtil sends within the app.
 */
package android.common.socketlibrary.type;

public interface BroadCastType {
    String SERVER_NOTICE = "server_notice",
            SERVER_NOTICE_DATA = "server_data",
            NETWORK_CONNECT_STATE = "network_connect_state",
            RESPONSE_RESULT_DATA = "response_result_data",

            IS_CONNECTED = "is_connected";
}
