package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.server.XwebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The same number is refused; a new number gets a code, and with it becomes the user's number
 * on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SetMyPhoneInfoActivityTest {

    @Test
    public void newNumberIsConfirmedByItsCode() throws InterruptedException {
        XwebServer server = XwebServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestLogin.login("zhaoliu");
        // The current number comes with a "+86 " prefix; typing "13900000004" below must still
        // count as the same number.
        Intent intent = new Intent(app, SetMyPhoneInfoActivity.class).putExtra("phone", "+86 13900000004");
        SetMyPhoneInfoActivity phone = Robolectric.buildActivity(SetMyPhoneInfoActivity.class, intent).setup().get();

        // both buttons say what they do before anything is typed
        assertEquals(app.getString(R.string.get_verification_code), phone.tvGetCode.getText().toString());
        assertTrue(phone.tvChange.getText().length() > 0);

        phone.editPhoneNumber.requestFocus();
        phone.editPhoneNumber.setText("13900000004");
        phone.tvGetCode.performClick();
        // The repeat is refused on the screen, with no request, so the toast is already there.
        assertEquals(app.getString(R.string.me_phone_input_repeat_hint), ShadowToast.getTextOfLatestToast());

        phone.editPhoneNumber.setText("13912345678");
        phone.tvGetCode.performClick();
        // The server puts the code into its outbox under the new number.
        waitFor(() -> server.data().outbox.containsKey("13912345678"));
        phone.editVerificationCode.requestFocus();
        phone.editVerificationCode.setText(server.data().outbox.get("13912345678"));
        phone.tvChange.performClick();
        waitFor(phone::isFinishing);
        // waitFor returns quietly on timeout, so the finish is asserted here.
        assertTrue(phone.isFinishing());
        assertEquals(app.getString(R.string.me_phone_update_success), ShadowToast.getTextOfLatestToast());
        // The server keeps the new number without a prefix.
        assertEquals("13912345678", server.data().phone("zhaoliu"));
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
