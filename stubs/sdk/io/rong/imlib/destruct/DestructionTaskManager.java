// Stand-in for the io.rong IM SDK: the countdown of a read burn-after-reading message. Once a
// second it tells the listeners the seconds left; at zero the message is deleted.
package io.rong.imlib.destruct;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

public class DestructionTaskManager {
    private static final DestructionTaskManager INSTANCE = new DestructionTaskManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, OnOverTimeChangeListener> listeners = new HashMap<>();
    private final Map<Integer, Runnable> ticks = new HashMap<>();

    public static DestructionTaskManager getInstance() {
        return INSTANCE;
    }

    /** Starts (or re-joins, under another tag) the countdown of a read message. */
    public void addTask(final Message message, OnOverTimeChangeListener listener, String tag) {
        final int id = message.getMessageId();
        listeners.put(id + "/" + tag, listener);
        if (ticks.containsKey(id)) {
            return;
        }
        final long end = message.getReadTime() + message.getContent().getDestructTime() * 1000;
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                long left = Math.max(0, (end - System.currentTimeMillis() + 999) / 1000);
                for (Map.Entry<String, OnOverTimeChangeListener> e : new HashMap<>(listeners).entrySet()) {
                    if (e.getKey().startsWith(id + "/")) {
                        e.getValue().onOverTimeChanged(id, left);
                        if (left == 0) {
                            e.getValue().onMessageDestruct(id);
                        }
                    }
                }
                if (left > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    ticks.remove(id);
                    listeners.keySet().removeIf(k -> k.startsWith(id + "/"));
                    RongIMClient.getInstance().deleteMessages(new int[]{id}, null);
                }
            }
        };
        ticks.put(id, tick);
        handler.post(tick);
    }

    public interface OnOverTimeChangeListener {
        void onOverTimeChanged(int messageId, long leftTime);

        void onMessageDestruct(int messageId);
    }
}
