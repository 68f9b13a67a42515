package com.pingan.pfmcdemo.supermeeting;

import android.common.common;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.meeting.ClickListener;
import com.pingan.pfmcdemo.meeting.MeetingBottomView;
import com.pingan.pfmcdemo.meeting.MeetingItemRendererView;
import com.pingan.pfmcdemo.meeting.MeetingTopView;
import com.pingan.pfmcdemo.myview.AnswerView;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.PFMCMeetingClosedCode;
import com.pingan.pfmcwebrtclib.meeting.UserState;
import com.pingan.pfmcwebrtclib.supermeeting.PFMCPublisherModel;
import com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingEngine;
import com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingEngineCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 百人会议：callList 时按 subject / roomMaxSize 创建并邀请，roomNo 时加入，callinfo_instent_bean_key 时是邀请；
 * 发布成功的与会者被订阅到视频格中。
 */
public class SuperMeetingActivity extends AppCompatActivity implements SuperMeetingEngineCallback, ClickListener {

    private SuperMeetingEngine engine;
    private MeetingTopView topView;
    private MeetingBottomView bottomView;
    private LinearLayout videoContainer;
    /**
     * Keyed by remote user id. Insertion order matches the order in which tiles were added to
     * videoContainer.
     */
    private final Map<String, MeetingItemRendererView> tiles = new LinkedHashMap<>();
    private ArrayList<PersonEntity> callList;
    private boolean mute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        topView = (MeetingTopView) findViewById(R.id.meeting_top_view);
        bottomView = (MeetingBottomView) findViewById(R.id.meeting_bottom_view);
        videoContainer = (LinearLayout) findViewById(R.id.meeting_video_container);
        topView.setListener(this);
        bottomView.setListener(this);
        topView.setName(PinganApplication.uid);

        engine = PFMCEngine.instance();
        engine.setCallback(this);
        engine.setLocalRenderer((RendererView) findViewById(R.id.meeting_local_renderer));

        // The extras are checked in a fixed order: an invitation wins over roomNo, and roomNo wins
        // over callList. With none of them present, no meeting is started or joined.
        final CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra("callinfo_instent_bean_key");
        callList = (ArrayList<PersonEntity>) getIntent().getSerializableExtra("callList");
        String roomNo = getIntent().getStringExtra("roomNo");
        if (callInfo != null) {
            final AnswerView answerView = new AnswerView(this);
            answerView.setName(callInfo.dstUserId);
            answerView.setListener(new AnswerView.AnswerListener() {
                @Override
                public void onAnswer(boolean accept) {
                    ((ViewGroup) answerView.getParent()).removeView(answerView);
                    engine.answerSuperMeetingInvitation(accept, callInfo);
                    if (!accept) finish();
                }
            });
            // The overlay fills the whole screen and covers the meeting layout until the user
            // answers.
            addContentView(answerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (roomNo != null) {
            topView.setSubject(roomNo);
            engine.joingSuperMeeting(roomNo);
        } else if (callList != null) {
            String subject = getIntent().getStringExtra("subject");
            topView.setSubject(subject);
            // roomMaxSize arrives as a string extra and must hold a decimal integer for parseInt.
            engine.createSuperMeeting(subject, Integer.parseInt(getIntent().getStringExtra("roomMaxSize")));
        }
    }

    @Override
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.top_view_hangup_meeting) {
            engine.leaveMeeting(HangupCode.PFMCHangupNormal);
            finish();
        } else if (id == R.id.top_view_switch_camera) {
            engine.switchCamera();
        } else if (id == R.id.meeting_bottom_mute) {
            // mute is only local state. The microphone is opened exactly when mute is false.
            mute = !mute;
            engine.openMicrophone(!mute);
            bottomView.setMute(mute);
        }
    }

    /**
     * Skips null ids, the local user and ids that already have a tile. This lets every attendee
     * callback call it repeatedly for the same people. The renderer is bound before the
     * subscription is requested.
     */
    private void addTile(String userId) {
        if (userId == null || userId.equals(PinganApplication.uid) || tiles.containsKey(userId)) return;
        MeetingItemRendererView tile = new MeetingItemRendererView(this, null);
        PersonEntity person = new PersonEntity();
        person.setName(userId);
        person.setMobile(userId);
        tile.setEntity(person);
        // Zero width with weight 1 makes all tiles share the width equally, so four tiles get a
        // quarter each.
        videoContainer.addView(tile, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tiles.put(userId, tile);
        engine.addRemoteRenderer(tile.getRendererView(), userId);
        engine.subscribeAttendeeInSuperMeeting(userId);
    }

    private void removeTile(String userId) {
        // An id without a tile is a no-op. The renderer is detached with null before the view is
        // dropped.
        MeetingItemRendererView tile = tiles.remove(userId);
        if (tile != null) {
            engine.addRemoteRenderer(null, userId);
            videoContainer.removeView(tile);
        }
    }

    @Override
    public void onConnect() {
        common.toast("已连接");
    }

    @Override
    public void inRoom(String userId, int userNums) {
        // Shows the local uid with the count, e.g. "uid（3人）".
        topView.setName(PinganApplication.uid + "（" + userNums + "人）");
    }

    @Override
    public void OnReceivedRtpCsrcArray(List<String> uids) {
    }

    @Override
    public void onLeaveMeeting(String uid, HangupCode hangupCode, int num) {
        removeTile(uid);
    }

    /**
     * 会议已建好，邀请列表中除自己外的人
     */
    @Override
    public void onCreateSuperMeeting(String superRoomId) {
        topView.setSubject(superRoomId);
        // Invitations go to each person's mobile. The entry equal to the local uid is skipped so
        // the creator does not invite itself.
        for (PersonEntity person : callList) {
            if (!PinganApplication.uid.equals(person.getMobile())) engine.inviteToSuperMeeting(person.getMobile());
        }
    }

    @Override
    public void onCanceledSuperMeeting() {
        common.toast("会议邀请已取消");
        finish();
    }

    @Override
    public void didReceivePublishSuccessfullyInSuperMeeting(List<PFMCPublisherModel> list) {
        for (PFMCPublisherModel publisher : list) addTile(publisher.getUserId());
    }

    @Override
    public void didReceiveSuperMeetingBeClosed(String superRoomId, PFMCMeetingClosedCode meetingClosedByMcMode) {
        common.toast("会议已结束");
        finish();
    }

    @Override
    public void didReceiveAllSilence(String uid, boolean isSilent) {
        // Only the mute button display follows the all-silence state.
        bottomView.setMute(isSilent);
    }

    @Override
    public void onAnswerSuperMeetingInvitation(String uid, boolean agree) {
        if (!agree) common.toast(uid + " 拒绝了会议邀请");
    }

    @Override
    public void onSilence(String uid, String action, boolean silence) {
        MeetingItemRendererView tile = tiles.get(uid);
        if (tile != null) tile.setMute(silence);
    }

    @Override
    public void onScreenShare(String uid, boolean state) {
    }

    @Override
    public void onCamerasWitchChange(String uid, boolean state) {
        MeetingItemRendererView tile = tiles.get(uid);
        // A camera state of false shows the tile background instead of video.
        if (tile != null) tile.setBgVisibility(!state);
    }

    @Override
    public void onAudioChange(String uid, String type) {
    }

    @Override
    public void onSubject(String subject) {
        topView.setSubject(subject);
    }

    @Override
    public void startTime(String time) {
    }

    @Override
    public void onUsersInfo(ArrayList<UserState> list) {
        for (UserState state : list) addTile(state.getUserId());
    }

    @Override
    public void onAttendeeListInMeeting(List<String> attendeesList) {
        for (String userId : attendeesList) addTile(userId);
    }

    @Override
    protected void onDestroy() {
        // leaveMeeting is called only while the engine reports being in the room. Clearing the
        // callback stops later events from reaching a destroyed activity. The cast selects the
        // SuperMeetingEngineCallback overload of setCallback for null.
        if (engine.isInTheRoom()) engine.leaveMeeting(HangupCode.PFMCHangupNormal);
        engine.setCallback((SuperMeetingEngineCallback) null);
        super.onDestroy();
    }
}
