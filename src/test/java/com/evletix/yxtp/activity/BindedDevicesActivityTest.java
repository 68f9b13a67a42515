package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The bound devices list this phone first (it can't be unbound from here) and unbinds another
 * device on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BindedDevicesActivityTest {

    @Test
    public void otherDeviceIsUnboundThisPhoneIsNot() throws InterruptedException {
        XwebServer server = XwebServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginEngine.login(login, "zhangsan", XwebData.PASSWORD);
        String me = PhoneUtil.getDeviceId(app);
        // Login has bound this phone once its device id is among the user's tokens on the server.
        waitFor(() -> server.data().deviceTokens("zhangsan").contains(me));
        // A second device is bound on the server directly, so the list should show two.
        server.data().bindDevice("zhangsan", "dev-pad", "Pad");

        BindedDevicesActivity devices = Robolectric.buildActivity(BindedDevicesActivity.class).setup().get();
        waitFor(() -> devices.mRecyclerView.getAdapter().getItemCount() == 2);
        View root = devices.getWindow().getDecorView();
        // RecyclerView creates its rows only during layout, so getChildAt would find nothing
        // without this.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        View mine = devices.mRecyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_device_this_phone).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        mine.performClick();
        // The latest dialog is unchanged, so tapping this phone opened nothing.
        assertSame(before, ShadowDialog.getLatestDialog());

        devices.mRecyclerView.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_dialog_menu_content).performClick();
        waitFor(() -> devices.mRecyclerView.getAdapter().getItemCount() == 1);
        // Only this phone's token is left on the server.
        assertEquals(Collections.singletonList(me), server.data().deviceTokens("zhangsan"));
    }

    /**
     * Unlike TestLogin.waitFor, this one doesn't fail after 100 rounds. It returns, and the next
     * assertion or lookup reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms for real but moves the looper 200 ms.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
