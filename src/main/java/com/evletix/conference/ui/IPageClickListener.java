/*
 * Receives single and double taps on a page, along with the tapped VideoInfo.
 */
package com.evletix.conference.ui;

import com.evletix.conference.ui.entity.VideoInfo;

public interface IPageClickListener {
    void onPageClick(VideoInfo clickVideo);

    void onPageDoubleClick(VideoInfo clickVideo);
}
