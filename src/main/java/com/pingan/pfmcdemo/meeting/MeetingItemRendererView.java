/*
 * Tile for one meeting participant: a video RendererView with the participant's name, a horn or
 * mute icon and a background image layer. setEntity binds a PersonEntity and refreshes the name,
 * video visibility and icon. setMute reads or updates that entity's silence flag to choose the
 * icon. getRendererView hands the video view to callers.
 */
package com.pingan.pfmcdemo.meeting;

import ouzd.util.TZScreen;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

public class MeetingItemRendererView extends RelativeLayout {
    private RelativeLayout layout_3;
    private RendererView item_video_view;
    private ImageView meeting_itme_horn;
    private ImageView meeting_itme_bg;
    private TextView meeting_itme_name;

    private int rendererViewwidth;

    protected MeetingEngine pfmcEngine;

    public void setPfmcEngine(MeetingEngine pfmcEngine) {
        this.pfmcEngine = pfmcEngine;
    }

    public MeetingItemRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_item_renderer, this);
        int width = TZScreen.getDisplayHeight() > TZScreen.getDisplayWidth() ? TZScreen.getDisplayHeight() : TZScreen.getDisplayWidth();
        rendererViewwidth = (width - TZScreen.dipToPx(120.0F)) / 5;
        initView();
    }

    private <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    private void initView() {
        layout_3 = findView(R.id.meeting_itme_layout);
        item_video_view = findView(R.id.item_video_view);
        meeting_itme_horn = findView(R.id.meeting_itme_horn);
        meeting_itme_bg = findView(R.id.meeting_itme_bg);
        meeting_itme_name = findView(R.id.meeting_itme_name);

        // Overlay Z order and hardware scaling are set once, in the constructor, before the view
        // is attached.
        item_video_view.setZOrderMediaOverlay(true);
        item_video_view.setEnableHardwareScaler(true);
    }

    public PersonEntity getEntity() {
        return entity;
    }

    /**
     * A silent entity shows the mute icon. Otherwise the horn icon is set but kept INVISIBLE,
     * which holds its layout space, unlike the GONE used by setHornVisibility(false). Does nothing
     * when no entity is bound.
     */
    public void setMute() {
        if (entity != null) {
            if (entity.isSilence()) {
                meeting_itme_horn.setImageResource(R.drawable.meeting_bottom_mute_1);
                meeting_itme_horn.setVisibility(VISIBLE);
            } else {
                meeting_itme_horn.setImageResource(R.drawable.meeting_horn);
                meeting_itme_horn.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Writes the flag onto the bound entity itself through setSilence, then redraws the icon;
     * ignored when no entity is bound.
     */
    public void setMute(boolean mute) {
        if (entity != null) {
            entity.setSilence(mute);
            setMute();
        }
    }

    public void setHornVisibility(boolean flg) {
        meeting_itme_horn.setVisibility(flg ? VISIBLE : GONE);
    }

    /**
     * Showing paints the layer black, replacing any image set by setDefaultBg; hiding leaves the
     * background as it was.
     */
    public void setBgVisibility(boolean flg) {
        if (flg) {
            meeting_itme_bg.setBackgroundColor(0xff000000);
        }
        meeting_itme_bg.setVisibility(flg ? VISIBLE : GONE);
    }

    public void setDefaultBg() {
        Drawable drawable = getResources().getDrawable(R.drawable.user_default_image);
        meeting_itme_bg.setBackground(drawable);
        meeting_itme_bg.setVisibility(VISIBLE);
    }

    private PersonEntity entity;

    public void setEntity(PersonEntity entity) {
        this.entity = entity;
        // null clears the tile: empty name, video hidden, horn reset and invisible.
        if (entity == null) {
            meeting_itme_name.setText("");
            item_video_view.setVisibility(GONE);
            meeting_itme_horn.setImageResource(R.drawable.meeting_horn);
            meeting_itme_horn.setVisibility(INVISIBLE);
        } else {
            try {
                // Shows the part after the first underscore: "abc_Tom" shows "Tom" and "a_b_c"
                // shows "b". A name without an underscore makes index 1 throw, and the catch falls
                // back to the full name.
                meeting_itme_name.setText(entity.getName().split("_")[1]);
            } catch (Exception e) {
                meeting_itme_name.setText(entity.getName());
            }
            item_video_view.setVisibility(VISIBLE);
            setMute();
        }
    }

    public RendererView getRendererView() {
        return item_video_view;
    }
}
