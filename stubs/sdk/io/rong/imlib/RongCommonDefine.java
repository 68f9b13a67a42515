// Stand-in for the io.rong IM SDK: shared constants.
package io.rong.imlib;

public class RongCommonDefine {
    /** FRONT: messages older than a time, newest first; BEHIND: newer ones, oldest first. */
    public enum GetMessageDirection {
        FRONT, BEHIND
    }
}
