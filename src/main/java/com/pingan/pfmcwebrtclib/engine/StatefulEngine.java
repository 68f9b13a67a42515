/*
 * Gives subclasses a protected handle to the single shared EngineState instance.
 */
package com.pingan.pfmcwebrtclib.engine;

public class StatefulEngine {
    protected final EngineState state;

    public StatefulEngine() {
        state = EngineState.instance;
    }
}
