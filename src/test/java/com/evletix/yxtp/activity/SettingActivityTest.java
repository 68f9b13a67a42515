package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.base.ui.activity.LogActivity;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The settings screen offers a newer version, uploads the logs, opens the log screen after
 * five quick taps on its title, switches the language (the app restarts) and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void versionLogsLanguageAndLogout() throws InterruptedException {
        XwebServer server = XwebServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Logs in through the engine directly instead of through the screen's taps.
        LoginEngine.login(login, "zhaoliu", XwebData.PASSWORD);
        // Waits until the login has started its next screen, and consumes that intent.
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        // Published only after the login, so the version check on the settings screen finds 9.9.9.
        server.data().publishVersion("9.9.9", new byte[]{1, 2, 3});
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // the app's own rows are on the screen (not the meeting demo's settings)
        assertNull(setting.findViewById(R.id.setting_level_ll));
        // A visible rect means the row is really laid out on the screen, not merely present.
        assertTrue(setting.findViewById(R.id.ll_setting_version).getGlobalVisibleRect(new Rect()));
        assertTrue(setting.findViewById(R.id.tv_setting_language_setting).getGlobalVisibleRect(new Rect()));

        tap(setting, R.id.ll_setting_version);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("新版本 9.9.9", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        tap(setting, R.id.tv_setting_upload_log);
        // The upload confirmation shows on the tap itself, so there is no wait before reading it.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.data().logUploads().isEmpty());
        // The upload names this device by its device id.
        assertEquals(PhoneUtil.getDeviceId(app), server.data().logUploads().get(0).get("deviceToken").getAsString());

        // The five taps come with no pause, since they must be quick; the 600 ms tap helper would
        // spread them too far apart.
        for (int i = 0; i < 5; i++) {
            setting.titleBar.findViewById(R.id.layout_title).performClick();
        }
        assertEquals(LogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        tap(setting, R.id.tv_setting_language_setting);
        Intent language = shadowOf(app).getNextStartedActivity();
        LanguageSettingActivity languages = Robolectric.buildActivity(LanguageSettingActivity.class, language).setup().get();
        ViewGroup english = languages.findViewById(R.id.ll_language_setting_english);
        assertEquals(app.getString(R.string.language_setting_english), ((TextView) english.getChildAt(0)).getText().toString());
        assertTrue(english.getGlobalVisibleRect(new Rect()));
        tap(languages, R.id.ll_language_setting_english);
        // The title bar's right button applies the choice.
        languages.titleBar.findViewById(R.id.layout_right).performClick();
        assertEquals("en", LanguageUtil.getLanguageType("test"));
        // Switching the language restarts the app through the welcome screen.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        // the restarted app returns to the main screen, now in English
        Robolectric.buildActivity(WelcomeActivity.class, restart).setup();
        // peek leaves the intent in place for the next line to take.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup tabs = main.findViewById(R.id.tab_mian_select);
        assertEquals("Home", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_tab_title)).getText().toString());
        // The last tab is Me, however many tabs the user has.
        assertEquals("Me", ((TextView) tabs.getChildAt(tabs.getChildCount() - 1).findViewById(R.id.tv_tab_title)).getText().toString());
        // and so do the settings rows that the layout names
        SettingActivity settingEn = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Upload Logs", ((TextView) settingEn.findViewById(R.id.tv_setting_upload_log)).getText().toString());

        // The first settings screen is still alive and logs out.
        tap(setting, R.id.tv_setting_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_dialog_menu_content).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginEngine.isLogined());
        // Logging out also clears the saved credentials, so the next start can't log in by itself.
        assertFalse(LoginEngine.canAutoLogin());
    }

    /**
     * The 600 ms pause keeps each tap outside the 500 ms double-tap window.
     */
    private static void tap(android.app.Activity activity, int id) throws InterruptedException {
        Thread.sleep(600);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 100 rounds of 50 ms real and 200 ms of looper time; returns without failing when the
     * time runs out.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
