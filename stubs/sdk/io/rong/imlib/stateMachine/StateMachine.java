// Stand-in for the io.rong IM SDK: a hierarchical state machine run on its own thread. A message
// goes to the current state, then up its parents until one handles it; transitionTo() exits the
// states below the common parent and enters those down to the new state.
package io.rong.imlib.stateMachine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateMachine {
    private final String name;
    private final Map<State, State> parents = new HashMap<>();
    private State initial;
    private State current;
    private State destination;
    private Handler handler;

    protected StateMachine(String name) {
        this.name = name;
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                process(msg);
            }
        };
    }

    public final String getName() {
        return name;
    }

    protected final void addState(State state) {
        addState(state, null);
    }

    protected final void addState(State state, State parent) {
        parents.put(state, parent);
    }

    protected final void setInitialState(State state) {
        initial = state;
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (State s : chain(initial)) {
                    s.enter();
                }
                current = initial;
                applyTransition();
            }
        });
    }

    public final Handler getHandler() {
        return handler;
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    protected final void transitionTo(State state) {
        destination = state;
    }

    protected final State getCurrentState() {
        return current;
    }

    protected void unhandledMessage(Message msg) {
        Log.w(name, "unhandled message " + msg.what + " in " + (current == null ? null : current.getName()));
    }

    private void process(Message msg) {
        State state = current;
        while (state != null && !state.processMessage(msg)) {
            state = parents.get(state);
        }
        if (state == null) {
            unhandledMessage(msg);
        }
        applyTransition();
    }

    private void applyTransition() {
        while (destination != null) {
            State dest = destination;
            destination = null;
            List<State> target = chain(dest);
            List<State> from = chain(current);
            int common = 0;
            while (common < target.size() && common < from.size() && target.get(common) == from.get(common)) {
                common++;
            }
            for (int i = from.size() - 1; i >= common; i--) {
                from.get(i).exit();
            }
            current = dest;
            for (int i = common; i < target.size(); i++) {
                target.get(i).enter();
            }
        }
    }

    /** The state's ancestors from the top down to the state itself. */
    private List<State> chain(State state) {
        List<State> list = new ArrayList<>();
        for (State s = state; s != null; s = parents.get(s)) {
            list.add(0, s);
        }
        return list;
    }
}
