/*
 * Collects per-peer send and receive media statistics from PeerCInfo snapshots into nested beans
 * whose leaf values are all strings, stamped with the construction time. setData reads one
 * snapshot, finds or creates the matching send entry in log.S and receive entry in log.R through
 * getsBeanX and getrBeanXX, and overwrites their fields. Entries are matched by remote user id, so
 * setData calls for several peers grow the lists, while repeated calls for one peer update the
 * same stored entries. setData writes video figures into V slots and audio figures into A slots; a
 * slot that is never filled keeps its default text.
 */
package com.pingan.pfmcrtc.mode;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.util.KeepAll;

import java.util.ArrayList;
import java.util.List;

import ouzd.content.TZContent;

@KeepAll
public class LogRtcBean {

    /**
     * Read from Lsdk.currentTime() when the bean is built, not when setData runs.
     */
    private long opt = Lsdk.currentTime();
    private LogBean log = new LogBean();

    public long getOpt() {
        return opt;
    }

    public void setOpt(long opt) {
        this.opt = opt;
    }

    public LogBean getLog() {
        return log;
    }

    public void setLog(LogBean log) {
        this.log = log;
    }

    /**
     * A null info is ignored. The four branches run in order: sent video, sent audio, received
     * video, received audio. Each is skipped when that stats object reports empty. The audio
     * branch of each side passes in the bean the video branch obtained, so both media land in one
     * entry instead of two.
     */
    public void setData(PeerCInfo info) {
        if (info == null){
            return;
        }
        // Both start null, so the first helper call on each side searches the list before creating
        // anything.
        LogBean.RBeanXX rBeanXX = null ;
        LogBean.SBeanX sBeanX  = null ;
        if (!info.getSentVideo().isEmpty()) {
            sBeanX = getsBeanX(info, sBeanX);
            sBeanX.setT(info.getGoogLocalAddress()) ;
            sBeanX.setSB(info.getGoogAvailableSendBandwidth());
            sBeanX.getC().setV(info.getSentVideo().getGoogCodecName());
            sBeanX.getL().setV(info.getSentVideo().getPacketsLost());
            sBeanX.getS().setV(info.getSentVideo().getPacketsSent());
            sBeanX.getB().setV(info.getSentVideo().getBytesSent());
            sBeanX.getRTT().setV(info.getSentVideo().getGoogRtt());
            sBeanX.getF().setV(info.getSentVideo().getGoogFrameRateSent());
            // Resolution is stored as one string joined with "*"; for example, width 640 and
            // height 480 give "640*480".
            sBeanX.getR().setV(info.getSentVideo().getGoogFrameWidthSent() + "*" + info.getSentVideo().getGoogFrameHeightSent());
        }else{
            sBeanX = null ;
        }
        // sBeanX may still hold the video branch's entry here. getsBeanX returns the stored entry
        // for this remote id if one exists, and otherwise keeps the bean passed in. Audio values
        // then sit beside the video values, and SB and T are written again from the same info.
        if (!info.getSentAudio().isEmpty()) {
            sBeanX = getsBeanX(info, sBeanX);
            sBeanX.setSB(info.getGoogAvailableSendBandwidth());
            sBeanX.setT(info.getGoogLocalAddress());
            sBeanX.getC().setA(info.getSentAudio().getGoogCodecName());
            sBeanX.getAL().setA(info.getSentAudio().getAudioInputLevel());
            sBeanX.getL().setA(info.getSentAudio().getPacketsLost());
            sBeanX.getS().setA(info.getSentAudio().getPacketsSent());
            sBeanX.getB().setA(info.getSentAudio().getBytesSent());
            sBeanX.getRTT().setA(info.getSentAudio().getGoogRtt());
            // The send-side J slot takes getGoogJitterReceived from the sent-audio stats.
            sBeanX.getJ().setA(info.getSentAudio().getGoogJitterReceived());
        }

        // Mirrors the send side into log.R. RB comes from getGoogAvailableReceiveBandwidth and the
        // D slots from getGoogCurrentDelayMs; AL and J exist only for audio.
        if (!info.getReceivedVideo().isEmpty()) {
            rBeanXX = getrBeanXX(info, rBeanXX);
            rBeanXX.setT(info.getGoogLocalAddress()) ;
            rBeanXX.setRB(info.getGoogAvailableReceiveBandwidth());
            rBeanXX.getC().setV(info.getReceivedVideo().getGoogCodecName());
            rBeanXX.getL().setV(info.getReceivedVideo().getPacketsLost());
            rBeanXX.getPR().setV(info.getReceivedVideo().getPacketsReceived());
            rBeanXX.getB().setV(info.getReceivedVideo().getBytesReceived());
            rBeanXX.getD().setV(info.getReceivedVideo().getGoogCurrentDelayMs());
            rBeanXX.getR().setV(info.getReceivedVideo().getGoogFrameWidthReceived() + "*" + info.getReceivedVideo().getGoogFrameHeightReceived());
        }
        if (!info.getReceivedAudio().isEmpty()) {
            rBeanXX = getrBeanXX(info, rBeanXX);
            rBeanXX.setT(info.getGoogLocalAddress()) ;
            rBeanXX.setRB(info.getGoogAvailableReceiveBandwidth());
            rBeanXX.getC().setA(info.getReceivedAudio().getGoogCodecName());
            // Receive-side AL uses getAudioOutputLevel, where the send side uses
            // getAudioInputLevel.
            rBeanXX.getAL().setA(info.getReceivedAudio().getAudioOutputLevel());
            rBeanXX.getL().setA(info.getReceivedAudio().getPacketsLost());
            rBeanXX.getPR().setA(info.getReceivedAudio().getPacketsReceived());
            rBeanXX.getB().setA(info.getReceivedAudio().getBytesReceived());
            rBeanXX.getD().setA(info.getReceivedAudio().getGoogCurrentDelayMs());
            rBeanXX.getJ().setA(info.getReceivedAudio().getGoogJitterReceived());
        }

    }

    /**
     * Scans log.R from the start and returns the first entry whose userId equals
     * info.getRemoteID(). If none matches, the bean passed in is returned unchanged. Only when
     * that bean is null is a new entry made with the remote id, and it is appended only if
     * TZContent.isEmpty reports the joined received audio and video codec names as not empty.
     * Otherwise the caller fills a bean that is not in the list, and the next setData call builds
     * a fresh one.
     */
    private LogBean.RBeanXX getrBeanXX(PeerCInfo info, LogBean.RBeanXX rBeanXX) {
        List<LogBean.RBeanXX> rBeanList = this.log.getR();
        for (int i = 0; i < rBeanList.size(); i++) {
            if (rBeanList.get(i).getUserId().equals(info.getRemoteID())) {
                rBeanXX = rBeanList.get(i);
                break;
            }
        }
        if (rBeanXX == null) {
            rBeanXX = new LogBean.RBeanXX();
            rBeanXX.setUserId(info.getRemoteID());
            // Example: audio codec "opus" and video codec "" join to "opus", so an entry is stored
            // even when only audio is received.
            if (!TZContent.isEmpty(info.getReceivedAudio().getGoogCodecName() + info.getReceivedVideo().getGoogCodecName())) {
                rBeanList.add(rBeanXX);
            }
        }
        return rBeanXX ;
    }

    /**
     * Same lookup as getrBeanXX, but against log.S. Whether a new entry is stored depends on the
     * joined sent audio and video codec names.
     */
    private LogBean.SBeanX getsBeanX(PeerCInfo info, LogBean.SBeanX sBeanX) {
        List<LogBean.SBeanX> sBeanList = this.log.getS();
        for (int i = 0; i < sBeanList.size(); i++) {
            if (sBeanList.get(i).getUserId().equals(info.getRemoteID())) {
                sBeanX = sBeanList.get(i);
                break;
            }
        }
        if (sBeanX == null) {
            sBeanX = new LogBean.SBeanX();
            sBeanX.setUserId(info.getRemoteID());
            if (!TZContent.isEmpty(info.getSentAudio().getGoogCodecName() + info.getSentVideo().getGoogCodecName())) {
                sBeanList.add(sBeanX);
            }
        }
        return sBeanX;
    }

    /**
     * S holds send entries and R holds receive entries. Both start empty and are the lists the two
     * helpers search and append to. Replacing either through setS or setR changes where later
     * lookups search.
     */
    @KeepAll
    public static class LogBean {
        private List<SBeanX> S = new ArrayList<>();
        private List<RBeanXX> R = new ArrayList<>();

        public List<SBeanX> getS() {
            return S;
        }

        public void setS(List<SBeanX> s) {
            this.S = s;
        }

        public List<RBeanXX> getR() {
            return R;
        }

        public void setR(List<RBeanXX> r) {
            this.R = r;
        }

        /**
         * One send-side entry per stored remote id. SB starts as "0" and T as "". setData
         * overwrites only the slots of the media that were reported.
         */
        @KeepAll
        public static class SBeanX {
            private String userId = "";
            private String SB = "0";
            private String T = "";
            /**
             * The codec slots default to a single space, while most other metric slots default to
             * "0". A medium that was never reported therefore shows " " as its codec.
             */
            private CBean C = new CBean();
            private ALBean AL = new ALBean();
            private LBean L = new LBean();
            private SBean S = new SBean();
            private BBean B = new BBean();
            private RTTBean RTT = new RTTBean();
            private JBean J = new JBean();
            private FBean F = new FBean();
            /**
             * Holds the "width*height" string for sent video; it stays "" until video is reported.
             */
            private RBean R = new RBean();

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getT() {
                return T;
            }

            public void setT(String t) {
                T = t;
            }

            public String getSB() {
                return SB;
            }

            public void setSB(String SB) {
                this.SB = SB;
            }

            public CBean getC() {
                return C;
            }

            public void setC(CBean C) {
                this.C = C;
            }

            public ALBean getAL() {
                return AL;
            }

            public void setAL(ALBean AL) {
                this.AL = AL;
            }

            public LBean getL() {
                return L;
            }

            public void setL(LBean L) {
                this.L = L;
            }

            public SBean getS() {
                return S;
            }

            public void setS(SBean S) {
                this.S = S;
            }

            public BBean getB() {
                return B;
            }

            public void setB(BBean B) {
                this.B = B;
            }

            public RTTBean getRTT() {
                return RTT;
            }

            public void setRTT(RTTBean RTT) {
                this.RTT = RTT;
            }

            public JBean getJ() {
                return J;
            }

            public void setJ(JBean J) {
                this.J = J;
            }

            public FBean getF() {
                return F;
            }

            public void setF(FBean F) {
                this.F = F;
            }

            public RBean getR() {
                return R;
            }

            public void setR(RBean R) {
                this.R = R;
            }

            /**
             * setData writes the sent-video codec name to V and the sent-audio codec name to A;
             * both start as a single space.
             */
            @KeepAll
            public static class CBean {
                private String V = " ";
                private String A = " ";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Audio only, filled from the sent audio's getAudioInputLevel; there is no video slot.
             */
            @KeepAll
            public static class ALBean {
                /**
                 * A : 0
                 */

                private String A = "0";

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Packets lost on the send side: V from sent video, A from sent audio, "0" until
             * filled.
             */
            @KeepAll
            public static class LBean {
                /**
                 * V : 0
                 * A : 0
                 */

                private String V = "0";
                private String A = "0";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Packets sent, split into video V and audio A.
             */
            @KeepAll
            public static class SBean {
                /**
                 * V : 0
                 * A : 0
                 */

                private String V = "0";
                private String A = "0";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Bytes sent, split into video V and audio A.
             */
            @KeepAll
            public static class BBean {
                /**
                 * V : 0
                 * A : 0
                 */

                private String V = "0";
                private String A = "0";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Both slots come from getGoogRtt of the sent video and sent audio stats.
             */
            @KeepAll
            public static class RTTBean {
                /**
                 * V : 0
                 * A : 0
                 */

                private String V = "0";
                private String A = "0";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Audio only; no video jitter is recorded on the send side.
             */
            @KeepAll
            public static class JBean {
                /**
                 * A : 0
                 */

                private String A = "0";

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Video only, filled from getGoogFrameRateSent.
             */
            @KeepAll
            public static class FBean {
                /**
                 * V : 0
                 */

                private String V = "0";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }
            }

            /**
             * Sent resolution in the "width*height" form built by setData.
             */
            @KeepAll
            public static class RBean {
                private String V = "";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }
            }
        }

        /**
         * One receive-side entry per stored remote id. RB starts as "" rather than the "0" used
         * for SB on the send side.
         */
        @KeepAll
        public static class RBeanXX {
            public String getT() {
                return T;
            }

            public void setT(String t) {
                T = t;
            }

            private String userId = "";
            private String RB = "";
            private String T = "";
            private CBeanX C = new CBeanX();
            private ALBeanX AL = new ALBeanX();
            private LBeanX L = new LBeanX();
            private BBeanX B = new BBeanX();
            private PRBean PR = new PRBean();
            private DBean D = new DBean();
            private JBeanX J = new JBeanX();
            private RBeanX R = new RBeanX();

            /**
             * Two receive entries count as equal when their userId strings match, whatever their
             * metrics. List operations on log.R that rely on equals, such as contains or remove,
             * therefore match by id. Anything that is not an RBeanXX, including null, gives false.
             */
            @Override
            public boolean equals(Object obj) {
                if (!(obj instanceof RBeanXX)) return false;
                RBeanXX judgeObj = (RBeanXX) obj;
                return this.userId.equals(judgeObj.userId) ;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getRB() {
                return RB;
            }

            public void setRB(String RB) {
                this.RB = RB;
            }

            public CBeanX getC() {
                return C;
            }

            public void setC(CBeanX C) {
                this.C = C;
            }

            public ALBeanX getAL() {
                return AL;
            }

            public void setAL(ALBeanX AL) {
                this.AL = AL;
            }

            public LBeanX getL() {
                return L;
            }

            public void setL(LBeanX L) {
                this.L = L;
            }

            public BBeanX getB() {
                return B;
            }

            public void setB(BBeanX B) {
                this.B = B;
            }

            public PRBean getPR() {
                return PR;
            }

            public void setPR(PRBean PR) {
                this.PR = PR;
            }

            public DBean getD() {
                return D;
            }

            public void setD(DBean D) {
                this.D = D;
            }

            public JBeanX getJ() {
                return J;
            }

            public void setJ(JBeanX J) {
                this.J = J;
            }

            public RBeanX getR() {
                return R;
            }

            public void setR(RBeanX R) {
                this.R = R;
            }

            /**
             * Received codec names: video into V, audio into A; both default to a single space.
             */
            @KeepAll
            public static class CBeanX {
                private String V = " ";
                private String A = " ";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Audio only, filled from the received audio's getAudioOutputLevel.
             */
            @KeepAll
            public static class ALBeanX {
                /**
                 * A : 0
                 */

                private String A = "0";

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Packets lost on the receive side, split into video V and audio A.
             */
            @KeepAll
            public static class LBeanX {
                /**
                 * V : 0
                 * A : 0
                 */

                private String V = "0";
                private String A = "0";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Bytes received, split into video V and audio A.
             */
            @KeepAll
            public static class BBeanX {
                /**
                 * V : 0
                 * A : 0
                 */

                private String V = "0";
                private String A = "0";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Packets received, split into video V and audio A.
             */
            @KeepAll
            public static class PRBean {
                /**
                 * V : 0
                 * A : 0
                 */

                private String V = "0";
                private String A = "0";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Both slots come from getGoogCurrentDelayMs of the received video and received audio
             * stats.
             */
            @KeepAll
            public static class DBean {
                /**
                 * V : 0
                 * A : 0
                 */

                private String V = "0";
                private String A = "0";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Audio only, filled from the received audio's getGoogJitterReceived.
             */
            @KeepAll
            public static class JBeanX {
                /**
                 * A : 0
                 */

                private String A = "0";

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }
            }

            /**
             * Received resolution in the "width*height" form built by setData.
             */
            @KeepAll
            public static class RBeanX {
                private String V = "";

                public String getV() {
                    return V;
                }

                public void setV(String V) {
                    this.V = V;
                }
            }
        }
    }
}
