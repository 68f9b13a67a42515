/*
 * Turns successive lists of raw RtcStatsBean snapshots into PCStateBean table rows. It pairs each
 * new entry with the previous snapshot's entry of the same stats id and media type and derives
 * rates from the differences. One process-wide instance keeps the previous and latest lists
 * between calls, so notifyStateDatas has to be called repeatedly with cumulative counters. The
 * first call only stores its snapshot and returns an empty list.
 */
package com.pingan.pfmcdemo.myview.tableview;

import com.pingan.pfmcrtc.mode.RtcStatsBean;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class SingletonPCStats {

    /**
     * Reused for every result: it is cleared at the start of each call, so a list returned earlier
     * empties and refills in place.
     */
    ArrayList<PCStateBean> pcStateBeanArrayList = new ArrayList<>();
    List<RtcStatsBean> oldRtcList = new ArrayList<>();
    List<RtcStatsBean> newRtcList = new ArrayList<>();

    /**
     * Lazy holder: the JVM creates the instance when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static SingletonPCStats instance = new SingletonPCStats();
    }

    private SingletonPCStats() {
        System.out.println("Singleton has loaded");
    }

    public static SingletonPCStats getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Emits one row for each pair of an incoming entry and a previous entry that share stats id
     * and media type. Entries that are new since the last call produce no row, and duplicate keys
     * produce extra rows.
     */
    public ArrayList<PCStateBean> notifyStateDatas(List<RtcStatsBean> rtcStatsBeans
    ) {
        if (pcStateBeanArrayList != null) {
            pcStateBeanArrayList.clear();
        }
        // Also taken when the previous call passed an empty list; the incoming list reference
        // itself is kept, not a copy.
        if (newRtcList.size() <= 0) {
            //条目信息为空时，把新的信息放进去
            newRtcList = rtcStatsBeans;
        } else {
            //把newRtcList的信息赋值给oldRtcList
            oldRtcList.clear();
            // Copying the elements rather than the reference keeps the previous snapshot intact
            // through the clear below, which empties the list object stored last time.
            oldRtcList.addAll(newRtcList);
            //把newRtcList的信息清空
            newRtcList.clear();
            //把最新的信息赋值给newRtcList
            newRtcList = rtcStatsBeans;

            for (int i = 0; i < newRtcList.size(); i++) {
                RtcStatsBean newBean = newRtcList.get(i);

                for (int j = 0; j < oldRtcList.size(); j++) {
                    RtcStatsBean oldBean = oldRtcList.get(j);
                    //根据statsId和类型，计算两次信息的差，从而算出流量的大小
                    if (newBean.getStatsId().equals(oldBean.getStatsId())
                            && newBean.getMediaType().equals(oldBean.getMediaType())) {
                        PCStateBean pcStateBean = new PCStateBean();
                        pcStateBean.setLineName(newBean.getStatsId());
                        pcStateBean.setMedia(newBean.getMediaType());
                        pcStateBean.setDirection(newBean.getDirection());
                        pcStateBean.setCode(newBean.getCodecName());
                        // Goes through a String to a Float and then multiplies by 1000, so a
                        // round-trip time of 0.25 becomes "250.0".
                        pcStateBean.setDelayed(String.valueOf(Float.valueOf(String.valueOf(newBean.getRoundTripTime())) * 1000));
                        // Any media type other than "audio" is treated as video and gets a
                        // width-x-height resolution instead of jitter and level.
                        if (newBean.getMediaType().equals("audio")) {
                            pcStateBean.setJitter(String.valueOf(newBean.getJitter()));
                            if (newBean.getAudioLevel() != null) {
                                // Rounds to three decimals: 0.12345 times 1000 rounds to 123, and
                                // 123 divided by 1000 gives 0.123.
                                pcStateBean.setAudioLevel(((float) (Math.round(((Double) newBean.getAudioLevel()).floatValue() * 1000))) / 1000);
                            }
                        } else {
                            pcStateBean.setResolution(newBean.getFrameWidth() + "x" + newBean.getFrameHeight());
                        }

                        // Only "send" counts as outgoing; every other direction takes the receive
                        // branch.
                        if (newBean.getDirection().equals("send")) {
                            if (newBean.getPacketsSent() != null && oldBean.getPacketsSent() != null) {
                                float newPackSent = ((Long) newBean.getPacketsSent()).longValue();
                                float oldPackSent = ((Long) oldBean.getPacketsSent()).longValue();
                            }

                        } else {
                            if (newBean.getPacketsLost() != null && oldBean.getPacketsLost() != null) {
                                float newPackLost = ((Integer) newBean.getPacketsLost()).floatValue();
                                float oldPackLost = ((Integer) oldBean.getPacketsLost()).floatValue();

                                float newPackRecv = ((Long) newBean.getPacketsReceived()).floatValue();
                                float oldPackRecv = ((Long) oldBean.getPacketsReceived()).floatValue();

                                // Lost delta over received delta, as a percentage with two
                                // decimals. For 2 lost of 200 received: 0.01*100*100 = 100,
                                // rounded and divided by 100 gives 1.0. When both deltas are zero,
                                // 0/0 is NaN and Math.round turns it into 0.
                                float packetLooss = (float) (Math.round((newPackLost - oldPackLost) / (newPackRecv - oldPackRecv) * 100 * 100)) / 100;
                                pcStateBean.setPacketLoss(String.valueOf(packetLooss));
                                pcStateBean.setPacketsReceived((Long) newBean.getPacketsReceived());
                            }
                        }
                        double time = newBean.getTimeStamp();
                        double oldTime = oldBean.getTimeStamp();
                        if (newBean.getDirection().equals("send")) {
                            if (newBean.getBytesSent() != null && oldBean.getBytesSent() != null) {
                                double newBytesSent = ((BigInteger) newBean.getBytesSent()).doubleValue();
                                double oldBytesSent = ((BigInteger) oldBean.getBytesSent()).doubleValue();
                                // Byte delta over the time delta in seconds, times 8, with the
                                // timestamps treated as milliseconds. 125000 bytes over 1000 ms
                                // gives 125000 / 1 * 8 = 1000000 bits per second, then it is cast
                                // to an int.
                                double bitrate = (newBytesSent - oldBytesSent) / ((time - oldTime) / 1000) * 8;
                                pcStateBean.setBitRate(String.valueOf((int) bitrate));
                            }
                        } else {
                            if (newBean.getBytesReceived() != null && oldBean.getBytesReceived() != null) {
                                double newBytesReceived = ((BigInteger) newBean.getBytesReceived()).doubleValue();
                                double oldBytesReceived = ((BigInteger) oldBean.getBytesReceived()).doubleValue();
                                double bitrate = (newBytesReceived - oldBytesReceived) / ((time - oldTime) / 1000) * 8;
                                pcStateBean.setBitRate(String.valueOf((int) bitrate));
                            }
                        }
                        pcStateBeanArrayList.add(pcStateBean);
                    }
                }
            }
        }
        return pcStateBeanArrayList;
    }
}
