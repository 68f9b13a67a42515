/*
 * Sends conference-call requests to the app server through HttpClientHelper, and also acts as the
 * call library's signal sender. Each conference method builds a parameter map keyed by call_id
 * plus participant fields, posts it to one fixed path, and forwards the parsed reply to the
 * caller's Callback. On failure it turns the RceErrorCode into a ConferenceCallErrorCode with the
 * same integer value. getMediaId and sendSignal implement IRongCallSignalSender: one fetches a
 * media id and the other relays call signalling messages through the server's message endpoint.
 */
package cn.rongcloud.rce.lib.conference.net;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.conference.ConferenceCallErrorCode;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallSetupInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.calllib.IRongCallSignalSender;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConferenceCallHttpHelper implements IRongCallSignalSender {
    /**
     * Paths passed to HttpClientHelper; each conference method below uses exactly one of them.
     */
    private static final String CONFERENCE_ADD = "/call/conference/add";
    private static final String CONFERENCE_REMOVE = "/call/conference/remove";
    private static final String CONFERENCE_START = "/call/conference/start";
    private static final String CONFERENCE_REDIAL = "/call/conference/redial";
    private static final String CONFERENCE_STOP = "/call/conference/stop";
    private static final String CONFERENCE_QUIT = "/call/conference/quit";
    private static final String CONFERENCE_STATUS = "/call/conference/status";
    private static final String CONFERENCE_PARTICIPANT_STATUS = "/call/conference/participant/status";
    private static final String CONFERENCE_MUTE = "/call/conference/mute";
    private static final String CONFERENCE_UNMUTE = "/call/conference/unmute";

    /**
     * Paths used by the two IRongCallSignalSender methods: a GET for a media id and a POST for
     * sending messages.
     */
    private static final String MEDIA_ID = "/call/voip/media_id";
    private static final String MESSAGE_SENDER = "/misc/messages";

    /**
     * Shared by every method here and the only channel through which requests are sent.
     */
    HttpClientHelper httpClientHelper;

    public ConferenceCallHttpHelper(HttpClientHelper httpClientHelper) {
        this.httpClientHelper = httpClientHelper;
    }


    /**
     * Starts a conference with internal user ids and external numbers. On success the caller gets
     * the setup info parsed from the reply. Unlike addParticipants, this method puts both lists
     * into the body even when they are null or empty.
     */
    public void startConferenceCall(String callId, List<String> participantIds, List<String> externalNumbers, final Callback<ConferenceCallSetupInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        params.put("participant_ids", participantIds);
        params.put("participant_numbers", externalNumbers);
        // The reply parses straight into ConferenceCallSetupInfo, so its JSON keys must match that
        // class's SerializedName values.
        httpClientHelper.post(CONFERENCE_START, params, new HttpClientHelper.Callback<ConferenceCallSetupInfo>() {

            @Override
            public void onSuccess(ConferenceCallSetupInfo conferenceCallSetupInfo) {
                if (callback != null) {
                    callback.onSuccess(conferenceCallSetupInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    // Error codes map by integer value, and the callback is skipped when null, as
                    // in every conference method here.
                    callback.onFail(ConferenceCallErrorCode.valueOf(rceErrorCode.getValue()));
                }
            }
        });


    }

    /**
     * Ends the whole conference. The reply body is ignored and success is reported as true.
     */
    public void stopConferenceCall(String callId, final Callback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        // Typed as GsonBaseInfo because only success or failure is used; the parsed body is
        // discarded.
        httpClientHelper.post(CONFERENCE_STOP, params, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(rceErrorCode.getValue()));
                }
            }
        });

    }

    /**
     * Leaves the conference by posting to the quit path, with the same request shape as stop;
     * success reports true.
     */
    public void quitConferenceCall(String callId, final Callback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        httpClientHelper.post(CONFERENCE_QUIT, params, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(rceErrorCode.getValue()));
                }
            }
        });
    }

    /**
     * Adds participants to a running call. A list is sent only when it has at least one entry, so
     * with two empty lists the body holds just call_id.
     */
    public void addParticipants(String callId, List<String> participantIds, List<String> externalNumbers, final Callback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        if (participantIds != null && participantIds.size() > 0) {
            params.put("participant_ids", participantIds);
        }
        if (externalNumbers != null && externalNumbers.size() > 0) {
            params.put("participant_numbers", externalNumbers);
        }
        httpClientHelper.post(CONFERENCE_ADD, params, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(rceErrorCode.getValue()));
                }
            }
        });
    }

    /**
     * Removes one participant, identified by user id or by phone number; the shared helper drops
     * whichever of the two is empty.
     */
    public void removeParticipants(String callId, String participantId, String externalNumber, final Callback<Boolean> callback) {
        Map<String, Object> params = getHttpRequestBodyParams(callId, participantId, externalNumber);

        httpClientHelper.post(CONFERENCE_REMOVE, params, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(rceErrorCode.getValue()));
                }
            }
        });
    }

    /**
     * Dials one participant again, using the same body as removeParticipants.
     */
    public void redial(String callId, String participantId, String externalNumber, final Callback<Boolean> callback) {
        Map<String, Object> params = getHttpRequestBodyParams(callId, participantId, externalNumber);

        httpClientHelper.post(CONFERENCE_REDIAL, params, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(rceErrorCode.getValue()));
                }
            }
        });
    }

    /**
     * Fetches the full conference state; the reply is parsed as ConferenceCallInfo and passed
     * through unchanged.
     */
    public void getConferenceCallStatus(String callId, final Callback<ConferenceCallInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);

        httpClientHelper.post(CONFERENCE_STATUS, params, new HttpClientHelper.Callback<ConferenceCallInfo>() {

            @Override
            public void onSuccess(ConferenceCallInfo callInfo) {
                if (callback != null) {
                    callback.onSuccess(callInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(rceErrorCode.getValue()));
                }
            }
        });
    }

    /**
     * Asks for one participant's state. The reply is parsed as a status record and only its status
     * enum reaches the caller, so a code the enum lacks arrives as NONE.
     */
    public void getConferenceCallParticipantStatus(String callId, String userId, String externalNumber, final Callback<ConferenceCallParticipantStatus> callback) {
        Map<String, Object> params = getHttpRequestBodyParams(callId, userId, externalNumber);

        httpClientHelper.post(CONFERENCE_PARTICIPANT_STATUS, params, new HttpClientHelper.Callback<ConferenceCallParticipantStatusInfo>() {
            @Override
            public void onSuccess(ConferenceCallParticipantStatusInfo statusInfo) {
                if (callback != null) {
                    callback.onSuccess(statusInfo.getStatus());
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(rceErrorCode.getValue()));
                }
            }
        });
    }

    /**
     * Mutes one participant, with the body built like removeParticipants; success reports true.
     */
    public void mute(String callId, String participantId, String externalNumber, final Callback<Boolean> callback) {
        Map<String, Object> params = getHttpRequestBodyParams(callId, participantId, externalNumber);
        httpClientHelper.post(CONFERENCE_MUTE, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(rceErrorCode.getValue()));
                }
            }
        });
    }

    /**
     * Reverses mute for one participant through the unmute path, with the same body shape as mute.
     */
    public void unmute(String callId, String participantId, String externalNumber, final Callback<Boolean> callback) {
        Map<String, Object> params = getHttpRequestBodyParams(callId, participantId, externalNumber);
        httpClientHelper.post(CONFERENCE_UNMUTE, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(rceErrorCode.getValue()));
                }
            }
        });
    }

    @Override
    public void getMediaId(GetMediaIdCallback callback) {
        httpClientHelper.get(MEDIA_ID, new HttpClientHelper.Callback<Integer>() {
            @Override
            public void onSuccess(Integer mediaId) {
                callback.onGotMediaId(mediaId + "");
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                callback.onError(-1);
            }
        });
    }

    @Override
    public void sendSignal(List<String> peers, Message message, String pushContent, String pushData, final SendSignalCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The conversation type is sent as its numeric value in string form, not as a number.
        params.put("conversation_type", Conversation.ConversationType.PRIVATE.getValue() + "");
        params.put("target_ids", peers);
        params.put("object_name", message.getObjectName());
        // Encodes the message content to bytes and turns them back into a String with the platform
        // default charset for the request body.
        params.put("content", new String(message.getContent().encode()));
        params.put("push_content", pushContent);
        params.put("push_data", pushData);
        params.put("persisted", false);
        params.put("include_sender", 0);
        httpClientHelper.post(MESSAGE_SENDER, params, new HttpClientHelper.Callback<GsonBaseInfo>() {

            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    // Failures always report -1 to the call library, whatever the server error
                    // was.
                    callback.onError(-1);
                }
            }
        });

    }

    /**
     * Builds the body for single-participant requests. It always sets call_id, and adds
     * participant_id and participant_number only when they are non-empty. These are singular keys,
     * unlike the plural list keys used by start and add. For example ("c1", "", "555") yields
     * {call_id: c1, participant_number: 555}, and with both values empty only call_id is sent.
     */
    private Map<String, Object> getHttpRequestBodyParams(String callId, String userId, String externalNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        if (!TextUtils.isEmpty(userId)) {
            params.put("participant_id", userId);
        }
        if (!TextUtils.isEmpty(externalNumber)) {
            params.put("participant_number", externalNumber);
        }
        return params;
    }
}
