/*
 * Log record holding a formatted timestamp, a level tag and a report for one destination user,
 * nested as LogBean, then ReportBean, then four per-direction media beans. operateTime is produced
 * at construction by PFMCBase.timeFormat on Lsdk.currentTime() with the pattern "yyyy-MM-dd
 * HH:mm:ss:SSS". Every nested object is created eagerly and every text field starts as "", so a
 * fresh record has no null members. The code here only stores values; none of its methods fills
 * them from statistics.
 */
package com.pingan.pfmcrtc.mode;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.util.KeepAll;

@KeepAll
public class LogWebrtc {
    /**
     * Fixed when the record is built, with milliseconds after a colon rather than a dot.
     * setOperateTime replaces it with any string, without checking the format.
     */
    private String operateTime = PFMCBase.timeFormat(Lsdk.currentTime(), "yyyy-MM-dd HH:mm:ss:SSS");
    /**
     * Every new record starts with "wl" unless setLevel changes it.
     */
    private String level = "wl";
    /**
     * Created with the record, so getLog().getReport() works on a fresh instance without null
     * checks.
     */
    private LogBean log = new LogBean();

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public LogBean getLog() {
        return log;
    }

    public void setLog(LogBean log) {
        this.log = log;
    }

    /**
     * Identifies the destination user and carries its report. dstUserId starts as "". A setter
     * given null makes the matching getter return null, which breaks chained calls such as
     * getReport().getAudiosend().
     */
    @KeepAll
    public static class LogBean {
        private String dstUserId = "";
        private ReportBean report = new ReportBean();

        public String getDstUserId() {
            return dstUserId;
        }

        public void setDstUserId(String dstUserId) {
            this.dstUserId = dstUserId;
        }

        public ReportBean getReport() {
            return report;
        }

        /**
         * Replaces the whole report, including all four media beans, not individual values.
         */
        public void setReport(ReportBean report) {
            this.report = report;
        }

        /**
         * Holds one bean per direction and medium. All four share mediaType, codecName and a byte
         * count, and differ in the extra counters they carry. Each is created with the report.
         */
        @KeepAll
        public static class ReportBean {
            private AudiorecvBean audiorecv = new AudiorecvBean();
            private VideorecvBean videorecv = new VideorecvBean();
            private AudiosendBean audiosend = new AudiosendBean();
            private VideosendBean videosend = new VideosendBean();

            public AudiorecvBean getAudiorecv() {
                return audiorecv;
            }

            public void setAudiorecv(AudiorecvBean audiorecv) {
                this.audiorecv = audiorecv;
            }

            public VideorecvBean getVideorecv() {
                return videorecv;
            }

            public void setVideorecv(VideorecvBean videorecv) {
                this.videorecv = videorecv;
            }

            public AudiosendBean getAudiosend() {
                return audiosend;
            }

            public void setAudiosend(AudiosendBean audiosend) {
                this.audiosend = audiosend;
            }

            public VideosendBean getVideosend() {
                return videosend;
            }

            public void setVideosend(VideosendBean videosend) {
                this.videosend = videosend;
            }

            /**
             * Sent video: bytesSent plus framesEncoded. All counts are kept as text, so callers
             * must format numbers before setting them.
             */
            @KeepAll
            public static class VideosendBean {
                private String mediaType = "";
                private String codecName = "";
                private String bytesSent = "";
                private String framesEncoded = "";

                public String getMediaType() {
                    return mediaType;
                }

                public void setMediaType(String mediaType) {
                    this.mediaType = mediaType;
                }

                public String getCodecName() {
                    return codecName;
                }

                public void setCodecName(String codecName) {
                    this.codecName = codecName;
                }

                public String getBytesSent() {
                    return bytesSent;
                }

                public void setBytesSent(String bytesSent) {
                    this.bytesSent = bytesSent;
                }

                public String getFramesEncoded() {
                    return framesEncoded;
                }

                public void setFramesEncoded(String framesEncoded) {
                    this.framesEncoded = framesEncoded;
                }
            }

            /**
             * Sent audio: the same fields as the video send bean, without a frame counter.
             */
            @KeepAll
            public static class AudiosendBean {
                private String mediaType = "";
                private String codecName = "";
                private String bytesSent = "";

                public String getMediaType() {
                    return mediaType;
                }

                public void setMediaType(String mediaType) {
                    this.mediaType = mediaType;
                }

                public String getCodecName() {
                    return codecName;
                }

                public void setCodecName(String codecName) {
                    this.codecName = codecName;
                }

                public String getBytesSent() {
                    return bytesSent;
                }

                public void setBytesSent(String bytesSent) {
                    this.bytesSent = bytesSent;
                }
            }

            /**
             * Received video: packetsReceived, bytesReceived, packetsLost and framesDecoded, each
             * stored as text and "" until set.
             */
            @KeepAll
            public static class VideorecvBean {
                private String mediaType = "";
                private String codecName = "";
                private String packetsReceived = "";
                private String bytesReceived = "";
                private String packetsLost = "";
                private String framesDecoded = "";

                public String getMediaType() {
                    return mediaType;
                }

                public void setMediaType(String mediaType) {
                    this.mediaType = mediaType;
                }

                public String getCodecName() {
                    return codecName;
                }

                public void setCodecName(String codecName) {
                    this.codecName = codecName;
                }

                public String getPacketsReceived() {
                    return packetsReceived;
                }

                public void setPacketsReceived(String packetsReceived) {
                    this.packetsReceived = packetsReceived;
                }

                public String getBytesReceived() {
                    return bytesReceived;
                }

                public void setBytesReceived(String bytesReceived) {
                    this.bytesReceived = bytesReceived;
                }

                public String getPacketsLost() {
                    return packetsLost;
                }

                public void setPacketsLost(String packetsLost) {
                    this.packetsLost = packetsLost;
                }

                public String getFramesDecoded() {
                    return framesDecoded;
                }

                public void setFramesDecoded(String framesDecoded) {
                    this.framesDecoded = framesDecoded;
                }
            }

            /**
             * Received audio: the same fields as the video receive bean, with jitter in place of
             * framesDecoded.
             */
            @KeepAll
            public static class AudiorecvBean {
                private String mediaType = "";
                private String codecName = "";
                private String packetsReceived = "";
                private String bytesReceived = "";
                private String packetsLost = "";
                private String jitter = "";

                public String getMediaType() {
                    return mediaType;
                }

                public void setMediaType(String mediaType) {
                    this.mediaType = mediaType;
                }

                public String getCodecName() {
                    return codecName;
                }

                public void setCodecName(String codecName) {
                    this.codecName = codecName;
                }

                public String getPacketsReceived() {
                    return packetsReceived;
                }

                public void setPacketsReceived(String packetsReceived) {
                    this.packetsReceived = packetsReceived;
                }

                public String getBytesReceived() {
                    return bytesReceived;
                }

                public void setBytesReceived(String bytesReceived) {
                    this.bytesReceived = bytesReceived;
                }

                public String getPacketsLost() {
                    return packetsLost;
                }

                public void setPacketsLost(String packetsLost) {
                    this.packetsLost = packetsLost;
                }

                public String getJitter() {
                    return jitter;
                }

                public void setJitter(String jitter) {
                    this.jitter = jitter;
                }
            }
        }
    }
}
