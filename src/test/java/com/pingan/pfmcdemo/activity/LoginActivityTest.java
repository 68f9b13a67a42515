package com.pingan.pfmcdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.pingan.pfmcbase.mode.CtlType;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.home.HomeActivity;
import com.pingan.server.MeetingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** M5: the demo logs in with a typed server address and opens the home screen with the contacts online. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinganTestApp.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        PinganTestApp.logout();
    }

    @Test
    public void loginOpensHomeWithContacts() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("Pfmc_hosttype", CtlType.url.ordinal()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.url_ed)).setText(MeetingServer.url());
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000001");
        login.findViewById(R.id.btn_login).performClick();
        PinganTestApp.waitFor(new PinganTestApp.Check() {
            @Override
            public boolean done() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        final ListView contacts = (ListView) home.findViewById(R.id.my_list);
        PinganTestApp.waitFor(new PinganTestApp.Check() {
            @Override
            public boolean done() {
                return contacts.getAdapter() != null && contacts.getAdapter().getCount() > 2;
            }
        });
        // after the refresh header: the local account row, then the users known to the server
        assertEquals("本机账号：13800000001", ((PersonEntity) contacts.getAdapter().getItem(1)).getName());
        List<String> users = new ArrayList<>();
        for (int i = 2; i < contacts.getAdapter().getCount(); i++) {
            users.add(((PersonEntity) contacts.getAdapter().getItem(i)).getMobile());
        }
        assertTrue(users.toString(), users.contains("13800000001"));
    }
}
