/*
 * Keeps one shared table of video sinks and of the views wanted for each remote user, hands a free
 * sink to a remote user on subscribe, and builds the SwitchMultitrack request that subscribe and
 * unsubscribe return. Every public method goes through dispatch, which is static synchronized,
 * creates the singleton on first use and does all reads and writes of the two collections. The
 * usual order is addSink for each sink, then subscribe, setView and notifySubscribeSuccess (the
 * view can be set before or after the sink is claimed), then unsubscribe, with reset dropping
 * everything. Results travel back in the shared enum constant sinkid, so callers copy its fields
 * while still holding the class lock.
 */
package com.pingan.pfmcrtc.remote;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.mode.SwitchMultitrack;
import com.pingan.pfmcrtc.view.PeerVideoSink;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.PAManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MultiTrackManager
 * 当两路以上音视频需要显示时，使用这里进行管理
 */
public class MultiTrackManager {
    /**
     * Created lazily by dispatch and set to null by reset, so the next call after a reset starts
     * with empty collections.
     */
    private static MultiTrackManager instance;

    /**
     * Sinks in the order they were added; a sink whose remote id is null counts as free, and
     * duplicates are kept if the same sink is added twice.
     */
    private ArrayList<PeerVideoSink> sinks = new ArrayList<>();
    /**
     * Views stay here even when no sink is bound yet, so a later subscribeSuccess can still attach
     * them.
     */
    private HashMap<String, RendererView> views = new HashMap<>();

    private MultiTrackManager() {
        logCall("MultiTrackManager");
    }

    /**
     * <h>重置，丢弃所有的接收器管理关系，所有的远端通路必须重新获取</h>
     */
    public static void reset() {
        logCall("reset");
        // The dispatch runs first so every sink gets its remote id cleared before the manager is
        // dropped; the sinks must then be added again.
        dispatch(MultiTrackActon.reset, null, null, null);
        instance = null;
    }

    private static void logCall(String method, Object... params) {
        Lsdk.methodPoint("MultiTrackManager", method, params);
    }

    /**
     * 设置视图
     *
     * @param remoteId 远端用户id
     * @param view     视图
     */
    public static void setView(String remoteId, RendererView view) {
        // A null view is the removal path: the mapping is dropped and sinks held by this user
        // become free, but their renderer is left in place.
        dispatch(MultiTrackActon.setView, remoteId, view, null);
    }

    /**
     * 添加一个sink
     *
     * @param rtcconfig 视频接收器
     */
    public static void addSink(PeerVideoSink rtcconfig) {
        dispatch(MultiTrackActon.addSink, null, null, rtcconfig);
    }

    /**
     * <h>取消视频订阅</h>
     *
     * @param remoteId 远端用户id
     * @return 返回取消订阅的多路配置，未订阅时返回null
     */
    public static SwitchMultitrack unsubscribe(String remoteId) {
        int sid, serialNo;
        // The same monitor that static synchronized dispatch takes, so no other dispatch can
        // overwrite sinkid between the call and these reads.
        synchronized (MultiTrackManager.class) {
            MultiTrackActon acton = dispatch(MultiTrackActon.unsubscribe, remoteId, null, null);
            sid = acton.getSid();
            serialNo = acton.getSerialNo();
        }
        // A negative sid means no sink was held: dispatch then returns the Unknown constant, whose
        // sid is never set and stays at -1.
        if (sid < 0)
            return null;
        SwitchMultitrack ret = new SwitchMultitrack();
        ret.setDstUserId(remoteId);
        ret.setCancel(true);
        ret.setSerialNo(serialNo);
        ret.setTrackIndex(sid);
        return ret;
    }

    /**
     * <h>
     * 订阅视频
     * 如果此remote已订阅，则返回其接收器的配置。
     * 如果有空余的接收器则使用该空余接收器进行订阅。
     * 如果没有，则返回null。
     * </h>
     *
     * @param remoteId 远端用户id
     * @return 返回订阅配置
     */
    public static SwitchMultitrack subscribe(String remoteId) {
        int sid, serialNo;
        String trackId;
        synchronized (MultiTrackManager.class) {
            // A user who already holds a sink gets the same track index again, with a fresh serial
            // number.
            MultiTrackActon acton = dispatch(MultiTrackActon.subscribe, remoteId, null, null);
            sid = acton.getSid();
            serialNo = acton.getSerialNo();
            trackId = acton.getTrackId();
        }
        // Runs before the sid check, so it is sent on both paths; on the failure path trackId
        // comes from the Unknown constant, which dispatch never sets.
        PAManager.sendPeerMessage(trackId, remoteId);
        if (sid < 0)
            return null;
        SwitchMultitrack ret = new SwitchMultitrack();
        ret.setDstUserId(remoteId);
        ret.setSerialNo(serialNo);
        ret.setTrackIndex(sid);
        return ret;
    }

    /**
     * <h>订阅成功后调用，将已设置的视图绑定到对应接收器</h>
     *
     * @param remoteId 远端用户id
     */
    public static void notifySubscribeSuccess(String remoteId) {
        dispatch(MultiTrackActon.subscribeSuccess, remoteId, null, null);
    }

    /**
     * Locks MultiTrackManager.class; only a successful subscribe or unsubscribe returns sinkid,
     * every other path returns Unknown.
     */
    private static synchronized MultiTrackActon dispatch(MultiTrackActon acton, String remoteId, RendererView view, PeerVideoSink rtcconfig) {
        logCall("acton", acton.name(), remoteId, view == null ? "Null" : view.getId(), rtcconfig == null ? "Null" : rtcconfig.getTrackIndex());
        if (instance == null) {
            instance = new MultiTrackManager();
        }
        switch (acton) {
            case reset:
                for (PeerVideoSink config : instance.sinks) {
                    // Each sink's checkFrameInterval runs before its remote id is cleared.
                    config.checkFrameInterval();
                    //不置空渲染视图，只重置远端id
                    config.setRemoteId(null);
                }
                instance.sinks.clear();
                instance.views.clear();
                break;
            case addSink:
                if (rtcconfig != null) {
                    instance.sinks.add(rtcconfig);
                }
                break;
            case setView:
                if (remoteId == null)
                    break;
                if (view == null) {//移除过程，只收回，不再绑定
                    instance.views.remove(remoteId);
                    // Every sink held by this user is freed, not just the first match.
                    for (PeerVideoSink sink : instance.sinks) {
                        if (remoteId.equals(sink.getRemoteId())) {
                            sink.setRemoteId(null);
                        }
                    }
                    break;
                }
                // If a sink is already assigned to this user the view is bound at once; otherwise
                // subscribeSuccess binds it later from the map.
                instance.views.put(remoteId, view);
                view.setUid(remoteId);
                for (PeerVideoSink sink : instance.sinks) {
                    if (remoteId.equals(sink.getRemoteId())) {
                        sink.setRenderer(view);
                    }
                }
                break;
            case subscribe:
                if (remoteId == null)
                    break;
                //查找已订阅sink与空置sink
                PeerVideoSink el = null, tr = null;
                // A sink already held by this user wins over a free one; among several free sinks
                // the last one in the list is chosen, since el is overwritten on each match.
                for (PeerVideoSink config : instance.sinks) {
                    if (config.getRemoteId() == null) {
                        el = config;
                    } else if (remoteId.equals(config.getRemoteId())) {
                        tr = config;
                    }
                }
                if (tr != null) {
                    return MultiTrackActon.sinkid.setSid(tr.getTrackIndex()).setTrackId(tr.getTrackId()).setSerialNo(tr.nextSequence());
                }
                if (el != null) {
                    // The sink is marked as taken before the lock is released, so a subscribe for
                    // another user cannot claim it too.
                    el.setRemoteId(remoteId);
                    return MultiTrackActon.sinkid.setSid(el.getTrackIndex()).setTrackId(el.getTrackId()).setSerialNo(el.nextSequence());
                }
                // No held and no free sink: falls through to Unknown, so subscribe returns null.
                break;
            case unsubscribe:
                if (remoteId == null)
                    break;
                //查找已订阅sink并收回
                el = null;
                // Frees and unbinds every matching sink; el ends as the last one matched, whose
                // track index is reported.
                for (PeerVideoSink config : instance.sinks) {
                    if (remoteId.equals(config.getRemoteId())) {
                        config.setRemoteId(null);
                        config.setRenderer(null);
                        el = config;
                    }
                }
                if (el != null) {
                    // trackId is not set here, so sinkid keeps whatever an earlier subscribe
                    // wrote; unsubscribe does not read it.
                    return MultiTrackActon.sinkid.setSid(el.getTrackIndex()).setSerialNo(el.nextSequence());
                }
                break;
            case subscribeSuccess:
                if (remoteId == null)
                    break;
                //订阅已成功，查找对应 remoteId 绑定的视图到PeerVideoSink上
                RendererView rend = instance.views.get(remoteId);
                // Nothing is bound when no view was set for this user.
                if (rend != null) {
                    for (PeerVideoSink sink : instance.sinks) {
                        if (remoteId.equals(sink.getRemoteId())) {
                            sink.setRenderer(rend);
                        }
                    }
                }
                break;
        }
        return MultiTrackActon.Unknown;
    }

    /**
     * Each constant holds mutable fields and is one shared object. A later dispatch overwrites
     * sinkid's values, so read them under the class lock that dispatch takes.
     */
    private enum MultiTrackActon {
        reset, unsubscribe, subscribe, getSink, sinkid, addSink, setView, Unknown, Success, subscribeSuccess;
        //返回值内容
        private int serialNo;
        /**
         * Starts at -1 and only sinkid's setters are called, so every other constant always
         * reports sid -1, the no-sink signal.
         */
        private int sid = -1;
        private String trackId;


        public int getSerialNo() {
            return serialNo;
        }

        public MultiTrackActon setSerialNo(int serialNo) {
            this.serialNo = serialNo;
            return this;
        }

        public int getSid() {
            return sid;
        }

        public MultiTrackActon setSid(int sid) {
            this.sid = sid;
            return this;
        }

        public String getTrackId() {
            return trackId;
        }

        public MultiTrackActon setTrackId(String trackId) {
            this.trackId = trackId;
            return this;
        }
    }
}
