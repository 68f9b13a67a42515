package com.evletix.qrcode.scan;

/**
 * 识别结果：文本、码制名称和识别时间
 */
public class QRCodeResult {

    private String text;
    private String format;
    private long timestamp;

    /**
     * Fields are set only here. The class has no setters.
     */
    public QRCodeResult(String text, String format, long timestamp) {
        this.text = text;
        this.format = format;
        this.timestamp = timestamp;
    }

    public String getText() {
        return text;
    }

    public String getFormat() {
        return format;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
