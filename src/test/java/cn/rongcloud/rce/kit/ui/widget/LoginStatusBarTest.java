package cn.rongcloud.rce.kit.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.login.MoreDevicesManagerActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.QRCodeTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.server.RceAppServer;
import cn.rongcloud.rce.server.RceData;

import com.evletix.yxtp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone confirms a PC's QR login (an unknown token is refused); the chat list's
 * multi-device bar then shows, opens the more-devices screen, whose kick-off logs the PC out and
 * hides the bar.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStatusBarTest {

    /**
     * Test: an unknown token is refused, then a verified and confirmed QR login shows the
     * multi-device bar. The bar opens the more-devices screen, and kicking off the device hides
     * the bar again.
     */
    @Test
    public void confirmedPcLoginShowsTheBarAndKickOffHidesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, RceTestSupport.loggedIn("zhangsan")).setup().visible().get();
        ((ViewGroup) main.findViewById(com.evletix.yxtp.R.id.tab_mian_select)).getChildAt(1).performClick();
        ListView chats = main.findViewById(io.rong.imkit.R.id.rc_list);
        View bar = chats.findViewById(R.id.rc_status_login_bar);
        // No other device is logged in yet, so the bar is gone.
        assertEquals(View.GONE, bar.getVisibility());

        RceData data = RceAppServer.start().data();
        String token = data.createQrLogin();
        List<Object> results = new ArrayList<>();
        // Each call waits for its own callback, so results 0, 1 and 2 match the three calls in
        // order.
        QRCodeTask.getInstance().confirmLogin("no-such-token", record(results));
        RceTestSupport.await(() -> results.size() == 1);
        // The token is verified before it is confirmed. The server then records this user and the
        // "confirmed" state.
        QRCodeTask.getInstance().verifyToken(token, record(results));
        RceTestSupport.await(() -> results.size() == 2);
        QRCodeTask.getInstance().confirmLogin(token, record(results));
        RceTestSupport.await(() -> results.size() == 3);
        assertEquals(RceErrorCode.QRCODE_LOGIN_TOKEN_INVALID, results.get(0));
        assertEquals("u_zhangsan", data.qrLogin(token).userId);
        assertEquals("confirmed", data.qrLogin(token).state);

        RceTestSupport.await(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        Intent devices = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreDevicesManagerActivity.class.getName(), devices.getComponent().getClassName());
        // The device type travels as a PlatformType ordinal. The confirmed login shows as Mac.
        assertEquals(QRCodeManager.PlatformType.Mac.ordinal(), devices.getIntExtra("DevicesTypeInt", -1));
        MoreDevicesManagerActivity manager = Robolectric.buildActivity(MoreDevicesManagerActivity.class, devices).setup().visible().get();
        manager.findViewById(R.id.btn_more_devices_kick_off).performClick();
        RceTestSupport.await(manager::isFinishing);
        RceTestSupport.await(() -> bar.getVisibility() == View.GONE);
    }

    /**
     * Records each outcome in order: true on success, the error code on failure.
     */
    private static BooleanResultCallback record(final List<Object> results) {
        return new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                results.add(true);
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                results.add(errorCode);
            }
        };
    }
}
