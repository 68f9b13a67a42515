package com.jalrovik.sdk.sample.view;

import com.evletix.conference.ui.entity.ConferenceVideoInfo;

/**
 * 会议视频格的单击 / 双击
 */
public interface ConferenceVideoItemClickListener {
    /**
     * Both callbacks get the cell's video info together with its position.
     */
    void onClick(ConferenceVideoInfo conferenceVideoInfo, int position);

    void onDoubleClick(ConferenceVideoInfo conferenceVideoInfo, int position);
}
