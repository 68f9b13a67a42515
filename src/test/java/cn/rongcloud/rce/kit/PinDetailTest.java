package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.ui.pin.PinConfirmDetailActivity;
import cn.rongcloud.rce.kit.ui.pin.PinDetailActivity;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.PinMessageInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.server.RceAppServer;

import io.rong.imkit.RongContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * A pin (DING) in its detail screen: the content, the receiver's confirmation in the confirm
 * detail, and a comment that shows once the app server notifies the pin's people of it.
 */
@RunWith(RobolectricTestRunner.class)
public class PinDetailTest {

    @Test
    public void pinDetailConfirmAndComment() throws Exception {
        RceTestSupport.loggedIn("lisi");
        PinMessageInfo pin = new PinMessageInfo();
        pin.setContent("明早九点开会");
        // There is a single receiver, so the confirm list further down has exactly one row.
        pin.setReceiptIdList(Collections.singletonList("u_zhangsan"));
        final PinMessageInfo[] created = new PinMessageInfo[1];
        PinTask.getInstance().createPin(pin, Collections.<String>emptyList(), new SimpleResultCallback<PinMessageInfo>() {
            @Override
            public void onSuccessOnUiThread(PinMessageInfo info) {
                created[0] = info;
            }
        });
        RceTestSupport.await(() -> created[0] != null);
        // The uid is assigned on creation and identifies the pin to the app server.
        final String uid = created[0].getUid();
        // The confirmation is recorded before any screen opens, so the first load of the confirm
        // detail already counts everyone as confirmed.
        RceAppServer.start().data().confirmPin(uid, "u_zhangsan");

        ActivityController<PinDetailActivity> controller = Robolectric.buildActivity(PinDetailActivity.class,
                new Intent().putExtra("messageInfo", created[0])).setup();
        PinDetailActivity detail = controller.get();
        assertEquals("明早九点开会", ((TextView) detail.findViewById(R.id.tv_pin_detail_msg)).getText().toString());
        // a detail update of another person (here the receiver) leaves the sender's name as it is
        final TextView sender = (TextView) detail.findViewById(R.id.tv_pin_detail_name);
        // Wait for the sender's name to load first. Otherwise the check below could pass before
        // the name was ever set.
        RceTestSupport.await(() -> "李四".equals(sender.getText().toString()));
        StaffInfo receiver = new StaffInfo();
        receiver.setId("u_zhangsan");
        receiver.setName("张三");
        // The update is for u_zhangsan, not for the sender shown in this field.
        RongContext.getInstance().getEventBus().post(new Event.StaffInfoUpdateEvent(receiver, -1));
        // This waits on nothing. It only lets the posted event be handled before the name is
        // checked.
        RceTestSupport.await(() -> true);
        assertEquals("李四", sender.getText().toString());

        detail.findViewById(R.id.tv_pin_view_confirm_detail).performClick();
        // The click only records the started intent, so the confirm screen is built from that
        // intent by hand.
        Intent confirmIntent = shadowOf(detail).getNextStartedActivity();
        PinConfirmDetailActivity confirm = Robolectric.buildActivity(PinConfirmDetailActivity.class, confirmIntent).setup().get();
        final ListView receivers = (ListView) confirm.findViewById(R.id.lv_pin_list);
        // Exactly one row, matching the single receipt id.
        RceTestSupport.await(() -> receivers.getAdapter() != null && receivers.getAdapter().getCount() == 1);
        // The summary reads all-confirmed because of the confirmPin call above.
        assertEquals(confirm.getString(R.string.rce_pin_all_confirmed),
                ((TextView) confirm.findViewById(R.id.tv_pin_list_summary)).getText().toString());

        ((EditText) detail.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText("会议室在三楼");
        // the comment shows once the app server's notice of it (RCE:PinComment over IM) arrives
        detail.findViewById(io.rong.imkit.R.id.rc_send_toggle).performClick();
        final LinearLayout comments = (LinearLayout) detail.findViewById(R.id.ll_comment);
        RceTestSupport.await(() -> comments.getChildCount() == 1);
        assertEquals("会议室在三楼", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_pin_reply_content)).getText().toString());
        controller.pause().stop().destroy();
    }
}
