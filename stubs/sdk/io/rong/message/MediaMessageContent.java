// Stand-in for the io.rong IM SDK: a message with a file: its local URI on the sender's or
// downloader's side and its remote URI (where the IM server keeps the uploaded copy).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private String name;
    private String extra;

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    static Uri uri(String s) {
        return s == null || s.isEmpty() ? null : Uri.parse(s);
    }

    static String str(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
