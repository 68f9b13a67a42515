package cn.rongcloud.rce.lib.model;

/**
 * Multi-client settings from /usetting/multiclient/; callers only pass it on.
 */
public class DevicesManagerStatusInfo {
}
