package android.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Commands run through a process or a shell return what they wrote to standard output and standard error.
 */
@RunWith(RobolectricTestRunner.class)
public class TZShellTest {

    /** More error output than a pipe holds, written before the command ends, is all returned and blocks nothing. */
    @Test
    public void muchErrorOutputBeforeTheEnd() throws Exception {
        String command = "seq 100000 >&2; echo done";
        ArrayList<String> lines = CompletableFuture.supplyAsync(() -> TZShell.execCmd(new String[]{"sh", "-c", command}))
                .get(60, TimeUnit.SECONDS);
        assertEquals(100001, lines.size());
        assertEquals("done", lines.get(0));
        assertEquals("100000", lines.get(100000));

        TZShell.CommandResult result = CompletableFuture.supplyAsync(() -> TZShell.execCmd(command, false))
                .get(60, TimeUnit.SECONDS);
        assertEquals(0, result.result);
        assertEquals("done", result.successMsg);
        assertEquals(100000, result.errorMsg.split("\n").length);
    }
}
