// Stand-in for the io.rong call SDK: call constants.
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO, VIDEO
    }

    /**
     * Only some of the io.rong call SDK's disconnect reasons exist here.
     */
    public enum CallDisconnectedReason {
        CANCEL, REJECT, HANGUP, BUSY_LINE, NO_RESPONSE, REMOTE_CANCEL, REMOTE_REJECT, REMOTE_HANGUP, NETWORK_ERROR
    }
}
