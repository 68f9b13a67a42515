package cn.rongcloud.rce.lib.model;

/**
 * Result of a visitor registration; callers only pass it on.
 */
public class RegisterInfo {
}
