package cn.rongcloud.rce.lib.conference;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;

/**
 * Notified when a conference call arrives, with the kind of arrival and the call details.
 */
public interface IConferenceCallReceivedListener {

    /**
     * 有会议到来回调
     * @param receivedType 类型
     * @param conferenceCallInfo 通话信息
     */
    void onConferenceCallReceived(ConferenceCallReceivedType receivedType, ConferenceCallInfo conferenceCallInfo);
}
