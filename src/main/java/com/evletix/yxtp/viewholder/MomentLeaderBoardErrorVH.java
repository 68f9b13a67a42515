/*
 * Wraps the leaderboard's error row and exposes its one text view, so the adapter can set the
 * message shown there.
 */
package com.evletix.yxtp.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evletix.yxtp.R;

public class MomentLeaderBoardErrorVH extends RecyclerView.ViewHolder {
    public static final int LAYOUT_RES = R.layout.item_moment_contest_top_error;

    public TextView tvError;

    public MomentLeaderBoardErrorVH(View itemView) {
        super(itemView);
        tvError = itemView.findViewById(R.id.tv_error);
    }
}
