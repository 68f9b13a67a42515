/*
 * Caches the child views of one moment contest leaderboard row, each found once by id in the
 * constructor. The adapter can then bind rank, avatar, name, organization and like data through
 * plain fields instead of repeated lookups.
 */
package com.evletix.yxtp.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.yxtp.R;

import io.rong.imkit.widget.AsyncImageView;

public class MomentLeaderBoardViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_RES = R.layout.item_moment_contest_top;

    /**
     * Rank container that holds both an image view and a text view for the rank, and both are
     * exposed.
     */
    public FrameLayout flRank;
    public ImageView ivRank, ivLike;
    public TextView tvRank;
    public AsyncImageView ivIcon;
    public TextView tvName, tvOrg, tvCount, tvNoMore;
    public View line;
    public RelativeLayout rlMain;

    /**
     * findViewById returns null for any id the inflated view lacks, so the item view must come
     * from LAYOUT_RES.
     */
    public MomentLeaderBoardViewHolder(View itemView) {
        super(itemView);
        flRank = itemView.findViewById(R.id.fl_rank);
        ivRank = itemView.findViewById(R.id.iv_rank);
        tvRank = itemView.findViewById(R.id.tv_rank);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        tvName = itemView.findViewById(R.id.tv_name);
        tvOrg = itemView.findViewById(R.id.tv_org);
        ivLike = itemView.findViewById(R.id.iv_like);
        tvCount = itemView.findViewById(R.id.tv_count);
        line = itemView.findViewById(R.id.v_line);
        tvNoMore = itemView.findViewById(R.id.tv_no_more);
        rlMain = itemView.findViewById(R.id.rl_main);
    }
}
