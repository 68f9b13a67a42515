/*
 * Wraps the leaderboard's closing row. Its layout has nothing to bind, so the holder keeps no view
 * references.
 */
package com.evletix.yxtp.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evletix.yxtp.R;

public class MomentLeaderBoardEndViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_RES = R.layout.item_moment_contest_top_end;

    public MomentLeaderBoardEndViewHolder(View itemView) {
        super(itemView);
    }
}
