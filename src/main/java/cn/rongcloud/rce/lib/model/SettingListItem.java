/*
 * Pairs an application string with its list of VipInfo entries, exposed as public fields.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

public class SettingListItem {

    public String application;
    public List<VipInfo> content;


}
