package cn.rongcloud.rce.lib.model.response;

/**
 * Ids of all staff under some organization nodes; callers only pass it on.
 */
public class StaffIdsRepo {
}
