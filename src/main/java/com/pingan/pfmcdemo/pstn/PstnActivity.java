package com.pingan.pfmcdemo.pstn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingCallback;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;
import com.pingan.pfmcwebrtclib.meeting.UserState;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.pingan.pfmcwebrtclib.pstn.PstnCallback;
import com.pingan.pfmcwebrtclib.pstn.PstnState;

import java.util.List;

/**
 * 电话（PSTN）入会：建一个会议，会议建好后把输入的电话号码邀请进来，显示电话的呼叫状态
 */
public class PstnActivity extends AppCompatActivity implements PstnCallback {

    private MeetingEngine engine;
    private EditText numberEt;
    private TextView stateTv;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pstn);
        numberEt = (EditText) findViewById(R.id.pstn_number);
        stateTv = (TextView) findViewById(R.id.pstn_state);
        engine = PFMCEngine.instance();
        // This is the PSTN callback. The meeting callback below is a separate overload.
        engine.setCallback(this);
        engine.setLocalRenderer((RendererView) findViewById(R.id.pstn_local_renderer));
        engine.setCallback(new Meeting());
        findViewById(R.id.pstn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because onCreateMeeting reads it later. The last tapped value is
                // the one used.
                number = numberEt.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(PstnActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Inside a room, the number is invited directly. Otherwise it is invited from
                // onCreateMeeting once the meeting exists.
                if (engine.isInTheRoom()) {
                    engine.invitePstnToRoom(number);
                } else {
                    stateTv.setText("正在建立会议");
                    engine.createMeeting("电话会议", false);
                }
            }
        });
        findViewById(R.id.pstn_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the meeting happens in onDestroy.
                finish();
            }
        });
    }

    @Override
    public void onPstnCallback(PstnState pstnState) {
        // Shows the message, or the code when the message is null.
        stateTv.setText(pstnState.getUserId() + "：" + (pstnState.getMsg() != null ? pstnState.getMsg() : pstnState.getCode()));
    }

    @Override
    protected void onDestroy() {
        // A meeting still inviting (the phone not answered yet) is left too.
        engine.leaveMeeting(HangupCode.PFMCHangupNormal);
        // The casts pick the overload, because null matches both callback types.
        engine.setCallback((PstnCallback) null);
        engine.setCallback((MeetingCallback) null);
        super.onDestroy();
    }

    /**
     * 会议建好后邀请电话，会议结束时关闭界面
     */
    private class Meeting implements MeetingCallback {
        @Override
        public void onCreateMeeting(String roomNo) {
            stateTv.setText("正在呼叫 " + number);
            // Uses the number from the last call tap.
            engine.invitePstnToRoom(number);
        }

        @Override
        public void onRemoveMeeting() {
            // The screen closes whenever the meeting is removed.
            finish();
        }

        @Override
        public void onMeetingError(String meetingId, int errorCode) {
            stateTv.setText("会议异常：" + errorCode);
        }

        /**
         * The remaining meeting events are not used by this screen.
         */
        @Override
        public void onConnect() {
        }

        @Override
        public void onInMeeting(String roomNo, PFMCUserType localUserType) {
        }

        @Override
        public void onAcceptMeeting(String userId, boolean accept) {
        }

        @Override
        public void onRemoveAttendee(List<String> removeList) {
        }

        @Override
        public void onLeaveMeeting(String userId, HangupCode hangupCode) {
        }

        @Override
        public void onAttendeeListInMeeting(List<String> attendeeList) {
        }

        @Override
        public void onSubject(String subject) {
        }

        @Override
        public void onPresenterId(String presenterId) {
        }

        @Override
        public void onChangepresenter(String fromId, String toId) {
        }

        @Override
        public void onSilence(String silenceId, String operatorId, boolean marked) {
        }

        @Override
        public void onCanceledMeeting() {
        }

        @Override
        public void onLockmeeting(String userId, boolean marked) {
        }

        @Override
        public void startTime(String startTime) {
        }

        @Override
        public void onScreenShare(String userId, boolean marked) {
        }

        @Override
        public void onCamerasWitchChange(String userId, boolean marked) {
        }

        @Override
        public void onUsersInfo(List<UserState> userStateList) {
        }
    }
}
