package cn.rongcloud.rce.lib.config.model;

/**
 * Gson model for the screenshot watermark settings; the config only keeps it, no field of it is read.
 */
public class ScreenshotWatermark {
}
