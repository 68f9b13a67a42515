package com.pingan.pfmcdemo.meeting;

import android.common.common;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.CallLogEntity;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.meeting.floatwindow.FloatActionController;
import com.pingan.pfmcdemo.myview.AnswerView;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingCallback;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;
import com.pingan.pfmcwebrtclib.meeting.ScreenCapturerCallback;
import com.pingan.pfmcwebrtclib.meeting.UserState;
import com.pingan.pfmcwebrtclib.meeting.WhiteBoardCallback;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多人视频会议：callList 时创建会议并邀请列表中的人；callLogEntity 时按会议号加入；
 * callinfo_instent_bean_key 时是会议邀请，接听后加入。每位其他与会者一个视频格。
 * 共享键开始屏幕共享（悬浮窗服务；服务关闭时发 ScreenShareReceiver 广播回到这里结束共享）；
 * 会中有人打开白板时显示白板。
 */
public class MeetingActivity extends AppCompatActivity implements MeetingCallback, ClickListener {

    private MeetingEngine engine;
    private MeetingTopView topView;
    private MeetingBottomView bottomView;
    private LinearLayout videoContainer;
    /**
     * One tile per remote user, keyed by user id. Insertion order matches the order the tiles were
     * added to videoContainer.
     */
    private final Map<String, MeetingItemRendererView> tiles = new LinkedHashMap<>();
    private ArrayList<PersonEntity> callList;
    private boolean mute;
    private boolean cameraOff;
    /**
     * Zero means the meeting has not been entered yet. It is set once, on the first onInMeeting.
     */
    private long startTime;
    /**
     * True only between a granted screen capture and stopScreenShare.
     */
    private boolean sharing;
    private WhiteboardController whiteboard;
    private final BroadcastReceiver screenShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopScreenShare();
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms on the main looper until onDestroy removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed milliseconds since entering, e.g. 65000 after one minute five seconds.
            topView.setTime(System.currentTimeMillis() - startTime, true);
            handler.postDelayed(this, 1000);
        }
    };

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
        // setCallback is overloaded. This registers the meeting callback and the next call
        // registers the whiteboard one; onDestroy clears both.
        engine.setCallback(this);
        engine.setLocalRenderer((RendererView) findViewById(R.id.meeting_local_renderer));
        engine.setCallback(new WhiteBoardCallback() {
            @Override
            public void onOpen(String roomNo) {
                showWhiteboard(roomNo);
            }

            @Override
            public void onClose() {
                hideWhiteboard();
            }
        });
        // The action must match the broadcast sent when the float window service closes. Otherwise
        // sharing is never ended from there.
        registerReceiver(screenShareReceiver, new IntentFilter("com.pingan.pfmcdemo.meeting.ScreenShareReceiver"));

        final CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra("callinfo_instent_bean_key");
        CallLogEntity logEntity = (CallLogEntity) getIntent().getSerializableExtra("callLogEntity");
        callList = (ArrayList<PersonEntity>) getIntent().getSerializableExtra("callList");
        // The extras are checked in this order: invitation, then join by room number, then create.
        // With none of them set, nothing is started.
        if (callInfo != null) {
            final AnswerView answerView = new AnswerView(this);
            answerView.setName(callInfo.dstUserId);
            // The answer view is removed before replying. Declining also closes the screen.
            answerView.setListener(new AnswerView.AnswerListener() {
                @Override
                public void onAnswer(boolean accept) {
                    ((ViewGroup) answerView.getParent()).removeView(answerView);
                    engine.acceptMeeting(accept, callInfo);
                    if (!accept) finish();
                }
            });
            addContentView(answerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (logEntity != null) {
            topView.setSubject(logEntity.roomNo);
            engine.joinMeeting(logEntity.roomNo);
        } else if (callList != null) {
            String subject = getIntent().getStringExtra("subject");
            topView.setSubject(subject);
            // Invitations are sent later, in onCreateMeeting, once the room number is known.
            engine.createMeeting(subject, false);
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
            // The engine takes "open", so it gets the inverse of mute.
            mute = !mute;
            engine.openMicrophone(!mute);
            bottomView.setMute(mute);
        } else if (id == R.id.meeting_bottom_close_camera) {
            cameraOff = !cameraOff;
            engine.openCamera(!cameraOff);
            bottomView.setClose_camera(cameraOff);
        } else if (id == R.id.meeting_bottom_share) {
            if (sharing) {
                stopScreenShare();
            } else {
                // Sharing starts only in onOpen, after the capture request is granted through
                // onActivityResult.
                engine.openScreenCapturer(this, new ScreenCapturerCallback() {
                    @Override
                    public void onOpen() {
                        sharing = true;
                        bottomView.setShareText(true);
                        bottomView.setShareClick(true);
                        // The service is told whether this app may draw overlays.
                        FloatActionController.getInstance().startScreenShareServer(MeetingActivity.this, Settings.canDrawOverlays(MeetingActivity.this));
                    }

                    @Override
                    public void onStop() {
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The capture permission result must reach the engine, or onOpen is never called.
        engine.onOpenScreenCapturerResult(requestCode, resultCode, data);
    }

    private void stopScreenShare() {
        // The guard lets the broadcast and onDestroy both call this without stopping twice.
        if (!sharing) return;
        sharing = false;
        engine.enableScreenShare(false);
        FloatActionController.getInstance().stopScreenShareServer(this);
        bottomView.setShareText(false);
        bottomView.setShareClick(false);
    }

    private void showWhiteboard(String roomNo) {
        // Only one whiteboard at a time; repeated onOpen calls are ignored.
        if (whiteboard != null) return;
        whiteboard = new WhiteboardController(this).addWhiteboard(roomNo).setListener(new WhiteboardController.WhiteboardListener() {
            @Override
            public void onClickShowOther() {
                // The top view's state drives both bars, so they always hide and show together.
                int visibility = topView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                topView.setVisibility(visibility);
                bottomView.setVisibility(visibility);
            }

            @Override
            public void onClickClose() {
                hideWhiteboard();
            }
        });
        addContentView(whiteboard, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void hideWhiteboard() {
        if (whiteboard == null) return;
        ((ViewGroup) whiteboard.getParent()).removeView(whiteboard);
        whiteboard = null;
        // The bars may have been hidden through onClickShowOther.
        topView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
    }

    private void addTile(String userId) {
        // Skips a null id, the local user (shown by the local renderer) and users who already have
        // a tile.
        if (userId == null || userId.equals(PinganApplication.uid) || tiles.containsKey(userId)) return;
        MeetingItemRendererView tile = new MeetingItemRendererView(this, null);
        tile.setPfmcEngine(engine);
        PersonEntity person = new PersonEntity();
        person.setName(userId);
        person.setMobile(userId);
        tile.setEntity(person);
        // Width 0 with weight 1 gives each tile an equal share of the row, e.g. three tiles get a
        // third each.
        videoContainer.addView(tile, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tiles.put(userId, tile);
        // The renderer is bound after the tile is in the layout and recorded in tiles.
        engine.addRemoteRenderer(tile.getRendererView(), userId);
    }

    private void removeTile(String userId) {
        MeetingItemRendererView tile = tiles.remove(userId);
        if (tile != null) {
            // A null renderer unbinds the user's video before the view is dropped.
            engine.addRemoteRenderer(null, userId);
            videoContainer.removeView(tile);
        }
    }

    @Override
    public void onConnect() {
        common.toast("已连接");
    }

    /**
     * 会议已建好，邀请列表中除自己外的人
     */
    @Override
    public void onCreateMeeting(String roomNo) {
        topView.setSubject(roomNo);
        // The local user is left out of the invitation. callList is set whenever createMeeting was
        // called.
        List<String> invited = new ArrayList<>();
        for (PersonEntity person : callList) {
            if (!PinganApplication.uid.equals(person.getMobile())) invited.add(person.getMobile());
        }
        if (!invited.isEmpty()) engine.inviteToMeeting(invited);
    }

    @Override
    public void onInMeeting(String userId, PFMCUserType localUserType) {
        // The timer starts on the first user entering; later entries only add tiles.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            handler.post(tick);
        }
        addTile(userId);
    }

    @Override
    public void onAcceptMeeting(String userId, boolean accept) {
        if (!accept) common.toast(userId + " 拒绝了会议邀请");
    }

    @Override
    public void onRemoveAttendee(List<String> removeList) {
        for (String userId : removeList) {
            // When the local user is removed, the rest of the list is not processed.
            if (PinganApplication.uid.equals(userId)) {
                common.toast("您已被移出会议");
                finish();
                return;
            }
            removeTile(userId);
        }
    }

    @Override
    public void onRemoveMeeting() {
        common.toast("会议已结束");
        finish();
    }

    @Override
    public void onLeaveMeeting(String userId, HangupCode hangupCode) {
        removeTile(userId);
    }

    @Override
    public void onAttendeeListInMeeting(List<String> attendeeList) {
        for (String userId : attendeeList) addTile(userId);
    }

    @Override
    public void onSubject(String subject) {
        topView.setSubject(subject);
    }

    @Override
    public void onPresenterId(String presenterId) {
        bottomView.isPreside(PinganApplication.uid.equals(presenterId));
    }

    @Override
    public void onChangepresenter(String fromId, String toId) {
        // Only the new presenter matters for the local controls.
        onPresenterId(toId);
    }

    @Override
    public void onSilence(String silenceId, String operatorId, boolean marked) {
        MeetingItemRendererView tile = tiles.get(silenceId);
        if (tile != null) tile.setMute(marked);
    }

    @Override
    public void onCanceledMeeting() {
        common.toast("会议邀请已取消");
        finish();
    }

    @Override
    public void onLockmeeting(String userId, boolean marked) {
        common.toast(marked ? "会议已锁定" : "会议已解锁");
    }

    @Override
    public void startTime(String startTime) {
    }

    @Override
    public void onMeetingError(String meetingId, int errorCode) {
        common.toast("会议异常：" + errorCode);
        finish();
    }

    @Override
    public void onScreenShare(String userId, boolean marked) {
    }

    @Override
    public void onCamerasWitchChange(String userId, boolean marked) {
        MeetingItemRendererView tile = tiles.get(userId);
        // The tile background is shown while the camera is reported off.
        if (tile != null) tile.setBgVisibility(!marked);
    }

    @Override
    public void onUsersInfo(List<UserState> userStateList) {
        for (UserState state : userStateList) {
            addTile(state.getUserId());
            // No tile exists for the local user, so the mute state is applied only to remote
            // tiles.
            MeetingItemRendererView tile = tiles.get(state.getUserId());
            if (tile != null) tile.setMute(state.isSilence());
        }
    }

    @Override
    protected void onDestroy() {
        // Order matters: the ticker and receiver stop first, then sharing, then leaving, and the
        // callbacks are cleared last.
        handler.removeCallbacks(tick);
        unregisterReceiver(screenShareReceiver);
        stopScreenShare();
        // A meeting still inviting (nobody accepted yet) is left too.
        engine.leaveMeeting(HangupCode.PFMCHangupNormal);
        // The casts pick the setCallback overload to clear.
        engine.setCallback((MeetingCallback) null);
        engine.setCallback((WhiteBoardCallback) null);
        super.onDestroy();
    }
}
