// Stand-in for the io.rong IM SDK: its event bus. Subscribers are found by method name
// (onEvent, onEventMainThread, onEventBackgroundThread, onEventAsync, one parameter) and get every
// posted event their parameter type accepts.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final String TAG = "EventBus";
    private static volatile EventBus defaultInstance;

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private Handler mainHandler;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public synchronized void register(Object subscriber) {
        // Registering the same object twice is ignored here. The io.rong EventBus throws an
        // EventBusException instead.
        if (isRegistered(subscriber)) {
            return;
        }
        for (Method method : subscriber.getClass().getMethods()) {
            String name = method.getName();
            if (!name.startsWith("onEvent") || method.getParameterTypes().length != 1
                    || Modifier.isStatic(method.getModifiers()) || method.isBridge()) {
                continue;
            }
            String mode = name.substring("onEvent".length());
            // Here an onEvent method with any other suffix is skipped silently. The io.rong
            // EventBus throws for it.
            if (mode.isEmpty() || mode.equals("MainThread") || mode.equals("BackgroundThread") || mode.equals("Async")) {
                subscriptions.add(new Subscription(subscriber, method, mode));
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i).subscriber == subscriber) {
                subscriptions.remove(i);
            }
        }
    }

    public void post(final Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.method.getParameterTypes()[0].isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription s : targets) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    s.invoke(event);
                }
            };
            switch (s.mode) {
                case "MainThread":
                    if (mainThread) {
                        call.run();
                    } else {
                        mainHandler().post(call);
                    }
                    break;
                case "BackgroundThread":
                    if (mainThread) {
                        // These run in parallel on a pool. The io.rong EventBus delivers them one
                        // at a time on a single background thread.
                        executor.execute(call);
                    } else {
                        call.run();
                    }
                    break;
                case "Async":
                    executor.execute(call);
                    break;
                default:
                    call.run();
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private final class Subscription {
        final Object subscriber;
        final Method method;
        final String mode;

        Subscription(Object subscriber, Method method, String mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.mode = mode;
            method.setAccessible(true);
        }

        void invoke(Object event) {
            synchronized (EventBus.this) {
                if (!subscriptions.contains(this)) {
                    return;
                }
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "subscriber " + subscriber.getClass().getName() + " failed on " + event, e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + method, e);
            }
        }
    }
}
