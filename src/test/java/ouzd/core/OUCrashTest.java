package ouzd.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The SDK's crash handler: an uncaught exception is written to a crash file, then handed to the
 * handler that was there before.
 */
@RunWith(RobolectricTestRunner.class)
public class OUCrashTest {

    private Throwable handedOn;

    @Test
    public void anUncaughtExceptionIsWrittenThenHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This handler must be the default before OUCrash is set up, so OUCrash takes it as the
        // one to hand crashes on to.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                handedOn = e;
            }
        });
        try {
            // a fresh handler, as at the SDK's start
            Field instance = OUCrash.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Clearing the singleton makes getInstance build a new handler that captures the
            // handler installed above.
            instance.set(null, null);
            // OU.init comes before OUCrash and OUFile use the application.
            OU.init(RuntimeEnvironment.getApplication());
            OUCrash.getInstance().init();
            // init installs the crash handler as the process default.
            assertSame(OUCrash.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

            Thread thread = new Thread(new Runnable() {
                public void run() {
                    throw new IllegalStateException("camera gone");
                }
            });
            thread.start();
            // The uncaught handler runs on the dying thread before it ends, so after join it has
            // both written and handed on.
            thread.join();

            assertTrue(handedOn instanceof IllegalStateException);
            File[] files = new File(OUFile.getRootLogCacheDir(), "crash").listFiles();
            // Exactly one crash file is expected for this one exception.
            assertTrue(files != null && files.length == 1);
            String report = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(report, report.contains("java.lang.IllegalStateException: camera gone"));
        } finally {
            // Restores the runner's handler even when an assertion fails, so later tests are
            // unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aCrashThatCannotBeWrittenIsStillHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                handedOn = e;
            }
        });
        try {
            Field instance = OUCrash.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            OU.init(RuntimeEnvironment.getApplication());
            OUCrash.getInstance().init();
            // the crash folder can't be made: a file stands where it goes
            assertTrue(new File(OUFile.getRootLogCacheDir(), "crash").createNewFile());

            Thread thread = new Thread(new Runnable() {
                public void run() {
                    throw new IllegalStateException("camera gone");
                }
            });
            thread.start();
            thread.join();

            // Failing to write the report must not swallow the exception.
            assertTrue(handedOn instanceof IllegalStateException);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
