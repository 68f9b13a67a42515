package cn.rongcloud.rce.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.rongcloud.rce.kit.RceApp;

import com.evletix.yxtp.TestLogin;

import io.rong.imlib.RongIMClient;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The kit's tests start behind the app's login: the user logs in on the login screen (the app
 * backend stand-in), and the app logs into the IM kit's app server stand-in and connects to IM.
 */
public final class RceTestSupport {

    /** Logs a seeded user in through the login screen until IM is connected; returns the main screen's intent. */
    public static Intent loggedIn(String userName) throws Exception {
        Intent main = TestLogin.login(userName);
        // Both the app's IM login state and the IM client's own status are checked. The login
        // screen returning is not enough.
        await(() -> RceApp.imLoginState >= 1 && RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return main;
    }

    /** Runs the main looper (and its clock) until the condition holds (40 s at most: the machine may be busy). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time, because idleFor also advances the looper's clock.
        long end = System.currentTimeMillis() + 40000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The real sleep gives background threads time to work. idleFor then runs main-looper
            // tasks due within the next 10 ms of looper time, so delayed posts fire too.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // A last idle runs anything posted as the condition turned true, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the kit's work thread and the main looper finish what they hold, as a device does between a user's taps. */
    public static void settle() {
        ShadowLooper work = shadowOf(TaskManager.getInstance().getBgHandler().getLooper());
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Each looper may queue work on the other, so both are drained until both are idle. The
        // cap of 100 rounds stops tasks that keep reposting from looping forever.
        for (int round = 0; round < 100 && !(work.isIdle() && main.isIdle()); round++) {
            work.idle();
            main.idle();
        }
    }

    /** Result holder for the callbacks of one call. */
    static final class Result<T> {
        /**
         * volatile because callbacks may run on a thread other than the one polling. plain()
         * delivers on whatever thread the call answers on.
         */
        volatile boolean done;
        volatile T value;
        volatile RceErrorCode error;

        /**
         * One Result is reused when a caller polls, so done must be reset before each new call.
         */
        SimpleResultCallback<T> callback() {
            return new SimpleResultCallback<T>() {
                @Override
                public void onSuccessOnUiThread(T ret) {
                    value = ret;
                    done = true;
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    error = errorCode;
                    done = true;
                }
            };
        }

        /** For the calls that take a plain Callback; delivers on the caller's thread. */
        Callback<T> plain() {
            return new Callback<T>() {
                @Override
                public void onSuccess(T ret) {
                    value = ret;
                    done = true;
                }

                @Override
                public void onFail(RceErrorCode errorCode) {
                    error = errorCode;
                    done = true;
                }
            };
        }

        BooleanResultCallback booleanCallback() {
            return new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    // Unchecked cast that holds only when T is Boolean.
                    value = (T) Boolean.TRUE;
                    done = true;
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    error = errorCode;
                    done = true;
                }
            };
        }

        /**
         * Returns value even after a failure, when it stays null. Callers that expect a failure
         * read error.
         */
        T get() throws Exception {
            await(() -> done);
            return value;
        }
    }

    private RceTestSupport() {
    }
}
