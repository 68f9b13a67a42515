package com.pingan.pfmcdemo.multipersoncall;

import android.common.common;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.multi.MultiCallback;
import com.pingan.pfmcwebrtclib.multi.MultiEngine;
import com.pingan.pfmcwebrtclib.multi.MultiParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人通话（MCU / 混流 / 多流）：callList 时建房并邀请列表中的人，callinfo_instent_bean_key 时是来电、直接接听；
 * 子类给出布局与房间类型（房间由服务器的媒体网关模式决定），并把人员加入 / 移出自己的视图。
 */
public abstract class BaseMultiActivity extends AppCompatActivity implements MultiCallback {

    /**
     * Assigned from PFMCEngine.instance(), so it is the same engine the other call screens use.
     */
    protected MultiEngine multiEngine;
    /**
     * Holds the whole list passed in, the local user included. Only the invitation excludes the
     * local user.
     */
    protected ArrayList<PersonEntity> callList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiEngine = PFMCEngine.instance();
        multiEngine.setCallback(this);
        // Views are built before the intent is read, so waitAnswer and callbacks find them in
        // place.
        initView();
        initEvent();
        CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra("callinfo_instent_bean_key");
        ArrayList<PersonEntity> list = (ArrayList<PersonEntity>) getIntent().getSerializableExtra("callList");
        if (callInfo != null) {
            // An incoming call is accepted at once, without prompting.
            multiEngine.answer(true, callInfo);
        } else if (list != null) {
            callList.addAll(list);
            List<String> userIds = new ArrayList<>();
            for (PersonEntity person : list) {
                // The local user is never invited.
                if (!PinganApplication.uid.equals(person.getMobile())) userIds.add(person.getMobile());
            }
            MultiParams params = new MultiParams();
            params.addUids(userIds);
            multiEngine.createRoom(params);
            waitAnswer();
        }
    }

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected abstract RoomType getRoomType();

    protected void waitAnswer() {
    }

    protected void addUserCall(ArrayList<PersonEntity> addLists) {
    }

    /**
     * contains and remove use PersonEntity.equals, so they match only entries equal to the freshly
     * built entity.
     */
    protected void addEntity(PersonEntity newPersonEntity) {
        if (!callList.contains(newPersonEntity)) callList.add(newPersonEntity);
    }

    protected void removeEntity(PersonEntity personEntity) {
        callList.remove(personEntity);
    }

    /**
     * 点击与会者：切换其声音
     */
    protected void onMcuClick(PersonEntity user) {
        user.setEnableAudio(!user.isEnableAudio());
        common.toast(user.getName() + (user.isEnableAudio() ? " 已打开声音" : " 已关闭声音"));
    }

    private PersonEntity person(String userId) {
        PersonEntity person = new PersonEntity();
        person.setName(userId);
        person.setMobile(userId);
        return person;
    }

    @Override
    public void onCreateRoom(String roomNo) {
    }

    @Override
    public void onInRoom(String userId) {
        addEntity(person(userId));
    }

    @Override
    public void onInviteroom(String userId, boolean isSuccess, String msg) {
        if (!isSuccess) common.toast(userId + " 邀请失败：" + msg);
    }

    @Override
    public void onAcceptRoom(String userId, boolean accept) {
        // A declined invitation drops that user from callList.
        if (!accept) removeEntity(person(userId));
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onLeaveRoom(String userId) {
        removeEntity(person(userId));
    }

    @Override
    public void onCamerasWitchChange(String userId, boolean enable) {
    }

    @Override
    public void onCanceledInCall() {
        common.toast("通话已取消");
        finish();
    }

    @Override
    public void onUserIdListInRoom(List<String> userIds) {
        ArrayList<PersonEntity> list = new ArrayList<>();
        for (String userId : userIds) {
            // The local user is filtered out before subclasses get the list; callList is not
            // changed here.
            if (!PinganApplication.uid.equals(userId)) list.add(person(userId));
        }
        addUserCall(list);
    }

    @Override
    protected void onDestroy() {
        // The room is left before the callback is cleared, so the leave does not report to a
        // destroyed screen.
        multiEngine.leaveRoom();
        multiEngine.setCallback((MultiCallback) null);
        super.onDestroy();
    }
}
