/*
 * Holds the views of one small participant tile in a call list: name text, avatar, microphone and
 * close icons, and a calling indicator. The constructor looks them up once so an adapter can bind
 * them directly, and LAYOUT names the layout it expects.
 */
package com.zalvetia.txcall.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetia.txcall.R;

/**
 * 通话缩略图的viewHolder
 */
public class ParticipantViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT = R.layout.item_call_out_participant_small;

    public TextView tvName;
    public ImageView ivAvatar;
    public ImageView ivMic;
    public ImageView ivClose;
    public View pbCalling;


    public ParticipantViewHolder(View itemView) {
        super(itemView);
        this.ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
        ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        ivMic = (ImageView) itemView.findViewById(R.id.iv_mic);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        pbCalling = itemView.findViewById(R.id.pb_calling);
    }


}
