/*
 * Record pairing a remote user id with six float rates and a timestamp. The timestamp is read from
 * Lsdk.currentTime() when the object is built. setPeerConnectionController copies the rates and
 * the remote id from a PeerConnectionController in one call and returns the same object, so
 * creating and filling can be chained.
 */
package com.pingan.pfmcrtc.mode;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.util.KeepAll;
import com.pingan.pfmcrtc.remote.PeerConnectionController;

@KeepAll
public class LogKpi {
    private LogBean log = new LogBean();

    /**
     * Set once at construction; filling the rates later does not refresh it, so it keeps the
     * creation time unless setOpt is called.
     */
    private long opt = Lsdk.currentTime();
    private String uid;

    public LogBean getLog() {
        return log;
    }

    public void setLog(LogBean log) {
        this.log = log;
    }

    public long getOpt() {
        return opt;
    }

    public void setOpt(long opt) {
        this.opt = opt;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A null peer leaves every field untouched and still returns this. Otherwise each call
     * overwrites all six rates, for example getNetLostRate() into nlr and getAfterFecLostRate()
     * into afr, and replaces uid with getRemoteId().
     */
    public LogKpi setPeerConnectionController(PeerConnectionController peer) {
        if(peer == null){
            return this;
        }
        log.setAfr(peer.getAfterFecLostRate());
        log.setBdr(peer.getBadDiscontinuousRate());
        log.setDr(peer.getDiscontinuousRate());
        log.setEfr(peer.getEffectiveFecRate());
        log.setEpr(peer.getEffectivePlcRate());
        log.setNlr(peer.getNetLostRate());
        this.setUid(peer.getRemoteId()) ;
        return this;
    }

    /**
     * All six rates default to 0 until setPeerConnectionController or a setter fills them.
     */
    @KeepAll
    public static class LogBean {
        private float nlr;
        private float afr;
        private float dr;
        private float efr;
        private float epr;
        private float bdr;

        public float getDr() {
            return dr;
        }

        public void setDr(float dr) {
            this.dr = dr;
        }

        public float getEpr() {
            return epr;
        }

        public void setEpr(float epr) {
            this.epr = epr;
        }

        public float getBdr() {
            return bdr;
        }

        public void setBdr(float bdr) {
            this.bdr = bdr;
        }

        public float getNlr() {
            return nlr;
        }

        public void setNlr(float nlr) {
            this.nlr = nlr;
        }

        public float getAfr() {
            return afr;
        }

        public void setAfr(float afr) {
            this.afr = afr;
        }

        public float getEfr() {
            return efr;
        }

        public void setEfr(float efr) {
            this.efr = efr;
        }
    }

}
