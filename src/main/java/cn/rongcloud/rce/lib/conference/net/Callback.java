/*
 * Result callback for conference requests: either a success value or a conference error code.
 */
package cn.rongcloud.rce.lib.conference.net;

import cn.rongcloud.rce.lib.conference.ConferenceCallErrorCode;

public interface Callback<T> {
    void onSuccess(T result);

    void onFail(ConferenceCallErrorCode errorCode);
}
