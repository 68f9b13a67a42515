/*
 * Holds PFMCState constants for WebSocket lifecycle events: connecting, messaging, heartbeats,
 * failures, closing, session errors and token errors. Ids fall in the 110xxxx range. Connection
 * and messaging steps use 1101xxx, failures and closures use 1102xxx, and the catch-all Unknown110
 * sits at 1109999. Most constants get a text through setMsg. Several session failures are instead
 * built from a ResultCode through applyResultCode, which ties the socket state to the matching
 * shared result code. Chained setters such as setImportant and setPrint adjust each constant as it
 * is built.
 */
package com.pingan.pfmcbase.state;

/**
 * WebSocket状态110
 */
public class State110 extends PFMCState {

    public static final PFMCState pfmcsocket = new PFMCState(1100000);


    public static final PFMCState websocketConnected = new PFMCState(1101000).setMsg("Socket连接成功").setImportant(true);
    public static final PFMCState wsSocketMessage = new PFMCState(1101002).setMsg("收到Socket消息");
    public static final PFMCState websocketConnecting = new PFMCState(1101070).setMsg("Socket正在连接");
    /**
     * receiveMessage, sendMessage and sendHeartbeat are the only states in this class built with
     * setPrint(false).
     */
    public static final PFMCState receiveMessage = new PFMCState(1101071).setMsg("收到消息").setPrint(false);
    public static final PFMCState sendMessage = new PFMCState(1101072).setMsg("发送消息").setPrint(false);
    public static final PFMCState connectSocket = new PFMCState(1101073).setMsg("连接Socket");
    public static final PFMCState connectSocketWithToken = new PFMCState(1101074).setMsg("用token连接Socket");


    public static final PFMCState sendHeartbeat = new PFMCState(1102066).setMsg("发送心跳").setPrint(false);

    /**
     * Has its own id apart from sendHeartbeat, so anything that tells states apart by id can separate
     * a heartbeat send from a heartbeat timeout.
     */
    public static final PFMCState heartbeatTimeout = new PFMCState(1102065).setMsg("heartbeatTimeout").setImportant(true);

    public static final PFMCState websocketFail = new PFMCState(1102067).setMsg("websocketFail").setImportant(true);

    public static final PFMCState openwsFail = new PFMCState(1102068).setMsg("openwsFail").setImportant(true);

    public static final PFMCState Hungupwebsocket = new PFMCState(1102069).setMsg("主动登出");

    public static final PFMCState websocketException = new PFMCState(1102070).setMsg("websocketException").setImportant(true);

    public static final PFMCState websocketClosed = new PFMCState(1102071).setMsg("websocketClosed");

    public static final PFMCState NoNetWork = new PFMCState(1102080).setMsg("没有网络");
    public static final PFMCState NetWorkChange = new PFMCState(1102081).setMsg("网络切换");

    //====================== session失败开始============================
    public static final PFMCState loginRepeat = new PFMCState(1102088).applyResultCode(ResultCode.LOGIN_REPEAT).setImportant(true);
    public static final PFMCState WSConnectionFail = new PFMCState(1102089).applyResultCode(ResultCode.WS_CONNECTION_FAIL);
    public static final PFMCState onWebSocketClose = new PFMCState(1102090).setMsg("websocket被断开");
    public static final PFMCState websocketClosews = new PFMCState(1102091).setMsg("服务器断开websocket");
    public static final PFMCState wssignAuthFail = new PFMCState(1102092).applyResultCode(ResultCode.SIGN_AUTH_FAIL);
    public static final PFMCState wsSessionTimeout = new PFMCState(1102093).applyResultCode(ResultCode.SESSION_TIMEOUT).setImportant(true);
    public static final PFMCState wsSessionFailure = new PFMCState(1102094).applyResultCode(ResultCode.SESSION_INVALD);
    //====================== session失败结束============================


    public static final PFMCState updateTokenError = new PFMCState(1102095).setMsg("获取Token出错");


    public static final PFMCState updateTokenException = new PFMCState(1102096).setMsg("获取Token出错");

    public static final PFMCState createTokenRequestErr = new PFMCState(1102097).setMsg("获取Token出错");

    public static final PFMCState createTokenException = new PFMCState(1102098).setMsg("获取Token出错");

    public static final PFMCState createTokenErr = new PFMCState(1102099).setMsg("获取Token出错");



    public static final PFMCState Unknown110 = new PFMCState(1109999);


    /**
     * Private and not called here, so no State110 instance is created. The constants are plain
     * PFMCState objects.
     */
    private State110(int id) {
        super(id);
    }
}
