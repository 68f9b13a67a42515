/*
 * Bottom toolbar of six labelled icon buttons for a meeting screen, inflated from a layout, which
 * shows a pressed look and forwards taps. Each button's look is a text colour plus a left compound
 * drawable, applied through setTextViewData by per-button setters that also record a flag. onTouch
 * is the one touch handler for all six buttons. On press it highlights some buttons; on release it
 * passes the view to the ClickListener and then restores the look. The constructor must inflate
 * before looking up views, and it runs resetview last because every setter touches those views.
 */
package com.pingan.pfmcdemo.meeting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;

public class MeetingBottomView extends LinearLayout implements View.OnTouchListener {
    private TextView meeting_bottom_more;
    private TextView meeting_bottom_preside;
    private TextView meeting_bottom_share;
    private TextView meeting_bottom_mute;
    private TextView meeting_bottom_close_camera;
    private TextView meeting_bottom_invitation;
    private boolean more;
    /**
     * Read in onTouch: the preside button shows its pressed look only while this is true.
     */
    private boolean preside;
    private boolean invitation;
    private boolean share;
    private boolean mute;
    private boolean close_camera;
    private ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    private Context context;

    public MeetingBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.view_meeting_bottom, this);
        meeting_bottom_more = findView(R.id.meeting_bottom_more);
        meeting_bottom_preside = findView(R.id.meeting_bottom_preside);
        meeting_bottom_share = findView(R.id.meeting_bottom_share);
        meeting_bottom_mute = findView(R.id.meeting_bottom_mute);
        meeting_bottom_close_camera = findView(R.id.meeting_bottom_close_camera);
        meeting_bottom_invitation = findView(R.id.meeting_bottom_invitation);
        meeting_bottom_more.setOnTouchListener(this);
        meeting_bottom_preside.setOnTouchListener(this);
        meeting_bottom_share.setOnTouchListener(this);
        meeting_bottom_mute.setOnTouchListener(this);
        meeting_bottom_close_camera.setOnTouchListener(this);
        meeting_bottom_invitation.setOnTouchListener(this);
        resetview();
    }

    /**
     * The unchecked cast lets the receiving field's type pick the view type. A mismatched id fails
     * with ClassCastException at the assignment, and a missing id yields null.
     */
    private <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * Starting state: preside and share enabled in their normal look, every other button
     * unhighlighted.
     */
    private void resetview() {
        setMore(false);
        setPreside(true);
        setShare(true);
        setMute(false);
        setClose_camera(false);
        setInvitation(false);
    }

    /**
     * Changes only the label; the share button's colour and icon are set separately by setShare or
     * setShareClick.
     */
    public void setShareText(boolean isShow) {
        if (isShow) {
            meeting_bottom_share.setText("结束共享");
        } else {
            meeting_bottom_share.setText("共享");
        }
    }

    public void setMore(boolean more) {
        this.more = more;
        setTextViewData(meeting_bottom_more, more ? color1 : color0, more ? R.drawable.meeting_bottom_more_1 : R.drawable.meeting_bottom_more_0);
    }

    private boolean is_preside;

    public void isPreside(boolean b) {
        is_preside = b;
    }

    /**
     * Enabled versus disabled look. true gives color0 with the _0 icon, false gives color2 with
     * the _2 icon. The flag also gates the pressed look in onTouch.
     */
    public void setPreside(boolean preside) {
        this.preside = preside;
        setTextViewData(meeting_bottom_preside, preside ? color0 : color2, preside ? R.drawable.meeting_bottom_preside_0 : R.drawable.meeting_bottom_preside_2);
    }

    /**
     * Pressed look only, leaving the preside flag alone, so a press and release pair ends back at
     * the enabled look.
     */
    public void setPresideClick(boolean preside) {
        setTextViewData(meeting_bottom_preside, preside ? color1 : color0, preside ? R.drawable.meeting_bottom_preside_1 : R.drawable.meeting_bottom_preside_0);
    }

    /**
     * false pairs color2 with the share_enable_no icon, which is the disabled look.
     */
    public void setShare(boolean share) {
        this.share = share;
        setTextViewData(meeting_bottom_share, share ? color0 : color2, share ? R.drawable.meeting_bottom_share : R.drawable.meeting_bottom_share_enable_no);
    }

    /**
     * true shows color1 with the share_end icon, and false returns to the normal share icon. The
     * share flag is left unchanged.
     */
    public void setShareClick(boolean share) {
        setTextViewData(meeting_bottom_share, share ? color1 : color0, share ? R.drawable.meeting_bottom_share_end : R.drawable.meeting_bottom_share);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        setTextViewData(meeting_bottom_mute, mute ? color1 : color0, mute ? R.drawable.meeting_bottom_mute_1 : R.drawable.meeting_bottom_mute_0);
    }

    public void setClose_camera(boolean close_camera) {
        this.close_camera = close_camera;
        setTextViewData(meeting_bottom_close_camera, close_camera ? color1 : color0, close_camera ? R.drawable.meeting_bottom_close_camera_1 : R.drawable.meeting_bottom_close_camera_0);
    }

    public void setInvitation(boolean invitation) {
        this.invitation = invitation;
        setTextViewData(meeting_bottom_invitation, invitation ? color1 : color0, invitation ? R.drawable.meeting_bottom_invitation_1 : R.drawable.meeting_bottom_invitation_0);
    }

    /**
     * Opaque ARGB colours, as the setters pair them with icons: color0 is the normal text colour,
     * color1 the pressed or active one, color2 the disabled one.
     */
    int color0 = 0xffffffff;
    int color1 = 0xff7ede51;
    int color2 = 0xffc6c6c6;

    /**
     * setCompoundDrawables draws a drawable at its existing bounds, so bounds are first set to the
     * drawable's minimum size; without them the icon would not appear. The icon goes on the left
     * and clears the other three positions.
     */
    private void setTextViewData(TextView textView, int color, int id) {

        textView.setTextColor(color);
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only DOWN and UP are handled; other actions such as MOVE fall through unchanged.
        switch (event.getAction()) {
            // Press feedback: more and invitation always highlight, and preside only while
            // enabled. Share, mute and close-camera get no press look here; their look comes from
            // the caller through their setters.
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.meeting_bottom_more:
                        setMore(true);
                        break;
                    case R.id.meeting_bottom_preside:
                        if (preside) {
                            setPresideClick(true);
                        }
                        break;
                    case R.id.meeting_bottom_share:
                        break;
                    case R.id.meeting_bottom_mute:
                        break;
                    case R.id.meeting_bottom_close_camera:
                        break;
                    case R.id.meeting_bottom_invitation:
                        setInvitation(true);
                        break;
                }
                break;
            // The listener is called before the look is restored and for every released button,
            // including preside or share while disabled, so handling of disabled buttons rests
            // with the listener.
            case MotionEvent.ACTION_UP:                     //释放
                if (listener != null) {
                    listener.click(v);
                }
                switch (v.getId()) {
                    case R.id.meeting_bottom_more:
                        setMore(false);
                        break;
                    case R.id.meeting_bottom_preside:
                        if (preside) {
                            setPresideClick(false);
                        }
                        break;
                    case R.id.meeting_bottom_share:
                        break;
                    case R.id.meeting_bottom_mute:
                        break;
                    case R.id.meeting_bottom_close_camera:
                        break;
                    case R.id.meeting_bottom_invitation:
                        setInvitation(false);
                        break;
                }
                break;
        }
        // Returning true consumes every event, which keeps ACTION_UP arriving after ACTION_DOWN.
        // It also means the buttons' own click handling never runs.
        return true;
    }
}
