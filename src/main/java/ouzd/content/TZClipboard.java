/*
 * Wraps the system clipboard from TZManager.clipboard(): each copy overload builds a one-item
 * ClipData and replaces the primary clip. Each getter reads the primary clip and returns a view of
 * its first item, or null when the clipboard holds no clip or no items.
 */
package ouzd.content;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;

import ouzd.ouzd.OUZD;
import ouzd.system.TZManager;

public final class TZClipboard {
    private TZClipboard() {
        OUZD.privateInstantiate(this);
    }

    public static void copy(String text) {
        ClipData clip = ClipData.newPlainText("text", text);
        setClip(clip);
    }

    /**
     * ClipData.newUri needs a ContentResolver to look up the URI's MIME types, so it is given the
     * application context's resolver from OUZD.
     */
    public static void copy(Uri uri) {
        ClipData clip = ClipData.newUri(OUZD.application().getContentResolver(), "uri", uri);
        setClip(clip);
    }

    public static void copy(Intent intent) {
        ClipData clip = ClipData.newIntent("intent", intent);
        setClip(clip);
    }

    public static String getText() {
        String text = null;
        ClipData clip = getClip();
        if (null != clip && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            // coerceToText also turns an item that holds a URI or an Intent into text, so this
            // getter returns something for clips set by either of the other copy overloads.
            CharSequence sequence = item.coerceToText(OUZD.application());
            text = sequence.toString();
        }
        return text;
    }

    public static Uri getUri() {
        Uri uri = null;
        ClipData clip = getClip();
        if (null != clip && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            uri = item.getUri();
        }
        return uri;
    }

    public static Intent getIntent() {
        Intent intent = null;
        ClipData clip = getClip();
        if (null != clip && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            intent = item.getIntent();
        }
        return intent;
    }

    private static void setClip(ClipData clip) {
        ClipboardManager cm = TZManager.clipboard();
        cm.setPrimaryClip(clip);
    }

    private static ClipData getClip() {
        ClipboardManager cm = TZManager.clipboard();
        return cm.getPrimaryClip();
    }
}
