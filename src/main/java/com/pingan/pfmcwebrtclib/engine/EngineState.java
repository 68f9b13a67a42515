/*
 * Singleton whose construction at class load registers it with StateManager as the engine state
 * callback; each state reported to it, with its data, is passed to
 * StateErrorMapper.reportStateError.
 */
package com.pingan.pfmcwebrtclib.engine;

import com.pingan.pfmcbase.callback.SDKStateCallback;
import com.pingan.pfmcbase.state.PFMCState;
import com.pingan.pfmcbase.state.StateData;
import com.pingan.pfmcbase.state.StateManager;

public final class EngineState implements SDKStateCallback {
    static EngineState instance = new EngineState();


    private EngineState() {
        StateManager.setEngineState(this);
    }

    @Override
    public void onState(PFMCState ps, StateData data) {
        StateErrorMapper.reportStateError(ps,data);
    }
}
