package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.lib.model.PinMessageBoxInfo;
import cn.rongcloud.rce.lib.model.PinMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A pin (DING) sent is found in the outbox; deleted, it is gone from the server,
 * through PinTask against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PinTaskTest {

    @Test
    public void sentPinIsInTheOutboxAndDeletedIsGone() throws Exception {
        RceTestSupport.loggedIn("lisi");

        PinMessageInfo pin = new PinMessageInfo();
        pin.setContent("明早九点开会");
        pin.setReceiptIdList(Collections.singletonList("u_zhangsan"));
        RceTestSupport.Result<PinMessageInfo> created = new RceTestSupport.Result<>();
        PinTask.getInstance().createPin(pin, Collections.<String>emptyList(), created.callback());
        final String uid = created.get().getUid();
        // One receiver who has not confirmed yet gives an unconfirmed count of 1.
        assertEquals(1, created.value.getUnconfirmCount());

        RceTestSupport.Result<PinMessageBoxInfo> outbox = new RceTestSupport.Result<>();
        // Fetching the outbox from the server fills the local DB. The DB read is then polled
        // because it may lag behind the callback.
        PinTask.getInstance().getPinFromServer(PinTask.PinBoxType.OUTBOX.getValue(), 0, 0, 20, outbox.callback());
        outbox.get();
        RceTestSupport.await(() -> !PinTask.getInstance().getPinMessagesFromDb(PinTask.PinBoxType.OUTBOX.getValue()).isEmpty());
        assertEquals(uid, PinTask.getInstance().getPinMessagesFromDb(PinTask.PinBoxType.OUTBOX.getValue()).get(0).getUid());

        RceTestSupport.Result<Boolean> deleted = new RceTestSupport.Result<>();
        PinTask.getInstance().deletePin(uid, deleted.booleanCallback());
        assertTrue(deleted.get());
        RceTestSupport.Result<PinMessageInfo> gone = new RceTestSupport.Result<>();
        PinTask.getInstance().getPinByUidFromServer(uid, gone.callback());
        // get only waits. The deleted pin is reported through error as PIN_NOT_EXIST.
        gone.get();
        assertEquals(RceErrorCode.PIN_NOT_EXIST, gone.error);
    }
}
