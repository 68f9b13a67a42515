/*
 * Holds a single public list of SettingListItem entries, filled directly with no accessors.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

public class GetVipListResponse {

    public List<SettingListItem> list;
}
