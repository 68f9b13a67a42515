/*
 * Runs a one-to-one or group call screen on top of a TRTC room, used for both outgoing and
 * incoming calls. setInfo must run before the view is built, because init reads the room id, own
 * id and group flag from it. init binds the views, enters the room, and shows either the peer's
 * avatar or a participant grid. The TRTC listener callbacks and a once-per-second TimerTask update
 * the shared participant list, the connection flags and the counters. Work from the timer thread
 * is posted to a main-thread Handler, which updates labels or asks the host activity, through
 * IControlCallback, to stop or hang up.
 */
package com.zalvetia.txcall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.zalvetia.txcall.R;
import com.zalvetia.txcall.activity.IControlCallback;
import com.zalvetia.txcall.adapter.ParticipantListAdapter;
import com.zalvetia.txcall.entity.UserInfo;
import com.zalvetia.txcall.util.GenerateTestUserSig;
import com.zalvetia.txcall.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CallOutFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CallOutFragment";
    /**
     * Message codes the TimerTask posts to mUiHandler: ringing timed out, one more connected
     * second, and the ringing-time notice.
     */
    private static final int MSG_CALLING_TIME_TIMEOUT = 0;
    private static final int MSG_DURING = 1;
    private static final int MSG_CALLING_TIME_NOTICE = 2;
    // TRTC SDKAppID 占位值，需替换为实际值
    private static final int SDK_APP_ID = 0;

    private TXCloudVideoView mLocalPreviewView;
    private boolean mIsFrontCamera = true;
    private List<TXCloudVideoView> mRemoteViewList;

    private List<String> mRemoteUidList = new ArrayList<>();
    private int mUserCount = 0;

    private TRTCCloud mTRTCCloud;

    private int mLogLevel = 0;
    private LinearLayout llSinglePerson;
    private ImageView ivSinglePersonAvatar;
    private TextView tvSinglePersonName;
    private TextView tvSinglePersonState;
    private RecyclerView rvParticipantList;
    private TextView tvCallState;
    private LinearLayout llBottomBar;
    private ImageView ivMic;
    private TextView tvMic;
    private ImageView ivHangUp;
    private TextView tvHangup;
    private ImageView ivSpeaker;
    private TextView tvSpeaker;
    private ParticipantListAdapter mParticipantListAdapter;
    /**
     * One entry per target user, including self, parsed in setInfo. Entries are removed as users
     * leave, time out or are deleted, so a size of 1 means only self remains.
     */
    private List<UserInfo> mUserInfoList = new ArrayList<>();
    /**
     * Starts true and is kept current by onResume, onPause and onHiddenChanged. deleteUser does
     * nothing while it is true.
     */
    private boolean bHidden = true;

    public void setbHidden(boolean bHidden) {
        this.bHidden = bHidden;
    }

    /**
     * Bound to the main looper so that messages sent from the Timer thread can touch views. Every
     * message is dropped if the host activity is gone, finishing or does not implement
     * IControlCallback.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Activity activity = getActivity();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            if (!(activity instanceof IControlCallback)) {
                return;
            }
            switch (msg.what) {
                case MSG_CALLING_TIME_TIMEOUT:
                    IControlCallback callback = (IControlCallback) activity;
                    // Group timeout: every participant still flagged bCalling (never answered) is
                    // dropped. For example, with self, A (answered) and B (ringing), B is removed,
                    // two entries remain and the grid is refreshed. Once only self remains, the
                    // call ends.
                    if (bGroup) {
                        List<UserInfo> userInfoListTemp = new ArrayList<>();
                        for (int i = 0; i < mUserInfoList.size(); i++) {
                            UserInfo userInfo = mUserInfoList.get(i);
                            if (userInfo.bCalling) {
                                userInfoListTemp.add(userInfo);
                            }
                        }
                        mUserInfoList.removeAll(userInfoListTemp);
                        if(mUserInfoList.size()==1){
                            // The finish text is shown only to the caller; callInStop is still
                            // invoked for an incoming group call.
                            if(!bCallIn && getContext()!=null){
                                if(tvCallState!=null){
                                    tvCallState.setVisibility(View.VISIBLE);
                                    tvCallState.setText(R.string.tx_call_finish);
                                }
                            }
                            callback.callInStop();
                        }else {
                            mParticipantListAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // In a one-to-one call only the caller reacts to the timeout; an incoming
                        // one-to-one call ignores it.
                        if(!bCallIn){
                            if (getContext()==null)return;
                            if(tvCallState!=null){
                                tvCallState.setVisibility(View.VISIBLE);
                                tvCallState.setText(R.string.tx_call_finish);
                            }
                            callback.callInStop();
                        }
                    }
                    break;
                case MSG_DURING:
                    // mDuringCount holds connected seconds. A group call shows them in the top
                    // label, while a one-to-one call hides that label and shows them under the
                    // peer's name.
                    if(bGroup){
                        tvCallState.setVisibility(View.VISIBLE);
                        tvCallState.setText(TimeUtils.getTime(mDuringCount));
                    }else{
                        tvCallState.setVisibility(View.INVISIBLE);
                        tvSinglePersonState.setText(TimeUtils.getTime(mDuringCount));
                    }

                    break;
                case MSG_CALLING_TIME_NOTICE:
                    if(tvCallState!=null){
                        tvCallState.setVisibility(View.VISIBLE);
                        tvCallState.setText(R.string.tx_call_miss_notice);
                    }
                    break;
            }
        }
    };
    /**
     * True for an incoming call. It decides whether a timeout ends the call and whether ringback
     * music plays once the mic is ready.
     */
    private boolean bCallIn;
    private boolean bGroup = false;
    private String mRoomId;
    private String mUserId;//自己的id
    private String mOperatorId;
    private List<String> mTargetUsers;//群成员（包含自己）
    private String mConversationType;
    private String mNotificationType;

    /**
     * Each string in mTargetUsers is parsed as JSON into a UserInfo. Own entry has bCalling
     * cleared so the group timeout never removes self. A conversation type of "1" means
     * one-to-one; any other value, including null, means group.
     */
    public void setInfo(boolean bCallIn, String mRoomId, String mUserId, String mOperatorId, List<String> mTargetUsers, String mConversationType, String mNotificationType) {
        this.bCallIn = bCallIn;
        this.mRoomId = mRoomId;
        this.mUserId = mUserId;
        this.mOperatorId = mOperatorId;
        this.mTargetUsers = mTargetUsers;
        this.mConversationType = mConversationType;
        this.mNotificationType = mNotificationType;
        for (String userInfoString : mTargetUsers) {
            GSonUtil gSonUtil = GSonUtil.get();
            UserInfo userInfo = gSonUtil.fromJson(userInfoString, UserInfo.class);
            if(userInfo!=null &&mUserId.equals(userInfo.id)){
                userInfo.bCalling=false;
            }
            mUserInfoList.add(userInfo);
        }
        if("1".equals(mConversationType)){
            bGroup=false;
        }else{
            bGroup=true;
        }

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_call_out;
    }

    /**
     * Views are bound before enterRoom because enterRoom calls updateMicState and
     * updateAudioRouteState, which touch ivMic and ivSpeaker.
     */
    @Override
    protected void init(View view) {
        // 初始化rtc画面相关控件
        mLocalPreviewView = (TXCloudVideoView) view.findViewById(R.id.trtc_tc_cloud_view_main);
        llSinglePerson = (LinearLayout) view.findViewById(R.id.ll_single_person);
        ivSinglePersonAvatar = (ImageView) view.findViewById(R.id.iv_single_person_avatar);
        tvSinglePersonName = (TextView) view.findViewById(R.id.iv_single_person_name);
        tvSinglePersonState = (TextView) view.findViewById(R.id.iv_single_person_state);
        rvParticipantList = (RecyclerView) view.findViewById(R.id.rv_participant_list);
        tvCallState = (TextView) view.findViewById(R.id.tv_call_state);
        llBottomBar = (LinearLayout) view.findViewById(R.id.ll_bottom_bar);

        // Three-column grid; the adapter is given the same column count.
        rvParticipantList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mParticipantListAdapter = new ParticipantListAdapter(getContext(), 3);
        rvParticipantList.setAdapter(mParticipantListAdapter);

        ivMic = (ImageView) view.findViewById(R.id.iv_mic);
        tvMic = (TextView) view.findViewById(R.id.tv_mic);
        ivHangUp = (ImageView) view.findViewById(R.id.iv_hang_up);
        tvHangup = (TextView) view.findViewById(R.id.tv_hang_up);
        ivSpeaker = (ImageView) view.findViewById(R.id.iv_speaker);
        tvSpeaker = (TextView) view.findViewById(R.id.tv_speaker);

        // The mic button stays disabled until the first remote user enters the room (see
        // onRemoteUserEnterRoom).
        ivMic.setEnabled(false);
        ivSpeaker.setEnabled(true);

        ivHangUp.setOnClickListener(this);
        ivMic.setOnClickListener(this);
        ivSpeaker.setOnClickListener(this);

        enterRoom();
        
        // One-to-one: the peer is the first entry whose id differs from own id. Its avatar is
        // loaded from portrait_url when present, otherwise from the peer's id and name.
        if(!bGroup){
            IImKitImageService imageService =  TpServiceManager.getInstance().getService(IImKitImageService.class);
            rvParticipantList.setVisibility(View.INVISIBLE);
            ivSinglePersonAvatar.setVisibility(View.VISIBLE);
            UserInfo otherUser = null;
            for (int i = 0; i < mUserInfoList.size(); i++) {
                if(mUserId!=null && !mUserId.equals(mUserInfoList.get(i).id)){
                    otherUser=mUserInfoList.get(i);
                    break;
                }
            }
            if (otherUser!=null){
                if(TextUtils.isEmpty(otherUser.portrait_url)){
                    imageService.setAvatar(otherUser.id, otherUser.name, ivSinglePersonAvatar, R.mipmap.ic_launcher);
                }else{
                    imageService.setAvatar(otherUser.portrait_url, ivSinglePersonAvatar, R.mipmap.ic_launcher);
                }
                tvSinglePersonName.setText(otherUser.name);
            }
            
        }else{
            rvParticipantList.setVisibility(View.VISIBLE);
            ivSinglePersonAvatar.setVisibility(View.INVISIBLE);
            tvSinglePersonName.setVisibility(View.INVISIBLE);
            tvSinglePersonState.setVisibility(View.INVISIBLE);
            // The grid is given mUserInfoList itself; each later removal from the list is followed
            // by notifyDataSetChanged.
            mParticipantListAdapter.setData(mUserInfoList);
            mParticipantListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first participant with the given id; the break ends the for-each right after the
     * removal so iteration does not continue over the modified list. If only self is left (size 2
     * becomes 1), the host is told to stop; otherwise the grid is refreshed.
     */
    public void deleteUser(String userId) {
        if(bHidden){
            return;
        }
        for (UserInfo userInfo : mUserInfoList) {
            if(TextUtils.equals(userInfo.id, userId)){
                mUserInfoList.remove(userInfo);
                break;
            }
        }
        if(mUserInfoList.size()-1==0){
            Activity activity = getActivity();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            if (!(activity instanceof IControlCallback)) {
                return;
            }
            IControlCallback callback = (IControlCallback) activity;
            callback.callInStop();
        }else{
            mParticipantListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hang-up is handled even without a TRTC instance; mic and speaker toggles need mTRTCCloud and
     * are ignored once it is null.
     */
    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (!(activity instanceof IControlCallback)) {
            return;
        }
        IControlCallback callback = (IControlCallback) activity;
        if(v==ivHangUp){
            // If someone has joined and other users are still in a group room, this side only
            // finishes its activity and the others stay in the call. Otherwise it hangs up and
            // reports the connected seconds. If nobody ever joined, the call is stopped as
            // unanswered.
            if(bRemoteUserEnter){
                if(bGroup&&currentUsers.size()!=0){
                    activity.finish();
                }else{
                    callback.callOutHangUp(mDuringCount);
                }
            }else{
                if(tvCallState!=null){
                    tvCallState.setVisibility(View.VISIBLE);
                    tvCallState.setText(R.string.tx_call_finish);
                }
                callback.callInStop();
            }
        }else if(mTRTCCloud==null){
            return;
        }else if(v==ivMic){
            // Each tap flips the flag, applies it to the SDK, then syncs the icon, so the icon
            // always follows the state sent to the SDK.
            bMicMute=!bMicMute;
            mTRTCCloud.muteLocalAudio(bMicMute);
            updateMicState(bMicMute);
        }else if(v==ivSpeaker){
            bSpeaker=!bSpeaker;
            mTRTCCloud.setAudioRoute(
                    bSpeaker ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
            );
            updateAudioRouteState(bSpeaker);
        }
    }

    /**
     * The activated state of the mic icon means muted.
     */
    private void updateMicState(boolean bMicMute) {
        if(bMicMute){//关闭状态
            ivMic.setActivated(true);
        }else{
            ivMic.setActivated(false);
        }
    }

    /**
     * The activated state of the speaker icon means the speaker route; false means the earpiece.
     */
    private void updateAudioRouteState(boolean bMicMute) {
        ivSpeaker.setActivated(bMicMute);
    }

    /**
     * Uses the SDK's shared TRTCCloud instance and joins as anchor in the video-call scene.
     * mRoomId must be a decimal string that fits in an int, or Integer.parseInt throws
     * NumberFormatException.
     */
    private void enterRoom() {
        mTRTCCloud = TRTCCloud.sharedInstance(getActivity().getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = SDK_APP_ID;
        trtcParams.userId = mUserId;
        trtcParams.roomId = Integer.parseInt(mRoomId);
        trtcParams.userSig = GenerateTestUserSig.genTestUserSig(trtcParams.userId);
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // 开启本地声音采集并上行
        mTRTCCloud.startLocalAudio();
        TXBeautyManager manager = mTRTCCloud.getBeautyManager();
        manager.setBeautyStyle(TXBeautyManager.TXBeautyStyleNature);
        manager.setBeautyLevel(5);
        manager.setWhitenessLevel(1);
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 108;
        encParam.videoFps = 15;
        encParam.videoBitrate = 550;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParam);
        // Applies the starting flags: bSpeaker false selects the earpiece and bMicMute false
        // leaves the mic open, and the icons are synced to match.
        mTRTCCloud.setAudioRoute(
                bSpeaker ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
        );
        updateAudioRouteState(bSpeaker);
        mTRTCCloud.muteLocalAudio(bMicMute);
        updateMicState(bMicMute);
    }

    /**
     * The listener is cleared before the reference is dropped so later SDK callbacks no longer
     * reach this fragment. destroySharedInstance runs even when mTRTCCloud is already null, so a
     * second call (after onError, then onDestroy) only destroys the shared instance.
     */
    private void exitRoom() {
        if (mTRTCCloud != null) {
            // 停止本地麦克风的采集和上行
            mTRTCCloud.stopLocalAudio();
            // 停止本地画面预览
            mTRTCCloud.stopLocalPreview();

            // 退出房间
            mTRTCCloud.exitRoom();


            // 销毁 mTRTCCloud 及其相关资源
            mTRTCCloud.setListener(null);
            mTRTCCloud = null;
        }
        TRTCCloud.destroySharedInstance();
    }

    /**
     * Group rule: once only self remains in mUserInfoList, the host hangs up and receives the
     * connected seconds.
     */
    private void dealRoomAutoExit(){
        if(mUserInfoList.size()-1==0){
            //通话挂断
            Activity activity = getActivity();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            if (!(activity instanceof IControlCallback)) {
                return;
            }
            IControlCallback callback = (IControlCallback) activity;
            callback.callOutHangUp(mDuringCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bHidden=false;
    }

    @Override
    public void onPause() {
        super.onPause();
        bHidden=true;
    }

    /**
     * Pending handler messages are removed so that no queued tick updates views or calls the host
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        exitRoom();
        mTimer.cancel();
        mTimerTask.cancel();
        mUiHandler.removeMessages(MSG_CALLING_TIME_TIMEOUT);
        mUiHandler.removeMessages(MSG_DURING);
        mUiHandler.removeMessages(MSG_CALLING_TIME_NOTICE);
    }

    /**
     * Hiding stops the ringback music. Showing starts the one-second ticks (the first after one
     * second), but only while no remote user has joined yet.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        bHidden=hidden;
        if(bHidden){
            //不可见
            stopBackgroundMusic();
        }else{
            if (!bRemoteUserEnter){
                mTimer.schedule(mTimerTask,1000,1000);
            }
        }
        LogUtil.e(TAG,"onHiddenChanged：" + hidden);
    }

    /**
     * Music is played and stopped by the host activity; both calls are skipped when the activity
     * is gone or does not implement IControlCallback.
     */
    private void playBackgroundMusic(){
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (!(activity instanceof IControlCallback)) {
            return;
        }
        IControlCallback callback = (IControlCallback) activity;
        callback.playBackgroundMusic();
    }

    private void stopBackgroundMusic(){
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (!(activity instanceof IControlCallback)) {
            return;
        }
        IControlCallback callback = (IControlCallback) activity;
        callback.stopBackgroundMusic();
    }

    // ---------------------- 事件回调 -------------------------
    private class TRTCCloudImplListener extends TRTCCloudListener {

        /**
         * Only onError reaches the fragment through this weak reference; it is null-checked before
         * use.
         */
        private WeakReference<CallOutFragment> mContext;

        public TRTCCloudImplListener(CallOutFragment activity) {
            mContext = new WeakReference<>(activity);
        }

 

        /**
         * 远端用户是否存在可播放的音频流通知
         *
         * @param available 音频是否可播放
         */
        public void onUserAudioAvailable(String userId, boolean available) {
            // Stores the audio flag on the matching participant and refreshes the grid; unknown
            // ids are ignored.
            super.onUserAudioAvailable(userId, available);
            for (int i = 0; i < mUserInfoList.size(); i++) {
                UserInfo userInfo = mUserInfoList.get(i);
                if(userId.equals(userInfo.id)){
                    userInfo.bAudioAvailable = available;
                    mParticipantListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * 远端用户是否存在可播放的视频流通知
         *
         * @param userId    用户ID
         * @param available 视频是否开启
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            LogUtil.d("CallOutFragment", "onUserVideoAvailable userId " + userId + ", mUserCount " + mUserCount + ",available " + available);
            
        }

        /**
         * 有用户加入当前房间
         */
        public void onRemoteUserEnterRoom(String userId) {
            // The first remote entry enables the controls and marks the call connected, so the
            // timer starts counting duration and hang-up takes the connected path. The ringback
            // music is also stopped. Clearing bCalling on that participant keeps the group timeout
            // from removing them.
            super.onRemoteUserEnterRoom(userId);
            LogUtil.e(TAG,"onRemoteUserEnterRoom："+userId);
            ivMic.setEnabled(true);
            ivSpeaker.setEnabled(true);
            bRemoteUserEnter=true;
            stopBackgroundMusic();
            currentUsers.add(userId);
            for (int i = 0; i < mUserInfoList.size(); i++) {
                UserInfo userInfo = mUserInfoList.get(i);
                if(userId.equals(userInfo.id)){
                    userInfo.bCalling = false;
                    mParticipantListAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // In a one-to-one call, setting bTimeOut stops the ringing countdown, so neither the
            // notice nor the timeout is sent after the peer answers.
            if (!bGroup) {
                bTimeOut=true;
            }

        }

        /**
         * 有用户离开当前房间
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            LogUtil.e(TAG,"onRemoteUserLeaveRoom："+userId);
            // currentUsers tracks who is in the room, while mUserInfoList tracks who is shown. The
            // user is removed from both.
            currentUsers.remove(userId);
            if (userId != null) {
                for (int i = 0; i < mUserInfoList.size(); i++) {
                    UserInfo userInfo = mUserInfoList.get(i);
                    if(userId.equals(userInfo.id)){
                        mUserInfoList.remove(i);
                        mParticipantListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // Group calls end when only self remains in the participant list. One-to-one calls end
            // when no remote user is left in the room.
            if(bGroup){
                dealRoomAutoExit();
            }else{
                if (currentUsers.size() == 0) {
                    //通话挂断
                    Activity activity = getActivity();
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    if (!(activity instanceof IControlCallback)) {
                        return;
                    }
                    IControlCallback callback = (IControlCallback) activity;
                    callback.callOutHangUp(mDuringCount);
                }
            }
        }

        @Override
        public void onAudioEffectFinished(int effectId, int code) {
            super.onAudioEffectFinished(effectId, code);
        }

        /**
         * 音频路由（即声音往耳机还是扬声器播放）值发生改变的回调
         * @param route  当前音频路由，参考 TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER
         * @param fromRoute  之前的音频路由
         */
        public void onAudioRouteChanged(int route, int fromRoute) {
            super.onAudioRouteChanged(route, fromRoute);
        }
        

        /**
         * Pairs the i-th view with the i-th remote uid and starts that user's remote video. Views
         * past the end of the uid list are set to GONE.
         */
        private void refreshRemoteVideoViews() {
            for (int i = 0; i < mRemoteViewList.size(); i++) {
                // 判断mRemoteUidList中的位置是否有远端用户
                if (i < mRemoteUidList.size()) {
                    // 取出用户的userID
                    String strUid = mRemoteUidList.get(i);
                    mRemoteViewList.get(i).setVisibility(View.VISIBLE);
                    // 显示用户的视频画面
                    mTRTCCloud.startRemoteView(strUid, mRemoteViewList.get(i));
                } else {
                    // 该位置没有用户时，隐藏视图
                    mRemoteViewList.get(i).setVisibility(View.GONE);
                }
            }
        }

        /**
         * Every error is shown as a toast with its message and code, but only code -3301 makes the
         * fragment leave the room.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LogUtil.d(TAG, "sdk callback onError");
            CallOutFragment activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity.getActivity(), "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                // 进房失败
                if (errCode == -3301) {
                    activity.exitRoom();
                }
            }
        }

        /**
         * Only the caller plays ringback music, and only once the SDK reports the mic is ready.
         */
        @Override
        public void onMicDidReady() {
            super.onMicDidReady();
            if(!bCallIn){
                playBackgroundMusic();
            }
        }
    }

    /**
     * mCallingTimeOutCount counts ringing seconds, mDuringCount counts connected seconds, and
     * bTimeOut, once true, freezes the ringing countdown.
     */
    private int mCallingTimeOutCount = 0;
    private int mDuringCount = 0;
    private boolean bTimeOut = false;
    
    private Timer mTimer = new Timer();
    /**
     * Runs on the Timer thread and only posts messages, leaving view work to mUiHandler. Tick n
     * comes at about n seconds. Tick 45 raises the count to 45 and sends the notice. Tick 60
     * raises it to 60, and tick 61 sees 60, sets bTimeOut and sends the timeout, which is posted
     * only once. Duration ticks continue for as long as a remote user has joined.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if(bRemoteUserEnter){
                mDuringCount++;
                mUiHandler.sendEmptyMessage(MSG_DURING);
            }
            if(!bTimeOut){
                if(mCallingTimeOutCount>=60){
                    bTimeOut=true;
                    mUiHandler.sendEmptyMessage(MSG_CALLING_TIME_TIMEOUT);
                }else{
                    mCallingTimeOutCount++;
                    if(mCallingTimeOutCount==45){
                        mUiHandler.sendEmptyMessage(MSG_CALLING_TIME_NOTICE);
                    }
                }
            }
        }
    };
    private boolean bRemoteUserEnter = false;
    private boolean bMicMute = false;
    private boolean bSpeaker = false;
    /**
     * Ids of remote users currently in the room. Being a set, a repeated enter for the same id
     * does not add a second entry.
     */
    private HashSet<String> currentUsers = new HashSet<String>(); // 当前房间用户
}
