/*
 * Receives reports from PFMCBase.stateCode and onPeerConnected, whose uid argument arrives here as
 * sessionId.
 */
package com.pingan.pfmcbase.callback;

import com.pingan.pfmcbase.state.PFMCStateCode;

/**
 * 状态码回调
 * msg对应 如果产生错误，错误描述
 */
public interface PFMCStateCodeCallback extends PFMCStateCode {

    void onStateCode(int state, String sessionId, String resultMessage);
}
