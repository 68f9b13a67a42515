/*
 * Lets the user pick one or more destinations (recent conversations, contacts, groups or search
 * results) and then resends a single message, a list of messages or an uploaded shared file to
 * each of them. The chosen targets live in the static selectedContactInfoList, keyed by target id.
 * The pick fragment, the search fragments, PickManager callbacks and the results of child
 * activities all write to that map, and each writer then calls setSelectedContactViewProperty to
 * refresh the count bar. The title bar's right button switches between single mode and multi mode.
 * In single mode a tap opens a confirm dialog for that one target; in multi mode a tap toggles the
 * target in the map, and the confirm button opens one dialog for all of them. After the user
 * confirms, startForwardMessage is called for each target and message, spaced TIME_DELAY apart on
 * the background handler, and the activity finishes with result 82.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.InviteFriendActivity;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.picker.PickStaffListener;
import cn.rongcloud.rce.kit.ui.picker.portal.ForwardPickFragment;
import cn.rongcloud.rce.kit.ui.picker.portal.ForwardSearchAndMultiPickFragment;
import cn.rongcloud.rce.kit.ui.picker.portal.ForwardSearchAndSinglePickFragment;
import cn.rongcloud.rce.kit.ui.searchx.BaseSearchCenterFragment;
import cn.rongcloud.rce.kit.ui.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.SearchSupportFragment;
import cn.rongcloud.rce.kit.ui.searchx.modules.ConversationSearchModule;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.widget.GeneralDialog;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import com.evletix.base.callback.BaseCallback;

import io.rong.eventbus.EventBus;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.model.Event;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 发送消息、分享，转发消息通用
 */
public class ForwardActivity extends BasePickActivity implements
        OnSearchResultItemClickListener, OnStaffItemClickListener,
        PickStaffListener,ForwardPickFragment.ForwardInterface {
    /**
     * Held statically because startShareForward stores it before any instance exists and the
     * instance reads it later. success("") is called after a non-share confirm and on result code
     * 86. onDestroy sets it back to null, so a new startShareForward call replaces any earlier
     * callback.
     */
    private static BaseCallback shareCallback;

    /**
     * False means single mode, where tapping a target opens the confirm dialog at once. True means
     * multi mode, where taps add or remove entries in selectedContactInfoList. Only the title bar
     * right button flips it, and it also decides which search fragment onResolveSearchFragment
     * builds.
     */
    private boolean isMulti = false;
    /**
     * Keys are target ids (user ids, robot id or group ids), so picking the same id again replaces
     * or removes the entry rather than adding a second one. LinkedHashMap keeps pick order for the
     * dialog list and the detail screen. initData creates the map and onDestroy sets it to null,
     * which is why async callbacks check for null before writing.
     */
    public static LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList;
    /**
     * True sends forwardMessage alone; false sends every entry of forwardMessages one at a time.
     * Share mode always forces true.
     */
    private boolean isSingleForward;
    private Message forwardMessage;
    /**
     * Starts as an empty list, but in the non-share path initData replaces it with the
     * FORWARD_MESSAGE_LIST extra. It is passed on unchanged to the child selection activities.
     */
    private ArrayList<Message> forwardMessages = new ArrayList<>();
    /**
     * Read from the "is_share" extra. When true, forwardMessage is built from shareUrl, and on
     * confirm it is uploaded through UpLoadFileEngine before anything is sent.
     */
    private boolean isShare = false;
    private String shareUrl;
    private ForwardPickFragment forwardPickFragment;
    /**
     * Only read from extras in the non-share path. When true, startForwardMessage treats the
     * content as an ImageMessage and resends its local Uri through SendImageManager.
     */
    private boolean isFromMoment;
    /**
     * When true, non-location content is sent through the image-message API instead of the generic
     * send.
     */
    private boolean isFromGroupQRCode;
    //消息转发最大数量
    public static final int DEFAULT_MAX_FORWARD_COUNT = 10;
    //逐条发送之间的间隔（毫秒）
    public static final int TIME_DELAY = 300;
    //是否显示转发成功提示
    private boolean isShowToast = true;

    /**
     * Sets no "is_share" extra, so initData takes the plain forward path with the given message.
     * The callback is stored before the activity starts so that the new instance can report
     * success through it.
     */
    public static void startShareForward(Context context, boolean isSingleForward, boolean isShowToast, Message message, BaseCallback callback) {
        shareCallback = callback;
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, message);
        intent.putExtra(ForwardConst.IS_SHOW_TOAST, isShowToast);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees forward-selection mode while
        // its own onCreate runs; onDestroy resets it.
        isForwardSelect = true;
        super.onCreate(savedInstanceState);
        // Without the current user's staff info, the activity shows a server error and finishes
        // before initData and EventBus registration run.
        if (CacheTask.getInstance().getMyStaffInfo() == null) {
            Toast.makeText(this, R.string.rce_server_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // initData must run first, because setSelectedContactViewProperty iterates the map that
        // initData creates.
        initData();
        setTitleBarCancel();
        setSelectedContactViewProperty();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setTitleBarCancel() {
        // The right text names the mode that pressing the button switches to. In single mode it
        // shows the "multi" label, and the reverse.
        super.setTitleBarCancel();
        setTitleBarRightTextVisibility(View.VISIBLE);
        if (!isMulti) {
            titleBar.setRightText(getString(R.string.rce_select_forward_contact_multi));
        } else {
            titleBar.setRightText(getString(R.string.rce_select_forward_contact_single));
        }
        // Puts the mode toggle back on the right button, because onResolveSearchFragment replaces
        // that listener with a close action.
        setTitleBarRightClickListener();
    }

    @Override
    protected void setTitleBarBack() {
        // The right menu is hidden while the back-style bar is shown, which happens when the
        // search fragment is added.
        super.setTitleBarBack();
        setTitleBarRightTextVisibility(View.GONE);
    }

    @Override
    protected void setBackTitleText() {
        super.setBackTitleText();
        // When the user goes back to the main pick fragment, the cancel-style bar, the right menu
        // and the toggle listener are restored.
        if (getCurrentFragment() instanceof ForwardPickFragment) {
            setTitleBarCancel();
        }
    }

    @Override
    protected void addSearchFragment() {
        super.addSearchFragment();
        // Runs after the base class adds the search fragment, so the bar switches to back mode
        // with the right menu hidden.
        setTitleBarBack();
    }

    private void initData() {
        // The summary bar starts hidden because the activity opens in single mode; the toggle
        // shows it only in multi mode.
        summaryLinearLayout.setVisibility(View.GONE);
        selectedContactInfoList = new LinkedHashMap<>();
        Intent intent = getIntent();
        if (intent != null) {
            // In share mode the moment and group-QR flags stay false and isSingleForward is forced
            // true, so only the uploaded share message is ever sent.
            isShare = intent.getBooleanExtra("is_share", false);
            if (isShare) {
                shareUrl = intent.getStringExtra("share_url");
                isSingleForward = true;
                forwardMessage = UpLoadFileEngine.getUploadMessage(shareUrl);
            } else {
                isFromMoment = intent.getBooleanExtra(ForwardConst.IS_FROM_MOMENT, false);
                isFromGroupQRCode = intent.getBooleanExtra(ForwardConst.IS_FROM_QRCODE_GROUP,false);
                // Defaults to true, so a caller that omits the extra gets single-message
                // forwarding of FORWARD_MESSAGE.
                isSingleForward = intent.getBooleanExtra(ForwardConst.SINGLE_FORWARD, true);
                forwardMessage = intent.getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
                forwardMessages = intent.getParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST);
            }
            // Read after the branch, so both share and non-share launches can turn the toast off,
            // although the share success path shows its own toast anyway.
            isShowToast = intent.getBooleanExtra(ForwardConst.IS_SHOW_TOAST, true);
        }
    }

    @Override
    public void onCreateActionBar() {
        // The label always starts as "multi" because isMulti starts false.
        titleBar.setTitle(R.string.rc_choose_members);
        titleBar.setRightText(getString(R.string.rce_select_forward_contact_multi));
        setTitleBarRightClickListener();
    }

    private void setTitleBarRightClickListener() {
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from the mode before the flip. Example: with isMulti false
                // the label becomes the "single" text, isMulti becomes true and the summary bar
                // appears.
                if (isMulti) {
                    titleBar.setRightText(getString(R.string.rce_select_forward_contact_multi));
                    setSelectedContactViewProperty();
                } else {
                    titleBar.setRightText(getString(R.string.rce_select_forward_contact_single));
                }
                isMulti = !isMulti;
                // Switching mode always discards the current selection, so entries never carry
                // over between modes.
                selectedContactInfoList.clear();
                summaryLinearLayout.setVisibility(isMulti ? View.VISIBLE : View.GONE);
                setSelectedContactViewProperty();
                // Only a visible pick fragment is refreshed. While the search fragment is on
                // screen, the list is left as it is.
                if (forwardPickFragment.isVisible()) {
                    forwardPickFragment.refreshSelectRecyclerView(isMulti);
                }

            }
        });
    }

    private void setTitleBarRightTextVisibility(int visibility) {
        titleBar.setRightMenuVisible(visibility);
    }

    @Override
    protected void onPickSummaryViewClick() {
        // Takes a snapshot of the map values for the detail screen. Removals come back under
        // request code 60 and are handled in onActivityResult.
        ArrayList<SelectedContactInfo> selectedList = new ArrayList<>();
        selectedList.addAll(selectedContactInfoList.values());
        Intent intent = new Intent(this, ForwardSelectedDetailActivity.class);
        intent.putExtra(ForwardConst.FROM_FORWARD_GROUP,false);
        intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, selectedList);
        startActivityForResult(intent, 60);
    }

    @Override
    protected void onClickConfirmButton(List<String> pickedStaffIdList) {
        // Ignores pickedStaffIdList and reads the map instead. Exactly one entry opens the
        // single-target dialog for that entry, found through the first key; any other size opens
        // the multi-target dialog.
        if (selectedContactInfoList.size() == 1) {
            String selectId = (String) selectedContactInfoList.keySet().toArray()[0];
            SelectedContactInfo selectedContactInfo = selectedContactInfoList.get(selectId);
            showSingleForwardDialog(selectedContactInfo);
        } else {
            showMultiForwardMessageDialog();
        }
    }

    @Override
    protected void updateCountView() {
        // Recomputes the enabled state and the text after the base class updates its count, so
        // both reflect this activity's map.
        super.updateCountView();
        setSelectedContactViewProperty();
    }

    protected void setSelectedContactViewProperty() {
        // Only checkable entries count toward enabling the confirm control, while the text below
        // counts every entry.
        int validNum = 0;
        for (SelectedContactInfo selectedContactInfo : selectedContactInfoList.values()) {
            if (selectedContactInfo.isCheckable()) {
                validNum++;
            }
        }

        updateCountEnable(validNum);
        setSelectedShowText();

    }

    /**
     * 设置选中的群数量，人数量，文字内容
     */
    private void setSelectedShowText() {
        // Groups are entries whose type is GROUP; a null or any other type counts as a user.
        // Example: two private entries and one group produce the user-count text for 2 followed by
        // the group text for 1. With no groups the total map size is shown, and with no users only
        // the group count is shown.
        if (selectedContactInfoList != null) {
            int groupCount = 0;
            int userCount = 0;
            for (SelectedContactInfo info : selectedContactInfoList.values()) {
                if (info.getConversationType() != null) {
                    if (info.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        groupCount++;
                    } else {
                        userCount++;
                    }
                } else {
                    userCount++;
                }
            }

            if (groupCount == 0) {
                countTextView.setText(getString(R.string.rce_selected_contacts_count, selectedContactInfoList.size()));
            } else if (userCount == 0) {
                countTextView.setText(getString(R.string.rce_selected_only_group, groupCount));
            } else {
                countTextView.setText(getString(R.string.rce_selected_contacts_count, userCount) + getString(R.string.rce_selected_groups_count, groupCount));
            }
        }
    }

    /**
     * Called through EventBus on the main thread once onCreate has registered the activity. Any
     * remote recall closes the screen, and when a list of messages was being forwarded it also
     * returns RESULT_OK to the caller.
     */
    public void onEventMainThread(Event.RemoteMessageRecallEvent event) {
        if (isSingleForward) {
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected boolean isSearchViewVisible() {
        // The search view follows the base class's isUserSearch flag.
        return isUserSearch;
    }

    @Override
    protected Fragment onResolvePickFragment() {
        // The reference is kept because almost every selection change calls back into this
        // fragment. It also receives this activity as its ForwardInterface, through which
        // recent-conversation and navigation events arrive.
        forwardPickFragment = new ForwardPickFragment();
        forwardPickFragment.setForwardInterface(this);
        return forwardPickFragment;
    }

    @Override
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        if (titleBar != null) {
            // While search is showing, the right button closes the search and hides itself.
            // isFinishing guards against a tap that arrives during teardown.
            titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinishing() == false) {
                        onCloseClick();
                        titleBar.setRightMenuVisible(View.GONE);
                    }
                }
            });
        }
        BaseSearchCenterFragment fragment;
        // Single mode uses the single-pick search, where staff taps come back through
        // onStaffItemClick. Multi mode uses the multi-pick search, where staff picks come back
        // through PickManager.
        if (!isMulti) {
            fragment = new ForwardSearchAndSinglePickFragment();
            ForwardSearchAndSinglePickFragment singleSearchFragment = (ForwardSearchAndSinglePickFragment) fragment;
            singleSearchFragment.setOnSearchResultItemClickListener(this);
            singleSearchFragment.setOnStaffItemClickListener(this);
            singleSearchFragment.setOnPathNodeShowListener(this);
        } else {
            fragment = new ForwardSearchAndMultiPickFragment();
            ForwardSearchAndMultiPickFragment multiSearchFragment = (ForwardSearchAndMultiPickFragment) fragment;
            multiSearchFragment.setOnSearchResultItemClickListener(this);
            multiSearchFragment.setOnPathNodeShowListener(this);

            // Starts a PickManager session seeded with the current map keys, including any group
            // ids, with DEFAULT_MAX_FORWARD_COUNT as the limit. Picks then arrive in onPickStaff
            // and overflow arrives in onPickStaffOverMaxLimit.
            PickManager.getInstance().setPickStaffListener(this);
            List<String> pickedStaff = new ArrayList<>();
            pickedStaff.addAll(selectedContactInfoList.keySet());
            PickManager.getInstance().startPick(pickedStaff,
                    new ArrayList<>(), null, new ArrayList<>(), DEFAULT_MAX_FORWARD_COUNT,
                    2, false);
        }
        return (T) fragment;
    }

    @Override
    public void onResultItemClick(Object result) {
        if (result == null) {
            return;
        }
        // Staff results always go to the single dialog, whatever the mode. Group results toggle in
        // multi mode. Conversation results always go to the single dialog.
        if (result instanceof SearchStaffInfo) {
            onSearchStaffItemClick((SearchStaffInfo) result);
        } else if (result instanceof SearchGroupInfo) {
            SearchGroupInfo searchGroup = (SearchGroupInfo) result;
            // A ForwardContactInfo is used so that the member count can appear as a "(n)" suffix
            // in the single dialog.
            ForwardContactInfo info = new ForwardContactInfo();
            info.setId(searchGroup.getId());
            info.setName(searchGroup.getGroupName());
            info.setPortraitUrl(searchGroup.getGroupPortraitUrl());
            info.setConversationType(Conversation.ConversationType.GROUP);
            info.setGroupMemberCount(searchGroup.getMemberCnt());
            if (!isMulti) {
                showSingleForwardDialog(info);
            } else {
                onPickGroup(info);
            }

        } else if(result instanceof ConversationSearchModule.ConversationSearchResultWrapper){
            ConversationSearchModule.ConversationSearchResultWrapper wrapper = (ConversationSearchModule.ConversationSearchResultWrapper)result;
            // Built as a plain SelectedContactInfo, so the dialog shows no member count for this
            // result.
            SelectedContactInfo info = new SelectedContactInfo();
            info.setId(wrapper.id);
            info.setName(wrapper.name);
            info.setPortraitUrl(wrapper.portraitUrl);
            info.setConversationType(wrapper.conversation.getConversationType());
            showSingleForwardDialog(info);
        }

    }

    /**
     * 点击联系人，单独转发给该联系人
     *
     * @param staffId 员工Id
     */
    @Override
    public void onStaffItemClick(String staffId) {
        if (TextUtils.isEmpty(staffId)) {
            return;
        }
        // Staff details are loaded asynchronously, and the dialog opens only when the lookup
        // succeeds. If PickManager refuses the id and executive flag, the user is offered the
        // add-friend invite instead.
        UserTask.getInstance().getStaffInfo(staffId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo result) {
                if (!PickManager.getInstance().checkCanSelect(result.getUserId(), result.isExecutive())) {
                    showAddFriendDialog(result.getUserId());
                } else {
                    SelectedContactInfo info = new SelectedContactInfo();
                    info.setId(result.getUserId());
                    info.setName(result.getName());
                    info.setPortraitUrl(result.getPortraitUrl());
                    info.setConversationType(Conversation.ConversationType.PRIVATE);
                    showSingleForwardDialog(info);
                }
            }
        });
    }

    private void onSearchStaffItemClick(SearchStaffInfo searchStaff) {
        if (searchStaff == null) {
            return;
        }
        // Uses the search hit's own fields, so no lookup is needed before the same permission
        // check and single dialog as onStaffItemClick.
        if (!PickManager.getInstance().checkCanSelect(searchStaff.getId(), searchStaff.isExecutive())) {
            showAddFriendDialog(searchStaff.getId());
        } else {
            SelectedContactInfo pickStaffData = new SelectedContactInfo();
            pickStaffData.setId(searchStaff.getId());
            pickStaffData.setName(searchStaff.getName());
            pickStaffData.setPortraitUrl(searchStaff.getPortraitUrl());
            pickStaffData.setConversationType(Conversation.ConversationType.PRIVATE);
            showSingleForwardDialog(pickStaffData);
        }
    }

    /**
     * Confirming opens InviteFriendActivity for the given user id; cancelling only dismisses the
     * dialog.
     */
    public void showAddFriendDialog(final String id) {
        String message = getResources().getString(R.string.rce_forward_select_add_friends);
        final GeneralDialog dialog = new GeneralDialog(this, message, getResources().getString(R.string.rce_OK), getResources().getString(R.string.rce_cancel));
        dialog.setPositiveClickListener(new GeneralDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {

                Intent intent = new Intent(ForwardActivity.this, InviteFriendActivity.class);
                intent.putExtra(Const.USER_ID, id);
                startActivity(intent);
            }
        });
        dialog.setNegativeClickListener(new GeneralDialog.OnNegativeClickListener() {
            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 根据员工ID查询信息，保存为SelectedContactInfo
     *
     * @param staffIdList
     * @param isChecked
     */
    @Override
    public void onPickStaff(List<String> staffIdList, boolean isChecked) {
        // The base class handles the pick first, and then the map is brought in line with it.
        // Checked ids that are not yet present are added only when their async lookup returns, so
        // the count may lag briefly. Unchecked ids that are present are removed at once.
        super.onPickStaff(staffIdList, isChecked);
        if (staffIdList == null) {
            return;
        }
        for (final String staffId : staffIdList) {
            if (isChecked && !selectedContactInfoList.containsKey(staffId)) {
                // The file-transfer robot is looked up through getRobotUserInfo instead of the
                // staff lookup.
                if (staffId.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                    UserTask.getInstance().getRobotUserInfo(staffId, new SimpleResultCallback<UserBasicInfo>() {
                        @Override
                        public void onSuccessOnUiThread(UserBasicInfo result) {
                            // The activity may have been destroyed before the lookup returned, in
                            // which case onDestroy has already set the map to null.
                            if (selectedContactInfoList == null) {
                                return;
                            }
                            SelectedContactInfo info = new SelectedContactInfo();
                            info.setId(result.getId());
                            info.setName(result.getName());
                            info.setPortraitUrl(result.getPortraitUrl());
                            info.setConversationType(Conversation.ConversationType.PRIVATE);
                            // Keyed by the id returned from the lookup, and the full map is then
                            // pushed to the pick fragment so its checkmarks match.
                            selectedContactInfoList.put(result.getId(), info);
                            setSelectedContactViewProperty();
                            forwardPickFragment.setSelectList(selectedContactInfoList);
                        }


                    });
                } else {
                    UserTask.getInstance().getStaffInfo(staffId, new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo result) {
                            if (selectedContactInfoList == null) {
                                return;
                            }
                            SelectedContactInfo info = new SelectedContactInfo();
                            info.setId(result.getUserId());
                            info.setName(result.getName());
                            info.setPortraitUrl(result.getPortraitUrl());
                            info.setConversationType(Conversation.ConversationType.PRIVATE);
                            selectedContactInfoList.put(result.getUserId(), info);
                            setSelectedContactViewProperty();
                            forwardPickFragment.setSelectList(selectedContactInfoList);
                        }
                    });
                }
            } else if (!isChecked && selectedContactInfoList.containsKey(staffId)) {
                selectedContactInfoList.remove(staffId);
                forwardPickFragment.notifyDataSetChanged();
                setSelectedContactViewProperty();
            }
        }
    }

    public void onPickGroup(final SelectedContactInfo info) {
        if (info != null) {
            // Toggles the group: an absent id is added and a present id is removed. This path does
            // not check DEFAULT_MAX_FORWARD_COUNT. A null info only refreshes the views.
            if (!selectedContactInfoList.containsKey(info.getId())) {
                selectedContactInfoList.put(info.getId(), info);
            } else if (selectedContactInfoList.containsKey(info.getId())) {
                selectedContactInfoList.remove(info.getId());
            }
        }
        forwardPickFragment.notifyDataSetChanged();
        setSelectedContactViewProperty();
    }



    @Override
    public void onPickStaffOverMaxLimit(int maxLimit) {
        // The text is formatted with DEFAULT_MAX_FORWARD_COUNT.
        Toast.makeText(this, getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onCreateNewChat() {
        // Hands the whole forward payload to the contact selector so that it can do the sending
        // itself. onActivityResult decides by result code, so results 86 and 83 from this screen
        // close this activity as well.
        Intent intent = new Intent(this, ForwardSelectContactActivity.class);
        intent.putExtra(ForwardConst.IS_FORWARD, true);
        intent.putExtra(ForwardConst.IS_SHARE, isShare);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
        intent.putExtra(ForwardConst.CREATE_NEW_CHAT, true);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
        intent.putExtra("limit", FeatureConfigManager.getInstance().getGroupMaxMemberCount());
        intent.putExtra("selfCheckFlag", 1);
        intent.putExtra(ForwardConst.IS_SHOW_TOAST, isShowToast);
        startActivityForResult(intent, 74);
    }

    @Override
    public void onSelectOneGroup() {
        // Passes the same payload to the group selector, and its result codes are handled the same
        // way in onActivityResult.
        Intent intent = new Intent(this, ForwardMultiSelectGroupActivity.class);
        intent.putExtra(ForwardConst.IS_FORWARD, true);
        intent.putExtra(ForwardConst.IS_SHARE, isShare);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
        intent.putExtra(ForwardConst.IS_SHOW_TOAST, isShowToast);
        startActivityForResult(intent, 70);
    }

    @Override
    public void onSelectMoreContact() {
        ArrayList<SelectedContactInfo> selectedList = new ArrayList<>();
        // Copies only name, id, portrait and conversation type, so group member counts do not
        // reach the selector. The edited list returns with result 80 under request 84.
        for (SelectedContactInfo originalInfo : selectedContactInfoList.values()) {
            SelectedContactInfo copyInfo = new SelectedContactInfo();
            copyInfo.setName(originalInfo.getName());
            copyInfo.setId(originalInfo.getId());
            copyInfo.setPortraitUrl(originalInfo.getPortraitUrl());
            copyInfo.setConversationType(originalInfo.getConversationType());
            selectedList.add(copyInfo);
        }

        Intent intent = new Intent(this, ForwardSelectContactActivity.class);
        intent.putExtra(ForwardConst.IS_SHARE, isShare);
        intent.putExtra(ForwardConst.IS_SHOW_TOAST, isShowToast);
        intent.putExtra(ForwardConst.IS_MULTI_SELECT, true);
        intent.putExtra(ForwardConst.CREATE_NEW_CHAT, false);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
        intent.putParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
        intent.putExtra("limit", DEFAULT_MAX_FORWARD_COUNT);
        intent.putExtra("selfCheckFlag", 2);
        intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, selectedList);
        startActivityForResult(intent, 84);
    }

    @Override
    public void onRecentConversationClick(ConversationModel conversationModel) {
        String nickname = conversationModel.getName();
        String portraitUri = conversationModel.getPortraitUrl();
        ForwardAdapter.RecentContactModel contactModel = new ForwardAdapter.RecentContactModel();
        // The group type and member count are carried into the ForwardContactInfo, so the single
        // dialog can append the member count.
        GroupInfo.GroupType groupType = conversationModel.getGroupType();

        contactModel.setConversationType(conversationModel.getConversationType());
        contactModel.setName(nickname);
        //设置目标ID
        contactModel.setId(conversationModel.getTargetId());
        contactModel.setPortraitUri(portraitUri);
        contactModel.setGroupType(groupType);
        contactModel.setGroupMemberCount(conversationModel.getMemberCnt());

        // Example in multi mode: with 10 targets selected, tapping a selected row still removes
        // it, while tapping a new row shows the limit toast instead of adding it.
        if (!isMulti) {
            ForwardContactInfo info = new ForwardContactInfo();
            info.setId(contactModel.getId());
            info.setPortraitUrl(contactModel.getPortraitUri());
            info.setName(contactModel.getName());
            info.setConversationType(contactModel.getConversationType());
            info.setDefaultIcon(contactModel.getDefaultIcon());
            info.setGroupType(contactModel.getGroupType());
            info.setGroupMemberCount(contactModel.getGroupMemberCount());
            showSingleForwardDialog(info);
        } else if (selectedContactInfoList.keySet().contains(contactModel.getId())) {
            selectedContactInfoList.remove(contactModel.getId());
            setSelectedContactViewProperty();
            forwardPickFragment.notifyDataSetChanged();
        } else if (selectedContactInfoList.size() < DEFAULT_MAX_FORWARD_COUNT) {
            contactModel.setChecked(true);
            ForwardContactInfo info = new ForwardContactInfo();
            info.setId(contactModel.getId());
            info.setPortraitUrl(contactModel.getPortraitUri());
            info.setName(contactModel.getName());
            info.setConversationType(contactModel.getConversationType());
            info.setDefaultIcon(contactModel.getDefaultIcon());
            info.setGroupType(contactModel.getGroupType());
            info.setGroupMemberCount(contactModel.getGroupMemberCount());
            selectedContactInfoList.put(contactModel.getId(), info);
            setSelectedContactViewProperty();
            forwardPickFragment.notifyDataSetChanged();
        } else {
            Toast.makeText(this, getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecentConversationCheck(ForwardAdapter.RecentContactModel contactModel) {
        // Same toggle and limit as a multi-mode click, but it also updates the adapter's own row
        // model so its checkmark matches the map.
        if (selectedContactInfoList.keySet().contains(contactModel.getId())) {
            selectedContactInfoList.remove(contactModel.getId());
            setSelectedContactViewProperty();
            contactModel.setChecked(false);
            forwardPickFragment.notifyDataSetChanged();
        } else if (selectedContactInfoList.size() < DEFAULT_MAX_FORWARD_COUNT) {
            contactModel.setChecked(true);
            ForwardContactInfo info = new ForwardContactInfo();
            info.setId(contactModel.getId());
            info.setPortraitUrl(contactModel.getPortraitUri());
            info.setName(contactModel.getName());
            info.setConversationType(contactModel.getConversationType());
            info.setDefaultIcon(contactModel.getDefaultIcon());
            info.setGroupType(contactModel.getGroupType());
            info.setGroupMemberCount(contactModel.getGroupMemberCount());
            selectedContactInfoList.put(contactModel.getId(), info);
            setSelectedContactViewProperty();
            forwardPickFragment.notifyDataSetChanged();
        } else {
            Toast.makeText(this, getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT), Toast.LENGTH_SHORT).show();
        }
    }

    private void showSingleForwardDialog(final SelectedContactInfo info) {
        final ForwardMessageDialog dialog = new ForwardMessageDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setTitle(getString(R.string.rce_selected_contact_title));
        String name = info.getName();
        // Example: a ForwardContactInfo named Team with 12 members shows "Team(12)"; a count of 0
        // or a plain SelectedContactInfo shows the name alone.
        StringBuffer buffer = new StringBuffer();
        buffer.append(name);
        if (info instanceof ForwardContactInfo) {
            int groupMemberCount = ((ForwardContactInfo)info).getGroupMemberCount();
            if(groupMemberCount > 0){
                buffer.append("(");
                buffer.append(groupMemberCount);
                buffer.append(")");
            }
        }
        dialog.setName(buffer.toString());
        // When the portrait URL is empty, only private targets other than the robot get an avatar
        // generated from name and id. Other targets then rely on the default icon set below.
        if (TextUtils.isEmpty(info.getPortraitUrl())) {
            if (Conversation.ConversationType.PRIVATE == info.getConversationType()
                    && !FeatureConfigManager.getInstance().getFileTransferRobotId().equals(info.getId())) {
                dialog.setPortraitUri(DefaultPortraitGenerate.generateDefaultAvatar(info.getName(), info.getId()));
            }
        } else {
            dialog.setPortraitUri(info.getPortraitUrl());
        }
        if (Conversation.ConversationType.GROUP == info.getConversationType()) {
            dialog.setDefaultPortraitIcon(R.drawable.rc_default_group_portrait);
        } else if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(info.getId())) {
            dialog.setPortraitUri("");
            dialog.setDefaultPortraitIcon(R.drawable.common_file_robot);
        } else {
            dialog.setDefaultPortraitIcon(R.drawable.rc_default_portrait);
        }
        dialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        dialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                // Share mode uploads first and sends the message returned by the upload. reUpLoad
                // runs this handler again to retry. On success the share toast shows whatever
                // isShowToast holds, and shareCallback is not called on this path.
                if (isShare) {
                    UpLoadFileEngine.sendMessage(ForwardActivity.this, forwardMessage, new UpLoadFileEngine.UpLoadCallback<Message>() {
                        @Override
                        public void success(final Message msg) {
                            startForwardMessage(info.getId(), info.getConversationType(), msg);
                            Toast.makeText(ForwardActivity.this, getString(R.string.rce_select_forward_share_success), Toast.LENGTH_SHORT).show();
                            setResult(82);
                            finish();
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg faildMsg) {

                        }

                        @Override
                        public void reUpLoad() {
                            onPositiveButtonClicked();
                        }
                    });
                } else {
                    if (isSingleForward) {
                        startForwardMessage(info.getId(), info.getConversationType(), forwardMessage);
                    } else {
                        // Message i is posted at i * TIME_DELAY ms on the background handler, so
                        // the activity sets its result and finishes without waiting for the sends.
                        for (int i = 0; i < forwardMessages.size(); i++) {
                            final int finalI = i;
                            TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startForwardMessage(info.getId(), info.getConversationType(), forwardMessages.get(finalI));
                                }
                            }, i * TIME_DELAY);
                        }

                    }

                    setResult(82);

                    // Reports success to the startShareForward caller as soon as the sends are
                    // scheduled, not when they complete.
                    if(shareCallback != null){
                        shareCallback.success("");
                    }
                    if (isShowToast) {
                        Toast.makeText(ForwardActivity.this, getString(R.string.rce_select_forward_message_success), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }

            @Override
            public void onNegativeButtonClicked() {

            }
        });
        dialog.show();
    }

    private void showMultiForwardMessageDialog() {
        final ForwardMessageDialog dialog = new ForwardMessageDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        dialog.setTitle(getString(R.string.rce_multi_selected_contact_title));

        List<String> ids = new ArrayList<String>();
        ids.add(IMTask.IMLibApi.getCurrentUserId());
        ids.addAll(selectedContactInfoList.keySet());

        // The snapshot is taken when the dialog opens, so the targets are fixed at that moment
        // even if the map changes before confirm.
        final List<SelectedContactInfo> selectedContactList = new ArrayList<>();
        selectedContactList.addAll(selectedContactInfoList.values());
        dialog.setSelectedContactInfoList(selectedContactList);

        dialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                if (isShare) {
                    UpLoadFileEngine.sendMessage(ForwardActivity.this, forwardMessage, new UpLoadFileEngine.UpLoadCallback<Message>() {
                        @Override
                        public void success(final Message msg) {
                            // The uploaded message goes to target k at k * TIME_DELAY ms.
                            int index = 0;
                            for (SelectedContactInfo tempInfo : selectedContactList) {
                                final Conversation.ConversationType conversationType;
                                final String forwardId;
                                if (tempInfo instanceof ForwardContactInfo) {
                                    conversationType = ((ForwardContactInfo) tempInfo).getConversationType();
                                    forwardId = ((ForwardContactInfo) tempInfo).getId();
                                } else {
                                    conversationType = tempInfo.getConversationType();
                                    forwardId = tempInfo.getId();
                                }
                                TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startForwardMessage(forwardId, conversationType, msg);
                                    }
                                }, index * TIME_DELAY);
                                index++;
                            }

                            Toast.makeText(ForwardActivity.this, getString(R.string.rce_select_forward_share_success), Toast.LENGTH_SHORT).show();
                            setResult(82);
                            finish();
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg faildMsg) {

                        }

                        @Override
                        public void reUpLoad() {
                            onPositiveButtonClicked();
                        }
                    });
                } else {
                    int index = 0;
                    for (SelectedContactInfo tempInfo : selectedContactList) {
                        final Conversation.ConversationType conversationType;
                        final String forwardId;
                        if (tempInfo instanceof ForwardContactInfo) {
                            conversationType = ((ForwardContactInfo) tempInfo).getConversationType();
                            forwardId = ((ForwardContactInfo) tempInfo).getId();
                        } else {
                            conversationType = tempInfo.getConversationType();
                            forwardId = tempInfo.getId();
                        }
                        // With a single message, target k is sent at k * TIME_DELAY ms.
                        if (isSingleForward) {
                            TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startForwardMessage(forwardId, conversationType, forwardMessage);
                                }
                            }, index * TIME_DELAY);
                            index++;
                        }else{
                            // Each target's batch starts after the whole previous batch. Example:
                            // with 3 messages and 2 targets, target 0 gets sends at 0, 300 and 600
                            // ms; target 1's batch starts at 900 ms, giving 900, 1200 and 1500 ms.
                            TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < forwardMessages.size(); i++) {
                                        final int finalI = i;
                                        TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startForwardMessage(forwardId, conversationType, forwardMessages.get(finalI));
                                            }
                                        }, i * TIME_DELAY);
                                    }
                                }
                            }, forwardMessages.size() * TIME_DELAY * index);
                            index++;
                        }
                    }

                    setResult(82);

                    // As in the single dialog, success is reported once sending has been scheduled
                    // and before the activity finishes.
                    if(shareCallback != null){
                        shareCallback.success("");
                    }
                    if (isShowToast) {
                        Toast.makeText(ForwardActivity.this, getString(R.string.rce_select_forward_message_success), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }

            @Override
            public void onNegativeButtonClicked() {

            }
        });
        dialog.show();
    }

    private void startForwardMessage(String forwardId, final Conversation.ConversationType conversationType, Message message) {
        // A null message is skipped quietly, so a missing extra sends nothing for that slot.
        if (message == null) {
            return;
        }
        if(message.getContent() != null){
            // Clears the sender user info on the content before it is resent to the new target.
            message.getContent().setUserInfo(null);
        }
        // Location content is checked before isFromMoment, so a location always goes through the
        // location API.
        if(message.getContent() != null && message.getContent() instanceof LocationMessage){
            Message newMessage = Message.obtain(forwardId, conversationType, message.getContent());
            IMTask.IMKitApi.sendLocationMessage(newMessage, null, null, null);
        }else if (isFromMoment) {
            // The moment path resends the image from its local Uri through SendImageManager rather
            // than reusing the message.
            ImageMessage content = (ImageMessage) message.getContent();
            List<Uri> mSendImages = new ArrayList<Uri>();
            mSendImages.add(content.getLocalUri());
            SendImageManager.getInstance().sendImages(conversationType, forwardId, mSendImages, false);
        } else {
            Message newMessage = Message.obtain(forwardId, conversationType, message.getContent());
            if(isFromGroupQRCode){
                // Null callbacks mean the outcome of each send is not reported back to this
                // screen.
                IMTask.IMKitApi.sendImageMessage(newMessage, null, null, (RongIMClient.SendImageMessageCallback)null);
            }else{
                IMTask.IMKitApi.sendMessage(newMessage, null, null, (IRongCallback.ISendMediaMessageCallback)null);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Dispatch is by result code first. Codes 86 and 83 act whatever the request code was, and
        // unmatched codes go to the base class.
        switch (resultCode) {
            case 80:
                switch (requestCode) {
                    case 84:
                        // Result 80 with request 84 replaces the whole selection with the list
                        // edited in the multi-select screen. A null list keeps the current map,
                        // and the fragment is refreshed in both cases.
                        ArrayList<SelectedContactInfo> selectedContacts = intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
                        if (selectedContacts != null) {
                            selectedContactInfoList.clear();
                            for (SelectedContactInfo info : selectedContacts) {
                                selectedContactInfoList.put(info.getId(), info);
                            }
                        }
                        setSelectedContactViewProperty();
                        forwardPickFragment.setSelectList(selectedContactInfoList);
                        break;
                }
                break;
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 60:
                        //移除
                        ArrayList<String> removedId = intent.getStringArrayListExtra(ForwardConst.REMOVED);
                        if (removedId == null || removedId.isEmpty()) {
                            break;
                        }
                        List<String> conversationList = new ArrayList<>();

                        // Ids missing from the map are ignored. Staff are unchecked in PickManager
                        // only if it currently holds them, and groups are collected so PickManager
                        // can drop them below.
                        for (String id : removedId) {
                            if (selectedContactInfoList.keySet().contains(id)) {
                                SelectedContactInfo info = selectedContactInfoList.get(id);
                                if(info.getConversationType() == Conversation.ConversationType.GROUP){
                                    conversationList.add(info.getId());
                                }else if(PickManager.getInstance().getCheckedStaffIds().contains(id)){
                                    PickManager.getInstance().checkStaff(id, false);
                                }
                                selectedContactInfoList.remove(id);
                            }
                        }

                        setSelectedContactViewProperty();
                        forwardPickFragment.setSelectList(selectedContactInfoList);
                        // Groups are unchecked in PickManager only when the current fragment is
                        // not the main pick fragment.
                        if(getCurrentFragment() instanceof ForwardPickFragment == false) {
                            PickManager.getInstance().checkGroupLists(conversationList, false);
                        }
                        break;
                }
                break;
            case 86:
                // The child screen has already sent everything, so this activity passes 82 up,
                // closes and reports success.
                setResult(82);
                finish();

                if(shareCallback != null){
                    shareCallback.success("");
                }
                break;
            case 83:
                // Passes RESULT_OK up and closes.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the static map to null makes pending lookup callbacks return early instead of
        // writing into a screen that is gone.
        if (selectedContactInfoList != null) {
            selectedContactInfoList.clear();
            selectedContactInfoList = null;
        }

        if (null != shareCallback) {
            shareCallback = null;
        }
        isForwardSelect = false;
        // Ends the PickManager session that the multi-mode search may have started, then stops
        // receiving recall events.
        PickManager.getInstance().shutdownPick();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Plain holder for one recent-conversation row. onRecentConversationClick copies its name,
     * portrait, target id, type, group type and member count into the selection.
     */
    public static class ConversationModel {
        private Conversation.ConversationType conversationType;
        private String name;
        private String portraitUrl;
        private long sentTime;
        private String targetId;
        private GroupInfo.GroupType groupType;

        private Conversation conversation;
        /**
         * Defaults to 0, which means the single dialog shows no "(n)" suffix unless a count is
         * set.
         */
        private int memberCnt = 0;

        public long getSentTime() {
            return sentTime;
        }

        public void setSentTime(long sentTime) {
            this.sentTime = sentTime;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public void setConversationType(Conversation.ConversationType conversationType) {
            this.conversationType = conversationType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public Conversation getConversation() {
            return conversation;
        }

        public void setConversation(Conversation conversation) {
            this.conversation = conversation;
        }

        public String getTargetId() {
            return targetId;
        }

        public int getMemberCnt() {
            return memberCnt;
        }

        public void setMemberCnt(int memberCnt) {
            this.memberCnt = memberCnt;
        }

        public GroupInfo.GroupType getGroupType() {
            return groupType;
        }

        public void setGroupType(GroupInfo.GroupType groupType) {
            this.groupType = groupType;
        }

    }
}
