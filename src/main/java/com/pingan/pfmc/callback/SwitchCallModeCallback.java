package com.pingan.pfmc.callback;

import com.pingan.pfmcwebrtclib.callback.EngineCallback;

/**
 * Declares no members. All behavior comes from EngineCallback.
 */
public abstract class SwitchCallModeCallback extends EngineCallback {
}
