/*
 * Shows MCU-room calls from BaseMultiActivity, with participants in a SurfaceListView bound to
 * multiEngine. It mirrors the base class's participant changes into that list. waitAnswer loads
 * callList, and addEntity and removeEntity update the list after the base class has run.
 * addUserCall replaces the list's data, and tapping a participant calls onMcuClick. The list is
 * released before super.onDestroy.
 */
package com.pingan.pfmcdemo.multipersoncall;

import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.bean.PersonEntity;

import java.util.ArrayList;

public class McuActivity extends BaseMultiActivity{
    private SurfaceListView multipersoncall_list;
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_multiperson_call);
        multipersoncall_list = (SurfaceListView) findViewById(R.id.multipersoncall_list);
        // The list gets the engine right after it is inflated, before initEvent sets its click
        // listener.
        multipersoncall_list.setEngine(multiEngine);
    }

    @Override
    protected void addUserCall(ArrayList<PersonEntity> addLists) {
        multipersoncall_list.setDatas(addLists);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        multipersoncall_list.setSurfaceListViewListener(new SurfaceListView.SurfaceListViewListener() {
            @Override
            public void onClick(PersonEntity user) {
                onMcuClick(user);
            }

            @Override
            public void close() {

            }
        });
    }

    @Override
    protected RoomType getRoomType() {
        return RoomType.MCU;
    }

    @Override
    protected void waitAnswer() {
        super.waitAnswer();
        multipersoncall_list.setDatas(callList);
    }

    @Override
    protected void addEntity(PersonEntity newPersonEntity) {
        super.addEntity(newPersonEntity);
        multipersoncall_list.addPerson(newPersonEntity);
    }

    @Override
    protected void removeEntity(PersonEntity personEntity) {
        super.removeEntity(personEntity);
        multipersoncall_list.removePerson(personEntity);
    }

    @Override
    protected void onDestroy() {
        multipersoncall_list.release();
        super.onDestroy();
    }


}
