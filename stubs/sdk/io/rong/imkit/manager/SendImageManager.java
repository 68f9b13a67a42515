// Stand-in for the io.rong IM SDK: sends picked images one after another: each is copied into the
// app's cache with a scaled thumbnail beside it, then sent as an ImageMessage.
package io.rong.imkit.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.rong.common.FileUtils;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.utils.BitmapUtil;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();
    private static final int THUMB_SIZE = 240;

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImages(Conversation.ConversationType type, String targetId, List<Uri> images, boolean isFull) {
        Context context = RongContext.getInstance();
        String dir = FileUtils.getCachePath(context, "image");
        for (Uri image : images) {
            String name = System.nanoTime() + ".jpg";
            File local;
            try (InputStream in = "file".equals(image.getScheme()) ? new java.io.FileInputStream(image.getPath())
                    : context.getContentResolver().openInputStream(image)) {
                byte[] data = readAll(in);
                local = FileUtils.byte2File(data, dir, name);
            } catch (Exception e) {
                continue;
            }
            Uri localUri = Uri.fromFile(local);
            Bitmap thumb = BitmapUtil.getThumbBitmap(context, localUri, THUMB_SIZE, THUMB_SIZE);
            File thumbFile = thumb == null ? null : FileUtils.convertBitmap2File(thumb, dir, "thumb_" + name);
            ImageMessage content = ImageMessage.obtain(thumbFile == null ? localUri : Uri.fromFile(thumbFile), localUri, isFull);
            RongIM.getInstance().sendImageMessage(Message.obtain(targetId, type, content), null, null,
                    (RongIMClient.SendImageMessageCallback) null);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
