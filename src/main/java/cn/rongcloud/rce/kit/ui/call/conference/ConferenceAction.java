/*
 * Maps conference call actions to fixed integer codes and names; valueOf(int) turns a stored code
 * back into its constant and falls back to NONE when no code matches.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

public enum ConferenceAction {
    NONE(-1,"NONE"), ACTION_CONFERENCE_INITIATOR(1, "ACTION_CONFERENCE_INITIATOR"), ACTION_CONFERENCE_ACCEPTOR(2, "ACTION_CONFERENCE_ACCEPTOR"),
    ACTION_CONFERENCE_RESUME(3, "ACTION_CONFERENCE_RESUME"), ACTION_CONFERENCE_RECEIVED_RESUME(4, "ACTION_CONFERENCE_RECEIVED_RESUME");

    int value;

    String msg;

    ConferenceAction(int type, String msg) {
        this.value = type;
        this.msg = msg;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return msg;
    }

    /**
     * Scans values() in order; for example 3 yields ACTION_CONFERENCE_RESUME and 7 yields NONE.
     */
    public static ConferenceAction valueOf(int value) {
        for (ConferenceAction callAction : ConferenceAction.values()) {
            if (value == callAction.value) {
                return callAction;
            }
        }

        return NONE;
    }
}
