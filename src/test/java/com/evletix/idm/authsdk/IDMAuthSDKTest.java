package com.evletix.idm.authsdk;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.LoginActivity;
import com.evletix.yxtp.activity.MainActivity;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.server.XwebServer;

import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Face login on the login screen gets its ticket from the identity (IDM) app and logs in with it; without
 * that app the user is asked to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class IDMAuthSDKTest {

    /**
     * This is the IDM package name, and it also prefixes the auth screen's class name.
     */
    private static final String IDM = "com.evletix.idm.IDMAuth";

    /** The IDM app installed on the device: its screen answers cntpidm:// links. */
    private static ComponentName installIdmApp(Application app) {
        // Installing the package makes the login screen's installed check find the app.
        PackageInfo idm = new PackageInfo();
        idm.packageName = IDM;
        idm.applicationInfo = new ApplicationInfo();
        idm.applicationInfo.packageName = IDM;
        shadowOf(app.getPackageManager()).installPackage(idm);
        ComponentName auth = new ComponentName(IDM, IDM + ".FaceAuthActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("cntpidm");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(auth);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(auth, filter);
        return auth;
    }

    @Test
    public void faceLoginWithTheIdmAppsTicket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XwebServer server = XwebServer.start();
        RceAppServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.tv_face_login).performClick();
        // Without the app, the tap shows both an install dialog and a toast.
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());
        assertEquals("未安装统一身份APP，需要先安装统一身份移动APP", ShadowToast.getTextOfLatestToast());
        // The negative button dismisses the dialog.
        install.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        ComponentName auth = installIdmApp(app);
        // Lets the dismissal settle before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_face_login).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The link carries the app id and key the IDM app is asked with.
        assertEquals("cntpidm://com.evletix.idm?appId=yxtp&appKey=yxtp-android", started.intent.getDataString());
        assertEquals(auth, app.getPackageManager().resolveActivity(started.intent, 0).getComponentInfo().getComponentName());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // the IDM app's screen, seen by the application too
        }

        // the IDM app checks the face and answers with a ticket of the identity service
        String ticket = server.data().faceTicket("zhangsan");
        // A code of 0 with the ticket in "message" is the success answer.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("code", 0).putExtra("message", ticket));
        Intent[] main = new Intent[1];
        // The array lets the lambda keep the intent it found.
        waitFor(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertEquals("zhangsan", LoginEngine.loginRes.getLoginName());
    }
}
