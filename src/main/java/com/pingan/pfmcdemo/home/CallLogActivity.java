/*
 * Shows the call-log list for either multi-person calls or meetings, depending on the "type"
 * intent extra. initData reads that extra, sets the title and server log type, and binds an empty
 * list to the adapter. onStart, pull-to-refresh and a child result of 1 each call
 * Request.getCallLog. The callbacks pass the reply to onCallLog, which parses it and hands rows to
 * setData to update the shared list on the UI thread. Tapping a row checks room status, size and
 * connectivity before it opens the MCU or meeting screen.
 */
package com.pingan.pfmcdemo.home;

import android.common.common;
import ouzd.log.L;
import ouzd.util.TZNetwork;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.bean.CallLogEntity;
import com.pingan.pfmcdemo.meeting.MeetingActivity;
import com.pingan.pfmcdemo.multipersoncall.McuActivity;
import com.pingan.pfmcdemo.myview.RefreshListView;
import com.pingan.pfmcdemo.myview.TitleBar;
import com.pingan.pfmcdemo.utils.Request;
import com.pingan.pfmcdemo.utils.RequestCallback;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多人通话 、会议的列表界面
 *
 */
public class CallLogActivity extends PersonListActivity {
    private TitleBar title_bar;
    private RefreshListView listView;
    private PersonListAdapter adapter;
    private ArrayList<CallLogEntity> arrayList;
    /**
     * Holds the raw "type" extra. It is null when the extra is missing, and then neither branch of
     * the create button or the row-click handler runs.
     */
    private String type;
    /**
     * Set to "mcu" or "meeting" in initData and sent to the server on every fetch. It stays null
     * when type matches neither constant.
     */
    private String mCallLogType;
    private final String multiperson = "multiperson";
    private final String meeting = "meeting";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_multiperson_list);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        listView = (RefreshListView) findViewById(R.id.my_list);
    }

    @Override
    protected void initEvent() {
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View view) {
                switch (view.getId()) {
                    //响应标题栏左侧的事件
                    case R.id.title_bar_back:
                        finish();
                        break;
                    //响应标题栏右侧的事件
                    case R.id.title_bar_right_tv:
                        // Both create screens start with request code 1. onActivityResult checks
                        // only resultCode, so any child that returns 1 triggers a reload.
                        if (multiperson.equals(type)) {
                            startActivityForResult(new Intent(CallLogActivity.this, MultipersoncallListActivity.class), 1);
                        } else if (meeting.equals(type)) {
                            startActivityForResult(new Intent(CallLogActivity.this, CreateMeetingActivity.class), 1);
                        }
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only PersonItme rows carry a CallLogEntity. Taps on any other kind of row view
                // are ignored.
                if (view instanceof PersonItme) {
                    final CallLogEntity callLogEntity = ((PersonItme) view).getCallLogEntity();
                    if (callLogEntity != null && multiperson.equals(type)) {
                        // A roomStatus of "0" stops the tap with a toast. Any other status goes on
                        // to the headcount check.
                        if ("0".equals(callLogEntity.roomStatus)) {
                            common.toast("通话已结束");
                            return;
                        } else {
                            // peopleNum is parsed as an int, and text that is not a number throws
                            // NumberFormatException. With 6 people the room is reported full,
                            // while 5 is still allowed in.
                            if (Integer.parseInt(callLogEntity.peopleNum) > 5) {
                                common.toast("人数已满");
                                return;
                            }
                        }
                        // Joining needs both a network connection and the engine's signalling
                        // socket. Each failure gets its own toast.
                        if (TZNetwork.isConnected()) {
                        	L.d("socketState"+PFMCEngine.getSocketState());
                            if (PFMCEngine.getSocketState()) {
                                startActivityForResult(new Intent(activity, McuActivity.class).putExtra("callLogEntity", callLogEntity), 0);
                            } else {
                                common.toast("已掉线，请重新登陆");
                            }
                        } else {
                            common.toast("网络异常");
                        }
                    } else if (callLogEntity != null && meeting.equals(type)) {
                        // The meeting branch repeats the multi-person checks but opens
                        // MeetingActivity and uses a meeting-specific ended message.
                        if ("0".equals(callLogEntity.roomStatus)) {
                            common.toast("会议已结束");
                            return;
                        } else {
                            if (Integer.parseInt(callLogEntity.peopleNum) > 5) {
                                common.toast("人数已满");
                                return;
                            }
                        }
                        if (TZNetwork.isConnected()) {
                        	L.d("socketState"+PFMCEngine.getSocketState());
                            if (PFMCEngine.getSocketState()) {
                            	startActivityForResult(new Intent(activity, MeetingActivity.class).putExtra("callLogEntity", callLogEntity), 0);
                            } else {
                                common.toast("已掉线，请重新登陆");
                            }
                        } else {
                            common.toast("网络异常");
                        }
                    }
                }
            }
        });
        listView.setInterface(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        // "会议" is the default, so a missing or unknown type gives a meeting-style title. For
        // "multiperson" the title becomes "通话记录" and the right button "创建通话".
        String string = "会议";
        if (multiperson.equals(type)) {
            string = "通话";
            mCallLogType = "mcu";
        } else if (meeting.equals(type)) {
            mCallLogType = "meeting";
        }
        title_bar.setTitle(string + "记录");
        title_bar.isShowBack(true);
        title_bar.setTitleRight("创建" + string, -16740097);


        // This one list is given to the adapter and is never replaced. setData clears and refills
        // it in place, so notifyDataSetChanged picks up the new rows.
        arrayList = new ArrayList<>();
        adapter = new PersonListAdapter(this);
        adapter.setCallLogEntities(arrayList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        // Fetching in onStart reloads the list each time the activity comes back to the
        // foreground, including after a child screen closes.
        Request.getCallLog(mCallLogType, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                onCallLog(result);
            }

            @Override
            public void onError(String error) {
                // The literal "error" skips the toast, but onCallLog is still called so the
                // refresh indicator stops.
                if (!"error".equals(error)) {
                    common.toast(error);
                }
                onCallLog("error");
            }
        });
        super.onStart();
    }


    /**
     * Request callbacks may run off the main thread, so the list and adapter are changed only
     * inside runOnUiThread. A null list only ends the refresh animation and keeps the current
     * rows.
     */
    private void setData(final ArrayList<CallLogEntity> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.refreshComplete();
                if (list == null) return;
                arrayList.clear();
                arrayList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only a child that finishes with result code 1 causes a reload. Joined calls start with
    	// request code 0 and reload too if they return 1.
    	if (resultCode == 1) {
            Request.getCallLog(mCallLogType, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    onCallLog(result);
                }

                @Override
                public void onError(String error) {
                    if (!"error".equals(error)) {
                        common.toast(error);
                    }
                    onCallLog("error");
                }
            });
		}
    }

    /**
     * setData(null) runs first so the refresh indicator always stops, even when the reply is an
     * error or fails to parse.
     */
    private void onCallLog(String result) {
        setData(null);
        L.e(result);
        // The error callbacks pass "error", which returns here before any parsing.
        if ("error".endsWith(result)) return;
        ArrayList<CallLogEntity> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The reply must be an object with a "callLog" array. A missing array or field throws
            // JSONException, which is caught below. setData(list) is then skipped, so the previous
            // rows stay on screen.
            JSONArray array = jsonObject.getJSONArray("callLog");
            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into text and parsed again as its own JSONObject
                // before its seven string fields are copied into a new entity.
                JSONObject object = new JSONObject(array.get(i).toString());
                CallLogEntity entity = new CallLogEntity();
                entity.roomNo = object.getString("roomNo");
                entity.peopleNum = object.getString("peopleNum");
                entity.sponsor = object.getString("sponsor");
                entity.dateStart = object.getString("dateStart");
                entity.roomStatus = object.getString("roomStatus");
                entity.callType = object.getString("callType");
                entity.roomType = object.getString("roomType");
                list.add(entity);
            }
            setData(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * RefreshListView calls this on pull-to-refresh, since initEvent registered this activity
     * through setInterface. It uses the same fetch and parse path as onStart.
     */
    @Override
    public void onRefresh() {
        Request.getCallLog(mCallLogType, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                onCallLog(result);
            }

            @Override
            public void onError(String error) {
                if (!"error".equals(error)) {
                    common.toast(error);
                }
                onCallLog("error");
            }
        });
    }


}
