package com.pingan.pfmcdemo.activity;

import android.common.common;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.myview.AnswerView;
import com.pingan.pfmcdemo.myview.CallTimeView;
import com.pingan.pfmcdemo.myview.QueueInfoView;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.mode.AgentStates;
import com.pingan.pfmcwebrtclib.p2p.P2PCallback;
import com.pingan.pfmcwebrtclib.p2p.P2PEngine;

import org.json.JSONObject;

/**
 * 一对一音视频通话：call_type_key 为 1 时呼出（opencard 为 true 时呼叫坐席），为 0 时是来电，先接听或拒绝
 */
public class CallActivity extends AppCompatActivity implements P2PCallback, View.OnClickListener {

    private P2PEngine engine;
    private CallInfo callInfo;
    private TextView callStatus;
    private CallTimeView callTime;
    private AnswerView answerView;
    private QueueInfoView queueInfo;
    private boolean speaker = true;
    private boolean mute;
    private long connectTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shows elapsed time as mm:ss. Minutes are not capped, so 3725 s displays "62:05".
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long s = (System.currentTimeMillis() - connectTime) / 1000;
            callTime.setTime(String.format("%02d:%02d", s / 60, s % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        callStatus = (TextView) findViewById(R.id.call_status_tv);
        callTime = (CallTimeView) findViewById(R.id.call_time_view);
        queueInfo = (QueueInfoView) findViewById(R.id.call_queue_info);
        findViewById(R.id.call_hangup).setOnClickListener(this);
        findViewById(R.id.call_mute).setOnClickListener(this);
        findViewById(R.id.call_speaker).setOnClickListener(this);
        findViewById(R.id.call_switch_camera).setOnClickListener(this);

        // callInfo must be present except in the opencard branch, which never reads it.
        callInfo = (CallInfo) getIntent().getSerializableExtra("callinfo_instent_bean_key");
        engine = PFMCEngine.instance();
        // The callback is set before call or answer so that the first engine events reach this
        // activity.
        engine.setCallback(this);
        engine.setLocalRenderer((RendererView) findViewById(R.id.call_local_renderer));
        engine.setRemoteRenderer((RendererView) findViewById(R.id.call_remote_renderer));

        // A missing call_type_key defaults to 0 and is handled as an incoming call.
        if (getIntent().getIntExtra("call_type_key", 0) == 1) {
            if (getIntent().getBooleanExtra("opencard", false)) {
                callStatus.setText("正在为您排队接入坐席");
                queueInfo.setVisibility(View.VISIBLE);
                engine.callAgent(getIntent().getStringExtra("callSeatType"), AgentStates.agent);
            } else {
                callStatus.setText("正在呼叫 " + callInfo.dstUserId);
                // Only P2P_AUDIO places an audio call. Every other type is placed as video.
                engine.call(callInfo.dstUserId, callInfo.type == ConnectType.P2P_AUDIO ? CallType.audio : CallType.video);
            }
        } else {
            callStatus.setText(callInfo.dstUserId + " 来电");
            answerView = new AnswerView(this);
            answerView.setName(callInfo.dstUserId);
            answerView.setListener(new AnswerView.AnswerListener() {
                @Override
                public void onAnswer(boolean accept) {
                    ((ViewGroup) answerView.getParent()).removeView(answerView);
                    engine.answer(accept, callInfo);
                    if (accept) {
                        callStatus.setText("正在连接");
                    } else {
                        finish();
                    }
                }
            });
            addContentView(answerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.call_hangup) {
            engine.hangUp();
            finish();
        } else if (id == R.id.call_mute) {
            // The button label names the action the next tap will take, not the current state.
            mute = !mute;
            engine.openMicrophone(!mute);
            ((TextView) v).setText(mute ? "取消静音" : "静音");
        } else if (id == R.id.call_speaker) {
            // speaker starts true, so the first tap switches to the earpiece.
            speaker = !speaker;
            engine.openSpeaker(speaker);
            ((TextView) v).setText(speaker ? "听筒" : "免提");
        } else if (id == R.id.call_switch_camera) {
            engine.switchCamera();
        }
    }

    @Override
    public void onConnect() {
        callStatus.setText("通话中");
        queueInfo.setVisibility(View.GONE);
        // connectTime is set before the tick is posted, so the first display is 00:00.
        connectTime = System.currentTimeMillis();
        handler.post(tick);
    }

    @Override
    public void onCanceledInCall() {
        common.toast("对方已取消");
        finish();
    }

    @Override
    public void onAcceptedInCall(CallType callType) {
        callStatus.setText(callType == CallType.video ? "视频通话" : "语音通话");
    }

    @Override
    public void onHangedUp(CallType callType) {
        common.toast("通话已结束");
        finish();
    }

    /**
     * 坐席排队信息：队列人数与预计等待时间
     */
    @Override
    public void onNotifyCustomer(String message) {
        // Missing keys show as empty strings. Malformed JSON is ignored and the previous values
        // stay.
        try {
            JSONObject json = new JSONObject(message);
            queueInfo.setQueueWaitSum(json.optString("queueNum"));
            queueInfo.setQueueWaitTime(json.optString("waitTime"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onSwitchCallInCallSuccessed(CallType callType) {
        onAcceptedInCall(callType);
    }

    @Override
    public void onSwitchCallInChat(CallType callType) {
        onAcceptedInCall(callType);
    }

    @Override
    public void onReceiveSwitchCallInChat(CallType callType) {
        // A switch request from the other side is always accepted.
        engine.switchAnswerModeInChat(callType, true);
    }

    @Override
    public void onBackPressed() {
        // The answer view still being attached means the incoming call was never answered, so it
        // is declined rather than hung up.
        if (answerView != null && answerView.getParent() != null) {
            engine.answer(false, callInfo);
        } else {
            engine.hangUp();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing the tick stops it reposting after the activity is gone.
        handler.removeCallbacks(tick);
        // The cast picks the P2PCallback overload of setCallback. Clearing it keeps the shared
        // engine from calling into the destroyed activity.
        engine.setCallback((P2PCallback) null);
        super.onDestroy();
    }
}
