package cn.rongcloud.rce.kit.config;

/**
 * 表情商店（可选模块，本应用未集成）的两种消息类型名
 */
public class StickerModule {
    /**
     * These names must match the message type names used by the sending side.
     */
    public static final String stickerEmojiMessage = "RCE:StickerEmojiMsg";
    public static final String stickerMessage = "RCE:StickerMsg";
}
