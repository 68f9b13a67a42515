/*
 * Request body for booking a meeting; PaApiManager fills it, then serializes and signs it.
 */
package com.evletix.conference.net;

public class OrderMeetingReq {
    public String subject;
    public String sponsor;
    public String sysId;
    public String startTime;
    public Integer roomMaxSize;
    public Integer duration;
}
