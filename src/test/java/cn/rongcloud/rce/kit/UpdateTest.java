package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.rongcloud.rce.kit.update.UpdateApp;
import cn.rongcloud.rce.kit.update.UpdateService;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A forced new version on the server: the update dialog shows it, "update" downloads the
 * package in the update service and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        RceTestSupport.loggedIn("lisi");
        // The last argument true makes this release forced.
        RceAppServer.start().data().release("2.1.0", 2026121201, true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateApp.checkUpdate(activity, null);
        // The dialog shows only after the check comes back from the server, hence the wait.
        RceTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rce_update_introduction, "2.1.0"),
                ((TextView) dialog.getWindow().findViewById(R.id.dialog_update_title)).getText().toString());

        dialog.getWindow().findViewById(R.id.dialog_update).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The click starts UpdateService, but Robolectric only records the intent. The service is
        // built and started by hand below.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Flags are 0 and the start id is 1, as for the first start.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // The download runs after startCommand returns, so wait for the installer intent.
        RceTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's FileProvider, not a file path.
        assertTrue(install.getData().toString().startsWith("content://com.evletix.yxtp.FileProvider/"));
    }
}
