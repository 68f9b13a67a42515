/*
 * Builds the forward-target picker list: two fixed action rows, a divider, then recent
 * conversations loaded from the IM conversation list and enriched with group and staff info.
 * Loading runs as a chain of callbacks: conversations, then group info from the local database,
 * then staff info. Only after that are rows appended to modelList and the adapter refreshed.
 * refreshSelectRecyclerView switches between single mode, where a row click reports a
 * conversation, and multi mode, where the action rows collapse into one contact-picker row and
 * recent rows become checkable. Every click is passed to the ForwardInterface set by the host;
 * nothing happens if none is set. setSelectList syncs check marks with a caller-owned selection
 * map.
 */
package cn.rongcloud.rce.kit.ui.picker.portal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardAdapter;
import cn.rongcloud.rce.kit.ui.forward.ForwardContactInfo;
import cn.rongcloud.rce.kit.ui.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.ui.utils.GroupTipUtil;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForwardPickFragment extends Fragment {

    private Context mContext;
    private RecyclerView mRecyclerView;

    /**
     * Receives every click from the list; each listener checks it for null, so clicks before
     * setForwardInterface are dropped.
     */
    private ForwardInterface forwardInterface;

    /**
     * Read when the adapter is built and when recent rows are created, so it decides which mode
     * freshly built rows start in.
     */
    private boolean isMulti = false;
    /**
     * Rows shown by the adapter, in display order: action rows, a divider, then
     * recent-conversation rows.
     */
    private List<ForwardAdapter.ListItemModel> modelList = new ArrayList<>();
    private ForwardAdapter mAdapter;
    /**
     * Cache of resolved recent conversations; once it is filled, setSingleRecyclerView reuses it
     * instead of loading again.
     */
    private List<ForwardActivity.ConversationModel> recentConversations;

    /**
     * Target ids in the order the conversation list returned them, minus the approval robot;
     * handleConversations uses it to restore that order. Ids are appended on each load and never
     * cleared.
     */
    private List<String> targetIDLists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext must be set before initView, because the layout manager and the watermark use
        // it.
        View view = inflater.inflate(R.layout.rce_fragment_search_forward_pick, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_forward_pick);
        mContext = getActivity();
        // initData must run before initView: setSingleRecyclerView reads recentConversations, and
        // an empty list there is what starts the first load.
        initData();
        initView();
        setForwardWaterMark(view);
        return view;
    }

    private void setForwardWaterMark(View view) {
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            // With the watermark feature on, the watermark bitmap replaces the root view's
            // background.
            view.setBackground(new WaterMark.Builder(mContext).build().getBitmapDrawable());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView() {
        initRecyclerView();
    }

    private void initData() {
        recentConversations = new ArrayList<>();
    }

    private void initRecyclerView() {
        // The adapter must exist before setSingleRecyclerView runs, because that method ends with
        // mAdapter.notifyDataSetChanged().
        mAdapter = new ForwardAdapter(getActivity());
        mAdapter.setMulti(isMulti);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        setSingleRecyclerView();
        mAdapter.setModelList(modelList);
        mAdapter.setCheckGranted(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the single-mode list from scratch. The rows are create new chat and pick a group,
     * then a divider, then recent rows. The recent rows come from the cache, or are appended later
     * by the async load when the cache is empty.
     */
    private void setSingleRecyclerView() {
        modelList.clear();
        ForwardAdapter.DividerModel divider = new ForwardAdapter.DividerModel();
        ForwardAdapter.SelectModel createNewGroupChatModule = new ForwardAdapter.SelectModel(
                getString(R.string.rce_select_forward_create_new_chat), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建新聊天的默认群聊也要显示告知信息
                GroupTipUtil.showGroupAgreement(v.getContext(), new cn.rongcloud.rce.kit.ui.utils.GroupTipUtil.CreateGroupCallback() {
                    @Override
                    public void onAgrre() {
                        if (forwardInterface != null) {
                            forwardInterface.onCreateNewChat();
                        }
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
        });
        ForwardAdapter.SelectModel groupChatModule = new ForwardAdapter.SelectModel(
                getString(R.string.rce_select_forward_select_group), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forwardInterface != null) {
                    forwardInterface.onSelectOneGroup();
                }
            }
        });
        modelList.add(createNewGroupChatModule);
        modelList.add(groupChatModule);
        modelList.add(divider);

        // A filled cache is turned into fresh rows at once. This gives a switch back to single
        // mode new rows with click listeners and no check marks, without reloading.
        if (recentConversations != null && recentConversations.size() != 0) {
            List<ForwardAdapter.ListItemModel> handledConversations = handleConversations(recentConversations);
            if (handledConversations != null) {
                modelList.addAll(handledConversations);
            }
        } else {
            // The returned rows are added asynchronously, so for a moment the list shows only the
            // two action rows and the divider.
            addRecentConversationModules();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the current rows into multi mode in place. It runs after refreshSelectRecyclerView has
     * left exactly one SelectModel at the top, which becomes the pick-from-contacts row. Every
     * recent row is unchecked, and its click now reports a check toggle instead of a conversation
     * pick.
     */
    private void setMultiRecyclerView() {
        for (final ForwardAdapter.ListItemModel forwardModel : modelList) {
            if (forwardModel instanceof ForwardAdapter.SelectModel) {
                ForwardAdapter.SelectModel model = (ForwardAdapter.SelectModel) forwardModel;
                model.setName(getString(R.string.rce_select_forward_from_contact));
                model.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (forwardInterface != null) {
                            forwardInterface.onSelectMoreContact();
                        }
                    }
                });
            } else if (forwardModel instanceof ForwardAdapter.RecentContactModel) {
                ForwardAdapter.RecentContactModel model = (ForwardAdapter.RecentContactModel) forwardModel;
                model.setChecked(false);
                model.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (forwardInterface != null) {
                            forwardInterface.onRecentConversationCheck((ForwardAdapter.RecentContactModel) forwardModel);
                        }
                    }
                });
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads recent conversations and appends them as rows. Groups are resolved first: a group is
     * dropped if no group info is found or its status is DISMISS. Private chats are resolved next,
     * and non-private conversations are not added in that pass. Because groups are added before
     * private chats, handleConversations has to reorder the result.
     */
    private void addRecentConversationModules() {
        IMTask.IMKitApi.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<Conversation> conversations) {
                // A null or empty result leaves only the fixed rows. onError below is also
                // ignored, with the same result.
                if (conversations == null || conversations.size() == 0) {
                    return;
                }
                List<String> groupIds = new ArrayList<>();
                final List<String> userIds = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    if (conversation.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        groupIds.add(conversation.getTargetId());

                        //记录会话列表ID
                        targetIDLists.add(conversation.getTargetId());
                    } else {
                        // The approval robot is left out of both the id list and the order list,
                        // so it never appears as a target.
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE &&
                                conversation.getTargetId().equals(FeatureConfigManager.getInstance().getApprovalRobotId())) {
                            continue;
                        }
                        userIds.add(conversation.getTargetId());

                        //记录会话列表ID
                        targetIDLists.add(conversation.getTargetId());
                    }

                }
                // Runs with only the group ids. The lookup helpers below search the returned lists
                // linearly by target id.
                GroupTask.getInstance().getGroupBaseInfosFromDb(groupIds, new SimpleResultCallback<List<GroupInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(final List<GroupInfo> groupInfos) {
                        for (Conversation conversation : conversations) {
                            ForwardActivity.ConversationModel conversationModel = new ForwardActivity.ConversationModel();
                            conversationModel.setConversation(conversation);
                            if (conversation.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                                GroupInfo groupInfo = getGroupInfoById(conversation.getTargetId(), groupInfos);
                                // A group with no matching info, including one missing from the
                                // local database, is skipped, and so is a dismissed group.
                                if (groupInfo == null || GroupTask.GroupStatus.DISMISS == groupInfo.getGroupStatus()) {
                                    continue;
                                }
                                //如果是群，name、portraitUrl应该从服务端获取缓存
                                if (conversationModel.getConversationType() == Conversation.ConversationType.GROUP
                                        && TextUtils.isEmpty(conversationModel.getName())) {
                                    continue;
                                }
                                conversationModel.setSentTime(conversation.getSentTime());
                                conversationModel.setMemberCnt(groupInfo.getMemberCnt());
                                String nickname = groupInfo.getName();
                                if (TextUtils.isEmpty(nickname)) {
                                    // When the stored group name is empty, the conversation's own
                                    // title is used instead.
                                    nickname = conversation.getConversationTitle();
                                }
                                conversationModel.setName(nickname);
                                String portraitUrl = groupInfo.getPortraitUrl();
                                if (TextUtils.isEmpty(portraitUrl)) {
                                    // When the group has no portrait URL, one is built from the
                                    // target id and written back to local group data, so later
                                    // lookups find it.
                                    Uri uri = PortraitUtils.getGroupPortraitUri(conversation.getTargetId());
                                    portraitUrl = uri != null ? uri.toString() : null;
                                    if (portraitUrl != null) {
                                        GroupTask.getInstance().updateLocalGroupPortrait(conversation.getTargetId(), portraitUrl);
                                    }
                                }
                                conversationModel.setPortraitUrl(portraitUrl);
                                conversationModel.setConversationType(Conversation.ConversationType.GROUP);
                                conversationModel.setTargetId(conversation.getTargetId());
                                conversationModel.setGroupType(groupInfo.getType());
                                recentConversations.add(conversationModel);
                            }
                        }
                        // Started only after the group pass, so recentConversations holds all
                        // groups before any private chat is added.
                        UserTask.getInstance().getStaffInfoList(userIds, new SimpleResultCallback<List<StaffInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                                String fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                                for (Conversation conversation : conversations) {
                                    UserBasicInfo robotInfo = UserTask.getInstance().getRobotUserInfoFromDb(conversation.getTargetId());
                                    // 过滤掉非文件传输助手机器人,快应用机器人
                                    if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                                            && (conversation.getTargetId().equals(FeatureConfigManager.getInstance().getApprovalRobotId())
                                            || (robotInfo != null && (robotInfo.getUserType() == UserType.ROBOT || robotInfo.getUserType() == UserType.APPLICATION)
                                            && !robotInfo.getId().equals(fileRobotId)))) {
                                        continue;
                                    }

                                    ForwardActivity.ConversationModel conversationModel = new ForwardActivity.ConversationModel();
                                    conversationModel.setConversation(conversation);
                                    if (conversation.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                                        conversationModel.setSentTime(conversation.getSentTime());
                                        conversationModel.setConversationType(Conversation.ConversationType.PRIVATE);
                                        conversationModel.setTargetId(conversation.getTargetId());
                                        //文件助手特殊处理
                                        if (conversation.getTargetId().equals(fileRobotId)) {
                                            // The file transfer robot takes its name and portrait
                                            // only from the robot record. If that record is
                                            // missing, the model stays without a name or portrait.
                                            if (robotInfo != null && robotInfo.getId().equals(fileRobotId)) {
                                                conversationModel.setName(robotInfo.getName());
                                                conversationModel.setPortraitUrl(robotInfo.getPortraitUrl());
                                            }
                                        } else {
                                            //非文件助手则从缓存获取
                                            String nickname = getUserName(conversation.getTargetId(), staffInfos);
                                            StaffInfo tempUserInfo = UserTask.getInstance().getStaffInfoFromDB(conversation.getTargetId());
                                            if (TextUtils.isEmpty(nickname) && tempUserInfo != null) {
                                                nickname = tempUserInfo.getName();
                                            }
                                            conversationModel.setName(nickname);
                                            String portraitUrl = getUserPortraitUrl(conversation.getTargetId(), staffInfos);
                                            if (TextUtils.isEmpty(portraitUrl) && tempUserInfo != null) {
                                                portraitUrl = tempUserInfo.getPortraitUrl();
                                            }
                                            // If neither source has a portrait, a default avatar
                                            // is generated from the fetched name (possibly null)
                                            // and the target id.
                                            if (TextUtils.isEmpty(portraitUrl)) {
                                                portraitUrl = DefaultPortraitGenerate.generateDefaultAvatar(
                                                        getUserName(conversation.getTargetId(), staffInfos), conversation.getTargetId());

                                            }
                                            conversationModel.setPortraitUrl(portraitUrl);
                                        }
                                        recentConversations.add(conversationModel);
                                    }
                                }
                                // Rows are appended after whatever modelList already holds,
                                // normally the action rows and divider.
                                List<ForwardAdapter.ListItemModel> handledConversations = handleConversations(recentConversations);
                                if (handledConversations != null) {
                                    modelList.addAll(handledConversations);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 切换单选/多选时刷新列表
     */
    public void refreshSelectRecyclerView(boolean isMulti) {
        if (modelList == null || modelList.size() == 0) {
            return;
        }
        this.isMulti = isMulti;
        mAdapter.setMulti(isMulti);
        if (this.isMulti) {
            List<ForwardAdapter.ListItemModel> delItems = new ArrayList<>();
            for (ForwardAdapter.ListItemModel listItemModel : modelList) {
                if (listItemModel instanceof ForwardAdapter.SelectModel) {
                    delItems.add(listItemModel);
                }
            }
            modelList.removeAll(delItems);
            modelList.add(0, new ForwardAdapter.SelectModel());
            setMultiRecyclerView();
        } else {
            setSingleRecyclerView();
        }
    }

    /**
     * Turns conversation models into recent-contact rows in conversation-list order. The caller's
     * list is reordered in place. A model whose target id is not in targetIDLists is not put back,
     * so it gets no row. With an empty or null input, an empty list comes back.
     */
    private List<ForwardAdapter.ListItemModel> handleConversations(List<ForwardActivity.ConversationModel> conversations) {
        List<ForwardAdapter.ListItemModel> rtnList = new ArrayList<>();
        if (conversations == null || conversations.size() == 0) {
            return rtnList;
        }
        //按会话列表中的位置排序
        if (targetIDLists.size() > 0) {
            List<ForwardActivity.ConversationModel> list = new ArrayList<>();
            list.addAll(conversations);
            conversations.clear();
            for (String targetId : targetIDLists) {
                for (ForwardActivity.ConversationModel model : list) {
                    if (targetId.equals(model.getTargetId())) {
                        conversations.add(model);
                        // Removing the matched model from the copy before breaking stops it being
                        // matched again by a repeated target id. This is safe during iteration
                        // only because the loop exits at once.
                        list.remove(model);
                        break;
                    }
                }

            }

        }


        for (final ForwardActivity.ConversationModel model : conversations) {
            String nickname = model.getName();
            String portraitUrl = model.getPortraitUrl();
            ForwardAdapter.RecentContactModel recentContactModel = new ForwardAdapter.RecentContactModel();
            GroupInfo.GroupType type = model.getGroupType();
            recentContactModel.setConversationType(model.getConversationType());
            recentContactModel.setName(nickname);
            recentContactModel.setId(model.getTargetId());
            recentContactModel.setPortraitUri(portraitUrl);
            recentContactModel.setGroupType(type);
            recentContactModel.setGroupMemberCount(model.getMemberCnt());
            // In either mode the listener reports the conversation itself; setMultiRecyclerView
            // replaces it with a check listener.
            if (isMulti) {
                recentContactModel.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (forwardInterface != null) {
                            forwardInterface.onRecentConversationClick(model);
                        }
                    }
                });
            } else {
                recentContactModel.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (forwardInterface != null) {
                            forwardInterface.onRecentConversationClick(model);
                        }
                    }
                });
            }
            rtnList.add(recentContactModel);
        }
        return rtnList;
    }

    /**
     * Returns the name of the first staff entry with the given user id, or null if none matches.
     */
    private String getUserName(String targetId, List<StaffInfo> list) {
        for (StaffInfo staffInfo : list) {
            if (staffInfo.getUserId().equals(targetId)) {
                return staffInfo.getName();
            }
        }
        return null;
    }

    /**
     * Same search as getUserName, returning the portrait URL.
     */
    private String getUserPortraitUrl(String targetId, List<StaffInfo> list) {
        for (StaffInfo staffInfo : list) {
            if (staffInfo.getUserId().equals(targetId)) {
                return staffInfo.getPortraitUrl();
            }
        }
        return null;
    }

    /**
     * Returns the first group whose id matches, or null; a null result makes the caller skip that
     * group.
     */
    private GroupInfo getGroupInfoById(String targetId, List<GroupInfo> list) {
        for (GroupInfo groupInfo : list) {
            if (groupInfo.getId().equals(targetId)) {
                return groupInfo;
            }
        }
        return null;
    }

    public void setForwardInterface(ForwardInterface forwardInterface) {
        this.forwardInterface = forwardInterface;
    }

    /**
     * Needs onCreateView to have run first, because mAdapter is created there.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Syncs checks with the caller's map. A row whose id is a key becomes checked, and its map
     * entry is replaced with a ForwardContactInfo built from that row. A row whose id is missing
     * becomes unchecked, and the remove is then a no-op. Map entries with no matching row are left
     * untouched.
     */
    public void setSelectList(HashMap<String, SelectedContactInfo> selectList) {
        for (ForwardAdapter.ListItemModel model : mAdapter.getModelList()) {
            if (model instanceof ForwardAdapter.RecentContactModel) {
                if (selectList.containsKey(model.getId())) {
                    ForwardAdapter.RecentContactModel contactModel = (ForwardAdapter.RecentContactModel) model;
                    contactModel.setChecked(true);
                    ForwardContactInfo contactInfo = new ForwardContactInfo();
                    contactInfo.setId(contactModel.getId());
                    contactInfo.setPortraitUrl(contactModel.getPortraitUri());
                    contactInfo.setName(contactModel.getName());
                    contactInfo.setConversationType(contactModel.getConversationType());
                    contactInfo.setDefaultIcon(contactModel.getDefaultIcon());
                    contactInfo.setGroupType(contactModel.getGroupType());
                    contactInfo.setGroupMemberCount(contactModel.getGroupMemberCount());
                    selectList.put(contactModel.getId(), contactInfo);
                } else {
                    ForwardAdapter.RecentContactModel contactModel = (ForwardAdapter.RecentContactModel) model;
                    contactModel.setChecked(false);
                    selectList.remove(contactModel.getId());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Callbacks from the picker list. The first three come from the action rows.
     * onRecentConversationClick fires for recent rows built by handleConversations, and
     * onRecentConversationCheck for recent rows after a switch to multi mode.
     */
    public interface ForwardInterface {
        void onCreateNewChat();

        void onSelectOneGroup();

        void onSelectMoreContact();

        void onRecentConversationClick(ForwardActivity.ConversationModel model);

        void onRecentConversationCheck(ForwardAdapter.RecentContactModel model);
    }
}
