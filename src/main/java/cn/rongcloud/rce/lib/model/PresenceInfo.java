package cn.rongcloud.rce.lib.model;

/**
 * Presence data returned by a subscription; callers only pass it on.
 */
public class PresenceInfo {
}
