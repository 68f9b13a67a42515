/*
 * Reports where a saved image was written as a Uri, or an error through onError.
 */
package com.evletix.yxtp.photoedit.widget.cropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {
    /**
     * 保存的回调
     *
     * @param saveUri 保存的URI
     */
    void onSuccess(Uri saveUri);
}
