package cn.rongcloud.rce.kit.config;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.SightMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 小视频消息（RC:SightMsg）的接入：消息类型、气泡，以及预览页用到的下载状态、时长、缩略图和另存
 */
public class SightModule {

    public static Class<? extends MessageContent> getSightMessageClass() {
        return SightMessage.class;
    }

    public static IContainerItemProvider.MessageProvider getSightMessageItemProvider() {
        return new SightMessageItemProvider();
    }

    /**
     * Returns false for non-sight content, when there is no local path, or when the file is gone.
     */
    public static boolean isSightDownloaded(MessageContent content) {
        File file = localFile(content);
        return file != null && file.exists();
    }

    public static int getSightDuration(MessageContent content) {
        // Non-sight content reports a duration of 0.
        return content instanceof SightMessage ? ((SightMessage) content).getDuration() : 0;
    }

    public static Uri getSightThumbUri(MessageContent content) {
        return content instanceof SightMessage ? ((SightMessage) content).getThumbUri() : null;
    }

    /**
     * 把已下载的小视频复制到目录 dir（用时间命名），并通知媒体库
     */
    public static void copySightFile(MessageContent content, File dir, Context context) {
        File source = localFile(content);
        if (source == null || !source.exists()) {
            return;
        }
        // The name is the current millisecond, so two copies in the same millisecond write to the
        // same file. dir must already exist, or opening the stream fails and the method returns
        // quietly.
        File dest = new File(dir, System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On failure the partly written file is neither scanned nor removed.
            return;
        }
        // Scanning makes the new file appear in the media library and gallery apps.
        MediaScannerConnection.scanFile(context, new String[]{dest.getPath()}, null, null);
    }

    private static File localFile(MessageContent content) {
        if (!(content instanceof SightMessage) || ((SightMessage) content).getLocalPath() == null) {
            return null;
        }
        // getLocalPath is a Uri, and getPath can be null for it, which is why it is checked again.
        String path = ((SightMessage) content).getLocalPath().getPath();
        return path == null ? null : new File(path);
    }
}
