/*
 * Participant panel that loads the meeting's device statuses over REST, looks up staff names and
 * avatars for them, and shows the merged rows in a vertical list. show() and onRosterChange() post
 * one fetch request to a private HandlerThread. The Retrofit response then triggers a staff lookup
 * through the common service, and the merged list is posted back to the main looper for the
 * adapter. The URL uses whatever setMeetingId stored. destroy() clears pending work and stops the
 * thread.
 */
package com.jalrovik.sdk.sample.view;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.GSonUtil;
import com.evletix.conference.entity.StaffInfo;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.rcekit.IRceKitCommonService;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.sdk.sample.R;
import com.jalrovik.sdk.sample.adapter.ParticipantAdapter;
import com.jalrovik.sdk.sample.entity.DeviceStatusWrapper;
import com.jalrovik.sdk.sample.net.MeetingStatusResp;
import com.jalrovik.sdk.sample.net.NetManager;
import com.jalrovik.sdk.sample.utils.SignatureUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述 参会列表
 */
public class ParticipantListView extends FrameLayout {
    /**
     * The only message the work handler acts on; it runs a status fetch.
     */
    private static final int MSG_GET_STATUS = 0;
    private ImageView ivClose;
    private EditText etParticipant;
    private RecyclerView participantList;
    public String mLocalUserId = "";
    private TextView count;
    private ParticipantAdapter participantAdapter;
    private IRceKitCommonService rceKitCommonService;
    private String mMeetingId;
    private ProgressDialog mProgressDialog;
    private Handler mWorkHandler;
    private Handler mUiHandler;
    private HandlerThread mHandlerThread;
    public ParticipantListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ParticipantListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParticipantListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setMeetingId(String meetingId){
        this.mMeetingId = meetingId;
    }

    public void setUserId(String userId) {
        this.mLocalUserId = userId;
        if (participantAdapter != null) {
            participantAdapter.setLocalUserId(mLocalUserId);
        }
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_participants_list, this, true);
        ivClose = findViewById(R.id.iv_close);
        etParticipant = findViewById(R.id.et_participant);
        participantList = findViewById(R.id.rv_list);
        count = findViewById(R.id.tv_count);
        rceKitCommonService = TpServiceManager.getInstance().getService(IRceKitCommonService.class);

        participantList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        participantAdapter = new ParticipantAdapter();
        participantList.setAdapter(participantAdapter);

        ivClose.setOnClickListener(onClickListener);
        // This thread is started here and quit in destroy(), so each inflated view keeps its own
        // looper thread until then.
        mHandlerThread = new HandlerThread("ParticipantListView_thread");
        mHandlerThread.start();
        // Runs on the background thread; the fetch only builds and enqueues the call, so the
        // network wait happens in Retrofit's own executor.
        mWorkHandler = new Handler(mHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_GET_STATUS){
                    // needLoad is false here, so these background fetches show no progress dialog.
                    getMeetingStatus(context, mMeetingId, false);
                }
            }
        };

        // Main-thread handler used to hand staff-lookup results to the adapter.
        mUiHandler = new Handler(Looper.getMainLooper());

    }

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing only hides the panel; the worker thread stays alive until destroy().
            if (v == ivClose) {
                ParticipantListView.this.setVisibility(View.GONE);
            }
        }
    };

    public void onRosterChange() {
        // Dropping any queued request first collapses a burst of roster changes into one pending
        // fetch; a fetch already running is not stopped.
        mWorkHandler.removeMessages(MSG_GET_STATUS);
        mWorkHandler.sendMessage(Message.obtain(mWorkHandler, MSG_GET_STATUS));
    }

    /**
     * Adapter中自行处理，列表刷新
     */
    public void localRosterStateChange() {
        // Redraws the existing rows without a network fetch.
        if (participantAdapter != null){
            participantAdapter.notifyDataSetChanged();
        }
    }

    public void show() {
        // Same coalesced fetch as onRosterChange.
        mWorkHandler.removeMessages(MSG_GET_STATUS);
        mWorkHandler.sendMessage(Message.obtain(mWorkHandler, MSG_GET_STATUS));
    }

    public void destroy(){
        // Clears all queued messages before quitting, so no new fetch starts; a later show() posts
        // to a stopped looper and is not handled.
        mWorkHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
    }

    /**
     * 获取会议简要信息
     * @param meetingId
     */
    private void getMeetingStatus(Context context, String meetingId, boolean needLoad){
        if (needLoad) {
            // The dialog is created once and reused; both Retrofit callbacks dismiss it.
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.createDialog(context, false);
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        // For meetingId 42 this yields the REST base URL followed by
        // v1/conferenceControl/42/meetingStatus.
        String path = NetManager.getRestUrl() + String.format("v1/conferenceControl/%s/meetingStatus", meetingId);
        final String query = "?enterpriseId=" + NetManager.EXT_ID;
        // The signature covers the GET method, the token and the full path with its enterpriseId
        // query; the same enterpriseId is then sent as a parameter beside the signature.
        final String signString = SignatureUtils.getSignString(null, "GET", NetManager.TOKEN, path + query);
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("enterpriseId", NetManager.EXT_ID);
        params.put("signature", signString);
        Call<MeetingStatusResp> call = NetManager.getInstance().getMeetingService().getMeetingStatus(meetingId, params);
        call.enqueue(new retrofit2.Callback<MeetingStatusResp>() {

            @Override
            public void onResponse(Call<MeetingStatusResp> call, Response<MeetingStatusResp> response) {
                // Retrofit on Android delivers this callback on the main thread, so the dialog and
                // the count text are touched directly.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (response.body() != null) {
                    List<String> userIdList = new ArrayList<String>();
                    final List<MeetingStatusResp.DeviceStatus> deviceStatusList = response.body().deviceStatusList;
                    // A body without a status list returns here, leaving the rows and count as
                    // they were.
                    if(deviceStatusList == null){
                        return;
                    }
                    for (int i = 0; i < deviceStatusList.size(); i++) {
                        // Entries lacking a device or externalUserId are left out of the lookup,
                        // so userIdList can be shorter than the status list.
                        if (deviceStatusList.get(i) != null && deviceStatusList.get(i).device != null && deviceStatusList.get(i).device.externalUserId != null) {
                            userIdList.add(deviceStatusList.get(i).device.externalUserId);
                        }
                    }
                    // The reply is JSON text parsed into StaffInfo objects; this code does not set
                    // the callback's thread, hence the post to mUiHandler below.
                    rceKitCommonService.getStaffInfo(userIdList, new BaseCallback<String>() {
                        @Override
                        public void success(String data) {
                            List<StaffInfo> staffInfos = GSonUtil.get().fromJson(data, new TypeToken<ArrayList<StaffInfo>>() {
                            }.getType());

                            final List<DeviceStatusWrapper> deviceStatusWrappers = new ArrayList<>();
                            // Every status gets a row, in response order; a row with no matching
                            // staff entry leaves its name, avatar and userId unset by this loop.
                            for (int i = 0; i < deviceStatusList.size(); i++) {
                                DeviceStatusWrapper deviceStatusWrapper = new DeviceStatusWrapper();
                                MeetingStatusResp.DeviceStatus deviceStatus = deviceStatusList.get(i);
                                deviceStatusWrapper.deviceStatus = deviceStatus;
                                // There is no break, so if several staff entries share the id, the
                                // last one's values are kept.
                                for (int j = 0; j < staffInfos.size(); j++) {
                                    StaffInfo staffInfo = staffInfos.get(j);
                                    // 跳过没有设备信息的参会者
                                    if (deviceStatus != null && deviceStatus.device != null
                                            && staffInfo.id.equals(deviceStatus.device.externalUserId)) {
                                        deviceStatusWrapper.avatar = staffInfo.portrait_url;
                                        deviceStatusWrapper.name = staffInfo.name;
                                        deviceStatusWrapper.userId = staffInfo.id;
                                    }

                                }
                                deviceStatusWrappers.add(deviceStatusWrapper);

                            }

                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    participantAdapter.setDataList(deviceStatusWrappers);
                                }
                            });

                        }

                        // On failure nothing is posted, so the list keeps its previous rows.
                        @Override
                        public void faild(FaildMsg faildMsg) {

                        }
                    });
                    // Runs right after the lookup is started, before its result, and counts every
                    // status entry, including those left out of the lookup.
                    count.setText(getResources().getString(R.string.meeting_participant_count, response.body().deviceStatusList.size()));
                }
            }

            @Override
            public void onFailure(Call<MeetingStatusResp> call, Throwable t) {
                // A failed request only closes the dialog; the rows and count stay unchanged.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });

    }

}
