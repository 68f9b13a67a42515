/*
 * Holds the settings shared by group member list fragments: a check-status provider, an item click
 * listener, an item check listener, a multi-select flag and the group info, each stored by a plain
 * setter and read back through its getter. The onDataReady and notifyDataSetChanged hooks have
 * empty bodies here, so the base class alone shows nothing. GroupMemberListFragment and
 * GroupMemberSearchFragment override these hooks and copy the stored values into their own
 * adapters. Those copies happen at set points, so each setter must run before the subclass copies
 * its value, or the adapter keeps the old one.
 */
package cn.rongcloud.rce.kit.ui.group.search.fragments;

import android.support.v4.app.Fragment;

import cn.rongcloud.rce.kit.ui.group.search.interfaces.GroupMemberCheckStatusProvider;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.OnGroupMemberItemCheckListener;
import cn.rongcloud.rce.kit.ui.group.search.interfaces.OnGroupMemberItemClickListener;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;

/**
 * 群成员列表的Fragment基类
 */
public class GroupMemberListBaseFragment extends Fragment {

    /**
     * 群成员选中状态提供者
     */
    private GroupMemberCheckStatusProvider groupMemberCheckStatusProvider;

    /**
     * 群成员条目点击事件监听
     */
    private OnGroupMemberItemClickListener onGroupMemberItemClickListener;

    /**
     * 群成员选中事件的监听
     */
    private OnGroupMemberItemCheckListener onGroupMemberItemCheckListener;

    /**
     * 是否为多选
     */
    private boolean isSelectMode;

    /**
     * 群信息
     */
    private GroupInfo groupInfo;

    /**
     * 设置群成员选中状态提供者
     *
     * @param groupMemberCheckStatusProvider 选中状态提供者
     */
    public void setGroupMemberCheckStatusProvider(GroupMemberCheckStatusProvider groupMemberCheckStatusProvider) {
        // The reference is kept as given. The list subclass passes it to its adapter on each
        // onDataReady, and the search subclass passes it on each search result, so a new provider
        // set later only takes effect at the next of those calls.
        this.groupMemberCheckStatusProvider = groupMemberCheckStatusProvider;
    }

    /**
     * 获取群成员选中状态提供者
     *
     * @return 选中状态提供者
     */
    public GroupMemberCheckStatusProvider getGroupMemberCheckStatusProvider() {
        return groupMemberCheckStatusProvider;
    }

    /**
     * 获取群成员条目点击事件监听
     *
     * @return 事件监听
     */
    public OnGroupMemberItemClickListener getOnGroupMemberItemClickListener() {
        return onGroupMemberItemClickListener;
    }

    /**
     * 设置群成员条目点击事件监听
     *
     * @param onGroupMemberItemClickListener 事件监听
     */
    public void setOnGroupMemberItemClickListener(OnGroupMemberItemClickListener onGroupMemberItemClickListener) {
        // The search subclass copies this listener in onCreate, so a listener set after the
        // fragment is created never reaches that adapter.
        this.onGroupMemberItemClickListener = onGroupMemberItemClickListener;
    }

    /**
     * 获取条目选中状态监听
     *
     * @return 状态监听
     */
    public OnGroupMemberItemCheckListener getOnGroupMemberItemCheckListener() {
        return onGroupMemberItemCheckListener;
    }

    /**
     * 设置条目选中状态监听
     *
     * @param onGroupMemberItemCheckListener 状态监听
     */
    public void setOnGroupMemberItemCheckListener(OnGroupMemberItemCheckListener onGroupMemberItemCheckListener) {
        this.onGroupMemberItemCheckListener = onGroupMemberItemCheckListener;
    }

    /**
     * 是否为多选
     *
     * @return 是否为多选
     */
    public boolean isSelectMode() {
        return isSelectMode;
    }

    /**
     * 设置多选或者单选模式
     *
     * @param isSelectMode 是否为多选
     */
    public void setSelectMode(boolean isSelectMode) {
        // Defaults to false. Both subclasses map false to SINGLE_CHOICE and true to MULTI_CHOICE
        // when they configure their adapters.
        this.isSelectMode = isSelectMode;
    }

    /**
     * 获取群信息
     *
     * @return 群信息
     */
    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /**
     * 设置群信息
     *
     * @param groupInfo 群信息
     */
    public void setGroupInfo(GroupInfo groupInfo) {
        // The list subclass reads this once per onDataReady, while the search subclass reads it
        // again on every search result.
        this.groupInfo = groupInfo;
    }

    /**
     * 数据准备就绪
     */
    public void onDataReady(ArrayList<GroupMemberInfo> groupMemberInfos) {

    }

    /**
     * 通知数据改变
     */
    public void notifyDataSetChanged() {

    }
}
