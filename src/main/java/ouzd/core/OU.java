/*
 * Locates the running Application without needing a Context, trying several reflective lookups of
 * framework internals in turn and storing the first result found. The static initializer loads the
 * native library and attempts resolution at class-load time, and init(Context) lets callers supply
 * the application directly. Storing a new application also renames L's tag to the app label if the
 * tag is still the default, and it calls OUCrash's init.
 */
package ouzd.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OU {

    static {
        try {
            System.loadLibrary("ouzd");
        } catch (Throwable e) {
            log(e.getLocalizedMessage());
        }

        try {
            resolveApplication();
        } catch (Exception e) {
            log(e.getLocalizedMessage());
        }
    }

    public static void log(String message) {
    }

    public static void init(Context context) {
        if (context == null) return;
        Application app = (Application) context.getApplicationContext();
        setApplication2(app);
    }

    public static Application app() {
        if (application != null) return application;
        resolveApplication();
        if (application != null) {
            return application;
        }
        // On the main thread, the code cannot block waiting for a runnable posted to that same
        // looper, so it returns whatever resolution produced, possibly null.
        if (Looper.getMainLooper() == Looper.myLooper())
            return application;

        // Off the main thread: resolve on the main looper and wait for it
        final Object lock = new Object();
        // The lock is held across post() and released only by wait(), so the runnable's
        // synchronized block cannot call notify() before this thread is waiting, and the signal is
        // not lost.
        synchronized (lock) {
            try {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resolveApplication();
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                });
                lock.wait();
            } catch (Exception e) {
                log(e.getLocalizedMessage());
            }
        }


        return application;
    }

    @SuppressLint("all")
    private static void resolveApplication() {

        if (application != null) {
            return;
        }

        try {
            Class<?> cls = Class.forName("android.app.AppGlobals");
            Method met = cls.getMethod("getInitialApplication");
            setApplication2((Application) met.invoke(null));
        } catch (Exception e) {
            log(e.getLocalizedMessage());
        }


        if (application != null) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method met = cls.getMethod("currentApplication");
            setApplication2((Application) met.invoke(null));
        } catch (Exception e) {
            log(e.getLocalizedMessage());
        }


        if (application != null) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method met = cls.getMethod("currentActivityThread");
            Object activityThread = met.invoke(null);
            met = cls.getMethod("getApplication");
            setApplication2((Application) met.invoke(activityThread));
        } catch (Exception e) {
            log(e.getLocalizedMessage());
        }


        if (application != null) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method met = cls.getMethod("currentActivityThread");
            Object activityThread = met.invoke(null);
            Field field = cls.getDeclaredField("mInitialApplication");
            field.setAccessible(true);
            setApplication2((Application) field.get(activityThread));
        } catch (Exception e) {
            log(e.getLocalizedMessage());
        }


        if (application != null) {
            return;
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            // invoke(cls) on a static method ignores its receiver argument. getApplication is then
            // looked up on the runtime class of the returned object.
            Object activityThread = cls.getMethod("currentActivityThread").invoke(cls);
            Method method = activityThread.getClass().getMethod("getApplication");
            setApplication2((Application) method.invoke(activityThread));
        } catch (Exception e) {
            log(e.getLocalizedMessage());
        }
    }

    private static Application application;

    private static void setApplication2(Application application) {
        if (application == null) {
            return;
        }
        // Storing the same instance again does nothing, so repeated init calls do not rerun the
        // tag and crash setup.
        if (OU.application == application) {
            return;
        }
        OU.application = application;
        PackageManager pm = OU.application.getPackageManager();
        ApplicationInfo info = OU.application.getApplicationInfo();
        String appName = pm.getApplicationLabel(info).toString();
        log(appName);
        // This is a reference comparison, and string literals are interned, so it matches only
        // while L still holds the "OUZD" literal instance. A tag set earlier through setTag to
        // other text is kept.
        if ("OUZD" == L.getTag()) {
            L.setTag(appName);
        }
        OUCrash.getInstance().init();

    }

}
