/*
 * Collects a text report of how long the steps of setting up a call took: token fetch, channel
 * setup, room join, offer, answer and ICE signalling in both directions, and connection.
 * setIsOpen(true) creates the single instance, and while it is null every start and stop method
 * returns without doing anything. Each start method stores the current time, and the matching stop
 * method appends a line with the elapsed seconds as a float, e.g. 1530 ms gives 1.53. getStamp
 * frames the lines into a report, returns it and starts an empty one.
 */
package com.pingan.pfmcbase.log;

public class TimeStamp {
    /**
     * Null while timing is off.
     */
    private static TimeStamp instance = null;
    /**
     * Report lines, in the order the stop calls ran.
     */
    private StringBuilder stamps = new StringBuilder();

    private long tokenStartTime;
    private long wsStartTime;
    private long addRoomStartTime;

    private long sOfferStartTime;
    private long sAnswerStartTime;
    private long sIceStartTime;
    private long xOfferStartTime;
    private long xAnswerStartTime;
    private long xIceStartTime;

    private long sPeerStartTime;
    private  long xPeerStartTime;

    private long callStartTime;

    /**
     * Remembers the switch so getStamp can rebuild the instance after each report.
     */
    private static  boolean isOpen =false;

    /**
     * Labels of the last started ICE timings; they are static, so they survive instance resets.
     */
    private static String sIceKey;
    private static String xIceKey;

    private TimeStamp() {
    }

    /**
     * Opening keeps an existing instance and its lines; closing drops them at once.
     */
    public static void setIsOpen(boolean isOpen) {
        TimeStamp.isOpen = isOpen;
        if (isOpen) {
            if (TimeStamp.instance == null)
                TimeStamp.instance = new TimeStamp();
        } else
            TimeStamp.instance = null;
    }

    public static void startGetToken() {
        if (instance == null) return;
        instance.tokenStartTime = System.currentTimeMillis();
    }

    public static void stopGetToken() {
        if (instance == null) return;
        // For every stop method, a stop without its start since the instance was created measures
        // from a start time of 0, so the line shows the whole current clock time in seconds; a
        // repeated stop appends another line against the same start.
        long offset = System.currentTimeMillis() - instance.tokenStartTime;
        instance.stamps.append("| 获取token耗时:" + offset / 1000F + "\n");

    }

    public static void startWS() {
        if (instance == null) return;
        instance.wsStartTime = System.currentTimeMillis();
    }

    public static void stopWS() {
        if (instance == null) return;
        long offset = System.currentTimeMillis() - instance.wsStartTime;
        instance.stamps.append("| 建立ws通道耗时:" + offset / 1000F + "\n");

    }

    public static void startAddRoom() {
        if (instance == null) return;
        instance.addRoomStartTime = System.currentTimeMillis();
    }

    public static void stopAddRoom() {
        if (instance == null) return;
        long offset = System.currentTimeMillis() - instance.addRoomStartTime;
        instance.stamps.append("| AddRoom信令发送耗时:" + offset / 1000F + "\n");

    }

    public static void startSOffer() {
        if (instance == null) return;
        instance.sOfferStartTime = System.currentTimeMillis();
    }

    public static void stopSOffer() {
        if (instance == null) return;
        long offset = System.currentTimeMillis() - instance.sOfferStartTime;
        instance.stamps.append("| 上行Offer信令发送耗时:" + offset / 1000F + "\n");

    }

    public static void startSanswer() {
        if (instance == null) return;
        instance.sAnswerStartTime = System.currentTimeMillis();
    }

    public static void stopSanswer() {
        if (instance == null) return;
        long offset = System.currentTimeMillis() - instance.sAnswerStartTime;
        instance.stamps.append("| 上行Answer信令收到耗时:" + offset / 1000F + "\n");

    }

    /**
     * Records the label so that only a stopSice with an equal label is timed; a later startSice
     * replaces both the label and the start time.
     */
    public static void startSice(String label) {
        if (instance == null) return;
        sIceKey = label;
        instance.sIceStartTime = System.currentTimeMillis();
    }

    public static void stopSice(String label) {
        if (instance == null) return;
        // A null key, meaning no startSice yet, or a different label skips the line.
        if (sIceKey == null) return;
        if (!sIceKey.equals(label)) return;
        long offset = System.currentTimeMillis() - instance.sIceStartTime;
        instance.stamps.append("| 上行ICE信令发送耗时:" + offset / 1000F + "\n");

    }

    public static void startXOffer() {
        if (instance == null) return;
        instance.xOfferStartTime = System.currentTimeMillis();
    }

    public static void stopXOffer() {
        if (instance == null) return;
        long offset = System.currentTimeMillis() - instance.xOfferStartTime;
        instance.stamps.append("| 下行Offer信令收到耗时:" + offset / 1000F + "\n");

    }

    public static void startXanswer() {
        if (instance == null) return;
        instance.xAnswerStartTime = System.currentTimeMillis();
    }

    public static void stopXanswer() {
        if (instance == null) return;
        long offset = System.currentTimeMillis() - instance.xAnswerStartTime;
        instance.stamps.append("| 下行Answer信令发送耗时:" + offset / 1000F + "\n");

    }

    public static void startXice(String label) {
        if (instance == null) return;
        // Same label matching as startSice, with its own key.
        xIceKey = label;
        instance.xIceStartTime = System.currentTimeMillis();
    }

    public static void stopXice(String label) {
        if (instance == null) return;
        if (xIceKey == null) return;
        if (!xIceKey.equals(label)) return;
        long offset = System.currentTimeMillis() - instance.xIceStartTime;
        instance.stamps.append("| 下行ICE信令发送耗时:" + offset / 1000F + "\n");

    }

    public static void startSpeer() {
        if (instance == null) return;
        instance.sPeerStartTime = System.currentTimeMillis();
    }

    public static void stopSpeer() {
        if (instance == null) return;
        long offset = System.currentTimeMillis() - instance.sPeerStartTime;
        instance.stamps.append("| 上行接通耗时:" + offset / 1000F + "\n");

    }

    public static void startXpeer() {
        if (instance == null) return;
        instance.xPeerStartTime = System.currentTimeMillis();
    }

    public static void stopXpeer() {
        if (instance == null) return;
        long offset = System.currentTimeMillis() - instance.xPeerStartTime;
        instance.stamps.append("| 下行接通耗时:" + offset / 1000F + "\n");

    }

    public static void startCall() {
        if (instance == null) return;
        instance.callStartTime = System.currentTimeMillis();
    }

    public static void stopCall() {
        if (instance == null) return;
        long offset = System.currentTimeMillis() - instance.callStartTime;
        instance.stamps.append("| 接通耗时:" + offset / 1000F + "\n");

    }

    public static String getStamp() {
        if (instance == null) return null;
        // The header lines are inserted at the front in reverse order, so the report reads top
        // frame line, a title giving seconds as the unit, separator line, the timing lines, a
        // bottom frame line and a blank line.
        instance.stamps.insert(0, "\u251c\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n");
        instance.stamps.insert(0, "|    关键节点耗时监测（单位:秒）\n");
        instance.stamps.insert(0, "\u250c\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n");
        instance.stamps.append("\u2517\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n");
        String stamp = instance.stamps.append("\n").toString();
        // Dropping the instance and calling setIsOpen with the stored switch gives a fresh, empty
        // instance when timing is open, so each report holds only the lines since the previous
        // getStamp; when timing is closed, the next call returns null.
        instance = null;
        setIsOpen(isOpen);
        return stamp;
    }

}
