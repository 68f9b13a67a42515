/*
 * Holder for SDK-wide listeners and controllers: the socket state callback, the super meeting
 * controller, the whiteboard controller and the whiteboard view listener. Each setter stores the
 * reference as given, and only setPFMCSocketCallback logs the call. PfmcSocketData reads the
 * socket callback from PFMCBase.baseObject() and skips notification while it is null.
 */
package com.pingan.pfmcbase.state;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.socket.PFMCSocketCallback;
import com.pingan.pfmcbase.supermeeting.SuperMeetingController;
import com.pingan.pfmcbase.whiteboard.WhiteBoardController;
import com.pingan.pfmcbase.whiteboard.WhiteboardViewListener;

public class BaseObject {
    public PFMCSocketCallback getPFMCSocketCallback() {
        return pfmcSocketCallback;
    }

    public SuperMeetingController getSuperMeetingController() {
        return superMeetingController;
    }

    public void setSuperMeetingController(SuperMeetingController superMeetingController) {
        this.superMeetingController = superMeetingController;
    }

    private PFMCSocketCallback pfmcSocketCallback;

    private SuperMeetingController superMeetingController;
    /**
     * 信令信道状态监听器
     */
    public void setPFMCSocketCallback(PFMCSocketCallback PFMCSocketCallback) {
        // Logs the callback being installed; passing null clears it, after which socket state
        // changes are stored but not reported.
        Lsdk.methodPoint("PFMCSocket","setCallback",PFMCSocketCallback);
        this.pfmcSocketCallback = PFMCSocketCallback;
    }

    public WhiteBoardController getWhiteBoardController() {
        return whiteBoardController;
    }

    public void setWhiteBoardController(WhiteBoardController whiteBoardController) {
        this.whiteBoardController = whiteBoardController;
    }

    private WhiteBoardController whiteBoardController;

    public WhiteboardViewListener getWhiteboardViewListener() {
        return whiteboardViewListener;
    }

    public void setWhiteboardViewListener(WhiteboardViewListener whiteboardViewListener) {
        this.whiteboardViewListener = whiteboardViewListener;
    }

    private WhiteboardViewListener whiteboardViewListener;

}
