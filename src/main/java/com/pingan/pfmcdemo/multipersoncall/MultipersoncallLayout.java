/*
 * Inflates the multi-person call screen and sets which control groups show, and what they say, for
 * each call phase: waiting for an answer, inviting, in a call and in a chat. Callers drive every
 * change by calling a phase method, then setTime, isMute and isClosevideoOrAudio as state changes.
 * A tap never changes the view here. Taps on the four control groups and on the title bar are only
 * forwarded, as the tapped view's id, to the one registered Click listener. The Click constants
 * list the ids the listener can expect.
 */
package com.pingan.pfmcdemo.multipersoncall;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.myview.TitleBar;

public class MultipersoncallLayout extends RelativeLayout implements View.OnClickListener {
    private TitleBar titleBar;
    private View multipersoncall_close_video_ll;
    private View multipersoncall_cancel_ll;
    private View multipersoncall_handup_ll;
    private View multipersoncall_mute_ll;
    private ImageView close_video_iv;
    private ImageView multipersoncall_mute_iv;
    private TextView close_video_tv;
    private TextView multipersoncall_cancel_tv;
    private TextView multipersoncall_mute_tv;
    private TextView multipersoncall_time_tv;
    /**
     * The single receiver of forwarded view ids; while null, every tap is dropped silently.
     */
    private Click click;
    private boolean handsFree;

    public MultipersoncallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initView must run before initEvent, because initEvent sets listeners on the views that
        // initView looks up; in the other order those fields are still null.
        initView(context);
        initEvent();
    }

    private void initEvent() {
        multipersoncall_close_video_ll.setOnClickListener(this);
        multipersoncall_cancel_ll.setOnClickListener(this);
        multipersoncall_handup_ll.setOnClickListener(this);
        multipersoncall_mute_ll.setOnClickListener(this);
        // Title bar taps are forwarded with the tapped child's id, so a listener can match them
        // against Click.add.
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View view) {
                if (click != null) {
                    click.click(view.getId());
                }
            }
        });
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_multiperson_call, this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        multipersoncall_close_video_ll = findViewById(R.id.multipersoncall_close_video_ll);
        multipersoncall_cancel_ll = findViewById(R.id.multipersoncall_cancel_ll);
        multipersoncall_handup_ll = findViewById(R.id.multipersoncall_handup_ll);
        multipersoncall_mute_ll = findViewById(R.id.multipersoncall_mute_ll);
        close_video_iv = (ImageView) findViewById(R.id.close_video_iv);
        multipersoncall_mute_iv = (ImageView) findViewById(R.id.multipersoncall_mute_iv);
        close_video_tv = (TextView) findViewById(R.id.close_video_tv);
        multipersoncall_cancel_tv = (TextView) findViewById(R.id.multipersoncall_cancel_tv);
        multipersoncall_mute_tv = (TextView) findViewById(R.id.multipersoncall_mute_tv);
        multipersoncall_time_tv = (TextView) findViewById(R.id.multipersoncall_time_tv);
        titleBar.isShowline(false);
        titleBar.setLightAdd();
    }

    /**
     * Only the cancel group stays visible, and the add button is shown; the time line holds the
     * same waiting text that setTime uses for null.
     */
    public void waitAnswer() {
        titleBar.setTitle("");
        titleBar.isShowAdd(true);
        multipersoncall_time_tv.setText("等待接听...");
        multipersoncall_close_video_ll.setVisibility(View.GONE);
        multipersoncall_cancel_ll.setVisibility(View.VISIBLE);
        multipersoncall_handup_ll.setVisibility(View.GONE);
        multipersoncall_mute_ll.setVisibility(View.GONE);
        multipersoncall_cancel_tv.setText("取消");
    }

    /**
     * Shows both the cancel and the hang-up groups and clears the time line, so the screen can
     * either decline or answer.
     */
    public void invitingCall(CallType type) {
        titleBar.isShowAdd(false);
        multipersoncall_time_tv.setText("");
        multipersoncall_close_video_ll.setVisibility(View.GONE);
        multipersoncall_cancel_ll.setVisibility(View.VISIBLE);
        multipersoncall_handup_ll.setVisibility(View.VISIBLE);
        multipersoncall_mute_ll.setVisibility(View.GONE);
        multipersoncall_cancel_tv.setText("取消");
    }

    /**
     * For audio calls the video toggle's label becomes hands-free but its icon is left as it was;
     * a type that is neither video nor audio leaves the title unchanged.
     */
    public void inCall(CallType type) {
        if (type.equals(CallType.video)) {
            titleBar.setTitle("视频通话中", Color.WHITE);
        } else if (type.equals(CallType.audio)) {
            titleBar.setTitle("语音通话中", Color.WHITE);
            close_video_tv.setText("免提");
        }
        multipersoncall_close_video_ll.setVisibility(View.VISIBLE);
        multipersoncall_cancel_ll.setVisibility(View.VISIBLE);
        multipersoncall_handup_ll.setVisibility(View.GONE);
        multipersoncall_mute_ll.setVisibility(View.VISIBLE);
        multipersoncall_cancel_tv.setText("退出");
    }

    /**
     * Same layout as inCall, but for audio it also swaps in the hands-free icon, and it shows the
     * title bar's add button.
     */
    public void inChat(CallType type) {
        if (type.equals(CallType.video)) {
            titleBar.setTitle("视频通话中", Color.WHITE);
        } else if (type.equals(CallType.audio)) {
            titleBar.setTitle("语音通话中", Color.WHITE);
            close_video_tv.setText("免提");
            close_video_iv.setImageResource(R.mipmap.hands_free);
        }
        multipersoncall_close_video_ll.setVisibility(View.VISIBLE);
        multipersoncall_cancel_ll.setVisibility(View.VISIBLE);
        multipersoncall_handup_ll.setVisibility(View.GONE);
        multipersoncall_mute_ll.setVisibility(View.VISIBLE);
        multipersoncall_cancel_tv.setText("退出");
        titleBar.isShowAdd(true);
    }

    public void isShowTitlebar(boolean ishow) {
        titleBar.setVisibility(ishow ? View.VISIBLE : View.GONE);
    }

    /**
     * A null time falls back to the waiting message, so the line is never left holding stale text.
     */
    public void setTime(String time) {
        if (time == null) {
            time = "等待接听...";
        }
        multipersoncall_time_tv.setText(time);
    }

    /**
     * For audio the flag only picks the hands-free icon and leaves the label alone; for other
     * types true means the camera is off, so the icon and label offer to turn it back on.
     */
    public void isClosevideoOrAudio(boolean isclosevideoOrAudio, CallType type) {
        if (type.equals(CallType.audio)) {
            close_video_iv.setImageResource(isclosevideoOrAudio ? R.mipmap.hands_free : R.mipmap.hand_free_on);
        } else {
            close_video_iv.setImageResource(isclosevideoOrAudio ? R.drawable.close_video_o : R.drawable.close_video_c);
            close_video_tv.setText(isclosevideoOrAudio ? "打开摄像头" : "关闭摄像头");
        }
    }

    public void settitile(String msg) {
        titleBar.setTitle(msg, Color.WHITE);
    }

    /**
     * True shows the muted icon and label; false shows the sound icon and label.
     */
    public void isMute(boolean ismute) {
        multipersoncall_mute_iv.setImageResource(ismute ? R.drawable.mute_u : R.drawable.mute_d);
        multipersoncall_mute_tv.setText(ismute ? "静音" : "声音");
    }


    public void setClick(Click click) {
        this.click = click;
    }

    /**
     * All four control groups route here; the id passed on equals one of Click.close_video,
     * cancel, handup or mute.
     */
    @Override
    public void onClick(View v) {
        if (click != null) {
            click.click(v.getId());
        }
    }

    /**
     * The constants are the view ids this layout reports, so a listener can switch on them instead
     * of referring to layout ids itself.
     */
    public interface Click {
        int close_video = R.id.multipersoncall_close_video_ll;
        int cancel = R.id.multipersoncall_cancel_ll;
        int handup = R.id.multipersoncall_handup_ll;
        int mute = R.id.multipersoncall_mute_ll;
        int add = R.id.title_bar_add_person;

        void click(int id);
    }

}
