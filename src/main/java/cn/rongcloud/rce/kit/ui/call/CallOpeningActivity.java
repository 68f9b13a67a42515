/*
 * Lets the user build a call's participant list of staff ids and phone contacts, then choose a
 * one-to-one audio or video call, a multi-party VoIP call, or a phone conference. The lists come
 * from the launching intent or saved state. They grow through the contact picker result in
 * onActivityResult and shrink through the adapter's delete callback. After each change,
 * updateParticipantList rebuilds the grid rows and updateCallAction decides which call buttons
 * show and are enabled. The conference path checks contacts permissions, drops staff without a
 * mobile number, writes a conference-number entry to the device address book, then hands both
 * lists to ConferenceCallActivity.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.call.conference.CallContactPickActivity;
import cn.rongcloud.rce.kit.ui.call.conference.CallContactPickAppendActivity;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceAction;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity;
import cn.rongcloud.rce.kit.ui.call.conference.ParticipantInfo;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.LibCallContext;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CallOpeningActivity extends BaseNoActionbarActivity implements View.OnClickListener {
    private static String TAG = CallOpeningActivity.class.getSimpleName();
    /**
     * Request code used when asking for the contacts permissions; onRequestPermissionsResult
     * treats every request code the same way.
     */
    public static final int REQUEST_CODE_PERMISSION = 101;

    /**
     * Staff ids chosen so far. Picker results never add the current user's own id; the current
     * user is appended only to a copy when a multi-party call starts.
     */
    private ArrayList<String> participantIds;//存放参与人id
    private ArrayList<PhoneContact> phoneContacts;//呼入或呼出账户类表
    /**
     * Rows shown in the grid. The adapter is given this same list object, so updateParticipantList
     * clears and refills it in place rather than replacing it.
     */
    private List<ParticipantInfo> participantInfoList;

    private GridView gvParticipants;
    private CallOpeningAdapter adapter;

    private ImageView ivConferenceCall;
    private ImageView ivAudio;
    private ImageView ivVideo;
    private ImageView ivConferenceAudio;
    private ImageView ivConferenceVideo;

    private LinearLayout llAudio;
    private LinearLayout llVideo;
    private LinearLayout llConferenceAudio;
    private LinearLayout llConferenceVideo;
    private LinearLayout llConferenceCall;

    private CallOpeningAdapter.DeleteMemberListener deleteMemberListener;

    /**
     * Launch origin read from the intent. The plugin values make onCreate start a call at once and
     * make startMultiCall place the call in a group conversation.
     */
    private String fromWhere;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Intent extras are read first. Saved state then overrides them, so after recreation
            // the list as edited on screen is restored instead of the list that first launched the
            // activity.
            participantIds = intent.getStringArrayListExtra(Const.ADD_MEMBERS);
            phoneContacts = intent.getParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS);
            if (savedInstanceState != null) {
                participantIds = savedInstanceState.getStringArrayList(Const.ADD_MEMBERS);
                phoneContacts = savedInstanceState.getParcelableArrayList(Const.ADD_PHONE_CONTACTS);
            }
            // Either source may leave a list null. Empty lists let all the size checks below run
            // without null tests.
            if (phoneContacts == null) {
                phoneContacts = new ArrayList<>();
            }
            if (participantIds == null) {
                participantIds = new ArrayList<>();
            }
            fromWhere = intent.getStringExtra(Const.FROM_WHERE);
            // Plugin launches skip the picking step. onCreate still goes on to build the view
            // afterwards, even when startMultiCall has already called finish().
            if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere)) {
                startMultiAudioCall();
            } else if (Const.FROM_PLUGIN_VIDEO.equals(fromWhere)) {
                startMultiVideoCall();
            }
        }

        setContentView(R.layout.rce_activity_conference_call_opening);
        initView();
        if (intent != null) {
            // Merges contacts carried in the intent under the picker's result keys and sets the
            // button states. It may run before participantInfoList exists because it only touches
            // the two selection lists and the buttons.
            updateSelectData(intent);
            deleteMemberListener = new CallOpeningAdapter.DeleteMemberListener() {
                @Override
                public void onDeleteMember(ParticipantInfo info) {
                    // Type 3 rows carry a user id and type 4 rows a phone number, as built in
                    // updateParticipantList. Staff rows are removed by id and phone rows by
                    // matching number.
                    if (info.getType() == 3) {
                        participantIds.remove(info.getUserId());
                    } else if (info.getType() == 4) {
                        for (PhoneContact phoneContact : phoneContacts) {
                            if (phoneContact.getPhoneNum().equals(info.getPhoneNum())) {
                                // The loop breaks right after the removal, so the for-each
                                // iterator is never advanced over the modified list. Advancing it
                                // would throw ConcurrentModificationException.
                                phoneContacts.remove(phoneContact);
                                break;
                            }
                        }
                    }
                    // With one or no selected member left, delete mode is switched off. This
                    // matches the grid click, which refuses to enter delete mode at that size.
                    if (participantIds.size() + phoneContacts.size() <= 1) {
                        adapter.setDeleteStatus(false);
                    }
                    // Rows and button states are recomputed before the adapter is notified, so the
                    // grid redraws from the updated list.
                    updateParticipantList();
                    updateCallAction();
                    adapter.notifyDataSetChanged();
                }
            };
            participantInfoList = new ArrayList<>();
            updateParticipantList();
            // The adapter receives the live participantInfoList and phoneContacts references, so
            // later in-place edits show after notifyDataSetChanged.
            adapter = new CallOpeningAdapter(CallOpeningActivity.this, participantInfoList, phoneContacts, deleteMemberListener);
            gvParticipants.setAdapter(adapter);
        }
    }


    private void initView() {
        gvParticipants = findViewById(R.id.gv_conference_opening);
        ivConferenceCall = findViewById(R.id.iv_conference_call);
        ivAudio = findViewById(R.id.iv_voip_audio);
        ivVideo = findViewById(R.id.iv_voip_video);
        ivConferenceAudio = findViewById(R.id.iv_conference_voip_audio);
        ivConferenceVideo = findViewById(R.id.iv_conference_voip_video);

        llAudio = findViewById(R.id.ll_voip_audio);
        llVideo = findViewById(R.id.ll_voip_video);
        llConferenceAudio = findViewById(R.id.ll_conference_voip_audio);
        llConferenceVideo = findViewById(R.id.ll_conference_voip_video);
        llConferenceCall = findViewById(R.id.ll_conference_call);

        findViewById(R.id.tv_conference_opening_cancel).setOnClickListener(this);
        ivConferenceCall.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivConferenceAudio.setOnClickListener(this);
        ivConferenceVideo.setOnClickListener(this);

        // The conference entry stays visible only if the feature is enabled for the current user's
        // type (staff or not) and the user has a mobile number. For example, a staff user with the
        // staff flag on but an empty mobile gets it hidden.
        UserType userType = CacheTask.getInstance().getMyStaffInfo().getUserType();
        boolean conferenceCallEnable = userType.equals(UserType.STAFF) ? FeatureConfigManager.getInstance().conferenceCallEnableAsStaff() : FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor();
        if (!conferenceCallEnable || TextUtils.isEmpty(CacheTask.getInstance().getMyStaffInfo().getMobile())) {
            llConferenceCall.setVisibility(View.GONE);
        }
        gvParticipants.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 1 is the add row. The picker opens only while selected members plus self
                // stay under 16. For example, 13 ids, 1 phone contact and self make 15, so it
                // opens; one more selection blocks it.
                ParticipantInfo info = (ParticipantInfo) adapter.getItem(position);
                if (info.getType() == 1) {
                    if ((participantIds.size() + phoneContacts.size() + 1) < 16) {
                        adapter.setDeleteStatus(false);
                        ArrayList<String> otherIds = new ArrayList<>();
                        otherIds.addAll(participantIds);
                        // Current ids and phone contacts are passed so the picker can show them as
                        // already chosen. Request code 100 is matched in onActivityResult, and 16
                        // is passed as the picker's maximum.
                        CallContactPickActivity.startCallContactPickActivityForResult(
                                CallOpeningActivity.this,
                                CallContactPickAppendActivity.class,
                                100,
                                null,
                                otherIds,
                                phoneContacts,
                                16,
                                1);
                    }
                } else if (info.getType() == 2) {
                    // Type 2 is the delete toggle. It flips delete mode only when at least two
                    // members are selected; otherwise it forces the mode off.
                    if (participantIds.size() + phoneContacts.size() <= 1) {
                        adapter.setDeleteStatus(false);
                    } else {
                        boolean isDeleteStatus = adapter.isDeleteStatus();
                        adapter.setDeleteStatus(!isDeleteStatus);
                    }
                }
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_conference_opening_cancel) {
            finish();
        } else if (v.getId() == R.id.iv_conference_call) {
            // Conference calls need a network and no ongoing VoIP call. On failure this returns
            // without finishing, unlike startMultiCall.
            if (!checkStartCall()) {
                return;
            }
            String[] PERMISSONS = {
                    "android.permission.READ_CONTACTS",
                    "android.permission.WRITE_CONTACTS",
            };
            // Contacts access is needed because startConferenceCall writes to the address book.
            // When permission is requested here, the flow stops; the user has to tap again after
            // granting.
            if (!PermissionCheckUtil.checkPermissions(this, PERMISSONS)) {
                PermissionCheckUtil.requestPermissions(this, PERMISSONS, REQUEST_CODE_PERMISSION);
            } else {
                validatePhoneOfParticipants();
            }
        } else if (v.getId() == R.id.iv_voip_audio) {
            // Single-call buttons are visible only when isMultiCall is false, and they call the
            // first selected id.
            CallContext.startSingleAudioCall(this, participantIds.get(0));
        } else if (v.getId() == R.id.iv_voip_video) {
            CallContext.startSingleVideoCall(this, participantIds.get(0));
        } else if (v.getId() == R.id.iv_conference_voip_audio) {
            startMultiAudioCall();
        } else if (v.getId() == R.id.iv_conference_voip_video) {
            startMultiVideoCall();

        }
    }

    /**
     * @direction 开始视频通话
     */
    private void startMultiVideoCall() {
        // canVideoVoip allows at most 7 people including self and no phone contacts. Past that
        // limit, with no phone contacts, ids from index 6 onward go as desTargetIds. For example,
        // 10 ids pass the 4 ids at indexes 6 to 9. With phone contacts selected, no call starts.
        if (canVideoVoip()) {
            startMultiCall(1);
        } else {
            if (!isSelectPhoneContacts()) {
                List<String> desTargetIds = participantIds.subList(6, participantIds.size());
                // subList is a view backed by participantIds, so it is copied into a new list
                // before being handed on.
                startMultiCall(1, new ArrayList<>(desTargetIds));
            }
        }
    }

    /**
     * @direction 开始语音通话
     */
    private void startMultiAudioCall() {
        // Whichever branch runs, an audio call starts only when no phone contact is selected.
        if (canAudioVoip()) {
            startMultiCall(0);
        } else {
            if (!isSelectPhoneContacts()) {
                startMultiCall(0);
            }
        }
    }

    /**
     * @direction 检测会议通话参加者是否都开通了电话，没有开通电话是，不能进行会议通话
     */
    private void validatePhoneOfParticipants() {
        // Disabled during the asynchronous staff lookup so repeated taps do not start parallel
        // lookups. It is re-enabled only when validation fails; on success the activity finishes.
        ivConferenceCall.setEnabled(false);
        UserTask.getInstance().getStaffInfoList(participantIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                if (isPhoneOfStaffsValid(staffInfos)) {
                    startConferenceCall();
                } else {
                    ivConferenceCall.setEnabled(true);
                }
            }
        });
    }


    /**
     * @direction 去发起电话会议
     */
    private void startConferenceCall() {
        // Adds the conference-number contact first, then passes both lists with the initiator
        // action. finish() removes this screen, so back does not return to it.
        insertConferenceCallNumber();
        Intent intent = new Intent(this, ConferenceCallActivity.class);
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, participantIds);
        intent.putParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS, phoneContacts);
        intent.putExtra(Const.CONFERENCE_ACTION, ConferenceAction.ACTION_CONFERENCE_INITIATOR.getValue());
        startActivity(intent);
        finish();
    }

    /**
     * @direction 判断员工的电话是否有效（为空表示无效）；无效的员工将剔除，同时通知用户操作失败
     */
    private boolean isPhoneOfStaffsValid(List<StaffInfo> staffInfoList) {
        if (staffInfoList == null || staffInfoList.isEmpty()) {
            return participantIds.isEmpty() && !phoneContacts.isEmpty();
        }
        ArrayList<StaffInfo> invalidStaffList = new ArrayList<>();
        // Each staff member without a mobile number is recorded and removed from participantIds.
        // List.remove(Object) drops the first matching id.
        for (StaffInfo staffInfo : staffInfoList) {
            if (TextUtils.isEmpty(staffInfo.getMobile())) {
                invalidStaffList.add(staffInfo);
                participantIds.remove(staffInfo.getUserId());
            }
        }
        if (invalidStaffList.size() > 0) {
            StringBuilder buf = new StringBuilder();
            for (StaffInfo staffInfo : invalidStaffList) {
                buf.append(staffInfo.getName());
                buf.append('、');
            }
            // Strips the trailing separator. This is reached only when at least one name was
            // appended, so for names A and B the text becomes A、B.
            buf.deleteCharAt(buf.length() - 1);
            Toast.makeText(this, getString(R.string.rce_cannot_join_conference_call, buf), Toast.LENGTH_SHORT).show();
        }
        // Returns true while at least one staff member has a mobile number. Ids with no number
        // have already been dropped from participantIds, so the conference starts with the rest.
        // An empty or null list gives true only when no staff was asked for and phone contacts
        // are selected.
        return invalidStaffList.size() != staffInfoList.size();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code 100 with RESULT_OK and data is handled. updateSelectData
        // also refreshes the buttons, so only the rows and adapter remain to update.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            updateSelectData(data);
            updateParticipantList();
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @direction 处理选中的数据
     */
    private void updateSelectData(Intent intent) {
        // Result keys shared with the picker. Either list may be missing or empty, and then it is
        // skipped.
        List<StaffInfo> staffInfoList = intent.getParcelableArrayListExtra("selectedContacts");
        List<PhoneContact> phoneContactList = intent.getParcelableArrayListExtra("selectedPhoneContacts");
        if (staffInfoList != null && staffInfoList.size() > 0) {
            for (StaffInfo staffInfo : staffInfoList) {
                // Skips ids already selected and the current user's own id. For example, picking
                // self plus two new colleagues adds only the two colleagues.
                if (!participantIds.contains(staffInfo.getUserId())) {
                    if (!CacheTask.getInstance().getUserId().equals(staffInfo.getUserId())) {
                        participantIds.add(staffInfo.getUserId());
                    }
                }
            }
        }
        if (phoneContactList != null && phoneContactList.size() > 0) {
            for (PhoneContact phoneContact : phoneContactList) {
                // Duplicate detection relies on PhoneContact's equals method.
                if (!phoneContacts.contains(phoneContact)) {
                    phoneContacts.add(phoneContact);
                }
            }
        }
        updateCallAction();
    }

    private void updateParticipantList() {
        // Rows are rebuilt in a fixed order: add, delete (only when someone is selected), self,
        // staff, phone contacts. For example, 2 ids and 1 phone contact give 6 rows. Click
        // handling reads each row's type, not its position.
        participantInfoList.clear();
        //添加添加符号
        participantInfoList.add(new ParticipantInfo(1, null, null));
        //添加删除符号
        if ((participantIds.size() + phoneContacts.size()) > 0) {
            participantInfoList.add(new ParticipantInfo(2, null, null));
        }
        //添加发起人头像
        participantInfoList.add(new ParticipantInfo(3, CacheTask.getInstance().getUserId(), null));
        //添加已选中的参与者头像
        for (int i = 0; i < participantIds.size(); i++) {
            participantInfoList.add(new ParticipantInfo(3, participantIds.get(i), null));
        }
        //添加电话参与者
        for (PhoneContact phoneContact : phoneContacts) {
            participantInfoList.add(new ParticipantInfo(4, null, phoneContact.getPhoneNum()));
        }
    }

    /**
     * @direction 根据参加人类型跟新电话发起行为
     */
    private void updateCallAction() {
        // Multi mode means more than one member is selected besides self. In either mode, any
        // selected phone contact disables the VoIP buttons shown for that mode.
        if (isMultiCall()) {
            updateCallActionUI(true);
            updateConferenceCallEnableAction(!isSelectPhoneContacts());
        } else {
            updateCallActionUI(false);
            updateSingleCallEnableAction(!isSelectPhoneContacts());
        }
    }

    /**
     * @direction 选择更新电话发起方式操作面板
     */
    private void updateCallActionUI(boolean isMultiCall) {
        // Feature flags decide which of the visible pair appears. For example, in multi mode with
        // audio on and video off, only the conference audio button shows and both single buttons
        // are hidden.
        boolean isAudioCall = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO);
        boolean isVideoCall = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO);
        llAudio.setVisibility(isMultiCall || !isAudioCall ? View.GONE : View.VISIBLE);
        llVideo.setVisibility(isMultiCall || !isVideoCall ? View.GONE : View.VISIBLE);
        llConferenceAudio.setVisibility(isMultiCall && isAudioCall ? View.VISIBLE : View.GONE);
        llConferenceVideo.setVisibility(isMultiCall && isVideoCall ? View.VISIBLE : View.GONE);
    }

    /**
     * @direction 更新多机电话发起入口的使能行为
     */
    private void updateConferenceCallEnableAction(boolean enable) {
        ivConferenceAudio.setEnabled(enable);
        ivConferenceVideo.setEnabled(enable);
    }

    /**
     * @direction 更新单机电话发起入口的使能行为
     */
    private void updateSingleCallEnableAction(boolean enable) {
        ivAudio.setEnabled(enable);
        ivVideo.setEnabled(enable);
    }

    /**
     * @direction 是否是多人电话
     */
    private boolean isMultiCall() {
        // Self is not counted. For example, 1 id plus 1 phone contact gives 2, which is multi.
        return (participantIds.size() + phoneContacts.size()) > 1;
    }

    /**
     * @direction 是否能进行多人语音通话
     */
    private boolean canAudioVoip() {
        // The limit of 20 includes self, so up to 19 selected ids are allowed.
        return !isSelectPhoneContacts() && (participantIds.size() + 1) <= 20;
    }

    /**
     * @direction 是否能进行多人视频通话
     */
    private boolean canVideoVoip() {
        // The limit of 7 includes self, so up to 6 selected ids are allowed; the overflow path in
        // startMultiVideoCall starts at index 6.
        return !isSelectPhoneContacts() && (participantIds.size() + 1) <= 7;
    }

    /**
     * @direction 是否选择了电话联系人
     */
    private boolean isSelectPhoneContacts() {
        return phoneContacts.size() >= 1;
    }

    /**
     * @param type 0 语音，1 视频
     * @direction 通过进行多人通话
     */
    private void startMultiCall(int type) {
        startMultiCall(type, null);

    }

    /**
     * @param type 0 语音，1 视频
     * @direction 指定通话的类型，并指定通话的用户列表，进行多人通话
     */
    private void startMultiCall(int type, ArrayList<String> desTargetIds) {
        // Unlike the conference path, a failed precheck finishes the activity.
        if (!checkStartCall()) {
            finish();
            return;
        }
        if (type == 1) {
            // When PermissionCheckUtil.requestPermissions returns false, no call starts and the
            // activity stays open. The user must start the call again after granting.
            if (!PermissionCheckUtil.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
                return;
            }
        } else {
            if (!PermissionCheckUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                return;
            }
        }
        // Self is appended to a copy so participantIds itself keeps excluding the current user.
        ArrayList<String> userIds = new ArrayList<>(participantIds);
        userIds.add(CacheTask.getInstance().getUserId());

        // Plugin launches place the call in the group conversation named by the intent's targetId.
        // Other launches start a call from the user list alone, adding desTargetIds when given.
        if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere)
                || Const.FROM_PLUGIN_VIDEO.equals(fromWhere)) {
            String targetId = getIntent().getStringExtra("targetId");
            CallContext.startMultiCall(this, Conversation.ConversationType.GROUP, targetId, type, userIds);
        } else {
            if (desTargetIds != null) {
                CallContext.startMultiCall(this, userIds, desTargetIds, type);
            } else {
                CallContext.startMultiCall(this, userIds, type);
            }
        }
        finish();
    }

    /**
     * Returns false when there is no network or a VoIP call is already in progress. It shows
     * nothing itself, so callers decide whether to finish.
     */
    private boolean checkStartCall() {
        if (!LibCallContext.isNetworkAvailable(this)) {
            return false;
        }
        if (LibCallContext.inInVoipCall(this)) {
            return false;
        }
        return true;
    }


    /**
     * Adds a conference contact to the device address book unless a contact with that number
     * already exists. If the lookup throws, nothing is inserted either.
     */
    public void insertConferenceCallNumber() {
        String[] projection;
        projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        try {
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, ContactsContract.CommonDataKinds.Phone.NUMBER + " = '" + getString(R.string.rce_conference_call_number) + "'", null, null);
            // The cursor is closed as soon as the count is read, before deciding whether to
            // insert.
            boolean exists = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (exists) {
                RceLog.d(TAG, "the conference phone number exist");
                return;
            }
        } catch (Exception e) {
            RceLog.d(TAG, "query conference phone number in contact got exception " + e.getMessage());
            e.printStackTrace();
            return;
        }
        RceLog.d(TAG, "insert new  conference phone number");
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // The first operation creates a raw contact with no account. Each later row uses back
        // reference 0 to attach to it within the same batch, so this must stay at index 0.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .withYieldAllowed(true).build());
        operations.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, getString(R.string.rce_conference_call))
                .withYieldAllowed(true).build());
        operations.add(ContentProviderOperation.newInsert(
                ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, getString(R.string.rce_conference_call_number))
                .withValue(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .withValue(ContactsContract.Data.DATA3, "")
                .withYieldAllowed(true).build());
        // The app logo becomes the contact photo, stored as PNG bytes; PNG is lossless, so the
        // quality value 100 has no effect.
        Bitmap bitmapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.rce_ic_logo);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmapIcon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] avatarBuff = outputStream.toByteArray();
        operations.add(ContentProviderOperation.
                newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, avatarBuff)
                .withYieldAllowed(true).build());
        try {
            // The batch is applied in one call. A failure is only logged, and startConferenceCall
            // still launches the conference screen.
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            RceLog.d(TAG, "insert new  conference phone number got exception " + e.getMessage());
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Shows an alert naming any permission still not granted. It never resumes the conference
        // or call flow that asked for it.
        if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(this, PermissionCheckUtil.getNotGrantedPermissionMsg(this, permissions, grantResults));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the edited lists; onCreate reads them back and prefers them over the intent
        // extras.
        outState.putStringArrayList(Const.ADD_MEMBERS, participantIds);
        outState.putParcelableArrayList(Const.ADD_PHONE_CONTACTS, phoneContacts);
    }
}
