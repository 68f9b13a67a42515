package ouzd.socketlibrary.manager;

/**
 * 长连接管理: the connection (host and port) whose changes OnReceiveListener hears of.
 */
public class Socketer {

    private final String host;
    private final int port;

    public Socketer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
