/*
 * Keeps one shared instance of switches and two integer settings that callers read through getters
 * and change through setters. Most setters return the instance so calls can be chained, as in
 * Config.instance().setOpenCamera(false).setMaxBitrate(800). Every accepted change is reported by
 * logMethodCall to Lsdk.methodPoint with its setter name and arguments. setStateCode stores
 * nothing here and instead writes into the static StateToCode table. toString lists each field for
 * logging.
 */
package com.pingan.pfmcbase.config;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcbase.state.StateToCode;

public class Config {
	/*** Log开关 */
	private boolean debug;
	/*** 音视频双通道 */
	private boolean multiTrack = true;
	/*** 渲染播放与绘制分离 */
	private boolean releaseView = true;
	/*** 局域网内快速连接 */
	private boolean newIcePolycom = true;
	/*** 公网连接 */
	private boolean newIce = true;
	/*** 混合模式开启不同用户间无干扰 */
    private boolean asyncSocket;
    /*** rtc log 开关 */
    private boolean rtctracing;
    /*** 混合模式开启单播 */
    private boolean rendererSinglePeer;

    /*** 开启所有接收音频 */
    private boolean enableAllReceiveAudio = true;

    /*** 开启麦克风 默认开启音频 */
    private boolean openMicrophone = true;

    /*** 开启摄像头 默认开启视频 */
    private boolean openCamera = true;

    /*** 远端音频开关 */
    private boolean remoteAudioEnable = true;

    /*** 远端视频开关 */
    private boolean remoteVideoEnable = true;

    /*** android系统自带回声消除 */
    private boolean systemAcousticCancelerSupported;

    /*** andriod 硬回声消除 */
    private boolean hardwareAcousticCancelerSupported = true;

    /*** 设置最大码率 */
    private int maxBitrate;

    /*** 设置音频采样率 */
    private int sampleRate;

    /*** CPU过载检测约束 */
    private boolean cpuOveruseDetectionConstranit = true;

    /*** 是否打开rtc日志 */
    private boolean openWebrtcLog;
	
	private Config() {
	    
	};
	
	private static Config instance;
	
	/**
	 * Built once on first call under the class lock; every caller shares it, so a change made
	 * anywhere is seen everywhere for the life of the process.
	 */
	public static Config instance() {
		if (instance == null) {
    		synchronized (Config.class) {
    		    if(instance == null){
    		        instance = new Config();
    		    }
    		}
    	}
		
		return instance;
	}
	
	private static Config defaultInstance() {
        return null;
	}
	
	private static void discardConfig(Config config) {
	}

    public boolean isAsyncSocket() {
        return asyncSocket;
    }

    /**
     * Defaults to false, as do debug, rtctracing and rendererSinglePeer.
     */
    public Config setAsyncSocket(boolean asyncSocket) {
        this.asyncSocket = asyncSocket;
        logMethodCall("setAsyncSocket", asyncSocket);
        return this;
    }

    /**
     * Stays 0 until a non-negative value is set.
     */
    public int getMaxBitrate() {
        return maxBitrate;
    }

    public Config setMaxBitrate(int maxBitrate) {
        // A negative value is ignored without a log entry and the old value stays, while 0 is
        // accepted. Example: after setMaxBitrate(800), a call to setMaxBitrate(-1) leaves 800.
        if(maxBitrate < 0){
            return this;
        }
        this.maxBitrate = maxBitrate;
        logMethodCall("setMaxBitrate", maxBitrate);
        return this;
    }

	public boolean isDebug() {
		return debug;
	}
	public Config setDebug(boolean debug) {
		// Only stored here; it does not touch the ouzd Log switch that BaseConfig.setOpenLogcat
		// drives.
		this.debug = debug;
        logMethodCall("setDebug", debug);
		return this;
	}

    public boolean isReleaseView() {
        return releaseView;
    }

    /**
     * Returns nothing, unlike the chaining setters, so it must be called as its own statement; the
     * default is true.
     */
    public void setReleaseView(boolean releaseView) {
        logMethodCall("setReleaseView", releaseView);
        this.releaseView = releaseView;
    }

    public boolean isRtctracing() {
        return rtctracing;
    }

    public Config setRtctracing(boolean rtctracing) {
        this.rtctracing = rtctracing;
        logMethodCall("setRtctracing", rtctracing);
        return this;
    }

    public boolean isRendererSinglePeer() {
        return rendererSinglePeer;
    }

    /**
     * Also returns nothing and cannot be chained; the default is false.
     */
    public void setRendererSinglePeer(boolean rendererSinglePeer) {
        this.rendererSinglePeer = rendererSinglePeer;
        logMethodCall("setRendererSinglePeer", rendererSinglePeer);
    }

    public boolean isCpuOveruseDetectionConstranit() {
        return cpuOveruseDetectionConstranit;
    }

    public Config setCpuOveruseDetectionConstranit(boolean cpuOveruseDetectionConstranit) {
        this.cpuOveruseDetectionConstranit = cpuOveruseDetectionConstranit;
        logMethodCall("setCpuOveruseDetectionConstranit", cpuOveruseDetectionConstranit);
        return this;
    }

    public boolean isEnableAllReceiveAudio() {
        return enableAllReceiveAudio;
    }

    /**
     * Defaults to true, as do cpuOveruseDetectionConstranit, remoteAudioEnable, remoteVideoEnable,
     * openMicrophone and openCamera.
     */
    public Config setEnableAllReceiveAudio(boolean enableAllReceiveAudio) {
        this.enableAllReceiveAudio = enableAllReceiveAudio;
        logMethodCall("setEnableAllReceiveAudio", enableAllReceiveAudio);
        return this;
    }

    public boolean isRemoteAudioEnable() {
        return remoteAudioEnable;
    }

    public Config setRemoteAudioEnable(boolean remoteAudioEnable) {
        this.remoteAudioEnable = remoteAudioEnable;
        logMethodCall("setRemoteAudioEnable", remoteAudioEnable);
        return this;
    }

    public boolean isRemoteVideoEnable() {
        return remoteVideoEnable;
    }

    public Config setRemoteVideoEnable(boolean remoteVideoEnable) {
        this.remoteVideoEnable = remoteVideoEnable;
        logMethodCall("setRemoteVideoEnable", remoteVideoEnable);
        return this;
    }

    public boolean isOpenMicrophone() {
        return openMicrophone;
    }

    public Config setOpenMicrophone(boolean openMicrophone) {
        this.openMicrophone = openMicrophone;
        logMethodCall("setOpenMicrophone", openMicrophone);
        return this;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    public Config setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
        logMethodCall("setOpenCamera", openCamera);
        return this;
    }

    public boolean isOpenWebrtcLog() {
        return openWebrtcLog;
    }

    public Config setOpenWebrtcLog(boolean openWebrtcLog) {
        this.openWebrtcLog = openWebrtcLog;
        logMethodCall("setOpenWebrtcLog", openWebrtcLog);
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Any int is stored, including 0 and negatives, unlike setMaxBitrate, which drops negatives;
     * the default is 0.
     */
    public Config setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        logMethodCall("setSampleRate",sampleRate);
        return this;
    }

    public boolean isSystemAcousticCancelerSupported() {
        return systemAcousticCancelerSupported;
    }

    public Config setSystemAcousticCancelerSupported(boolean systemAcousticCancelerSupported) {
        // Logs before assigning. The default is false, while the hardware canceler below defaults
        // to true.
        logMethodCall("setSystemAcousticCancelerSupported",systemAcousticCancelerSupported);
        this.systemAcousticCancelerSupported = systemAcousticCancelerSupported;
        return this;
    }

    public boolean isHardwareAcousticCancelerSupported() {
        return hardwareAcousticCancelerSupported;
    }

    public Config setHardwareAcousticCancelerSupported(boolean hardwareAcousticCancelerSupported) {
        logMethodCall("setHardwareAcousticCancelerSupported",hardwareAcousticCancelerSupported);
        this.hardwareAcousticCancelerSupported = hardwareAcousticCancelerSupported;
        return this;
    }

    @Override
	public String toString() {
		// Lists every field of the instance but not the state-code mappings, which live in
		// StateToCode.
		return "Config{" +
				"debug=" + debug +
				", multiTrack=" + multiTrack +
				", releaseView=" + releaseView +
				", newIcePolycom=" + newIcePolycom +
				", newIce=" + newIce +
				", asyncSocket=" + asyncSocket +
				", rtctracing=" + rtctracing +
				", rendererSinglePeer=" + rendererSinglePeer +
				", enableAllReceiveAudio=" + enableAllReceiveAudio +
				", openMicrophone=" + openMicrophone +
				", openCamera=" + openCamera +
				", remoteAudioEnable=" + remoteAudioEnable +
				", remoteVideoEnable=" + remoteVideoEnable +
				", systemAcousticCancelerSupported=" + systemAcousticCancelerSupported +
				", hardwareAcousticCancelerSupported=" + hardwareAcousticCancelerSupported +
				", cpuOveruseDetectionConstranit=" + cpuOveruseDetectionConstranit +
				", openWebrtcLog=" + openWebrtcLog +
				", maxBitrate=" + maxBitrate +
                ", sampleRate=" + sampleRate +
				'}';
	}

    public Config setStateCode(int stateCodeKey, PFMCErrCode errorCode) {
        // Logs the key and error code, then stores the pair in StateToCode; the mapping is static,
        // so it sits outside this instance and its toString.
        logMethodCall("setStateCode", stateCodeKey, errorCode);
        StateToCode.put(stateCodeKey, errorCode);
        return this;
    }

    private void logMethodCall(String method, Object ... args) {
        // The varargs gather the arguments into an Object array, boxing primitives such as
        // booleans and ints, and every entry is tagged with the class name Config.
        Lsdk.methodPoint("Config", method, args);
    }

    public boolean isNewIce() {
        return newIce;
    }

    /**
     * Defaults to true, as do newIcePolycom and multiTrack, the last three switches in the class.
     */
    public Config setNewIce(boolean newIce) {
        this.newIce = newIce;
        logMethodCall("setNewIce", newIce);
        return this;
    }

    public boolean isNewIcePolycom() {
        return newIcePolycom;
    }

    public Config setNewIcePolycom(boolean newIcePolycom) {
        logMethodCall("setNewIcePolycom", newIcePolycom);
        this.newIcePolycom = newIcePolycom;
        return this;
    }

    public boolean isMultiTrack() {
        return multiTrack;
    }

    public Config setMultiTrack(boolean multiTrack) {
        logMethodCall("setMultiTrack", multiTrack);
        this.multiTrack = multiTrack;
        return this;
    }
}
