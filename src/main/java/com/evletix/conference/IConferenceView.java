/*
 * Declares what a conference screen must handle: connection progress, video and roster updates
 * typed by D, network quality and changes, headset plugging, and the back key.
 */
package com.evletix.conference;

import java.util.List;
import java.util.Map;

public interface IConferenceView<D> {
    void connectingMeetingRoom();

    void connectedMeetingRoom();

    void setPresenter(IConferencePresenter presenter);

    void onVideoDataSourceChange(List<D> videoList);

    void onRosterChange(int total,Map<String,D> rosterInfos);

    void onNetworkIndicatorLevel(int level);

    void onNetWorkChange(boolean isConnected);
    void onHeadsetPlug(boolean isPlugIn);
    boolean onBackPress();

}
