/*
 * Simulcast-room version of BaseMultiActivity that shows the participants in a SurfaceListView of
 * video tiles. Each base-class hook that changes the participant set (the initial user list, the
 * waiting state, adding or removing a person) is mirrored into the list, and a tapped tile is
 * routed to onMcuClick.
 */
package com.pingan.pfmcdemo.multipersoncall;

import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.bean.PersonEntity;

import java.util.ArrayList;

public class SimulcastActivithy extends BaseMultiActivity{
    private SurfaceListView multipersoncall_list;

    @Override
    protected void initView() {
        // The base setup runs before setContentView and the lookup of the list, and the list gets
        // the engine right away because each tile needs it to attach renderers.
        super.initView();

        setContentView(R.layout.activity_multiperson_call);
        multipersoncall_list = (SurfaceListView) findViewById(R.id.multipersoncall_list);
        multipersoncall_list.setEngine(multiEngine);
    }

    @Override
    protected void addUserCall(ArrayList<PersonEntity> datas) {
        multipersoncall_list.setDatas(datas);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        multipersoncall_list.setSurfaceListViewListener(new SurfaceListView.SurfaceListViewListener() {
            @Override
            public void onClick(PersonEntity mcu) {
                onMcuClick(mcu);
            }

            // The list reports close when only one participant is left; this screen does nothing
            // in response.
            @Override
            public void close() {
            }
        });
    }

    @Override
    protected RoomType getRoomType() {
        return RoomType.SIMULCAST;
    }

    @Override
    protected void waitAnswer() {
        super.waitAnswer();
        multipersoncall_list.setDatas(callList);
    }

    @Override
    protected void addEntity(PersonEntity person) {
        super.addEntity(person);
        multipersoncall_list.addPerson(person);
    }

    @Override
    protected void removeEntity(PersonEntity person) {
        super.removeEntity(person);
        multipersoncall_list.removePerson(person);
    }

    @Override
    protected void onDestroy() {
        // Tiles are told to detach their renderers from the engine before the base class tears the
        // activity down.
        multipersoncall_list.release();
        super.onDestroy();
    }
}
