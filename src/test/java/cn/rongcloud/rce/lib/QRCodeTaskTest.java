package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.rongcloud.rce.server.RceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * K20/K21 (data side): the phone logs a PC in by the PC's QR token (verify, then confirm), a token
 * that is not known is refused, the PC is locked, and other clients are kicked off, through
 * QRCodeTask and DevicesManagerTask against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeTaskTest {

    @Test
    public void phoneConfirmsPcLoginThenLocksAndKicksIt() throws Exception {
        RceTestSupport.loggedIn(RuntimeEnvironment.getApplication(), "zhangsan");
        RceData data = RceTestSupport.startServer().data();
        String token = data.createQrLogin();

        RceTestSupport.Result<Boolean> unknown = new RceTestSupport.Result<>();
        QRCodeTask.getInstance().confirmLogin("no-such-token", unknown.booleanCallback());
        unknown.get();
        assertEquals(RceErrorCode.QRCODE_LOGIN_TOKEN_INVALID, unknown.error);

        RceTestSupport.Result<Boolean> verified = new RceTestSupport.Result<>();
        QRCodeTask.getInstance().verifyToken(token, verified.booleanCallback());
        assertTrue(verified.get());
        RceTestSupport.Result<Boolean> confirmed = new RceTestSupport.Result<>();
        QRCodeTask.getInstance().confirmLogin(token, confirmed.booleanCallback());
        assertTrue(confirmed.get());
        assertEquals("confirmed", data.qrLogin(token).state);
        assertEquals("u_zhangsan", data.qrLogin(token).userId);

        RceTestSupport.Result<Boolean> locked = new RceTestSupport.Result<>();
        DevicesManagerTask.getInstance().setComputerLock(locked.booleanCallback());
        assertTrue(locked.get());
        RceTestSupport.Result<Boolean> kicked = new RceTestSupport.Result<>();
        QRCodeTask.getInstance().kickOff(1, kicked.booleanCallback());
        assertTrue(kicked.get());
    }
}
