/*
 * Contacts panel that reuses the list layout also used for call logs. The title bar offers a
 * logout confirmation that finishes the hosting activity, plus a settings button. Tapping a
 * contact opens a bottom popup for an audio or video call. When the network and signalling socket
 * are up, it passes the ConnectType and the contact's mobile number to the StarCall registered by
 * the host. The host also supplies rows through setData and the refresh listener through
 * setInterface. The floatLayout field holds whichever dialog was shown last so that click handlers
 * can hide it.
 */
package com.pingan.pfmcdemo.home;

import android.app.Activity;
import android.common.common;
import ouzd.util.TZNetwork;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.activity.SettingsActivity;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.myview.FloatLayout;
import com.pingan.pfmcdemo.myview.LogoutDialog;
import com.pingan.pfmcdemo.myview.PopuView;
import com.pingan.pfmcdemo.myview.RefreshListView;
import com.pingan.pfmcdemo.myview.TitleBar;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.ArrayList;

public class ContactView extends LinearLayout {
    private TitleBar title_bar;
    private RefreshListView listView;
    private PersonListAdapter adapter;
    private ArrayList<PersonEntity> arrayList;
    private Activity activity;
    private FloatLayout floatLayout;
    /**
     * Stays null until setStarCall is called. Until then the call buttons only close the popup.
     */
    private StarCall starCall;

    public void setStarCall(StarCall starCall) {
        this.starCall = starCall;
    }


    /**
     * Implemented by the host to place the call. It receives P2P_AUDIO or P2P_VIDEO and the tapped
     * contact's mobile number.
     */
    public interface StarCall {
        public void call(ConnectType connectType, String name);
    }


    public ContactView(Context context) {
        super(context);
        // The cast requires an Activity context. The reference is used to finish the activity,
        // start settings, build dialogs and post to the UI thread.
        this.activity = (Activity) context;
        inflate(context, R.layout.activity_multiperson_list, this);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        listView = (RefreshListView) findViewById(R.id.my_list);
    }

    private void initEvent() {
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View view) {
                switch (view.getId()) {
                    //响应标题栏左侧的事件
                    case R.id.title_bar_left_tv:
                        // Confirming calls finish on the hosting activity, and either button hides
                        // the dialog. The hide works because floatLayout is set once show returns,
                        // before any button can be tapped.
                        floatLayout = new FloatLayout(
                                new LogoutDialog(activity, (OnClickListener) new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            case R.id.dialog_sure:
                                                activity.finish();
                                                break;
                                            case R.id.dialog_cancel:
                                                break;
                                        }
                                        if (floatLayout != null) {
                                            floatLayout.hide();
                                        }
                                    }
                                }, "是否要退出当前登录用户", null).setSureAndCacel("是", "否"))
                                .setCanceledOnTouchOutside(true).setWidthRatio(0.7f)
                                .show();
                        break;
                    //响应标题栏右侧的事件
                    case R.id.title_bar_right_tv:
                        break;
                    //响应标题栏设置的事件
                    case R.id.title_bar_set:
                        // Settings opens as a new activity on top of the host, which stays alive.
                        Intent intent = new Intent(activity, SettingsActivity.class);
                        activity.startActivity(intent);
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view instanceof PersonItme) {
                    final PersonItme itme = (PersonItme) view;

                    // A row without an entity hides any open popup and the tap ends there.
                    if (itme.getEntity() == null) {
                        if (floatLayout != null) {
                            floatLayout.hide();
                        }
                    }

                    if (itme.getEntity() == null) return;
                    // A row whose name contains the logged-in user's phone does nothing, so the
                    // user's own entry cannot be called. This check is skipped when either string
                    // is empty.
                    if (!TextUtils.isEmpty(itme.getEntity().getName()) && !TextUtils.isEmpty(PinganApplication.phone)) {
                        if (itme.getEntity().getName().contains(PinganApplication.phone)) {
                            return;
                        }
                    }
                    // The new popup replaces the previous floatLayout reference, so later hide
                    // calls act only on this popup.
                    floatLayout = new FloatLayout(
                            new PopuView(activity, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.txt_audio://音频呼叫
                                            // The call is placed only with both network and socket
                                            // up. The mobile number is read from the row when the
                                            // button is tapped, not when the popup opened.
                                            if (TZNetwork.isConnected()) {
                                            	if (PFMCEngine.getSocketState()) {
                                            		 if (starCall != null) {
                                                         starCall.call(ConnectType.P2P_AUDIO,itme.getEntity().getMobile());
                                                     }
										} else {
											common.toast("已掉线，请重新登陆");
										}
                                            } else {
                                                common.toast("网络异常");
                                            }
                                            break;
                                        case R.id.txt_video://视频呼叫
                                            if (TZNetwork.isConnected()) {
                                            	if (PFMCEngine.getSocketState()) {
                                            		if (starCall != null) {
                                                        starCall.call(ConnectType.P2P_VIDEO, itme.getEntity().getMobile());
                                                    }
										} else {
											common.toast("已掉线，请重新登陆");
										}
                                            } else {
                                                common.toast("网络异常");
                                            }
                                            break;
                                        case R.id.txt_cancel:
                                            break;
                                    }

                                    // Every button, cancel included, closes the popup after its
                                    // case runs.
                                    if (floatLayout != null) {
                                        floatLayout.hide();
                                    }
                                }
                            }))
                            .setCanceledOnTouchOutside(true).setGravity(FloatLayout.DialogGravity.BOTTOM)
                            .show();
                }

            }
        });
    }

    /**
     * Forwards the refresh listener to the inner list, so pull-to-refresh is handled by whoever
     * owns this view.
     */
    public void setInterface(RefreshListView.IRefreshListener iRefreshListener) {
        listView.setInterface(iRefreshListener);
    }


    private void initData() {
        title_bar.setTitle("联系人");
        title_bar.setTitleLeft("注销", -16777216);
        title_bar.isShowSet(true);


        // The adapter keeps this same list. setData refills it in place and never swaps it for
        // another.
        arrayList = new ArrayList<>();

        adapter = new PersonListAdapter(activity, arrayList);
        listView.setAdapter(adapter);
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread. A null list only
     * stops the refresh indicator, while a non-null list replaces every row.
     */
    public void setData(final ArrayList<PersonEntity> list) {
        activity.runOnUiThread(new Runnable() {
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


}
