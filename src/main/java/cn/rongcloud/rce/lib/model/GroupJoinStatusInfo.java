package cn.rongcloud.rce.lib.model;

/**
 * Join request state of one receiver of a group; callers only pass the list on.
 */
public class GroupJoinStatusInfo {
}
