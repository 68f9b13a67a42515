/*
 * Names the broadcast actions and the extra keys their intents carry: connection state with
 * IS_CONNECTED, server data with SERVER_NOTICE_DATA.
 */
package ouzd.socketlibrary.type;

public interface BroadCastType {
    /**
     * 网络链接状态，连接或者断开
     */
    String NETWORK_CONNECT_STATE = "network_connect_state";
    String IS_CONNECTED = "is_connected";

    /**
     * 接受服务端发送的数据
     */
    String SERVER_NOTICE = "server_notice";
    String SERVER_NOTICE_DATA = "server_data";


    /**
     * 发送消息的返回码
     */
    String RESPONSE_RESULT_DATA = "response_result_data";


}
