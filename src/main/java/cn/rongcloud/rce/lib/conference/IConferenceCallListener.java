/*
 * Declares the callbacks a conference call reports to its listener. They cover connection with the
 * call's info, a starting notice, termination with an end reason, participant status changes, and
 * failures tagged with the failed operation and an error code.
 */
package cn.rongcloud.rce.lib.conference;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;

public interface IConferenceCallListener {
    void onConferenceCallConnected(ConferenceCallInfo callInfo);

    void onConferenceCallStarting();

    void onConferenceCallTerminate(ConferenceCallEndReason endReason);

    void onParticipantStatusUpdate(ConferenceCallParticipantStatusInfo statusInfo);

    /**
     * 失败回调
     * @param operation 操作行为
     * @param errorCode 错误码
     */
    void onError(ConferenceCallOperation operation, ConferenceCallErrorCode errorCode);
}
