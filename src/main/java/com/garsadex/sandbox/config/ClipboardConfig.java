package com.garsadex.sandbox.config;

/**
 * 剪贴板隔离配置, mode的位: 1 可写入系统剪贴板, 2 可读取系统剪贴板, 4 复制时通知其他安全应用,
 * 8 接收其他安全应用的剪贴板
 */
public class ClipboardConfig extends FeatureConfig {

    public ClipboardConfig(String name) {
        super(name);
    }

    /** 写入系统剪贴板时保留的最大字数, 0为不写入 */
    public synchronized int getMaxTextLength() {
        // A missing key gives 0, so nothing is written to the system clipboard.
        return mJson.optInt("max_text_length", 0);
    }
}
