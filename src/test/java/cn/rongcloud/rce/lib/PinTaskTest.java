package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.rongcloud.rce.lib.model.PinCommentInfo;
import cn.rongcloud.rce.lib.model.PinMessageBoxInfo;
import cn.rongcloud.rce.lib.model.PinMessageInfo;
import cn.rongcloud.rce.lib.model.PinReceiverInfo;
import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * K9 (data side): send a pin (DING), see its receiver confirm, comment on it, find it in the
 * outbox and delete it, through PinTask against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinTaskTest {

    @Test
    public void pinIsConfirmedCommentedListedAndDeleted() throws Exception {
        RceTestSupport.loggedIn(RuntimeEnvironment.getApplication(), "lisi");

        PinMessageInfo pin = new PinMessageInfo();
        pin.setContent("明早九点开会");
        pin.setReceiptIdList(Collections.singletonList("u_zhangsan"));
        RceTestSupport.Result<PinMessageInfo> created = new RceTestSupport.Result<>();
        PinTask.getInstance().createPin(pin, Collections.<String>emptyList(), created.callback());
        final String uid = created.get().getUid();
        assertEquals(1, created.value.getUnconfirmCount());

        RceAppServer.start().data().confirmPin(uid, "u_zhangsan");
        RceTestSupport.Result<PinReceiverInfo[]> receivers = new RceTestSupport.Result<>();
        PinTask.getInstance().getPinReceiverListFromServer(uid, receivers.callback());
        assertTrue(receivers.get()[0].getConfirmed());

        RceTestSupport.Result<PinCommentInfo> comment = new RceTestSupport.Result<>();
        PinTask.getInstance().pinComment(uid, "会议室在三楼", comment.callback());
        assertEquals("u_lisi", comment.get().getPublisherUid());
        RceTestSupport.Result<List<PinCommentInfo>> comments = new RceTestSupport.Result<>();
        PinTask.getInstance().getPinCommentList(uid, comments.callback());
        assertEquals("会议室在三楼", comments.get().get(0).getContent());

        RceTestSupport.Result<PinMessageBoxInfo> outbox = new RceTestSupport.Result<>();
        PinTask.getInstance().getPinFromServer(PinTask.PinBoxType.OUTBOX.getValue(), 0, 0, 20, outbox.callback());
        outbox.get();
        RceTestSupport.await(() -> !PinTask.getInstance().getPinMessagesFromDb(PinTask.PinBoxType.OUTBOX.getValue()).isEmpty());
        assertEquals(uid, PinTask.getInstance().getPinMessagesFromDb(PinTask.PinBoxType.OUTBOX.getValue()).get(0).getUid());

        RceTestSupport.Result<Boolean> deleted = new RceTestSupport.Result<>();
        PinTask.getInstance().deletePin(uid, deleted.booleanCallback());
        assertTrue(deleted.get());
        RceTestSupport.Result<PinMessageInfo> gone = new RceTestSupport.Result<>();
        PinTask.getInstance().getPinByUidFromServer(uid, gone.callback());
        gone.get();
        assertEquals(RceErrorCode.PIN_NOT_EXIST, gone.error);
    }
}
