/*
 * Lets the user pick up to six participants, the local user included, from a fetched user list,
 * and start a multi-person call in McuActivity. callList holds the selection and arrayList backs
 * the list adapter; both begin with the local user, whose row cannot be toggled. onUserList parses
 * the response, resets the selection to the local user, and hands a new list to setData, which
 * refreshes the adapter on the UI thread. A result code of 1 from the call screen is passed up to
 * this screen's caller and closes this screen too.
 */
package com.pingan.pfmcdemo.home;

import android.common.common;
import ouzd.log.L;
import ouzd.util.TZNetwork;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.multipersoncall.McuActivity;
import com.pingan.pfmcdemo.myview.FloatLayout;
import com.pingan.pfmcdemo.myview.RefreshListView;
import com.pingan.pfmcdemo.myview.TitleBar;
import com.pingan.pfmcdemo.utils.Request;
import com.pingan.pfmcdemo.utils.RequestCallback;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipersoncallListActivity extends PersonListActivity {

    private TitleBar title_bar;
    private RefreshListView listView;
    private PersonListAdapter adapter;
    /**
     * The selected participants, beginning with the local user. contains and remove depend on
     * PersonEntity equality.
     */
    private ArrayList<PersonEntity> callList;
    private ArrayList<PersonEntity> arrayList;
    private FloatLayout floatLayout;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_multiperson_list);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        listView = (RefreshListView) findViewById(R.id.my_list);
    }

    /**
     * 发起多人通话
     */
    private void call() {
        // When only the local user is selected there is nobody to call, so the tap is ignored.
        if (callList.size() == 1) {
            return;
        }
        if (!TZNetwork.isConnected()) {
            common.toast("网络异常");
            return;
        }
        L.d("socketState"+PFMCEngine.getSocketState());
        if (!PFMCEngine.getSocketState()) {
            common.toast("已掉线，请重新登陆");
            return;
        }
        // Started for a result so that onActivityResult can react to code 1.
        startActivityForResult(new Intent(activity, McuActivity.class).putExtra("callList", callList), 0);
    }

    @Override
    protected void initEvent() {
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View view) {
                switch (view.getId()) {
                    case R.id.title_bar_back:
                        finish();
                        break;
                    case R.id.title_bar_right_tv:
                        call();
                        break;
                    default:
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view instanceof PersonItme) {
                    PersonItme itme = (PersonItme) view;
                    PersonEntity entity = itme.getEntity();
                    // The local user's row is matched by mobile number and cannot be toggled.
                    if (PinganApplication.phone.equals(entity.getMobile())) {
                        return;
                    }

                    // A tapped row toggles: a selected entry is removed, and any other entry is
                    // added if the cap allows.
                    if (callList.contains(entity)) {
                        callList.remove(entity);
                        itme.setUnselected();
                    } else {
                        // The cap counts the local user. With six entries already selected, a
                        // seventh tap is rejected with a toast.
                        if (callList.size() > 5) {
                            Toast.makeText(activity, "最多支持6人通话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        callList.add(entity);
                        itme.setSelector();
                    }
                    int num = callList.size();
                    // The right-hand title shows the selection count, in the grey style when only
                    // the local user is selected.
                    title_bar.setTitleRight("发起(" + num + ")",
                            num == 1 ? 0x88888888 : 0xff0090ff);
                }
            }
        });
        listView.setInterface(this);
    }

    @Override
    protected void initData() {
        title_bar.setTitle("发起多人通话");
        title_bar.isShowBack(true);
        title_bar.setTitleRight("发起(1)", 0x88888888);
        callList = new ArrayList<>();
        arrayList = new ArrayList<>();
        PersonEntity entity = new PersonEntity();
        entity.setState(PersonEntity.PersonEntityState.self);
        entity.setName(PinganApplication.phone);
        entity.setMobile(PinganApplication.phone);
        arrayList.add(entity);
        // The same entity object goes into both lists, so the local row counts as selected from
        // the start.
        callList.add(entity);
        adapter = new PersonListAdapter(this, arrayList);
        listView.setAdapter(adapter);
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

    private void setData(final ArrayList<PersonEntity> list) {
        // The update is posted to the UI thread because this may run from request callbacks.
        // refreshComplete runs even for null, so the refresh indicator always stops.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.refreshComplete();
                if (list == null) {
                    return;
                }
                // arrayList is the list that was passed to the adapter in initData. It is refilled
                // in place, and then the adapter is notified.
                arrayList.clear();
                arrayList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 处理用户列表
     * @param response 用户列表数据
     */
    private void onUserList(String response) {
        // Stops the refresh indicator first. It then returns on the "error" marker, or on any
        // other suffix of "error", leaving the old rows shown.
        setData(null);
        if ("error".endsWith(response)) {
            return;
        }
        // A successful response resets the selection to just the local user, because the rows are
        // rebuilt as new PersonEntity objects.
        title_bar.setTitleRight("发起(1)", 0x88888888);
        ArrayList<PersonEntity> list = new ArrayList<>();
        PersonEntity entity = new PersonEntity();
        entity.setState(PersonEntity.PersonEntityState.self);
        entity.setName(PinganApplication.phone);
        entity.setMobile(PinganApplication.phone);
        list.add(entity);
        callList.clear();
        callList.add(entity);
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                String userId = new JSONObject(jsonArray.get(i).toString()).getString("userId");
                // The entry whose userId is the fixed prefix plus the local phone is the local
                // user. It is skipped because the local row was already added first.
                String id = "100966_" + PinganApplication.phone;
                if (id.equals(userId))
                    continue;
                entity = new PersonEntity();
                entity.setState(PersonEntity.PersonEntityState.unselected);
                entity.setName(userId);
                entity.setMobile(userId);
                list.add(entity);
            }
            // Reached only if every element parsed. On a JSONException the adapter keeps its old
            // rows, while callList has already been reset.
            setData(list);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the call screen is forwarded to this screen's caller, and this screen
        // closes.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onRefresh() {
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
}
