/*
 * Top bar holder: looks up the network state, meeting number, time, camera switch, speaker and
 * leave views, and picks the audio route icon.
 */
package com.evletix.conference.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.conference.R;

public class ConferenceTopVH {

    public ImageView ivNetState;

    public TextView tvMeetingNumber;
    public TextView tvTime;

    public ImageView ivSwitchCamera;

    public ImageView ivSpeaker;

    public TextView  tvLeaveMeeting;

    public View itemView;

    public ConferenceTopVH(View itemView) {

        this.itemView = itemView;

        ivSpeaker = itemView.findViewById(R.id.iv_speaker);
        tvLeaveMeeting = itemView.findViewById(R.id.tv_leave_meeting);

        tvMeetingNumber = itemView.findViewById(R.id.tv_meeting_number);
        tvTime = itemView.findViewById(R.id.tv_time);

        ivSwitchCamera = itemView.findViewById(R.id.iv_switch_camera);

        ivNetState = itemView.findViewById(R.id.ic_network_state);
    }

    /**
     * A connected headset wins over the speaker flag, so isEarphone true shows the headset icon
     * whatever isSpeakerOn is. Otherwise the icon is the loudspeaker when isSpeakerOn is true and
     * the earpiece when it is false.
     */
    public void openSpeaker(boolean isSpeakerOn, boolean isEarphone) {
        if (isEarphone){  // 连接了耳机
            ivSpeaker.setImageResource(R.mipmap.meeting_ic_earphone);
        }else{
            ivSpeaker.setImageResource(isSpeakerOn ? R.mipmap.meeting_ic_speaker : R.mipmap.meeting_ic_ear);
        }
    }
}
