/*
 * Lets the user pick people and groups as targets for forwarding or sharing one message or a list
 * of messages, built on the contact multi-picker. The launching intent supplies the mode flags,
 * the messages and any earlier selection. That selection is mirrored in a list and an id-keyed
 * map, which staff picks, the group picker (request 70) and the selected-detail screen (request
 * 60) all keep in step, along with a running group count for the count bar. Confirming with one
 * target opens a single-target dialog; otherwise it opens a multi-target dialog, or, in
 * create-chat mode, a dialog that creates a group first. Every send goes through
 * startForwardMessage, most of them spaced out on a background handler by multiples of TIME_DELAY,
 * and the screen then sets result 86 and finishes.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.kit.ui.utils.GroupTipUtil;
import cn.rongcloud.rce.kit.ui.utils.Utils;
import cn.rongcloud.rce.kit.ui.widget.LoadingDialog;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import com.evletix.base.callback.BaseCallback;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extends the contact multi-picker: checked staff are tracked through PickManager and the base
 * class, while this class adds group targets and the forwarding step.
 */
public class ForwardSelectContactActivity extends ContactMultiPickActivity {

    private static final String TAG = ForwardSelectContactActivity.class.getSimpleName();

    /**
     * Only used as the number shown in the over-limit toast text.
     */
    private static final int DEFAULT_MAX_FORWARD_COUNT = 10;
    /**
     * Character budget for the generated group name; see generateDefaultGroupName.
     */
    private static final int GROUP_NAME_MAX_CHARACTER_COUNT = 16;
    /**
     * Spacing in milliseconds between queued sends; in the multi-target path the target at
     * position 2 starts at 800 ms.
     */
    private static final int TIME_DELAY = 400;

    /**
     * Message forwarded when isSingleForward is true, and the message handed to the upload step
     * when sharing.
     */
    private Message forwardMessage;
    /**
     * Messages forwarded one by one when isSingleForward is false; replaced by the intent's list,
     * which can be null.
     */
    private ArrayList<Message> forwardMessages = new ArrayList<>();
    /**
     * Current selection keyed by target id, in the order it was picked. Because it is static it is
     * shared by every instance and is reset in reCalculateLimit on each onCreate. Its values() are
     * what get passed to the group picker and back to the caller.
     */
    private static LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList;
    /**
     * Same selection as a list; adds and removes here are paired with ones on
     * selectedContactInfoList, and confirm reads its size and order.
     */
    private ArrayList<SelectedContactInfo> selectedInfos;
    private StaffInfo myStaffInfo;
    /**
     * When true, the positive button first runs UpLoadFileEngine.sendMessage on forwardMessage and
     * then forwards the message that call returns.
     */
    private boolean isShare;
    /**
     * Read from the same extra as createNewChat, so both flags always match; it selects the
     * create-group branch of the multi dialog.
     */
    private boolean isCreateGroup;
    /**
     * Defaults to true when absent, meaning one forwardMessage rather than the forwardMessages
     * list.
     */
    private boolean isSingleForward;
    /**
     * Only passed on to the group picker.
     */
    private boolean isMultiSelect;
    /**
     * Number of group targets in the selection; it drives the count bar in updateCountView and is
     * kept in step by initialize, onActivityResult and removals.
     */
    private int groupCount = 0;
    /**
     * Switches the summary view and the limit error to the base class behaviour, and sets
     * BasePickActivity.isForwardSelect to its inverse.
     */
    private boolean createNewChat;
    private LoadingDialog loadingDialog;
    /**
     * Defaults to true; when false, plain forwards skip their success toast, while share success
     * still shows one.
     */
    private boolean isShowToast = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the flags are read, BasePickActivity.isForwardSelect is
        // set and the "limit" extra is already lowered when the base class starts.
        reCalculateLimit();
        super.onCreate(savedInstanceState);
        initialize();
        // Paired with the unregister in onDestroy; this registration is what lets
        // onEventMainThread receive recall events.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the mode flags and messages from the launching intent, rebuilds the static map and the
     * list from the SELECTED_CONTACTS extra, and lowers the "limit" extra by the number of groups
     * among them.
     */
    private void reCalculateLimit() {
        Intent intent = getIntent();

        if (intent != null) {
            isShare = intent.getBooleanExtra(ForwardConst.IS_SHARE, false);
            isCreateGroup = intent.getBooleanExtra(ForwardConst.CREATE_NEW_CHAT, false);
            isSingleForward = intent.getBooleanExtra(ForwardConst.SINGLE_FORWARD, true);
            isMultiSelect = intent.getBooleanExtra(ForwardConst.IS_MULTI_SELECT, false);
            forwardMessage = intent.getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
            forwardMessages = intent.getParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST);
            createNewChat = intent.getBooleanExtra(ForwardConst.CREATE_NEW_CHAT, false);
            isShowToast = intent.getBooleanExtra(ForwardConst.IS_SHOW_TOAST, true);
        }
        // Static flag shared with the picker classes; onDestroy clears it again.
        BasePickActivity.isForwardSelect = !createNewChat;

        int limit = intent.getIntExtra("limit", 0);
        // Local count, separate from the groupCount field that initialize fills. Example: a limit
        // of 10 with two preselected groups and one person writes 8 back into the intent.
        int groupCount = 0;

        // Reset on each onCreate because the map is static and would otherwise still hold another
        // instance's picks.
        selectedContactInfoList = new LinkedHashMap<>();
        selectedInfos = new ArrayList<>();
        ArrayList<SelectedContactInfo> info = intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
        if (info != null) {
            selectedInfos.addAll(info);
        }

        if (selectedInfos != null) {
            for (SelectedContactInfo contactInfo : selectedInfos) {
                if (Conversation.ConversationType.GROUP == contactInfo.getConversationType()) {
                    groupCount++;
                }
                // A repeated id overwrites the earlier map entry, while the list keeps both
                // copies.
                selectedContactInfoList.put(contactInfo.getId(), contactInfo);
            }
        }
        // Already selected groups count against the pick limit
        intent.putExtra("limit", limit - groupCount);
    }

    /**
     * Marks every preselected private contact as checked in PickManager, so they appear among the
     * base picker's checked staff ids. Every non-private type is counted into the groupCount
     * field.
     */
    private void initialize() {

        if (selectedInfos != null) {
            for (SelectedContactInfo contactInfo : selectedInfos) {
                if (Conversation.ConversationType.PRIVATE == contactInfo.getConversationType()) {
                    PickManager.getInstance().checkStaff(contactInfo.getId(), true);
                } else {
                    groupCount++;
                }
            }
        }

        // myStaffInfo can be null. The create-group branch loads it again before use.
        myStaffInfo = CacheTask.getInstance().getMyStaffInfo();

    }

    @Override
    public void onMyGroupItemClick() {
        // Opens the group picker with the whole forward state and the current selection, so it can
        // show and return the combined picks; its result comes back under request code 70.
        Intent intent = new Intent(ForwardSelectContactActivity.this, ForwardMultiSelectGroupActivity.class);
        intent.putExtra(ForwardConst.IS_FORWARD, true);
        intent.putExtra(ForwardConst.IS_SHARE, isShare);
        intent.putExtra(ForwardConst.IS_MULTI_SELECT, isMultiSelect);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
        intent.putParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
        intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, new ArrayList<>(selectedContactInfoList.values()));
        startActivityForResult(intent, 70);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 70 is the group picker launched by onMyGroupItemClick.
        if (requestCode == 70) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (intent == null) {
                        return;
                    }
                    ArrayList<SelectedContactInfo> infos = intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
                    if (infos == null) {
                        return;
                    }

                    // The returned list replaces the selection wholesale, and the map and
                    // groupCount are rebuilt from it, so people and groups removed in the group
                    // picker drop out here too.
                    selectedInfos = intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
                    if (selectedInfos != null) {
                        selectedContactInfoList.clear();
                        groupCount = 0;
                        for (SelectedContactInfo contactInfo : selectedInfos) {
                            if (Conversation.ConversationType.GROUP == contactInfo.getConversationType()) {
                                groupCount++;
                            }
                            selectedContactInfoList.put(contactInfo.getId(), contactInfo);
                        }

                        // Refreshes the count bar with the new group total.
                        updateCountView();
                    }
                    break;

                // Result 86 from the group picker is passed straight up and this screen closes;
                // this screen sets the same code after its own forward.
                case 86:
                    setResult(86);
                    finish();
                    break;
            }
        } else if (requestCode == 60) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> removed = intent.getStringArrayListExtra(ForwardConst.REMOVED);

                for (String id : removed) {
                    // The entry is read before the map removal below, because both the type check
                    // and the list removal need it.
                    SelectedContactInfo detailedInfo = selectedContactInfoList.get(id);
                    if (Conversation.ConversationType.GROUP == detailedInfo.getConversationType()) {
                        groupCount--;
                    } else {
                        // Only staff still checked in PickManager are unchecked, which drops them
                        // from the base picker's checked ids.
                        if (PickManager.getInstance().getCheckedStaffIds().contains(id)) {
                            PickManager.getInstance().checkStaff(id, false);
                        }
                    }
                    selectedContactInfoList.remove(id);
                    selectedInfos.remove(detailedInfo);
                }
            }
        }
    }

    @Override
    protected void onClickConfirmButton(List<String> selectedStaffIds, List<String> selectedDepartIds) {
        super.onClickConfirmButton(selectedStaffIds, selectedDepartIds);

        // Exactly one target gets the single-target dialog, even in create-chat mode; zero or two
        // or more targets go to the multi dialog.
        if (selectedInfos.size() == 1) {
            showSingleForwardDialog(selectedInfos.get(0));
        } else {
            showMultiForwardMessageDialog(selectedDepartIds);
        }
    }

    /**
     * Has two branches. In create-chat mode it builds member lists that start with the current
     * staff member, draws a combined avatar, and on confirm creates the group and forwards into
     * it. Otherwise it lists the selected targets in a dialog and forwards to each one in turn.
     */
    private void showMultiForwardMessageDialog(final List<String> selectedDepartIds) {
        if (isCreateGroup) {
            final List<String> selectedIds = new ArrayList<>();
            final List<UserInfo> userInfoList = new ArrayList<>();
            boolean currentUserIn = false;
            if (myStaffInfo == null) {
                myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
                if (myStaffInfo == null) {
                    Toast.makeText(getApplicationContext(), R.string.rce_waiting, Toast.LENGTH_SHORT).show();
                    // Without cached staff info, a wait toast is shown and no group is created.
                    return;
                }
            }
            // The current staff member is the first member id and the first avatar user, whether
            // or not the selection also contains them.
            selectedIds.add(myStaffInfo.getUserId());
            userInfoList.add(new UserInfo(myStaffInfo.getUserId(), myStaffInfo.getName(),
                                          TextUtils.isEmpty(myStaffInfo.getPortraitUrl())? null : Uri.parse(myStaffInfo.getPortraitUrl())));
            for (SelectedContactInfo contactInfo : selectedInfos) {
                selectedIds.add(contactInfo.getId());
                // Once a match is found the check stops; the flag decides whether the current user
                // is added to the name list below.
                if (!currentUserIn) {
                    currentUserIn = contactInfo.getId().equals(IMTask.IMLibApi.getCurrentUserId());
                }

                Uri uri = TextUtils.isEmpty(contactInfo.getPortraitUrl()) ? null : Uri.parse(contactInfo.getPortraitUrl());
                userInfoList.add(new UserInfo(contactInfo.getId(), contactInfo.getName(), uri));
            }
            final List<SelectedContactInfo> selectedContactList = new ArrayList<>();
            // When no selected contact is the current user, they are added at the front of the
            // list used only for the group name, so the name starts with their own name.
            if (!currentUserIn && myStaffInfo != null) {
                SelectedContactInfo contactInfo = new SelectedContactInfo();
                contactInfo.setId(myStaffInfo.getUserId());
                contactInfo.setName(myStaffInfo.getName());
                contactInfo.setPortraitUrl(myStaffInfo.getPortraitUrl());
                contactInfo.setConversationType(Conversation.ConversationType.PRIVATE);
                selectedContactList.add(contactInfo);
            }
            selectedContactList.addAll(selectedInfos);

            // Hash of the member ids, passed to assembleAvatar together with the avatar size and
            // the user list.
            String md5 = Utils.shortMD5(selectedIds);
            final String groupName = generateDefaultGroupName(selectedContactList);
            // Avatar size in pixels from a dimension resource, truncated to int in the call below.
            float r = getResources().getDimension(R.dimen.rce_dimen_size_75);

            PortraitUtils.getInstance().assembleAvatar(md5, (int) r, new PortraitUtils.CreatePortraitCallback() {
                @Override
                public void onCreated(Bitmap bitmap, File file) {
                    StringBuffer groupName2 = new StringBuffer();
                    // The title shows the name plus the member count with the current user
                    // included, so three picks give "name(4)".
                    groupName2.append(groupName).append("(").append(userInfoList.size()).append(")");

                    ForwardMessageDialog dialog = new ForwardMessageDialog(ForwardSelectContactActivity.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle(getString(R.string.rce_selected_contact_title));
                    dialog.setName(groupName2.toString());
                    dialog.setBitmap(bitmap);
                    dialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
                    dialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            // createGroup receives the generated name, the member ids with the
                            // current user first, and the department ids from the confirm button.
                            // Forwarding starts only in its success callback, using the new group
                            // id.
                            GroupTask.getInstance().createGroup(groupName, null, selectedIds, selectedDepartIds, new SimpleResultCallback<String>() {
                                @Override
                                public void onSuccessOnUiThread(final String groupId) {
                                    if (isShare) {
                                        UpLoadFileEngine.sendMessage(ForwardSelectContactActivity.this, forwardMessage, new UpLoadFileEngine.UpLoadCallback<Message>() {
                                            @Override
                                            public void reUpLoad() {
                                                // A re-upload request only sends the message again
                                                // into the group that already exists.
                                                UpLoadFileEngine.sendMessage(ForwardSelectContactActivity.this, forwardMessage, this);
                                            }

                                            @Override
                                            public void success(Message message) {
                                                // Forwards the message returned by the upload, not
                                                // the original forwardMessage.
                                                startForwardMessage(groupId, Conversation.ConversationType.GROUP, message);
                                                Toast.makeText(ForwardSelectContactActivity.this, getString(R.string.rce_select_forward_share_success), Toast.LENGTH_SHORT).show();
                                                setResult(86);
                                                finish();
                                            }

                                            @Override
                                            public void faild(BaseCallback.FaildMsg faildMsg) {

                                            }
                                        });
                                    } else {
                                        if (isSingleForward) {
                                            // Waits one TIME_DELAY before the single message goes
                                            // into the new group.
                                            TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startForwardMessage(groupId, Conversation.ConversationType.GROUP, forwardMessage);
                                                }
                                            }, TIME_DELAY);
                                        } else {
                                            // Message i goes out at (i + 1) * 400 ms, so three
                                            // messages land at 400, 800 and 1200 ms, in order and
                                            // after a gap following group creation.
                                            for (int i = 0; i < forwardMessages.size(); i++) {
                                                final int finalI = i;
                                                TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startForwardMessage(groupId, Conversation.ConversationType.GROUP, forwardMessages.get(finalI));
                                                    }
                                                }, (i + 1) * TIME_DELAY);
                                            }
                                        }
                                        if (isShowToast) {
                                            Toast.makeText(ForwardSelectContactActivity.this, getString(R.string.rce_select_forward_message_success), Toast.LENGTH_SHORT).show();
                                        }
                                        // Closes right after queuing; the posted sends still run
                                        // later on the background handler.
                                        setResult(86);
                                        finish();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onNegativeButtonClicked() {
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onError() {
                    // When the avatar cannot be built no dialog is shown, so no group is created.
                    RceLog.e(TAG, "createPortrait error");
                }
            }, userInfoList);
        } else {
            // Outside create-chat mode, the dialog lists the selected targets and sends go
            // straight to each of them.
            ForwardMessageDialog selectedContactDialog = new ForwardMessageDialog(ForwardSelectContactActivity.this);
            selectedContactDialog.setCanceledOnTouchOutside(false);
            selectedContactDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
            selectedContactDialog.setTitle(getString(R.string.rce_multi_selected_contact_title));

            final List selectedIds = new ArrayList<>();
            selectedIds.add(IMTask.IMLibApi.getCurrentUserId());
            for (SelectedContactInfo contactInfo : selectedInfos) {
                selectedIds.add(contactInfo.getId());
            }
            final List<SelectedContactInfo> selectedContactList = new ArrayList<>();
            // Copy taken when the dialog is built, so later changes to selectedInfos do not change
            // who receives the forward.
            selectedContactList.addAll(selectedInfos);
            selectedContactDialog.setSelectedContactInfoList(selectedContactList);
            selectedContactDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    if (isShare) {
                        UpLoadFileEngine.sendMessage(ForwardSelectContactActivity.this, forwardMessage, new UpLoadFileEngine.UpLoadCallback<Message>() {
                            @Override
                            public void success(final Message message) {
                                // The target at position n gets the uploaded message at n * 400
                                // ms, which gives 0, 400 and 800 ms for three targets.
                                int index = 0;
                                for (final SelectedContactInfo contactInfo : selectedContactList) {
                                    final String id;
                                    final Conversation.ConversationType conversationType;

                                    if (contactInfo instanceof ForwardContactInfo) {
                                        ForwardContactInfo contactInfo2 = (ForwardContactInfo) contactInfo;
                                        conversationType = contactInfo2.getConversationType();
                                        id = contactInfo2.getId();
                                    } else {
                                        conversationType = contactInfo.getConversationType();
                                        id = contactInfo.getId();
                                    }

                                    TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startForwardMessage(id, conversationType, message);
                                        }
                                    }, index * TIME_DELAY);
                                    index++;
                                }
                                // Toast and finish happen right after queuing, before the delayed
                                // sends have necessarily run.
                                Toast.makeText(ForwardSelectContactActivity.this, getString(R.string.rce_select_forward_share_success), Toast.LENGTH_SHORT).show();
                                setResult(86);
                                finish();
                            }

                            @Override
                            public void reUpLoad() {
                                // Runs the whole confirm step again, which uploads once more and
                                // re-queues every target.
                                onPositiveButtonClicked();
                            }

                            @Override
                            public void faild(BaseCallback.FaildMsg faildMsg) {

                            }
                        });
                    } else {
                        int index = 0;
                        for (final SelectedContactInfo contactInfo : selectedContactList) {
                            final String id;
                            final Conversation.ConversationType conversationType;

                            if (contactInfo instanceof ForwardContactInfo) {
                                ForwardContactInfo contactInfo2 = (ForwardContactInfo) contactInfo;
                                conversationType = contactInfo2.getConversationType();
                                id = contactInfo2.getId();
                            } else {
                                conversationType = contactInfo.getConversationType();
                                id = contactInfo.getId();
                            }

                            // One message per target; target n is sent at n * 400 ms.
                            if (isSingleForward) {
                                TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startForwardMessage(id, conversationType, forwardMessage);
                                    }
                                }, index * TIME_DELAY);
                                index++;
                            } else {
                                // Each target gets a block of time sized to the message count.
                                // With 2 messages and 3 targets, the outer posts fire at 0, 800
                                // and 1600 ms, and each adds its messages 0 and 400 ms later. The
                                // sends therefore go out at 0, 400, 800, 1200, 1600 and 2000 ms,
                                // in target order.
                                final int finalIndex = index;
                                TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the background handler and posts the per-message
                                        // sends back to it, offset from this target's start.
                                        for (int i = 0; i < forwardMessages.size(); i++) {
                                            final int finalI = i;
                                            TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startForwardMessage(id, conversationType, forwardMessages.get(finalI));
                                                }
                                            }, i * TIME_DELAY);
                                        }
                                    }
                                }, finalIndex * TIME_DELAY * forwardMessages.size());
                                index++;
                            }
                        }

                        if (isShowToast) {
                            // Unlike the other success toasts, this one uses LENGTH_LONG.
                            Toast.makeText(ForwardSelectContactActivity.this, getString(R.string.rce_select_forward_message_success), Toast.LENGTH_LONG).show();
                        }
                        setResult(86);
                        finish();
                    }
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            });
            selectedContactDialog.show();
        }
    }

    /**
     * Joins contact names with "、" within GROUP_NAME_MAX_CHARACTER_COUNT characters. Contacts with
     * no name are skipped, and so is any name longer than 16; the loop stops at the first name
     * that would push the text past 16, or once the text reaches 16. Example: Alice, Bob,
     * Christopher gives "Alice、" (6), then "Alice、Bob、" (10); 10 + 11 > 16 stops the loop, and the
     * trailing mark is trimmed to give "Alice、Bob". The result never exceeds 16 characters.
     */
    private String generateDefaultGroupName(List<SelectedContactInfo> selectedContactInfoList) {
        if (selectedContactInfoList == null || selectedContactInfoList.size() == 0) {
            // A null or empty list shows a wait toast and yields an empty name.
            Toast.makeText(getApplicationContext(), R.string.rce_waiting,Toast.LENGTH_SHORT).show();
            return "";
        }

        String name = "";
        for (SelectedContactInfo contact : selectedContactInfoList) {

            if (!TextUtils.isEmpty(contact.getName())) {
                String contactNickname = contact.getName();
                if (contactNickname.length() > GROUP_NAME_MAX_CHARACTER_COUNT) {
                    continue;
                }
                // The check leaves out the separator about to be appended, so the text can reach
                // 17 with it; the next check then ends the loop, and the final trim brings the
                // result back within 16.
                if(name.length()+contactNickname.length() >GROUP_NAME_MAX_CHARACTER_COUNT){
                    break;
                }
                name += contactNickname + "、";
                if (name.length() >= GROUP_NAME_MAX_CHARACTER_COUNT) {
                    break;
                }
            }
        }
        if (name.endsWith("、")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    /**
     * Shows one target's name and portrait and, on confirm, forwards to it.
     */
    private void showSingleForwardDialog(final SelectedContactInfo selectedContactInfo) {
        ForwardMessageDialog dialog = new ForwardMessageDialog(ForwardSelectContactActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(getString(R.string.rce_selected_contact_title));
        dialog.setName(selectedContactInfo.getName());

        String portraitUrl = selectedContactInfo.getPortraitUrl();
        // An empty URL gets a generated avatar only for a person; a group with no URL gets no
        // portrait URI and relies on the default icon set below.
        if (TextUtils.isEmpty(portraitUrl)) {
            if (Conversation.ConversationType.PRIVATE == selectedContactInfo.getConversationType()) {
                String portraituri = DefaultPortraitGenerate.generateDefaultAvatar(selectedContactInfo.getName(), selectedContactInfo.getId());
                dialog.setPortraitUri(portraituri);
            }
        } else {
            dialog.setPortraitUri(portraitUrl);
        }
        // A default icon of 0 means none was supplied, so one is chosen by conversation type;
        // types other than private and group get none.
        if(selectedContactInfo.getDefaultIcon() == 0){
            if (Conversation.ConversationType.PRIVATE == selectedContactInfo.getConversationType()) {
                dialog.setDefaultPortraitIcon(R.drawable.rce_default_portrait);
            } else if (Conversation.ConversationType.GROUP == selectedContactInfo.getConversationType()) {
                dialog.setDefaultPortraitIcon(R.drawable.rce_default_group_portrait);
            }
        } else {
            dialog.setDefaultPortraitIcon(selectedContactInfo.getDefaultIcon());
        }
        dialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        dialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                if (isShare) {
                    UpLoadFileEngine.sendMessage(ForwardSelectContactActivity.this, forwardMessage, new UpLoadFileEngine.UpLoadCallback<Message>() {
                        @Override
                        public void reUpLoad() {
                            // Repeats the whole confirm step, which uploads again.
                            onPositiveButtonClicked();
                        }

                        @Override
                        public void success(Message message) {
                            startForwardMessage(selectedContactInfo.getId(), selectedContactInfo.getConversationType(), message);
                            Toast.makeText(ForwardSelectContactActivity.this, getString(R.string.rce_select_forward_share_success), Toast.LENGTH_SHORT).show();
                            setResult(86);
                            finish();
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg faildMsg) {

                        }
                    });
                } else {
                    if (isSingleForward) {
                        // The single message is sent at once, without the delay used elsewhere.
                        startForwardMessage(selectedContactInfo.getId(), selectedContactInfo.getConversationType(), forwardMessage);
                    } else {
                        // Message i goes out at i * 400 ms, which gives 0, 400 and 800 ms for
                        // three messages.
                        for (int i = 0; i < forwardMessages.size(); i++) {
                            final int finalI = i;
                            TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startForwardMessage(selectedContactInfo.getId(), selectedContactInfo.getConversationType(), forwardMessages.get(finalI));
                                }
                            }, i * TIME_DELAY);
                        }
                    }
                    if (isShowToast) {
                        Toast.makeText(ForwardSelectContactActivity.this, getString(R.string.rce_select_forward_message_success), Toast.LENGTH_SHORT).show();
                    }
                    setResult(86);
                    finish();
                }
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        dialog.show();
    }

    @Override
    protected void onPickSummaryViewClick() {
        // Create-chat mode uses the base summary screen. Otherwise the forward detail screen lists
        // both people and groups and returns the removed ids under request 60.
        if (createNewChat) {
            super.onPickSummaryViewClick();
        } else {
            ArrayList<SelectedContactInfo> selectedGroupInfo = new ArrayList<>();
            selectedGroupInfo.addAll(selectedInfos);
            Intent intent = new Intent(ForwardSelectContactActivity.this, ForwardSelectedDetailActivity.class);
            intent.putExtra(ForwardConst.FROM_FORWARD_GROUP, false);
            intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, selectedGroupInfo);
            startActivityForResult(intent, 60);
        }
    }

    @Override
    protected void updateCountView() {
        super.updateCountView();
        // With any group selected, the count and confirm views are enabled even when no staff are
        // checked. The text joins the checked-staff count with the group count, for example 2
        // people and 1 group.
        if (groupCount > 0) {
            countTextView.setEnabled(true);
            confirmTextView.setEnabled(true);
            countTextView.setTextColor(getResources().getColor(R.color.rce_search_highlight));
            confirmTextView.setTextColor(getResources().getColor(R.color.rce_search_highlight));
            String countText = getString(R.string.rce_selected_contacts_count, PickManager.getInstance().getCheckedStaffIds().size())
                + getString(R.string.rce_selected_groups_count, groupCount);

            countTextView.setText(countText);
            super.updateCountEnable(groupCount);
        } else {
            super.updateCountView();
        }
    }

    @Override
    public void onPickStaff(List<String> staffIds, boolean checked) {
        super.onPickStaff(staffIds, checked);
        if (staffIds != null) {
            for (String id : staffIds) {
                // New checks fetch staff info asynchronously, so the entry joins the map and the
                // list only when the callback runs on the UI thread.
                if (checked && !selectedContactInfoList.containsKey(id)) {
                    UserTask.getInstance().getStaffInfo(id, new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo staffInfo) {
                            SelectedContactInfo contactInfo = new SelectedContactInfo();
                            contactInfo.setId(staffInfo.getUserId());
                            contactInfo.setName(staffInfo.getName());
                            contactInfo.setPortraitUrl(staffInfo.getPortraitUrl());
                            contactInfo.setConversationType(Conversation.ConversationType.PRIVATE);
                            selectedContactInfoList.put(staffInfo.getUserId(), contactInfo);
                            selectedInfos.add(contactInfo);
                        }
                    });
                } else if (!checked && selectedContactInfoList.containsKey(id)) {
                    // The list removal comes first because it finds the object through the map
                    // entry that is removed next.
                    selectedInfos.remove(selectedContactInfoList.get(id));
                    selectedContactInfoList.remove(id);
                }
            }
        }
    }

    @Override
    protected void onBackFinish() {
        Intent intent = new Intent();
        // Hands the current selection back in map order with result 80.
        intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, new ArrayList<>(selectedContactInfoList.values()));
        setResult(80, intent);
        super.onBackFinish();
    }

    private void dismissDialog() {
        // Nulls the field after dismissing, so a second call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPickStaffOverMaxLimit(int adviseLimit) {
        // Create-chat mode shows the group limit error; forwarding shows a toast quoting
        // DEFAULT_MAX_FORWARD_COUNT.
        if (createNewChat) {
            GroupTipUtil.showMaxLimitError(this, "");
        } else {
            Toast.makeText(this, getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh Message addressed to the given target that reuses the original content, then
     * picks the send call by content type. Location content uses sendLocationMessage, image
     * content without a remote URI uses sendImageMessage, and everything else uses sendMessage. No
     * callbacks are passed, so send results are not observed here.
     */
    private void startForwardMessage(String id, Conversation.ConversationType conversationType, Message message) {
        MessageContent content = message.getContent();
        if (content instanceof LocationMessage) {
            Message message1 = Message.obtain(id, conversationType, content);
            IMTask.IMKitApi.sendLocationMessage(message1, null, null, null);
        } else {
            Message message1 = Message.obtain(id, conversationType, content);
            if (content instanceof ImageMessage && ((ImageMessage) content).getRemoteUri() == null) {
                IMTask.IMKitApi.sendImageMessage(message1, null, null, (RongIMClient.SendImageMessageCallback) null);
            } else {
                IMTask.IMKitApi.sendMessage(message1, null, null, (IRongCallback.ISendMediaMessageCallback) null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissDialog();
        // Clears the static flag set in reCalculateLimit, so it does not stay set after this
        // screen is gone.
        BasePickActivity.isForwardSelect = false;
    }

    /**
     * EventBus calls this on the main thread for any recall event, without checking which message
     * was recalled. The screen closes in either mode; in list mode it first sets result 83.
     */
    public void onEventMainThread(Event.RemoteMessageRecallEvent event) {
        if (isSingleForward) {
            finish();
        } else {
            setResult(83);
            finish();
        }
    }
}
