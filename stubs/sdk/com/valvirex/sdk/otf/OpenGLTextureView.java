// Stand-in for the XY NemoSDK: the view a participant's video is rendered into. No renderer here: it shows
// a plain dark surface and keeps the source it was bound to.
package com.valvirex.sdk.otf;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class OpenGLTextureView extends View {
    private String sourceID;
    private boolean content;
    private boolean paused;

    public OpenGLTextureView(Context context) {
        this(context, null);
    }

    public OpenGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(32, 32, 40));
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
        invalidate();
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setContent(boolean content) {
        this.content = content;
    }

    public void requestRender() {
        if (!paused) {
            invalidate();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
