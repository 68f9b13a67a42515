package cn.rongcloud.rce.kit.qrcode.qrcodemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group invitation drawn as a QR code reads back to its group and inviter. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeManagerTest {

    @Test
    public void groupInviteQrCodeDecodesToGroupAndInviter() {
        // The content is a URL up to the prefix, followed by the group id and inviter encoded by
        // QRCodeManager.
        String content = "http://127.0.0.1:18082/qrcode" + QRCodeManager.CONFIG_PREFIX
                + QRCodeManager.generateEncodeGroupQR("g_team", "u_zhangsan");
        Bitmap image = QRCodeManager.generateImage(content, 400, 400, null);

        final String[] read = new String[1];
        // read[0] is checked right after this call, so the callback has to run before discernImage
        // returns.
        QRCodeManager.discernImage(image, new QRCodeManager.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                read[0] = result;
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });

        assertEquals(content, read[0]);
        assertTrue(QRCodeManager.isQRGroupAction(read[0]));
        assertEquals("g_team", QRCodeManager.getGroupIdByEncodeString(read[0]));
        assertEquals("u_zhangsan", QRCodeManager.getSharerIdByEncodeString(read[0]));
        // A user link is not a group action.
        assertFalse(QRCodeManager.isQRGroupAction("http://127.0.0.1:18082/qrcode/QR.html?key=RCE_USER%40u_lisi"));
    }
}
