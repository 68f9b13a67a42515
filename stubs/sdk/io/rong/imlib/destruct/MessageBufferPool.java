// Stand-in for the io.rong IM SDK: collects messages for a moment and sends them in order.
package io.rong.imlib.destruct;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageBufferPool {
    private static final long DELAY = 500;
    private static final MessageBufferPool INSTANCE = new MessageBufferPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Message> buffer = new ArrayList<>();

    public static MessageBufferPool getInstance() {
        return INSTANCE;
    }

    public synchronized void putMessageInBuffer(Message message) {
        buffer.add(message);
        if (buffer.size() == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flush();
                }
            }, DELAY);
        }
    }

    private void flush() {
        List<Message> messages;
        synchronized (this) {
            messages = new ArrayList<>(buffer);
            buffer.clear();
        }
        for (Message message : messages) {
            RongIMClient.getInstance().sendMessage(message, null, null, null);
        }
    }
}
