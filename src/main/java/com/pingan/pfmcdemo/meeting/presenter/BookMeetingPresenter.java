/*
 * Presenter for booking a meeting. submitMeeting hands the request to PFMCEngine, and the result
 * comes back through onState, which passes the booking-success or booking-failure code on to the
 * attached view.
 */
package com.pingan.pfmcdemo.meeting.presenter;

import ouzd.log.L;

import com.pingan.pfmcbase.callback.PFMCStateCallback;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

import java.util.ArrayList;
import java.util.List;

public class BookMeetingPresenter implements BasePresenter, PFMCStateCallback {
    private String TAG = BookMeetingPresenter.class.getSimpleName();
    protected MeetingEngine meetingEngine;
    private ArrayList<PersonEntity> mCallList;

    public BookMeetingPresenter() {
        // The callback is registered at construction, so booking results can arrive before a view
        // is attached; onState then drops them.
        PFMCEngine.setPFMCStateCallback(this);
    }

    private BaseView mBaseView;

    public void setCallList(ArrayList<PersonEntity> mCallList) {
        this.mCallList = mCallList;
    }

    @Override
    public void attachView(BaseView view) {
        mBaseView = view;
        // The engine instance is cast to MeetingEngine when the view is attached.
        meetingEngine = (MeetingEngine) PFMCEngine.instance();
    }

    @Override
    public void disAttachView() {
        // This passes null to setStateCodeCallback and clears the view, so later results are not
        // forwarded.
        PFMCEngine.setStateCodeCallback(null);
        mBaseView = null;
    }

    public void submitMeeting(int _ordertype, String subject, long date, int duration, List<String> members) {
        L.d(TAG, "submitMeetingsubject" + subject + ";date" + date + ";durring" + duration);
        PFMCEngine.orderMeeting(subject, date, duration, members);//预定会议
    }

    @Override
    public void onState(int state, String uid, String msg) {
        L.i("state:" + state + ";uid:" + uid + ";msg:" + msg);
        // Any other state code is only logged.
        switch (state) {
            case 1401023: // 预定成功
                if (mBaseView != null) {
                    mBaseView.onSucess(state, msg);
                }
                break;
            case 1402023: // 预定失败
                if (mBaseView != null) {
                    mBaseView.onError(state, uid, msg);
                }
                break;
        }
    }
}
