/*
 * Receives the outcome of a link preview: the parsed link, an unparsable URL, or a failure.
 */
package cn.rongcloud.rce.kit.share.linktask;

import cn.rongcloud.rce.kit.share.model.Link;

public interface Callback {
    void onSuccess(Link link);

    void onMalformedUrl();

    void onFailed();
}
