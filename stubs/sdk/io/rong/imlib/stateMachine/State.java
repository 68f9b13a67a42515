// Stand-in for the io.rong IM SDK: one state of a StateMachine.
package io.rong.imlib.stateMachine;

import android.os.Message;

public class State {
    public static final boolean HANDLED = true;
    public static final boolean NOT_HANDLED = false;

    public void enter() {
    }

    public void exit() {
    }

    /** Returns HANDLED, or NOT_HANDLED to let the parent state try. */
    public boolean processMessage(Message msg) {
        return NOT_HANDLED;
    }

    public String getName() {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('$') + 1);
    }
}
