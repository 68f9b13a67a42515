package com.evletix.fsc.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evletix.fsc.schedule.bean.ScheduleBean;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.server.XwebServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The schedule edit screen, opened by the home card's action, saves a new event in the
 * schedule system behind the xweb proxy; a secretary arranges it in a leader's calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleEditActivityTest {

    private XwebServer server;
    private Application app;

    /** As on a device, Retrofit hands the app's callbacks to the main thread (it tells Android by the VM name). */
    @BeforeClass
    public static void mainThreadCallbacks() throws Exception {
        // Retrofit picks its platform, including the main-thread callback executor, once when its
        // Platform class initialises. Class.forName forces that while the name reads "Dalvik". It
        // must therefore run before anything else loads the class.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            // Restored so that every other check of the property still sees the real VM.
            System.setProperty("java.vm.name", vm);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = XwebServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * This allows at most 100 rounds, about 10 s of wall time and 10 s of looper time, before the
     * test fails. The sleep lets network threads finish, and idleFor runs the callbacks they post
     * to the main thread.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        fail();
    }

    /** Logs in and opens the screen as ScheduleHomeCard does, for a morning (9:30) of 2026-12-14. */
    private ScheduleEditActivity open(String user) throws Exception {
        TestLogin.login(user);
        Intent intent = new Intent(app.getPackageName() + ".ScheduleEditActivity");
        Calendar now = Calendar.getInstance();
        // Calendar.set with five fields leaves seconds and milliseconds at the current time's
        // values.
        now.set(2026, Calendar.DECEMBER, 14, 9, 30);
        intent.putExtra("loginName", LoginEngine.loginRes.getLoginName());
        intent.putExtra("nowCalendar", now);
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, target.activityInfo.name);
        ScheduleEditActivity activity = Robolectric.buildActivity(ScheduleEditActivity.class, intent).setup().get();
        // One second of looper time lets the screen's initial loads run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Taps a view after the screen's double-tap guard (800 ms of wall time) has passed. */
    private static void tap(View view) throws InterruptedException {
        // 850 ms is above the 800 ms guard, so no tap is swallowed as a double tap.
        Thread.sleep(850);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The toast uses its own layout, so its text is read from the tv_text view.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void newEventIsSavedInMyCalendar() throws Exception {
        ScheduleEditActivity activity = open("zhangsan");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_type_layout).getVisibility());

        tap(activity.findViewById(R.id.layout_right));
        // With an empty title, saving only shows this toast and the screen stays open.
        assertEquals(app.getString(R.string.title_null), toast());

        ((EditText) activity.findViewById(R.id.etTitle)).setText("项目周会");
        ((EditText) activity.findViewById(R.id.etAdress)).setText("三楼会议室");
        tap(activity.findViewById(R.id.layout_right));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The event just saved is the last one in the list.
        List<JsonObject> events = server.data().systems().schedule().events("zhangsan");
        JsonObject event = events.get(events.size() - 1);
        assertEquals("项目周会", event.get("title").getAsString());
        assertEquals("三楼会议室", event.get("location").getAsString());
        // From a start of 9:30, the event defaults to the next whole hour, 10:00, and lasts one
        // hour, to 11:00.
        assertEquals("2026-12-14 10:00", event.get("dtstart").getAsString());
        assertEquals("2026-12-14 11:00", event.get("dtend").getAsString());
    }

    @Test
    public void editedAddressOfAnEventWithoutOneIsNotDroppedOnBack() throws Exception {
        TestLogin.login("lisi");
        ScheduleBean event = new ScheduleBean();
        event.setLoginname(LoginEngine.loginRes.getLoginName());
        event.setTitle("项目周会");
        event.setDtstart("2026-12-14 10:00");
        event.setDtend("2026-12-14 11:00");
        // IS_ADD false opens the bean as an existing event, here one that has no location.
        Intent intent = new Intent(app, ScheduleEditActivity.class).putExtra(ScheduleEditActivity.IS_ADD, false)
                .putExtra(ScheduleEditActivity.SCHEDULE_BEAN, event);
        ScheduleEditActivity activity = Robolectric.buildActivity(ScheduleEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.etAdress)).setText("三楼会议室");
        // The typed address counts as an unsaved change, so back shows a confirm dialog instead of
        // finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void secretaryArrangesAnEventForHerLeader() throws Exception {
        // The secretary link is set on the server before the login, so the screen sees it when it
        // opens.
        server.data().systems().schedule().addSecretary("wangwu", "lisi");
        ScheduleEditActivity activity = open("wangwu");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_type_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.etTitle)).setText("季度汇报");

        tap(activity.findViewById(R.id.tv_type_choose_leader));
        tap(activity.findViewById(R.id.layout_right));
        // Choosing the leader type without picking a leader blocks the save.
        assertEquals(app.getString(R.string.schedule_edit_select_leader), toast());

        tap(activity.findViewById(R.id.ll_leader_choose_layout));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("李四", ((TextView) activity.findViewById(R.id.tv_leader_choose)).getText().toString());
        tap(activity.findViewById(R.id.layout_right));
        waitFor(activity::isFinishing);
        List<JsonObject> events = server.data().systems().schedule().events("lisi");
        assertEquals("季度汇报", events.get(events.size() - 1).get("title").getAsString());
        // "from" records the secretary who arranged the event.
        assertEquals("wangwu", events.get(events.size() - 1).get("from").getAsString());
    }
}
