/*
 * Settings screen with one switch for the meeting join voice option, stored in shared preferences
 * under IS_OPEN_MEETING_JOIN_VOICE. initData loads the stored value, or true when nothing is
 * stored, into isSetMeetingVoiceOn and mirrors it in the switch image's selected state. Each tap
 * flips the field, the image and the stored value together. initData relies on initView having
 * already found set_switch_img.
 */
package com.pingan.pfmcdemo.meeting;

import ouzd.util.TZSharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.myview.TitleBar;

public class MeetingSettingsActivity extends PersonListActivity implements View.OnClickListener {

    private static final String TAG = "MeetingSettingsActivity";
    private ImageView set_switch_img;
    private TitleBar title_bar;
    /**
     * In-memory copy of the stored setting, kept equal to the switch's selected state and to the
     * preference after every tap.
     */
    private boolean isSetMeetingVoiceOn;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_meeting_setting);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        set_switch_img = (ImageView) findViewById(R.id.meeting_set_switch_img);
        title_bar.setTitle(getApplication().getString(R.string.meeting_set_title));
        title_bar.isShowBack(true);
    }

    @Override
    protected void initEvent() {
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View view) {
                if (view.getId() == R.id.title_bar_back) {
                    onBackPressed();
                }
            }
        });
        set_switch_img.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        isSetMeetingVoiceOn = TZSharedPreferences.getBoolean(getApplicationContext(), MeetingSetConstant.IS_OPEN_MEETING_JOIN_VOICE, MeetingSetConstant.DEFAULT_SET_OPEN_MEETING_JOIN_VOICE);
        set_switch_img.setSelected(isSetMeetingVoiceOn);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.meeting_set_switch_img) {
            isSetMeetingVoiceOn = !isSetMeetingVoiceOn;
            set_switch_img.setSelected(isSetMeetingVoiceOn);
            // Saved on every tap rather than on exit, so leaving the screen by any route keeps the
            // last choice.
            TZSharedPreferences.putBoolean(getApplicationContext(), MeetingSetConstant.IS_OPEN_MEETING_JOIN_VOICE,
                    isSetMeetingVoiceOn);
        }

    }
}
