// Stand-in for the Tencent X5 (TBS) web core: a page's console line.
package com.tencent.smtt.export.external.interfaces;

public class ConsoleMessage {

    public enum MessageLevel {TIP, LOG, WARNING, ERROR, DEBUG}

    private final android.webkit.ConsoleMessage mMessage;

    public ConsoleMessage(android.webkit.ConsoleMessage message) {
        mMessage = message;
    }

    public MessageLevel messageLevel() {
        return MessageLevel.valueOf(mMessage.messageLevel().name());
    }

    public String message() {
        return mMessage.message();
    }

    public String sourceId() {
        return mMessage.sourceId();
    }

    public int lineNumber() {
        return mMessage.lineNumber();
    }
}
