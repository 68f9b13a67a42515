/*
 * Holds string constants used as log keys: short plain category names, and tags built by joining
 * prefix with an event name, so each of those tags starts with "PFMCSDK_".
 */
package com.pingan.pfmcbase.log;

public interface LKey {
    String _super = "_super_";
    String base = "base";
    String error = "error";
    String result = "result";
    String send = "send";
    String prefix = "PFMCSDK_";
    String receive = "receive";
    String media = "media";
    String pcClient = "pcClient";
    String factory = "factory";
    String signaling = "signaling";
    String api = "api";
    String _screenSharing = "_screenSharing";
    String screenSharing = "screenSharing";
    String sendSignal = "sendSignal";
    String receivedSignal = "receivedSignal";
    String whiteboard = "whiteboard";
    String peer = "peer";
    String net = "net";
    String resultSignal = "resultSignal";

    /**
     * Because prefix is a constant expression, each concatenation here is a compile-time constant,
     * and changing prefix changes every tag below.
     */
    String  createsdp = prefix + "createsdp";
    String  connetSyncSocket = prefix + "connetSyncSocket";
    String  mainProcesst = prefix + "mainProcesst";
    String  innerlogin = prefix + "innerlogin";
    String  createToken = prefix + "createToken";
    String  logOut = prefix + "logOut";
    String recordSwitch= prefix + "recordSwitch";
}
