/*
 * Builds a meeting-creation screen that collects participants and a subject. It then starts either
 * a regular meeting or a large meeting, depending on the "calltype" intent extra. initView binds
 * the views, initEvent reads calltype and wires the buttons, and initData sets the titles and
 * seeds callList with the local user, so callList starts with one entry. Participants are picked
 * in an AddCallListView shown inside a TopLayout, and its callback writes the selection back into
 * callList. The create button checks the participant count, network and engine socket state before
 * launching MeetingActivity for a result or SuperMeetingActivity.
 */
package com.pingan.pfmcdemo.home;

import android.common.common;
import ouzd.content.TZContent;
import ouzd.util.TZNetwork;
import android.common.view.TopLayout;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.meeting.MeetingActivity;
import com.pingan.pfmcdemo.multipersoncall.AddCallListView;
import com.pingan.pfmcdemo.myview.TitleBar;
import com.pingan.pfmcdemo.supermeeting.SuperMeetingActivity;
import com.pingan.pfmcdemo.utils.Request;
import com.pingan.pfmcdemo.utils.RequestCallback;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.ArrayList;

public class CreateMeetingActivity extends PersonListActivity {
    private TitleBar title_bar;
    private TextView meeting_num;
    private LinearLayout add_meeting;
    private Button btn_meeting;
    /**
     * Sent as the "callList" extra and handed to the picker. Its first entry is the local user
     * added in initData, so its size counts the creator.
     */
    private ArrayList<PersonEntity> callList = new ArrayList<>();
    private EditText meeting_title, super_meeting_num;
    private LinearLayout super_meeting_num_ll;
    /**
     * Holds either meeting or supermeeting from the intent. Any other value, null included, makes
     * the create button stop after the subject step without starting anything.
     */
    private String calltype;
    public static final String meeting = "meeting";
    public static final String supermeeting = "supermeeting";

    @Override
    protected void initView() {
        setContentView(R.layout.activiyt_create_meeting);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        meeting_num = (TextView) findViewById(R.id.meeting_num);
        meeting_title = (EditText) findViewById(R.id.meeting_title);
        btn_meeting = (Button) findViewById(R.id.btn_meeting);
        add_meeting = (LinearLayout) findViewById(R.id.add_meeting);
        super_meeting_num_ll = (LinearLayout) findViewById(R.id.super_meeting_num_ll);
        super_meeting_num = (EditText) findViewById(R.id.super_meeting_num);
    }

    @Override
    protected void initEvent() {
        // calltype is assigned here and read in initData. If initData ran first it would see null
        // and choose the regular-meeting layout.
        calltype = getIntent().getStringExtra("calltype");
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View view) {
                if (view.getId() == R.id.title_bar_back) {
                    finish();
                }
            }
        });
        btn_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank title falls back to a default subject, and that default differs between
                // the two meeting types.
                String subject = meeting_title.getText().toString().trim();
                if (TZContent.isEmpty(subject)) {
                    subject = "多人视频会议";
                    if (CreateMeetingActivity.supermeeting.equals(calltype))
                        subject = "百人会议";
                }
                int num = callList.size();
                if (meeting.equals(calltype)) {
                    // The limits count the creator. With the creator plus one contact, num is 2
                    // and passes; with seven entries it is rejected.
                    if (num < 2 || num > 6) {
                        common.toast("会议人员必须2〜6人");
                        return;
                    }

                    if (!TZNetwork.isConnected()) {
                        common.toast("网络异常");
                        return;
                    }
                    if (!PFMCEngine.getSocketState()) {
                        common.toast("已掉线，请重新登陆");
                        return;
                    }
                    // This is only a warning; the meeting still starts on mobile data.
                    if (!TZNetwork.isWifiConnected()) {
                        common.toast("您正在使用移动网络，请注意流量");
                    }
                    // Started for a result with request code 0, and the local uid is sent as the
                    // presenter id.
                    startActivityForResult(new Intent(activity, MeetingActivity.class).
                            putExtra("callList", callList).
                            putExtra("presenterId", PinganApplication.uid)
                            .putExtra("subject", subject), 0);

                } else if (CreateMeetingActivity.supermeeting.equals(calltype)) {
                    String str = super_meeting_num.getText().toString().trim();
                    // Any parse failure, such as empty or non-numeric input, lands in the catch
                    // block and aborts with a toast.
                    try {
                        int people = Integer.parseInt(str);
                        if (people <= 1) {
                            common.toast("输入参会人数必须大于1");
                            return;
                        }
                        // The room size must cover the selected people. With three entries in
                        // callList, an input of 2 is rejected and 3 passes.
                        if (people < num) {
                            common.toast("参会人大于会议人数");
                            return;
                        }
                    } catch (Exception exception) {
                        common.toast("输入参会人数错误！");
                        return;
                    }

                    if (!TZNetwork.isConnected()) {
                        common.toast("网络异常");
                        return;
                    }
                    if (!PFMCEngine.getSocketState()) {
                        common.toast("已掉线，请重新登陆");
                        return;
                    }
                    if (!TZNetwork.isWifiConnected()) {
                        common.toast("您正在使用移动网络，请注意流量");
                    }
                    // The trimmed text, not the parsed number, is passed as roomMaxSize, and this
                    // screen is not started for a result.
                    startActivity(new Intent(activity, SuperMeetingActivity.class).
                            putExtra("callList", callList).
                            putExtra("roomMaxSize", str).
                            putExtra("subject", subject));
                }

            }
        });
        add_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCall();
            }
        });
        // The count label is display-only; its text is updated by the picker callback in addCall.
        meeting_num.setEnabled(false);
    }

    @Override
    protected void initData() {
        title_bar.setTitle("创建会议");
        if (supermeeting.equals(calltype)) {
            title_bar.setTitle("创建百人会议");
            meeting_title.setHint("百人会议");
            super_meeting_num_ll.setVisibility(View.VISIBLE);
        } else {
            super_meeting_num_ll.setVisibility(View.GONE);
        }
        title_bar.isShowBack(true);
        // Seeds callList with the local user marked self, so the picker and the count checks
        // include the creator.
        PersonEntity entity = new PersonEntity();
        entity.setState(PersonEntity.PersonEntityState.self);
        entity.setName(PinganApplication.uid);
        entity.setMobile(PinganApplication.uid);
        callList.add(entity);
    }

    private AddCallListView addCallListView;
    private TopLayout topLayout;

    /**
     * Each call builds a new picker over the current callList and shows it full screen from the
     * right, then requests the user list. The response reaches whichever picker is current through
     * onUserList.
     */
    private void addCall() {
        addCallListView = new AddCallListView(this, callList, true).setCallBack(new AddCallListView.CallBack() {
            @Override
            public void addCall(ArrayList<PersonEntity> callList) {
                // The overlay is hidden before the null check, so a null result still closes it
                // and leaves callList unchanged.
                if (topLayout != null) {
                    topLayout.hide();
                }
                if (callList == null) {
                    return;
                }
                // The contents are replaced in place rather than the field being reassigned. The
                // count label then shows the new size.
                CreateMeetingActivity.this.callList.clear();
                CreateMeetingActivity.this.callList.addAll(callList);
                meeting_num.setText(CreateMeetingActivity.this.callList.size() + "人");
            }

            @Override
            public void refresh() {
                // A re-fetch requested by the picker. Errors show a toast and send the "error"
                // marker to the picker.
                Request.getUserList(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        onUserList(response);
                    }

                    @Override
                    public void onError(String str) {
                        common.toast(str);
                        onUserList("error");
                    }
                });
            }
        });
        topLayout = new TopLayout(addCallListView).setGravity(TopLayout.Gravity.RIGHT).setFullScreen(true).show();
        Request.getUserList(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                onUserList(response);
            }

            @Override
            public void onError(String str) {
                common.toast(str);
                onUserList("error");
            }
        });
    }

    /**
     * Forwards either the raw response or the "error" marker. The null check skips forwarding when
     * no picker has been built.
     */
    private void onUserList(String response) {
        if (addCallListView != null) {
            addCallListView.onUserList(response);
        }
    }

}
