/*
 * Holds the catch-all state that StateManager returns for unmatched codes.
 */
package com.pingan.pfmcbase.state;

public class State999 extends PFMCState{

    private State999(int code) {
        super(code);
    }

    public final static PFMCState Unknown = new PFMCState(9999999);
}
