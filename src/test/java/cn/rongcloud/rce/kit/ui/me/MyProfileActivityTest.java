package cn.rongcloud.rce.kit.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Switch;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.lib.SettingTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import io.rong.imkit.notification.MessageNotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My profile shows the logged-in staff; turning new-message notifications off silences IM all day. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    /**
     * Test: the profile shows the logged-in staff's name and department. Switching notifications
     * off sets an all-day quiet span, disables the quiet-hours switch, and stores "no notify".
     */
    @Test
    public void profileShowsMeAndNotificationsCanBeTurnedOff() throws Exception {
        RceTestSupport.loggedIn("zhangsan");

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("张三", ((TextView) profile.findViewById(R.id.tv_my_name)).getText().toString());
        assertEquals("研发部", ((TextView) profile.findViewById(R.id.tv_my_department)).getText().toString());

        SetNotificationActivity settings = Robolectric.buildActivity(SetNotificationActivity.class).setup().get();
        Switch receive = (Switch) settings.findViewById(R.id.switch_notification_receive);
        // Waits until the switch shows the current on state. A click before that could switch
        // notifications on rather than off.
        RceTestSupport.await(receive::isChecked);
        receive.performClick();

        // All day comes out as a quiet span of 1439. With notifications off, the quiet-hours
        // switch is disabled.
        assertEquals(1439, MessageNotificationManager.getInstance().getNotificationQuietHoursSpanTime());
        assertFalse(settings.findViewById(R.id.switch_quite_hours).isEnabled());
        final Boolean[] needNotify = new Boolean[1];
        // The setting is also stored through SettingTask and read back as false.
        SettingTask.getInstance().getNeedNotify(new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean result) {
                needNotify[0] = result;
            }
        });
        RceTestSupport.await(() -> needNotify[0] != null);
        assertFalse(needNotify[0]);
        assertFalse(receive.isChecked());
    }
}
