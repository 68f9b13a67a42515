/*
 * Mutable bag of settings used to create a peer connection: remote id, room type, codec, start
 * bitrate, connection type, executor, EGL context, factory, listener and ICE servers. Each setter
 * assigns one field and returns this, so calls chain, and getters return the stored references
 * without copying. Several setter and getter names differ from the field they touch, so pair them
 * by field, not by name.
 */
package com.pingan.pfmcrtc.remote;

import com.pingan.hapsdk.EglContextProvider;
import com.pingan.hapsdk.PeerConnection;
import com.pingan.hapsdk.PeerConnectionFactory;
import com.pingan.hapsdk.bh;
import com.pingan.pfmcrtc.view.RendererView;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * PeerConnectionParams
 * Purpose: peerconnection创建参数
 */
public class PeerConnectionParams {

    //id --remote
    private String remoteId;
    // 房间类型
    private String roomType;
    // 是否包含视频
    private boolean videoEnabled;
    // 编码器
    private String preferredVideoCodec;
    // 通路类型
    private PCType pcType;
    //初始化码率
    private int startBitrate;

    // 线程池
    private ExecutorService executor;
    // egl上下文
    private EglContextProvider rootEglBase;
    // 连接工厂
    private PeerConnectionFactory peerConnectionFactory;
    // 连接观察者
    private PeerConnectionController.ControllerListener observer;
    // ice服务器
    private List<PeerConnection.IceServer> iceServers;
    // 视频数据源、渲染视图（此处不设置，由 PeerConnectionController 的 setter 设置）
    private bh bhSource;
    /**
     * The class declares no setter for this field or for bhSource.
     */
    private RendererView renderer;

    public bh getBhSource() {
        return bhSource;
    }

    public RendererView getRenderer() {
        return renderer;
    }

    /**
     * Returns the start bitrate stored by setBitrate; there is no separate maximum.
     */
    public int getMaxBitrate() {
        return startBitrate;
    }

    public PeerConnectionParams setBitrate(int startBitrate) {
        this.startBitrate = startBitrate;
        return this;
    }

    public String getVideoCodec() {
        return preferredVideoCodec;
    }

    public PeerConnectionParams setVideoCodec(String preferredVideoCodec) {
        this.preferredVideoCodec = preferredVideoCodec;
        return this;
    }

    public String getRemoteId() {
        return remoteId;
    }

    /**
     * Stores the remote id later read through getRemoteId.
     */
    public PeerConnectionParams setUserId(String remoteId) {
        this.remoteId = remoteId;
        return this;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public PeerConnectionParams setVideoCallEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
        return this;
    }

    /**
     * Returns the object stored by setObserver.
     */
    public PeerConnectionController.ControllerListener getListener() {
        return observer;
    }

    public PeerConnectionParams setObserver(PeerConnectionController.ControllerListener observer) {
        this.observer = observer;
        return this;
    }

    public String getRoomType() {
        return roomType;
    }

    public PeerConnectionParams setRoomType(String roomType) {
        this.roomType = roomType;
        return this;
    }

    public PCType getPcType() {
        return pcType;
    }

    public PeerConnectionParams setPcType(PCType pcType) {
        this.pcType = pcType;
        return this;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public PeerConnectionParams setExecutor(ExecutorService executor) {
        this.executor = executor;
        return this;
    }

    public PeerConnectionFactory getFactory() {
        return peerConnectionFactory;
    }

    public PeerConnectionParams setFactory(PeerConnectionFactory peerConnectionFactory) {
        this.peerConnectionFactory = peerConnectionFactory;
        return this;
    }

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    /**
     * Stores the ICE server list itself, so later changes to that list are visible to whoever
     * reads it here.
     */
    public PeerConnectionParams setPeerOptions(List<PeerConnection.IceServer> iceServers) {
        this.iceServers = iceServers;
        return this;
    }

    public EglContextProvider getRootEglBase() {
        return rootEglBase;
    }

    public PeerConnectionParams setEglBase(EglContextProvider rootEglBase) {
        this.rootEglBase = rootEglBase;
        return this;
    }

    @Override
    public String toString() {
        // startBitrate, bhSource and renderer are left out of this text.
        return "PCParameters{" +
                "remoteID='" + remoteId + '\'' +
                " roomType='" + roomType + '\'' +
                " pcType=" + pcType +
                " exe=" + executor +
                " rootEglBase=" + rootEglBase +
                " videoEnable=" + videoEnabled +
                " preferredVideoCodec='" + preferredVideoCodec + '\'' +
                " pcfactory=" + peerConnectionFactory +
                " pcObserver=" + observer +
                " iceServers=" + iceServers +
                '}';
    }

}
