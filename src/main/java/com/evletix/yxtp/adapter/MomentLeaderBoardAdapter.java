/*
 * Renders a leaderboard list with four row kinds: the current user's own row, ranked rows, an end
 * row and an error row. Each Item's enum ordinal is its view type. onCreateViewHolder maps that
 * type to a holder class, and onBindViewHolder casts the holder back and fills it. Binding the
 * last position asks the ILoadMore listener for more data, and tapping the error row asks it to
 * retry from that row's position. Whole-row taps go to the item click listener.
 */
package com.evletix.yxtp.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.net.MomentContestSelf;
import com.evletix.yxtp.net.MomentContestTopItem;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.viewholder.MomentLeaderBoardEndViewHolder;
import com.evletix.yxtp.viewholder.MomentLeaderBoardErrorVH;
import com.evletix.yxtp.viewholder.MomentLeaderBoardViewHolder;

import java.util.LinkedList;
import java.util.List;

public class MomentLeaderBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until a list is supplied.
     */
    private List<Item> dataList = new LinkedList<>();
    private IOnItemClickListener onItemClickListener;

    /**
     * Stores the caller's list reference without copying it and without notifying, so the caller
     * must trigger the refresh; later changes to that list appear on the next bind.
     */
    public void setDataList(List<Item> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(ILoadMore listener) {
        this.iLoadMoreListener = listener;
    }

    /**
     * Ordinals double as RecyclerView view types (SELF 0, NORMAL 1, END 2, ERROR 3). Both creation
     * and lookup use ordinal(), so reordering the constants keeps them consistent.
     */
    public enum ItemType {
        SELF, NORMAL, END, ERROR
    }

    /**
     * Row model: topItem carries data for NORMAL rows and self for the SELF row; END and ERROR
     * rows use the single-argument constructor and leave both null.
     */
    public static class Item {
        public ItemType type = ItemType.NORMAL;
        public MomentContestTopItem topItem;
        public MomentContestSelf self;

        public Item(ItemType type) {
            this.type = type;
        }

        public Item(ItemType type, MomentContestTopItem item, MomentContestSelf self) {
            this.type = type;
            this.topItem = item;
            this.self = self;
        }

        /**
         * Returns the enum ordinal so getItemViewType and onCreateViewHolder agree on the same
         * int.
         */
        public int getType() {
            return type.ordinal();
        }
    }

    public interface IOnItemClickListener {
        void onItemClick(int position, Item item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // SELF and any unknown type fall through to the same layout as ranked rows, so the user's
        // own row is a ranked row restyled at bind time.
        if (viewType == ItemType.NORMAL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(MomentLeaderBoardViewHolder.LAYOUT_RES, parent, false);
            holder = new MomentLeaderBoardViewHolder(view);
        } else if (viewType == ItemType.END.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(MomentLeaderBoardEndViewHolder.LAYOUT_RES, parent, false);
            holder = new MomentLeaderBoardEndViewHolder(view);
        } else if (viewType == ItemType.ERROR.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(MomentLeaderBoardErrorVH.LAYOUT_RES, parent, false);
            holder = new MomentLeaderBoardErrorVH(view);
        } else if (viewType == ItemType.SELF.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(MomentLeaderBoardViewHolder.LAYOUT_RES, parent, false);
            holder = new MomentLeaderBoardViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(MomentLeaderBoardViewHolder.LAYOUT_RES, parent, false);
            holder = new MomentLeaderBoardViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the row's Item, so the holder created for a position
        // always matches the cast done in onBindViewHolder.
        return dataList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final Item item = dataList.get(position);
        switch (item.type) {
            case SELF: {
                MomentLeaderBoardViewHolder vh = (MomentLeaderBoardViewHolder) holder;
                // The params object is edited in place below, then reassigned to ivIcon at the end
                // of the case so the new left margin takes effect.
                RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) vh.ivIcon.getLayoutParams();
                // Holders are recycled, so the count colour is reset to black before the unranked
                // branch may turn it gray.
                vh.tvCount.setTextColor(vh.tvCount.getResources().getColor(R.color.moment_contest_count_color_black));
                if (null != item.self) {
                    // A null rank means the user has no place on the board. The rank badge is
                    // removed, the like icon hidden, a not-participating text shown in gray, and
                    // the avatar shifted 15dp right to fill the gap.
                    if (null == item.self.getRank()) {
                        vh.flRank.setVisibility(View.GONE);
                        vh.ivLike.setVisibility(View.INVISIBLE);
                        vh.tvCount.setText(R.string.moment_contest_did_not_participate);
                        vh.tvCount.setTextColor(vh.tvCount.getResources().getColor(R.color.moment_contest_count_color_gray));
                        ivParams.leftMargin = PublicUtil.dp2px(vh.ivIcon.getContext(), 15);
                    } else {
                        vh.flRank.setVisibility(View.VISIBLE);
                        vh.ivLike.setVisibility(View.VISIBLE);
                        vh.tvCount.setText(item.self.getLikeCount() + "");
                        ivParams.leftMargin = 0;

                        // Ranks 1 to 3 show the matching top image in place of digits; any other
                        // rank shows its number as text, e.g. rank 7 shows "7".
                        switch (item.self.getRank()) {
                            case 1:
                                vh.ivRank.setVisibility(View.VISIBLE);
                                vh.tvRank.setVisibility(View.INVISIBLE);
                                vh.ivRank.setImageResource(R.mipmap.ic_moment_contest_top1);
                                vh.flRank.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                vh.ivRank.setVisibility(View.VISIBLE);
                                vh.tvRank.setVisibility(View.INVISIBLE);
                                vh.ivRank.setImageResource(R.mipmap.ic_moment_contest_top2);
                                vh.flRank.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                vh.ivRank.setVisibility(View.VISIBLE);
                                vh.tvRank.setVisibility(View.INVISIBLE);
                                vh.ivRank.setImageResource(R.mipmap.ic_moment_contest_top3);
                                vh.flRank.setVisibility(View.VISIBLE);
                                break;
                            default:
                                vh.tvRank.setVisibility(View.VISIBLE);
                                vh.tvRank.setText(item.self.getRank() + "");
                                vh.ivRank.setVisibility(View.INVISIBLE);
                                vh.flRank.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
                // Avatar, name and department come from the logged-in session, not from item.self,
                // which only supplies rank and like count.
                ImageUtil.setUserHead(vh.ivIcon, LogicEngine.getMyImId(), LogicEngine.getMyName());

                vh.line.setVisibility(View.VISIBLE);
                // Builds the org prefix, e.g. org "A" and dept "B" give "A - B"; an empty org
                // gives just "B".
                String org = TextUtils.isEmpty(LoginEngine.loginRes.getOrgName()) ? "" : LoginEngine.loginRes.getOrgName() + " - ";
                vh.tvName.setText(LoginEngine.loginRes.getUserName());
                vh.tvOrg.setText(org + LoginEngine.loginRes.getDeptName());
                vh.ivIcon.setLayoutParams(ivParams);

            }
            break;
            case NORMAL: {
                MomentLeaderBoardViewHolder vh = (MomentLeaderBoardViewHolder) holder;
                RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) vh.ivIcon.getLayoutParams();
                vh.tvCount.setTextColor(vh.tvCount.getResources().getColor(R.color.moment_contest_count_color_black));

                vh.ivLike.setVisibility(View.VISIBLE);
                vh.flRank.setVisibility(View.VISIBLE);
                ivParams.leftMargin = 0;
                vh.flRank.setVisibility(View.VISIBLE);

                if (null != item.topItem) {
                    // Rank is taken from the adapter position, not from topItem, so position 1
                    // gets the top1 image and position 5 shows "5". The row at position 0 is
                    // therefore not counted as a rank.
                    switch (position) {
                        case 1:
                            vh.ivRank.setVisibility(View.VISIBLE);
                            vh.tvRank.setVisibility(View.INVISIBLE);
                            vh.ivRank.setImageResource(R.mipmap.ic_moment_contest_top1);
                            break;
                        case 2:
                            vh.ivRank.setVisibility(View.VISIBLE);
                            vh.tvRank.setVisibility(View.INVISIBLE);
                            vh.ivRank.setImageResource(R.mipmap.ic_moment_contest_top2);
                            break;
                        case 3:
                            vh.ivRank.setVisibility(View.VISIBLE);
                            vh.tvRank.setVisibility(View.INVISIBLE);
                            vh.ivRank.setImageResource(R.mipmap.ic_moment_contest_top3);
                            break;
                        default:
                            vh.tvRank.setVisibility(View.VISIBLE);
                            vh.tvRank.setText(position + "");
                            vh.ivRank.setVisibility(View.INVISIBLE);
                            break;
                    }

                    vh.tvName.setText(item.topItem.getUserName());
                    vh.tvOrg.setText(item.topItem.getOrg());
                    vh.tvCount.setText(item.topItem.getLikeCount() + "");

                    ImageUtil.setUserHead(vh.ivIcon, item.topItem.getHrId() + "", item.topItem.getUserName());
                }
                // The separator line appears only on the SELF row and is hidden again here because
                // holders are shared between SELF and NORMAL rows.
                vh.line.setVisibility(View.GONE);
                vh.ivIcon.setLayoutParams(ivParams);

            }
            break;
            case END: {
                MomentLeaderBoardEndViewHolder vh = (MomentLeaderBoardEndViewHolder) holder;

            }
            break;
            case ERROR: {
                MomentLeaderBoardErrorVH vh = (MomentLeaderBoardErrorVH) holder;
                // The retry passes this error row's position. The listener is read at click time,
                // so setting it after binding still works.
                vh.tvError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iLoadMoreListener != null)
                            iLoadMoreListener.retry(position);
                    }
                });
            }
            break;
        }

        // Reaching the last row while binding triggers onLoadMore, and it fires again each time
        // that last row is rebound.
        if (position == getItemCount() - 1 && iLoadMoreListener != null) {
            iLoadMoreListener.onLoadMore();
        }
        // position and item are captured at bind time and reported as-is when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * onLoadMore is called when the last row binds; retry receives the position of the error row
     * that was tapped.
     */
    public interface ILoadMore {
        void onLoadMore();

        void retry(int fromPosition);
    }

    /**
     * Null until setOnLoadMoreListener is called; load-more and retry do nothing while it is null.
     */
    private ILoadMore iLoadMoreListener;
}
