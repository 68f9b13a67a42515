package ouzd.socket;

/**
 * 心跳: the text and interval of a keep-alive for a long connection.
 */
public class SocketHeartbeat {

    private final String text;
    private final long intervalMillis;

    public SocketHeartbeat(String text, long intervalMillis) {
        this.text = text;
        this.intervalMillis = intervalMillis;
    }

    public String getText() {
        return text;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }
}
