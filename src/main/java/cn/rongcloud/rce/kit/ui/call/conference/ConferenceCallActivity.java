package cn.rongcloud.rce.kit.ui.call.conference;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.conference.ConferenceCallErrorCode;
import cn.rongcloud.rce.lib.conference.ConferenceCallOperation;
import cn.rongcloud.rce.lib.conference.IConferenceCallListener;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;

/**
 * 电话会议通话页：发起时用传入的同事和手机号建会，恢复时显示进行中的会议；宫格是与会人及状态，下方是状态变化记录
 */
public class ConferenceCallActivity extends BaseNoActionbarActivity implements IConferenceCallListener {

    private GridView participantGrid;
    private TextView statusTextView;
    private ConferenceCallAdapter participantAdapter;
    private ConferenceStatusAdapter statusAdapter;
    private boolean isInitiator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_conference_call);
        participantGrid = (GridView) findViewById(R.id.gv_conference_participants);
        statusTextView = (TextView) findViewById(R.id.tv_conference_call_status);
        ListView statusListView = (ListView) findViewById(R.id.lv_conference_status);

        // Outside numbers come from two extras and are merged without duplicates. For example,
        // numbers [A] plus contacts with A and B gives [A, B].
        ArrayList<String> ids = getIntent().getStringArrayListExtra(Const.ADD_MEMBERS);
        ArrayList<PhoneContact> phoneContacts = getIntent().getParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS);
        ArrayList<String> numbers = getIntent().getStringArrayListExtra(Const.ADD_NUMBERS);
        // Null extras become empty lists, so the merge, the adapters and createConference never
        // see null.
        if (numbers == null) {
            numbers = new ArrayList<>();
        }
        if (phoneContacts == null) {
            phoneContacts = new ArrayList<>();
        }
        for (PhoneContact contact : phoneContacts) {
            if (!numbers.contains(contact.getPhoneNum())) {
                numbers.add(contact.getPhoneNum());
            }
        }

        participantAdapter = new ConferenceCallAdapter(this, new ArrayList<ConferenceCallParticipantStatusInfo>(), phoneContacts);
        participantGrid.setAdapter(participantAdapter);
        statusAdapter = new ConferenceStatusAdapter(this, phoneContacts);
        statusListView.setAdapter(statusAdapter);

        ConferenceCallClient client = ConferenceCallClient.getInstance();
        // The listener is set before createConference, so the earliest callbacks reach this page.
        client.setConferenceCallListener(this);
        // Any action other than initiator, including a missing extra, is treated as resuming a
        // running conference.
        ConferenceAction action = ConferenceAction.valueOf(getIntent().getIntExtra(Const.CONFERENCE_ACTION, -1));
        if (action == ConferenceAction.ACTION_CONFERENCE_INITIATOR) {
            isInitiator = true;
            List<ConferenceCallParticipantStatusInfo> participants = new ArrayList<>();
            // The own user is listed first and all entries start as DIALING, so the grid fills
            // before the server reports status.
            participants.add(new ConferenceCallParticipantStatusInfo(CacheTask.getInstance().getUserId(),
                    ConferenceCallParticipantStatus.DIALING));
            if (ids != null) {
                for (String id : ids) {
                    participants.add(new ConferenceCallParticipantStatusInfo(id, ConferenceCallParticipantStatus.DIALING));
                }
            }
            participantAdapter.updateParticipants(participants);
            statusTextView.setText(R.string.rce_conference_connecting);
            // ids may be null here; numbers never is.
            client.createConference(ids, numbers);
        } else {
            ConferenceCallInfo info = client.getConferenceCallInfo();
            // Resuming with no active conference just closes the page.
            if (info == null || !client.isConferenceCallActive()) {
                finish();
                return;
            }
            // Whoever started the conference, even when resuming, decides how hang-up behaves.
            isInitiator = CacheTask.getInstance().getUserId().equals(info.getInitiator());
            showCallInfo(info);
        }

        findViewById(R.id.tv_conference_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The initiator's hang-up ends the whole conference; others only leave it.
                if (isInitiator) {
                    ConferenceCallClient.getInstance().destroy();
                } else {
                    ConferenceCallClient.getInstance().quit();
                }
                finish();
            }
        });
    }

    /**
     * Replaces the whole grid, with internal participants first and external ones after.
     */
    private void showCallInfo(ConferenceCallInfo info) {
        List<ConferenceCallParticipantStatusInfo> participants = new ArrayList<>();
        if (info.getParticipantStatusList() != null) {
            participants.addAll(info.getParticipantStatusList());
        }
        if (info.getExternalParticipantStatusList() != null) {
            participants.addAll(info.getExternalParticipantStatusList());
        }
        participantAdapter.updateParticipants(participants);
        statusTextView.setText(R.string.rce_conference_in_call);
    }

    @Override
    public void onConferenceCallStarting() {
        statusTextView.setText(R.string.rce_conference_connecting);
    }

    @Override
    public void onConferenceCallConnected(ConferenceCallInfo callInfo) {
        showCallInfo(callInfo);
    }

    @Override
    public void onConferenceCallTerminate(ConferenceCallEndReason endReason) {
        Toast.makeText(this, R.string.rce_conference_ended, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onParticipantStatusUpdate(ConferenceCallParticipantStatusInfo statusInfo) {
        // The grid is updated in place, while the status list keeps appending as a history.
        participantAdapter.updateParticipant(statusInfo, participantGrid);
        statusAdapter.addParticipantStatusInfo(statusInfo);
    }

    @Override
    public void onError(ConferenceCallOperation operation, ConferenceCallErrorCode errorCode) {
        // Errors only show a toast; the page stays open.
        Toast.makeText(this, R.string.rce_operation_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cleared before destruction so the client stops calling back into a finished activity.
        ConferenceCallClient.getInstance().setConferenceCallListener(null);
        super.onDestroy();
    }
}
