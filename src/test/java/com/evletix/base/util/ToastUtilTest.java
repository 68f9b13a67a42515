package com.evletix.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.evletix.yxtp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** An alert with a message from the resources shows in a dialog, as one with a message text does. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void alertOfAStringResourceIsADialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtil.showAlert(host, R.string.email_verify_no_phone_toast);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(host.getString(R.string.email_verify_no_phone_toast), shadowOf(dialog).getMessage().toString());
    }
}
