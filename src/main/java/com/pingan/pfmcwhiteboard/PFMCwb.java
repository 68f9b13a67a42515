/*
 * Connects the whiteboard module to the base SDK's state stream. init creates one instance under
 * double-checked locking and registers it with StateManager. When the State110 receiveMessage
 * state arrives with non-null data, that data is passed to WhiteboardManager to join a room; all
 * other states are ignored.
 */
package com.pingan.pfmcwhiteboard;

import com.pingan.pfmcbase.callback.SDKStateCallback;
import com.pingan.pfmcbase.state.PFMCState;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.StateData;
import com.pingan.pfmcbase.state.StateManager;

public class PFMCwb implements SDKStateCallback {

    private static PFMCwb wb;

    public static void init() {
        if (wb == null) {
            synchronized (PFMCwb.class) {
                if (wb == null) {
                    wb = new PFMCwb();
                    StateManager.setWb(wb);
                }
            }
        }
    }

    private static void updateState(PFMCState str) {
        StateManager.state(str);
    }


    @Override
    public void onState(PFMCState state, StateData stateData) {
      if (state==State110.receiveMessage){
          if (stateData!=null&&stateData.getData()!=null){
              WhiteboardManager.getInstance().joinRoom(stateData.getData());
          }
      }
    }
}
