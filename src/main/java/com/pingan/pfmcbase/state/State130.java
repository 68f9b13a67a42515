/*
 * Declares shared PFMCState constants with codes in the 130xxxx range for video capture, first
 * received media packets, ICE and peer connection stages, screen sharing, chat message and
 * subscription checks, and audio record and playback failures. Each constant is built with
 * PFMCState's int constructor and then configured through chained setMsg and setImportant calls.
 * StateManager looks states up by int code in PFMCState.values and passes those with isImportant
 * set on to the app callback. The private constructor stops outside code from creating State130
 * objects, so the class only holds these constants.
 */
package com.pingan.pfmcbase.state;

public class State130 extends PFMCState {

    private State130(int code) {
        super(code);
    }

    public final static PFMCState pfmcrtc = new PFMCState(1300000);

    public final static PFMCState CreateVideoCapturerException = new PFMCState(1301001).setMsg("VideoCapturerException").setImportant(true);

    public final static PFMCState onFirstPacketReceivedVideo = new PFMCState(1301003).setMsg("收到视频流").setImportant(true);
    public final static PFMCState onFirstPacketReceivedAudio = new PFMCState(1301004).setMsg("收到音频流").setImportant(true);

    /**
     * ICEchecking10s uses 1301002 although it is declared after 1301004; lookups go by code, so
     * declaration order does not matter.
     */
    public final static PFMCState ICEchecking10s = new PFMCState(1301002).setMsg("ICE checking 10秒");


    /**
     * Peer constants 1301005 to 1301011 follow the peer connection stages in order. Only
     * PeerClosed is flagged important, and its message text is PeeCLOSED, which is the string to
     * search for in logs.
     */
    public final static PFMCState PeerNew = new PFMCState(1301005).setMsg("PeerNEW");
    public final static PFMCState PeerChecking = new PFMCState(1301006).setMsg("PeerCHECKING");
    public final static PFMCState PeerConnected = new PFMCState(1301007).setMsg("PeerCONNECTED");
    public final static PFMCState PeerCompleted = new PFMCState(1301008).setMsg("PeerCOMPLETED");
    public final static PFMCState PeerFailed = new PFMCState(1301009).setMsg("PeerFAILED");
    public final static PFMCState PeerDisconnected = new PFMCState(1301010).setMsg("PeerDISCONNECTED");
    public final static PFMCState PeerClosed = new PFMCState(1301011).setMsg("PeeCLOSED").setImportant(true);

    public final static PFMCState ScreenShareLocalClose = new PFMCState(1301012).setMsg("ScreenShareLocalClose");

    public final static PFMCState tooLongMessage = new PFMCState(1301013).setMsg("消息字数超过100个");
    public final static PFMCState messageIsEmpty = new PFMCState(1301014).setMsg("消息为空");
    public final static PFMCState uidIsEmpty = new PFMCState(1301015).setMsg("用户id为空");

    public final static PFMCState longdisconnect = new PFMCState(1301016).setMsg("长连接断开");
    public final static PFMCState subscribeIsfull = new PFMCState(1301017).setMsg("订阅已满");
    public final static PFMCState unsubscribeErr = new PFMCState(1301018).setMsg("取消订阅出错");

    /**
     * These two have no setMsg call, so the message the app callback receives is whatever
     * PFMCState holds when none was set.
     */
    public final static PFMCState InitAudioSourceError = new PFMCState(1301019).setImportant(true);
    public final static PFMCState InitAudioPlayError = new PFMCState(1301020).setImportant(true);
    public final static PFMCState AudioRecordStartError = new PFMCState(1301021).setMsg("录音启动失败").setImportant(true);
    public final static PFMCState AudioRecordInitError = new PFMCState(1301022).setMsg("录音初始化失败").setImportant(true);
    public final static PFMCState AudioRecordError = new PFMCState(1301023).setMsg("录音出错").setImportant(true);
    public final static PFMCState AudioTrackInitError = new PFMCState(1301024).setMsg("播放初始化失败").setImportant(true);
    public final static PFMCState AudioTrackStartError = new PFMCState(1301025).setMsg("播放启动失败").setImportant(true);
    public final static PFMCState AudioTrackError = new PFMCState(1301026).setMsg("播放出错").setImportant(true);

        public final static PFMCState PeerConnectionError = new PFMCState(1301999).setMsg("PeerConnectionError").setImportant(true);
    public final static PFMCState Unknown130 = new PFMCState(1309999);
}
