/*
 * Shows one contact's detail card. onCreate reads a StaffInfo from the arguments, onCreateView
 * inflates and wires the layout once, and showStaffInfo fills in the portrait and the names.
 * Asynchronous lookups for friendship state, starred-contact status and manager info update the
 * cached views on the UI thread when they return; friendship results are passed to subclasses
 * through updateUIWithFriendState. Buttons start a private text conversation, a phone dial, a
 * friend request or acceptance, or an audio call; the call sends a notification message, opens the
 * call screen and stores a local call record. The shared fields id_2, name, alias and portrait are
 * kept in step by updateStaffInfo and updateBaseInfo.
 */
package cn.rongcloud.rce.kit.ui.contact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.TxCallManager;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.utils.SystemUtil;
import cn.rongcloud.rce.kit.ui.utils.Utils;
import cn.rongcloud.rce.kit.ui.widget.ListItemTextView;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.ITaskObserver;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.zalvetia.txcall.activity.CallConnectActivity;
import com.zalvetia.txcall.util.Constant;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TxCallMessage;
import io.rong.message.TxCallNotificationMessage;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Several protected methods here have empty bodies and act as overridable hooks. Of these, the
 * class itself calls only updateUIWithFriendState, when the friendship query returns.
 */
public class UserDetailBaseFragment extends Fragment {

    private static final String TAG = "UserDetailBaseFragment";
    /**
     * One generator is shared by every instance and is used only to pick room ids for outgoing
     * audio calls.
     */
    private static final SecureRandom ROOM_ID_RANDOM = new SecureRandom();
    protected StaffInfo staffInfo;
    protected StaffInfo myStaffInfo;
    public static final String PORTRAIT = "PORTRAIT";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    /**
     * Id of the user being shown. It is set in onCreate from the arguments and again in
     * updateStaffInfo, and it keys the friendship query, the conversation target, the audio-call
     * visibility check and the events posted here.
     */
    protected String id_2;
    protected String name;
    protected String alias;
    /**
     * Filled only from saved state. updateBaseInfo uses it as the last fallback when both alias
     * and name are empty.
     */
    private String displayName;
    protected String portrait;
    protected boolean isOpenWaterMark;
    protected TextView showName;
    protected TextView post;
    protected Button startCallBtn;
    protected Button btFriend;
    protected OptionShowObserver optionShowObserver;
    /**
     * The freshly inflated layout from initView. rootView holds the same reference across
     * onCreateView calls, so later calls reuse it instead of inflating again.
     */
    private View view;
    private View rootView;
    protected LinearLayout detailInfoLayout;
    private boolean isFromSearchSelect;
    protected boolean hideFullName;
    private boolean fromFriendRequestList; //是否从好友请求列表进入的
    private TextView tvFriendRequestContent;
    private AsyncImageView userPortrait;
    protected LinearLayout llChatButton;
    /**
     * Null until the query started in onViewCreated returns. The friend-button handlers and
     * initFriendRequestView(true) read it directly, so they need that result to have arrived.
     */
    protected FriendRelationship friendRelationship;
    protected LinearLayout basicInfoLayout;
    protected JSONArray configArr;

    protected LinearLayout momentLayout;
    protected ImageView favContactView;
    protected View audioCall;
    protected LinearLayout friendRequestLayout;

    /**
     * The key "staffInfo" must match the key that onCreate reads back.
     */
    public static UserDetailBaseFragment newInstance(StaffInfo staffInfo) {
        UserDetailBaseFragment fragment = new UserDetailBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("staffInfo", staffInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // id_2 was already set in onCreate, so the query uses the argument's user id. The result
        // is stored before the hook runs, and the hook runs only when that id is non-empty.
        FriendTask.getInstance().getFriendRelationShip(id_2, new SimpleResultCallback<FriendRelationship>() {
            @Override
            public void onSuccessOnUiThread(FriendRelationship friendRelationship) {
                UserDetailBaseFragment.this.friendRelationship = friendRelationship;
                if (!TextUtils.isEmpty(id_2)) {
                    updateUIWithFriendState();
                }
            }
        });
    }

    /**
     * Empty here. A subclass can override it to redraw friend-related views once
     * friendRelationship is set.
     */
    protected void updateUIWithFriendState() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or a null staffInfo, the fields stay null and showStaffInfo later
        // returns without filling the card.
        if (getArguments() != null) {
            staffInfo = getArguments().getParcelable("staffInfo");
            if (staffInfo != null) {
                id_2 = staffInfo.getUserId();
                name = staffInfo.getName();
                alias = staffInfo.getAlias();
            }
        }
        // Read once per creation. initView and the later click and callback code use this cached
        // flag, while setSelectGroupWaterMark reads the feature again.
        isOpenWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        initVariables(savedInstanceState);
    }


    /**
     * Reads launch flags from the host activity's intent, so it needs an attached activity;
     * onCreate runs after attachment. The portrait and display name saved by onSaveInstanceState
     * are restored here.
     */
    private void initVariables(Bundle savedInstanceState) {
        myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        fromFriendRequestList = getActivity().getIntent().getBooleanExtra(Const.FROM_FRIEND, false);
        hideFullName = getActivity().getIntent().getBooleanExtra(Const.HIDE_FULL_NAME, false);
        isFromSearchSelect = getActivity().getIntent().getBooleanExtra(Const.IS_SELECT, false);

        if (savedInstanceState != null) {
            portrait = savedInstanceState.getString(PORTRAIT);
            displayName = savedInstanceState.getString(DISPLAY_NAME);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (portrait != null)
            outState.putString(PORTRAIT, portrait);
        // Stores the alias when one is set, otherwise the name; on restore this becomes
        // displayName.
        outState.putString(DISPLAY_NAME, TextUtils.isEmpty(alias) ? name : alias);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment's view is recreated, the same rootView is detached from its old parent
        // before it is returned, because a view can belong to only one parent. Its listeners and
        // loaded data therefore survive without re-inflation or refetching.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = initView(inflater, container);
            initStarContactInfo();
            showStaffInfo(rootView, staffInfo);
        }
        // Runs after initView on every call, so when the feature is on, this plain watermark
        // replaces the name-based background that initView set on the same view.
        setSelectGroupWaterMark(rootView);
        return rootView;
    }

    /**
     * Replaces the shown staff with new data. It recomputes the portrait, pushes the name and
     * portrait into the IM user cache, and redraws the card.
     */
    public void updateStaffInfo(StaffInfo staff) {
        if (staffInfo != null) {
            id_2 = staffInfo.getUserId();
        }

        initStarContactInfo();
        if (staff != null) {
            // The computed portrait is written into staff before any comparison or cache refresh,
            // so the cached UserInfo and the later showStaffInfo call use the same URI.
            portrait = DefaultPortraitGenerate.generateDefaultAvatar(staff);
            staff.setPortraitUrl(portrait);
            // With no earlier staff, the cache is refreshed unconditionally. Otherwise
            // refreshUserInfo refreshes it only for the same user id, and only when Utils reports
            // a change.
            if (staffInfo == null) {
                UserInfo user = new UserInfo(staff.getUserId(), TextUtils.isEmpty(staff.getAlias()) ? staff.getName() : staff.getAlias(), Uri.parse(portrait));
                IMTask.IMKitApi.refreshUserInfoCache(user);
            } else {
                refreshUserInfo(staff);
            }
            staffInfo = staff;
            id_2 = staffInfo.getUserId();
        }

        // A null staff makes showStaffInfo return at once, so only the star lookup and the id
        // reset take effect.
        showStaffInfo(rootView, staff);
    }

    private void setSelectGroupWaterMark(View rootView) {
        boolean isWaterMakeOpen = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        if (isWaterMakeOpen) {
            WaterMark mark = new WaterMark.Builder(getActivity()).build();
            rootView.setBackground(mark.getBitmapDrawable());

        }
    }

    /**
     * The guard checks the field this.rootView rather than the parameter. Before onCreateView has
     * run there are no views to fill, so the call does nothing.
     */
    private void showStaffInfo(View rootView, StaffInfo staff) {
        if (staff == null || this.rootView == null)
            return;
        basicInfoLayout.setVisibility(View.VISIBLE);
        // The generated avatar URI is kept in portrait. It is saved in onSaveInstanceState and
        // used as the last image fallback when the portrait is clicked.
        portrait = DefaultPortraitGenerate.generateDefaultAvatar(staff);
        userPortrait.setAvatar(Uri.parse(portrait));
        showBaseInfo(rootView, staff);
    }

    private void showBaseInfo(View rootView, StaffInfo staff) {
        // Reads the field rather than the staff parameter. Both callers reach this point only with
        // staff equal to the field: onCreateView passes the field itself, and updateStaffInfo
        // assigns it just before.
        name = staffInfo.getName();
        alias = staffInfo.getAlias();
        userPortrait.setAvatar(Uri.parse(portrait));
        userPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserBigPortraitActivity.class);
                // Chooses the image for the full-size viewer: big portrait URL first, then the
                // normal portrait URL, then the generated portrait. If all three are empty, the
                // viewer is not opened.
                if (!TextUtils.isEmpty(staffInfo.getPortraitBigUrl())) {
                    intent.putExtra(Const.PORTRAIT, staffInfo.getPortraitBigUrl());
                } else if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())){
                    intent.putExtra(Const.PORTRAIT, staffInfo.getPortraitUrl());
                } else if (!TextUtils.isEmpty(portrait)) {
                    intent.putExtra(Const.PORTRAIT, portrait);
                } else {
                    return;
                }
                startActivity(intent);
            }
        });

        // isAdded is required because getResources needs the fragment to be attached.
        if (isOpenWaterMark && isAdded()) {
            rootView.findViewById(R.id.ll_user_basic_info).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Hides the friend button in every case. It also reveals the request text when asked, which
     * requires friendRelationship to be non-null. Without a context it logs an error and changes
     * nothing.
     */
    protected void initFriendRequestView(boolean showRequestContent) {
        if (getContext() == null) {
            LogUtil.e(TAG, "fragmrnt not attached to a context");
            return;
        }
        if (showRequestContent) {
            rootView.findViewById(R.id.ll_friend_request_content).setVisibility(View.VISIBLE);
            tvFriendRequestContent.setText(friendRelationship.getContent());
            if (isOpenWaterMark) {
                view.findViewById(R.id.tv_friend_request_content).setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }

        }

        btFriend.setVisibility(View.GONE);
    }


    /**
     * The flag is captured when the listener is set. If it is true, a click accepts the pending
     * request; if it is false, a click opens the invite screen.
     */
    private void setFriendRequestButtonClickListener(final boolean haveFriendRequest) {
        btFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null)
                    return;
                if (haveFriendRequest) {
                    // 有加好友请求，同意好友请求
                    if (!Utils.isNetWorkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // On success the local relationship is marked as friend, and a
                    // FriendAcceptRequestEvent carrying id_2 is posted on the shared event bus.
                    FriendTask.getInstance().acceptRequest(friendRelationship.getRequestId(), new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            Toast.makeText(getActivity(), R.string.rce_request_friend_accepted, Toast.LENGTH_SHORT).show();
                            friendRelationship.setFriend(true);
                            RongContext.getInstance().getEventBus().post(new Event.FriendAcceptRequestEvent(id_2));
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode errorCode) {
                            RceLog.d(TAG, "Accept request failed " + errorCode);
                            // A timed-out request is marked TIME_OUT, and
                            // initFriendRequestView(false) hides the button without showing the
                            // request text. Any other error only shows a generic failure toast.
                            if (errorCode.equals(RceErrorCode.FRIEND_REQUEST_TIMEOUT)) {
                                Toast.makeText(getActivity(), getString(R.string.rce_friends_request_timeout), Toast.LENGTH_SHORT).show();
                                friendRelationship.setStatus(FriendStatus.TIME_OUT);
                                initFriendRequestView(false);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.rce_operation_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // 请求加为好友
                    Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
                    // An existing request id is passed along when there is one, and the target
                    // user id is always passed.
                    if (!TextUtils.isEmpty(friendRelationship.getRequestId())) {
                        intent.putExtra(Const.REQUEST_ID, friendRelationship.getRequestId());
                    }

                    intent.putExtra(Const.USER_ID, id_2);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Ignores data for a different user. portrait must already be set, because updateStaffInfo
     * computes it before calling this method.
     */
    private void refreshUserInfo(StaffInfo staff) {
        if (!staffInfo.getUserId().equals(staff.getUserId())) {
            return;
        }

        if (Utils.isUserInfoChanged(staffInfo, staff)) {
            UserInfo user = new UserInfo(staff.getUserId(), TextUtils.isEmpty(staff.getAlias()) ? staff.getName() : staff.getAlias(), Uri.parse(portrait));
            if (showName != null) {
                showName.setText(TextUtils.isEmpty(staff.getAlias()) ? staff.getName() : staff.getAlias());
            }
            IMTask.IMKitApi.refreshUserInfoCache(user);
            // The event carries the list position from the launching intent, or -1 when the extra
            // is absent.
            if (getActivity().getIntent() != null) {
                RongContext.getInstance().getEventBus().post(new Event.StaffInfoUpdateEvent(staff, getActivity().getIntent().getIntExtra(Const.POSITION, -1)));
            }
        }
    }

    /**
     * 收藏联系人
     */
    protected void initStarContactInfo() {
        // Nothing happens without a current staffInfo. The callback returns early if the view has
        // not been inflated yet, because favContactView would still be null.
        if (staffInfo != null) {
            UserTask.getInstance().getStarContact(staffInfo.getUserId(), new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo starStaffInfo) {
                    if (rootView == null)
                        return;
                    if (starStaffInfo != null) {
                        favContactView.setVisibility(View.VISIBLE);
                    } else {
                        favContactView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    protected void getStaffInfoFromServerBack(StaffInfo staff) {
    }

    /**
     * Binds a tap on the given view to dial. It does nothing if the view is null or the number is
     * empty.
     */
    protected void dial(@Nullable View view, final String phoneNumber) {
        if (view == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial(phoneNumber);
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. If no
     * activity handles the intent, the exception becomes an "unavailable function" toast.
     */
    protected void dial(String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } catch (Exception e) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.rce_unavailable_function, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The conversation title is the alias, or the name when the alias is empty.
     */
    private void onTextChatClick(View view) {
        final String name = this.name;
        final String alias = TextUtils.isEmpty(this.alias) ? name : this.alias;

        if (getActivity() != null) {

            IMTask.IMKitApi.startConversation(getActivity(), Conversation.ConversationType.PRIVATE, id_2, alias);
        }
    }

    /**
     * Toggles the superior row and its divider together, so they never show in different states.
     */
    protected void setSuperiorVisibility(boolean visible, View view) {

        view.findViewById(R.id.liv_superior).setVisibility(visible ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.view_divider_superior).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates the layout, caches the child views in fields, sets the initial visibility of the
     * chat, conversation and audio-call entries, and attaches their click listeners.
     */
    private View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.rce_fragment_base_user_detail, container, false);
        detailInfoLayout = (LinearLayout) view.findViewById(R.id.ll_detail_info);
        basicInfoLayout = (LinearLayout) view.findViewById(R.id.ll_user_basic_info);
        userPortrait = (AsyncImageView) view.findViewById(R.id.img_user_portrait);
        showName = (TextView) view.findViewById(R.id.tv_show_name);
        post = (TextView) view.findViewById(R.id.tv_user_post);
        llChatButton = (LinearLayout) view.findViewById(R.id.ll_chat_button_group);
        favContactView = (ImageView) view.findViewById(R.id.favContact);
        btFriend = (Button) view.findViewById(R.id.button_friend);
        tvFriendRequestContent = (TextView) view.findViewById(R.id.tv_friend_request_content);
        startCallBtn = (Button) view.findViewById(R.id.btn_start_call);
        audioCall = view.findViewById(R.id.ll_start_audio_call);
        momentLayout = (LinearLayout) view.findViewById(R.id.ll_personal_moments);
        friendRequestLayout = (LinearLayout) view.findViewById(R.id.ll_friend_request_content);
        // The chat button group starts hidden.
        llChatButton.setVisibility(View.GONE);
        // In search-select mode the start-conversation entry is hidden.
        if (isFromSearchSelect) {
            view.findViewById(R.id.ll_start_conversation).setVisibility(View.GONE);
        }
        // 语音通话入口：需轻应用存在，且对方不是自己
        if (isFromSearchSelect) {
            audioCall.setVisibility(View.GONE);
        } else if (TpServiceManager
                .getInstance()
                .getService(IYxtpCommonService.class)
                .isLightAppExist("audioCallTencent")) {
            // Even when the light app exists, the entry stays hidden for an empty id and for the
            // current user viewing their own card.
            if (TextUtils.isEmpty(id_2) || TextUtils.equals(id_2, RongIM.getInstance().getCurrentUserId())) {
                audioCall.setVisibility(View.GONE);
            } else {
                audioCall.setVisibility(View.VISIBLE);
            }
        } else {
            audioCall.setVisibility(View.GONE);
        }

        audioCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before a call is placed, the click checks network availability, the presence of
                // staffInfo and the permissions, then checks connectivity once more.
                if (getActivity() != null && !PublicUtil.isNetWorkAvailable(getActivity())) {
                    ToastUtil.showToast(getActivity(), R.string.net_not_work);
                    return;
                }
                if (staffInfo == null)
                    return;
                String[] permissions = {
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                // When any permission is missing, this click only issues the request with code 0
                // and returns without placing the call.
                if (!PermissionCheckUtil.checkPermissions(getActivity(), permissions)) {
                    requestPermissions(permissions, 0);
                    return;
                }
                if (!SystemUtil.isNetworkConnected(getActivity())) {
                    ToastUtil.showToast(getContext(), R.string.rc_notice_network_unavailable);
                    return;
                }
                final String targetId = staffInfo.getUserId();
                final List<String> targets = new ArrayList<>();
                // 单聊这里不需要把对方加入到数据库
                ArrayList<String> userIds = new ArrayList<String>();
                userIds.add(RongIM.getInstance().getCurrentUserId());
                userIds.add(targetId);// 被叫ID
                // Joins the caller and callee ids with a comma; this string is copied into both
                // call messages.
                final String imUserIds = RongIM.getInstance().getCurrentUserId() + "," + targetId;
                // Fetches both participants' staff records, caller first, to build the target list
                // for the call screen.
                UserTask.getInstance().getStaffInfoList(userIds, new Callback<List<StaffInfo>>() {
                    @Override
                    public void onSuccess(List<StaffInfo> staffInfos) {
                        // Stops if the lookup returned nothing or the fragment was detached,
                        // because the code below uses getResources and getContext.
                        if (staffInfos == null || !isAdded()) {
                            return;
                        }
                        //生成房间ID
                        String roomId = String.valueOf(ROOM_ID_RANDOM.nextInt(Integer.MAX_VALUE) + 1);
                        for (StaffInfo staffInfo : staffInfos) {
                            // Each participant is passed to the call screen and the local store as
                            // a JSON string.
                            targets.add(GSonUtil.get().toJson(staffInfo));
                        }
                        String userName = TpServiceManager
                                .getInstance()
                                .getService(IYxtpCommonService.class)
                                .getUserName();
                        UserInfo fromUserInfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
                        TxCallNotificationMessage txCallNotificationMessage = new TxCallNotificationMessage();
                        // The notification text is the localized "call initiated" template filled
                        // with the caller's user name.
                        String content = String.format(getResources().getString(R.string.rce_group_call_initiate), userName);
                        txCallNotificationMessage.setContent(content);//设置通知消息的内容
                        txCallNotificationMessage.setRoomId(roomId);
                        txCallNotificationMessage.setTargetId(targetId);
                        txCallNotificationMessage.setType(Constant.CallNotificationType.CALLING.getValue() + "");
                        txCallNotificationMessage.setImUserIds(imUserIds);
                        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, txCallNotificationMessage);
                        // Sends the notification to the callee in a private conversation, passing
                        // the notification text as the second argument and no send callback.
                        RongIM.getInstance().sendMessage(message, txCallNotificationMessage.getContent(), null, (IRongCallback.ISendMediaMessageCallback) null);
                        // The conversation type and call type are passed as strings, matching the
                        // string-typed message fields.
                        CallConnectActivity.callOut(getContext(), RongIM.getInstance().getCurrentUserId(), roomId, targetId, targets, Conversation.ConversationType.PRIVATE.getValue() + "", txCallNotificationMessage.getType());
                        //向本地数据库存入发起方的消息
                        TxCallMessage txCallMessage = new TxCallMessage();
                        txCallMessage.setContent(txCallNotificationMessage.getContent());//设置通知消息的内容
                        txCallMessage.setRoomId(txCallNotificationMessage.getRoomId());
                        txCallMessage.setTargetId(txCallNotificationMessage.getTargetId());
                        txCallMessage.setType(txCallNotificationMessage.getType());
                        txCallMessage.setImUserIds(txCallNotificationMessage.getImUserIds());
                        // Every field is copied from the sent notification, so the locally stored
                        // record matches what the callee receives.
                        TxCallManager.getInstance().storeData(txCallMessage, RongIM.getInstance().getCurrentUserId(), targets);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {

                    }
                });

            }
        });
        // Tapping the start-conversation entry opens a private chat through onTextChatClick.
        view.findViewById(R.id.ll_start_conversation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTextChatClick(v);
            }
        });

        // The watermark text is the current user's own name, not the shown contact's. The
        // watermark requires a cached own StaffInfo to exist.
        if (isOpenWaterMark) {
            WaterMark mark;
            final StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            String waterMarkContent = staffInfo.getName();
            mark = new WaterMark.Builder(getActivity()).setContent(waterMarkContent).build();
            view.setBackground(mark.getBitmapDrawable());
            // Visibility here is whatever the inflated layout declares, because nothing above
            // changes the moments row.
            if (momentLayout.getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.tv_personal_moments).setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
                view.findViewById(R.id.view_divider_pm_top).setBackgroundColor(getResources().getColor(R.color.color_activity_bg));
            }
            view.findViewById(R.id.view_divider_pm_down).setBackgroundColor(getResources().getColor(R.color.color_activity_bg));
            view.findViewById(R.id.view_divider_chat_up).setBackgroundColor(getResources().getColor(R.color.color_activity_bg));
            view.findViewById(R.id.view_chat_down).setBackgroundColor(getResources().getColor(R.color.color_activity_bg));
        }
        return view;
    }

    /**
     * Only stores the array; subclasses read configArr when they need it.
     */
    protected void onUserConfigUpdate(JSONArray configArr) {
        this.configArr = configArr;
    }

    /**
     * The number is read from the row's detail text at click time, so later changes to the row are
     * dialed correctly.
     */
    protected void initCellPhoneAction(View view) {
        final ListItemTextView livCellPhone = (ListItemTextView) view.findViewById(R.id.liv_cellphone);
        livCellPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(livCellPhone.getDetail()))
                    dial(livCellPhone.getDetail());
            }
        });
    }

    protected FriendRelationship getFriendRelationship() {
        return friendRelationship;
    }

    protected boolean isFromFriendRequestList() {
        return fromFriendRequestList;
    }

    protected boolean isFromSearchSelect() {
        return isFromSearchSelect;
    }


    /**
     * Does nothing if initView has not run yet, since friendRequestLayout would still be null.
     */
    protected void setFriendRequestContentVisible(boolean visible) {
        if (friendRequestLayout != null) {
            if (visible) {
                friendRequestLayout.setVisibility(View.VISIBLE);
            } else {
                friendRequestLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies changes carried by an intent: a new alias and a favorite toggle. It then republishes
     * the display name to the event bus, the header text and the IM cache.
     */
    public void updateBaseInfo(Intent intent) {
        if (intent == null)
            return;
        String alias = intent.getStringExtra(Const.ALIAS);
        boolean favContactChanged = intent.getBooleanExtra(Const.FAV_CONTACT_CHANGED, false);
        if (!TextUtils.isEmpty(alias)) {
            this.alias = alias;
            // An alias can only be applied when staffInfo is non-null. The server update is sent
            // with no callback.
            staffInfo.setAlias(this.alias);
            UserTask.getInstance().updateStaffAlias(staffInfo.getUserId(), this.alias, null);

        }
        // Precedence is alias, then name, then displayName. For example, with alias empty and name
        // "A", the header shows "A".
        String name = !TextUtils.isEmpty(this.alias) ? this.alias : (TextUtils.isEmpty(this.name) ? displayName : this.name);
        RongContext.getInstance().getEventBus().post(new Event.AliasChangedEvent(id_2, this.alias, getActivity().getIntent().getIntExtra(Const.POSITION, -1)));
        showName.setText(name);
        // If no portrait has been computed yet, a default avatar is built from the name and the
        // id.
        if (TextUtils.isEmpty(portrait)) {
            portrait = DefaultPortraitGenerate.generateDefaultAvatar(this.name, id_2);
        }
        UserInfo user = new UserInfo(id_2, name, Uri.parse(portrait));
        IMTask.IMKitApi.refreshUserInfoCache(user);
        // 收藏个人信息
        if (favContactChanged) {
            UserTask.getInstance().onStarContactChanged();
            // The extra only says that the favorite state changed, so the star icon is flipped
            // from its current visibility.
            favContactView.setVisibility(favContactView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    protected void updateFriendInfo(FriendInfo friendInfo) {
    }

    public void setOptionObserver(OptionShowObserver optionShowObserver) {
        this.optionShowObserver = optionShowObserver;
    }

    /*主管发生改变时，更新主管信息*/
    protected void updateManagerInfo(final String managerId, final View view) {
        // An empty manager id hides the superior row without any server call.
        if (TextUtils.isEmpty(managerId)) {
            setSuperiorVisibility(false, view);
            return;
        }
        UserTask.getInstance().getStaffInfoFromServer(managerId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staff) {
                // The row is shown only when the fetched manager has a non-empty name, and the
                // row's detail text is set to that name.
                setSuperiorVisibility(!TextUtils.isEmpty(staff.getName()), view);
                final ListItemTextView superior = (ListItemTextView) view.findViewById(R.id.liv_superior);
                superior.setDetail(staff.getName());
                if (isOpenWaterMark) {
                    view.findViewById(R.id.liv_superior).setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
                }
            }
        });
    }


    protected void onFriendDelete(Event.FriendDeleteEvent event) {
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getPortrait() {
        return portrait;
    }

    /**
     * Callback a host sets through setOptionObserver to be told whether options should be shown.
     */
    public interface OptionShowObserver extends ITaskObserver {
        void showOption(boolean showOption);
    }
}
