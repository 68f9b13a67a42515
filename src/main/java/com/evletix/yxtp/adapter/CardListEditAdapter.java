/*
 * Drives an editable card list whose data holds the user's cards first, userCardCount of them,
 * followed by the other cards. A header takes adapter position 0, so adapter position p maps to
 * data index p - 1. convert lays out each row for its group, giving user cards a delete icon and a
 * drag handle and other cards an add icon, and wires tap and touch handlers. Add and delete go
 * through onItemDismiss, which moves the card across the group boundary and adjusts userCardCount,
 * while dragging calls onItemMove. At most one user-card row is slid open to reveal its delete
 * button, and that row is tracked in showDeleteLayout.
 */
package com.evletix.yxtp.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.net.CardItem;
import com.evletix.yxtp.widget.cards.CardMoveInterface;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 卡片删除列表适配器
 */
public class CardListEditAdapter extends BaseQuickAdapter<CardItem, BaseViewHolder> implements CardMoveInterface {
    /**
     * Size of the user group, so adapter positions 1 through userCardCount are user cards. With 3,
     * positions 1 to 3 are user cards and position 4 starts the other group.
     */
    private int userCardCount;
    private Activity activity;
    /**
     * Set by the drag handle's touch listener and read through getLongPressDragEnabled. It is true
     * only after a touch on a user-card handle while no row is slid open.
     */
    private boolean longPressDragEnabled;
    /**
     * Static, so each new adapter overwrites the width that every instance uses.
     */
    private static int screenWidth;
    //卡片分类——‘固定卡片’
    private static final String FIXED_CARD = "FIXED_CARD";
    //卡片分类——‘自选卡片’
    private static final String OPTIONAL_CARD = "OPTIONAL_CARD";
    //记录右滑删除的item，标识显示状态
    private RelativeLayout showDeleteLayout;
    /**
     * Reference order of all cards; sortAfterHideCard uses each card's index here to put a removed
     * card back among the other cards.
     */
    private ArrayList<CardItem> mAllCards; //所有卡片集合
    private final boolean bShowNews;

    public void setAllCards(ArrayList<CardItem> allCards) {
        this.mAllCards = allCards;
    }

    public boolean getLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public int getUserCardCount() {
        return userCardCount;
    }

    public Activity getActivity() {
        return activity;
    }

    public CardListEditAdapter(Activity activity, ArrayList<CardItem> list, int userCardCount, boolean bShowNews) {
        super(R.layout.item_cards_edit, list);
        this.activity = activity;
        this.mContext = activity.getBaseContext();
        screenWidth = PhoneUtil.getWidthPixels(mContext);
        this.userCardCount = userCardCount;
        this.bShowNews = bShowNews;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CardItem item) {
        // Captured at bind time and used by the touch listener below, while the click listeners
        // read getAdapterPosition at click time.
        final int position = helper.getAdapterPosition();
        final TextView name = (TextView) helper.getView(R.id.card_item_name);
        final ImageView action = (ImageView) helper.getView(R.id.card_item_action);
        final RelativeLayout layout = (RelativeLayout) helper.getView(R.id.card_item_layout);
        final ImageView move = (ImageView) helper.getView(R.id.card_item_move);
        final LinearLayout card_item = (LinearLayout) helper.getView(R.id.card_item);
        final TextView cardItemDelete = (TextView) helper.getView(R.id.card_item_delete);
        final TextView separate = (TextView) helper.getView(R.id.card_separate);

        name.setText(item.getCardName());
        //用户卡片中的固定卡片不显示action按钮
        if (FIXED_CARD.equals(item.getCardType()) && position <= userCardCount) {
            action.setVisibility(View.GONE);
        } else {
            action.setVisibility(View.VISIBLE);
        }

        //添加或者删除 图标
        if (position < userCardCount) {
            move.setVisibility(View.VISIBLE);
            action.setImageResource(R.mipmap.ic_card_delete);
        } else if (position > userCardCount) {
            move.setVisibility(View.GONE);
            action.setImageResource(R.mipmap.ic_card_add);
        } else {
            move.setVisibility(View.VISIBLE);
            action.setImageResource(R.mipmap.ic_card_delete);
        }
        int moreCardHeight = (int)mContext.getResources().getDimension(R.dimen.act_card_list_edit_more_card_height);
        int itemHeight = (int)mContext.getResources().getDimension(R.dimen.card_list_edit_item_height);
        // The first row of the other group carries the separator and is taller by the extra
        // height, which opens a gap between the two groups.
        if (position == userCardCount + 1) {
            separate.setVisibility(View.VISIBLE);
            // Row width is the screen width plus 50 dp, the same distance the delete slide moves,
            // minus 15 dp twice.
            card_item.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth + PublicUtil.dp2px(mContext, 50) - PublicUtil.dp2px(mContext, 15) * 2, itemHeight + moreCardHeight));
        } else {
            separate.setVisibility(View.GONE);
            card_item.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth + PublicUtil.dp2px(mContext, 50) - PublicUtil.dp2px(mContext, 15) * 2, itemHeight));
        }

        //点击事件
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = helper.getAdapterPosition();
                // A tap on an add icon in the other group first snaps any open row shut, then
                // onItemDismiss moves the card into the user group.
                if (currentPosition > userCardCount) {
                    if (showDeleteLayout != null) {
                        doHideDeleteButtonFast(showDeleteLayout);
                    }
                    onItemDismiss(currentPosition);
                } else {
                    // A tap on a user card's delete icon slides this row open. Any row already
                    // open slides back first, so only one stays open.
                    if (showDeleteLayout == null) {
                        showDeleteLayout = layout;
                        doShowDeleteButton(layout);
                    } else {
                        doHideDeleteButton(showDeleteLayout);
                        doShowDeleteButton(layout);
                        showDeleteLayout = layout;
                    }
                    move.setLongClickable(false);
                }
            }
        });

        // Tapping the row body, or the handle below, closes an open row.
        card_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDeleteLayout != null) {
                    doHideDeleteButton(showDeleteLayout);
                    showDeleteLayout = null;
                }
            }
        });

        move.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Cards in the other group cannot be dragged. Returning false never consumes the
                // touch, so clicks and long presses still reach the handle.
                if (position > userCardCount) {
                    longPressDragEnabled = false;
                    return false;
                }
                // Drag is enabled only while no row is slid open, and a cancelled gesture turns it
                // off again.
                if (showDeleteLayout == null) {
                    longPressDragEnabled = true;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                      longPressDragEnabled = true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        longPressDragEnabled = false;
                    }
                } else {
                    longPressDragEnabled = false;
                    return false;
                }
                return false;
            }
        });

        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDeleteLayout != null) {
                    doHideDeleteButton(showDeleteLayout);
                    showDeleteLayout = null;
                }
            }
        });

        cardItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snaps the open row shut with no animation before the card leaves the user group.
                doHideDeleteButtonFast(showDeleteLayout);
                showDeleteLayout = null;
                onItemDismiss(helper.getAdapterPosition()); // 删除卡片
            }
        });

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Data indices are one less than adapter positions because of the header, while the notify
        // call takes adapter positions.
        Collections.swap(mData, fromPosition - 1, toPosition - 1);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Converts the adapter position to a data index; indices below userCardCount are user
        // cards.
        position -= 1;
        if (position < userCardCount) {
            sortAfterHideCard(position);

        } else {
            //下部分卡片点击添加后,移到用户卡片末尾并刷新界面
            this.mData.add(userCardCount, this.mData.get(position));
            // The card was inserted before its old index, so its old copy now sits at position +
            // 1. Example: with userCardCount 2 and data [A,B,C,D], tapping D at adapter position 4
            // gives index 3. Adding at 2 yields [A,B,D,C,D], removing index 4 leaves [A,B,D,C],
            // and the count becomes 3.
            this.mData.remove(position + 1);
            this.userCardCount++;
            // Changes the background of the header's news view when it exists.
            if (null != this.getHeaderLayout() && null != this.getHeaderLayout().findViewById(R.id.card_list_edit_news))
                this.getHeaderLayout().findViewById(R.id.card_list_edit_news).setBackgroundResource(R.drawable.shape_card_item_bg_top);
            notifyDataSetChanged();
        }
    }

    //从用户卡片分组中删除选中卡片之后，把该卡片移动到下部分卡片分组的正确位置
    public void sortAfterHideCard(int position) {
        // Without a reference order the card stays where it is and userCardCount is unchanged.
        if (mAllCards == null || mAllCards.size() == 0) return;

        CardItem hiddenCard = mData.get(position);
        // A card missing from mAllCards gets -1, which stops the search at once and puts the card
        // at the top of the other group.
        int k = this.mAllCards.indexOf(hiddenCard);
        int i = userCardCount;//从下部分卡片分组的第一张位置开始找，肯定要排在它后面
        // Example: mAllCards [A,B,C,D], data [C,A,B,D] and userCardCount 2, hiding C at index 0,
        // so k is 2. B at index 2 has rank 1, and D at index 3 has rank 3, which stops the loop. C
        // is added at 3, giving [C,A,B,C,D], then removing index 0 leaves [A,B,C,D] with a count
        // of 1.
        for (;i < mData.size(); i++) {
            if (k <= this.mAllCards.indexOf(mData.get(i))) break; //按所有卡片集合中的顺序找到插入位置
        }

        this.mData.add(i, hiddenCard);//把选中的卡片复制到想要排的位置，
        // The insert lands at or after userCardCount, past position, so the old copy is still at
        // position.
        this.mData.remove(position);//删除之前用户选择的卡片
        this.userCardCount--; //上部状态的卡片数量减1
        notifyDataSetChanged(); //通知adapter更新
    }

    /**
     * 显示删除按钮动画
     */
    private void doShowDeleteButton(final View view) {
        // Slides the row 50 dp left from its resting place; doHideDeleteButton runs the reverse.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", 0, -PublicUtil.dp2px(mContext, 50));
        AnimatorSet animatorSet = new AnimatorSet();
        //设置动画
        animatorSet.play(animator1);
        animatorSet.start();
    }

    /**
     * 隐藏删除按钮动画
     */
    private void doHideDeleteButton(final View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", -PublicUtil.dp2px(mContext, 50), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        //设置动画
        animatorSet.play(animator1);
        animatorSet.start();
    }

    private void doHideDeleteButtonFast(final View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", -PublicUtil.dp2px(mContext, 50), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        // Zero duration jumps straight back, and it is used where the row is about to be removed
        // or moved.
        animatorSet.setDuration(0);
        //设置动画
        animatorSet.play(animator1);
        animatorSet.start();
    }

}
