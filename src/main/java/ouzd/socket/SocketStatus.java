package ouzd.socket;

/**
 * 长连接状态
 */
public enum SocketStatus {
    unconnected, connecting, connected
}
