package com.jalrovik.sdk.sample.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valvirex.sdk.otf.OpenGLTextureView;
import com.valvirex.sdk.otf.VideoInfo;

/**
 * 单个视频格：显示一个参会者的视频源
 */
public class ConferenceVideoCell extends FrameLayout {
    private final OpenGLTextureView videoView;

    public ConferenceVideoCell(Context context) {
        this(context, null);
    }

    public ConferenceVideoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new OpenGLTextureView(context);
        // The video view fills the cell, so the cell's size decides the render size.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutInfo(VideoInfo layoutInfo) {
        // Null info clears the source and turns content mode off.
        videoView.setSourceID(layoutInfo == null ? null : layoutInfo.getDataSourceID());
        videoView.setContent(layoutInfo != null && layoutInfo.isContent());
    }

    public void requestRender() {
        videoView.requestRender();
    }
}
