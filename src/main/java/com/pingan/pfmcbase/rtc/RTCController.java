/*
 * Contract for the peer-connection side that signaling drives: SDP offers and answers, ICE
 * candidates, media track switching, DTMF and raw YUV frame input with size and rotation.
 */
package com.pingan.pfmcbase.rtc;

import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.RtcSessionDescription;

public interface RTCController {

	boolean insertDtmf(String dtmfTones,int duration,int interval);

	void setYuv420(byte[] yvu420,int width, int height, int rotation);

	void createOffer();

	/**
	 * Stream-ID overloads target one peer connection where the plain forms act on the default one.
	 */
	void createOffer(String streamid);

	void removeVideoTrack();

	void startVideoSource();

	void changeVideoToAudio();

	void changeAudioToVideo();

	void setRemoteDescription(RtcSessionDescription sdp, boolean isruservice);

	void setRemoteDescription(boolean type, RtcSessionDescription sdp, String streamid);

	void addRemoteIceCandidate(final RtcIceCandidate candidate);

	void removePeerConnection(final String streamid);

	void reStarIce();

	void setPstnaccepted(final String streamid);

	void setCallSeatNo(String callSeatNo);
}
