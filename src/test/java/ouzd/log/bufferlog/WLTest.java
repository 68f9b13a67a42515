package ouzd.log.bufferlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ouzd.log.bufferlog.appender.Appender;
import ouzd.log.bufferlog.appender.AppenderBuider;

/**
 * Buffered log as the meeting SDK's LogCache builds it: entries wait in the buffer file (the native
 * cache) until it fills or is flushed, then land in the log file, formatted.
 */
@RunWith(RobolectricTestRunner.class)
public class WLTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void entriesReachTheLogFileWhenTheBufferFillsOrIsFlushed() throws Exception {
        final File buffer = new File(folder.getRoot(), "pfmc.cache");
        final File log = new File(folder.getRoot(), "pfmc.log");
        Appender appender = WL.getAppender(new AppenderBuider() {
            // 1100 bytes overflow this buffer, which forces the flush tested below.
            public int bufferSize() { return 1; }                 // 1 KB
            // Level 0 lets every entry here through (levels 2 to 4).
            public int level() { return 0; }
            public String logFilePath() { return log.getPath(); }
            public String bufferFilePath() { return buffer.getPath(); }
            public String format(int level, String tag, String msg) { return level + "/" + tag + ": " + msg + "\n"; }
        });

        appender.append(3, "PFMC", "joined");
        // The first entry fits, so it waits in the buffer and the log file is not written yet.
        assertEquals("", read(log));
        assertEquals("3/PFMC: joined\n", read(buffer));

        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 1100; i++) big.append('x');
        appender.append(4, "PFMC", big.toString());
        // The overflow writes the buffered entry first, then the new one, in order.
        assertEquals("3/PFMC: joined\n4/PFMC: " + big + "\n", read(log));
        assertEquals("", read(buffer));

        File next = new File(folder.getRoot(), "next.log");
        appender.append(2, "PFMC", "left");
        // Changing the path first flushes "left" to the old log, as checked below.
        appender.changeLogPath(next.getPath());
        appender.append(2, "PFMC", "moved");
        // Release writes out what is pending and removes the buffer file.
        appender.release();
        assertEquals(true, read(log).endsWith("2/PFMC: left\n"));
        assertEquals("2/PFMC: moved\n", read(next));
        assertFalse(buffer.exists());
    }

    private static String read(File file) throws Exception {
        // A file not yet created reads as "", the same as an empty one.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }
}
