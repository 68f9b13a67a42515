/*
 * Booking reply: a code and a message, plus the new room's id and number.
 */
package com.evletix.conference.net;

public class OrderMeetingResp {
    public String code;
    public String message;
    public Body body;
    public static class Body{
        public String roomId;
        public String roomNo;
    }
}
