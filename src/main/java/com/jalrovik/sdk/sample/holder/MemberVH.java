package com.jalrovik.sdk.sample.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrovik.sdk.sample.R;

/**
 * 参会人列表项：头像、姓名、麦克风和摄像头状态
 */
public class MemberVH extends RecyclerView.ViewHolder {
    /**
     * The layout must contain iv_avatar, tv_name, iv_audio_mute and iv_video_open; otherwise
     * findViewById returns null for that field.
     */
    public static final int LAYOUT_RES = R.layout.item_meeting_member;
    public ImageView avatar;
    public TextView name;
    public ImageView audioMute;
    public ImageView videoOpen;

    public MemberVH(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_avatar);
        name = itemView.findViewById(R.id.tv_name);
        audioMute = itemView.findViewById(R.id.iv_audio_mute);
        videoOpen = itemView.findViewById(R.id.iv_video_open);
    }
}
