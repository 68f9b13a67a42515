/*
 * Presenter for the meeting log screen. getMeetingLogList fetches the user's meeting records over
 * HTTP, parses and sorts them, and reports them to the attached view under the caller's action
 * code. cancelBookedMeeting asks PFMCEngine to cancel a booking; the result comes back through
 * onState, which toasts the message and forwards success or failure. A view must be attached for
 * any result to be delivered, because every callback checks it for null.
 */
package com.pingan.pfmcdemo.meeting.presenter;

import android.common.callback.Callback;
import android.common.common;
import ouzd.net.RequestParams;
import ouzd.log.L;
import android.text.TextUtils;

import com.pingan.pfmcbase.callback.PFMCStateCallback;
import com.pingan.pfmcbase.mode.PFMCURL;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.MeetingLogEntity;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.p2p.P2PEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingLogPresenter implements BasePresenter, PFMCStateCallback {
    private BaseView mBaseView;
    private P2PEngine p2PEngine;

    public MeetingLogPresenter() {
        p2PEngine = (P2PEngine) PFMCEngine.instance();
    }

    @Override
    public void attachView(BaseView mBaseView) {
        this.mBaseView = mBaseView;
        // Registration happens only here, so this presenter receives cancel results only after
        // attachView.
        PFMCEngine.setPFMCStateCallback(this);
    }

    @Override
    public void disAttachView() {
        mBaseView = null;
        PFMCEngine.setStateCodeCallback(null);
    }

    /**
     * 获取会议记录列表
     *
     * @param action    回调时带回的标识
     * @param queryType 查询类型
     */
    public void getMeetingLogList(final int action, String queryType) {
        final RequestParams params = new RequestParams(PFMCURL.demo_getMeetinglog);
        params.addParameter("userId", PinganApplication.uid);
        params.addParameter("queryType", queryType);
        L.d("getMeetingLogList" + action + "meetingLogTye" + queryType + ";" + params.toString());
        common.get(params, new Callback.PrepareCallback<String, List<MeetingLogEntity>>() {
            List<MeetingLogEntity> meetingLogEntities = null;
            String resultMsg = null;
            String resultCode = null;

            @Override
            public List<MeetingLogEntity> prepare(String rawData) {
                L.d("rawData" + rawData);
                try {
                    JSONObject jsonObject = new JSONObject(rawData);
                    resultCode = jsonObject.getString("resultCode");
                    if ("0000".equals(resultCode)) {
                        meetingLogEntities = new ArrayList<>(50);
                        resultMsg = jsonObject.getString("body");
                    } else {
                        jsonObject.getString("resultMsg");
                        meetingLogEntities = null;
                    }
                    // A 0000 response with an empty body returns the empty list, which onSuccess
                    // passes on as a success.
                    if (TextUtils.isEmpty(resultMsg)) {
                        return meetingLogEntities;
                    }
                    JSONArray results = new JSONArray(resultMsg);
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject trainObj;
                        // Each element is re-parsed from its string form into a JSONObject. A
                        // missing field or a non-integer peopleNum throws JSONException and ends
                        // the loop.
                        trainObj = new JSONObject(results.get(i).toString());
                        MeetingLogEntity info = new MeetingLogEntity();
                        String roomNo = trainObj.getString("roomNo");
                        String sponsor = trainObj.getString("sponsor");
                        String presenter = trainObj.getString("presenter");
                        String curStatus = trainObj.getString("curStatus");
                        String startTime = trainObj.getString("startTime");
                        int peopleNum = trainObj.getInt("peopleNum");
                        String callType = trainObj.getString("callType");
                        info.setRoomNo(roomNo);
                        info.setSponsor(sponsor);
                        info.setPresenter(presenter);
                        info.setStartTime(startTime);
                        info.setCurStatus(curStatus);
                        info.setPeopleNum(peopleNum);
                        info.setCallType(callType);
                        // For status 0301 the start time is compared with now. A meeting starting
                        // 10 minutes from now gives 600000 ms, below the 1800000 ms limit, so its
                        // order becomes 2. A start time already in the past gives a negative value
                        // and also gets order 2.
                        if (curStatus.equals("0301")) {//30分钟内即将开始的会议
                            long pastTime = info.getStartTime() - new Date().getTime();
                            if (pastTime < 30 * 60 * 1000) {
                                info.setOrder(2);
                            }
                        }
                        meetingLogEntities.add(info);
                    }
                    // The list is sorted by MeetingLogEntity's natural ordering.
                    Collections.sort(meetingLogEntities);
                } catch (JSONException e) {
                    L.e("get meeting log" + e.toString());
                    if (mBaseView != null) {
                        mBaseView.onError(action, "1", e.toString());
                    }
                    e.printStackTrace();
                }
                return meetingLogEntities;
            }

            @Override
            public void onSuccess(List<MeetingLogEntity> result) {
                L.d("get data onSuccess" + (result != null ? result.size() : null));
                if (result != null) {
                    if (mBaseView != null) {
                        mBaseView.onSucess(action, result);
                    }
                } else {
                    if (mBaseView != null) {
                        // A null result, from a non-0000 code or an early parse error, reaches the
                        // view as an error with status "1".
                        mBaseView.onError(action, "1", "");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (mBaseView != null) {
                    // Network or request failures reach the view with status "1" and the exception
                    // text.
                    mBaseView.onError(action, "1", ex.toString());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //取消已预定会议
    public void cancelBookedMeeting(MeetingLogEntity meetingLogEntity) {
        // A null entity is ignored and no request is sent.
        if (meetingLogEntity != null) {
            PFMCEngine.cancelMeeting(meetingLogEntity.getRoomNo());
        }
    }


    /**
     * 取消预定会议的结果回调
     */
    @Override
    public void onState(int state, String uid, String msg) {
        switch (state) {
            case 1401024://取消预定成功
                if (mBaseView != null) {
                    // The engine's message is toasted only when a view is attached.
                    common.toast(msg);
                    mBaseView.onSucess(state, msg);
                }
                break;
            case 1402024://取消预定失败
                if (mBaseView != null) {
                    common.toast(msg);
                    mBaseView.onError(state, uid, msg);
                }
                break;
        }
    }
}
