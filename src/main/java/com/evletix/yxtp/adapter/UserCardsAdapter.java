/*
 * Edits the user's chosen cards. Each row has a drag handle, a delete action icon, and a delete
 * button revealed by sliding the row 50dp to the left. Only one row is slid open at a time,
 * tracked in showDeleteLayout, and tapping another row's action closes the previous one first.
 * Touches on the handle set longPressDragEnabled, which getLongPressDragEnabled exposes.
 * onItemMove and onItemDismiss reorder and remove rows. When bShowNews is true, the first row has
 * no controls and cannot be a move target. As in the unused-card list, the RecyclerView's height
 * tracks item height times item count.
 */
package com.evletix.yxtp.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.callback.ItemClickListener;
import com.evletix.yxtp.net.CardItem;
import com.evletix.yxtp.widget.cards.CardMoveInterface;

import java.util.Collections;
import java.util.List;

/**
 * 用户卡片列表
 *
 */
public class UserCardsAdapter extends BaseQuickAdapter<CardItem, BaseViewHolder> implements CardMoveInterface {

    private RecyclerView recyclerView;
    /**
     * The row currently slid open, or null when no delete button is showing.
     */
    private RelativeLayout showDeleteLayout;
    private ItemClickListener mItemClickListener;
    /**
     * Drag is allowed only while the handle is touched and no delete button is showing.
     */
    private boolean longPressDragEnabled;
    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private Activity activity;
    /**
     * When true, the first card is fixed in place.
     */
    private boolean bShowNews;

    /**
     * Static, so each constructor overwrites the value for every instance.
     */
    private static int screenWidth = 0;

    public boolean getLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public UserCardsAdapter(Activity activity, RecyclerView recyclerView, @Nullable List<CardItem> data, boolean bShowNews) {
        super(R.layout.item_cards_edit, data);
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.bShowNews = bShowNews;
        // mContext is assigned here because both conversions below and every dp calculation read
        // it.
        this.mContext = activity.getBaseContext();
        screenWidth = PhoneUtil.getWidthPixels(mContext);
        updateRecyclerViewHeight();
    }

    @Override
    public void setNewData(@Nullable List<CardItem> data) {
        super.setNewData(data);
        updateRecyclerViewHeight();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CardItem item) {
        final int position = helper.getAdapterPosition();
        final TextView mCardName = helper.getView(R.id.card_item_name);
        final ImageView mCardItemAction = helper.getView(R.id.card_item_action);
        final RelativeLayout mCardItemLayout = helper.getView(R.id.card_item_layout);
        final ImageView mCardItemMove = helper.getView(R.id.card_item_move);
        final LinearLayout mCardItem = helper.getView(R.id.card_item);
        final TextView mCardItemDelete = helper.getView(R.id.card_item_delete);
        final TextView mCardSeparate = helper.getView(R.id.card_separate);
        mCardName.setText(item.getCardName());
        mCardItemAction.setVisibility(View.VISIBLE);
        mCardItemMove.setVisibility(View.VISIBLE);
        mCardItemDelete.setVisibility(View.VISIBLE);
        mCardItemAction.setImageResource(R.mipmap.ic_card_delete);
        int itemHeight = (int) mContext.getResources().getDimension(R.dimen.card_list_edit_item_height);
        mCardSeparate.setVisibility(View.GONE);
        // Row width is the screen width plus 50dp minus 30dp. For example, a 1080px screen at
        // density 3 gives 1080 + 150 - 90 = 1140px. The 50dp matches the slide distance in
        // doShowDeleteButton.
        mCardItem.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth + PublicUtil.dp2px(mContext, 50)- PublicUtil.dp2px(mContext, 15)*2, itemHeight));

        // INVISIBLE rather than GONE keeps the fixed first row the same shape as the others.
        if (position == 0 && bShowNews) {
            mCardItemMove.setVisibility(View.INVISIBLE);
            mCardItemDelete.setVisibility(View.INVISIBLE);
            mCardItemAction.setVisibility(View.INVISIBLE);
        }

        mCardItemAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either opens this row, or closes the open one and then opens this one. Tapping
                // the same row again closes and reopens it.
                if (showDeleteLayout == null) {
                    showDeleteLayout = mCardItemLayout;
                    doShowDeleteButton(mCardItemLayout);
                }else {
                    doHideDeleteButton(showDeleteLayout);
                    doShowDeleteButton(mCardItemLayout);
                    showDeleteLayout = mCardItemLayout;
                }
                // The handle stops reacting to long press once a delete button has been revealed.
                mCardItemMove.setLongClickable(false);
            }
        });

        // Tapping the row body closes whichever delete button is open.
        mCardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDeleteLayout != null){
                    doHideDeleteButton(showDeleteLayout);
                    showDeleteLayout = null;
                }
            }
        });
        mCardItemMove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no row open, every event except CANCEL enables drag and CANCEL disables it.
                // With a row open, drag stays off. Returning false lets the touch continue to the
                // click and drag handling.
                if (showDeleteLayout == null) {
                    longPressDragEnabled = true;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        longPressDragEnabled = true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        longPressDragEnabled = false;
                    }
                }else  {
                    longPressDragEnabled = false;
                }
                return false;
            }
        });
        mCardItemMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDeleteLayout != null){
                    doHideDeleteButton(showDeleteLayout);
                    showDeleteLayout = null;
                }
            }
        });

        mCardItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open row snaps back without animation before it is removed, so its
                // translation is not left on the view.
                doHideDeleteButtonFast(showDeleteLayout);
                showDeleteLayout = null;
                // the bound position goes stale after moves and removals
                int currentPosition = helper.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemDismiss(currentPosition);
                }
            }
        });
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves into slot 0 are ignored while the first card is fixed. Otherwise the two entries
        // are swapped and a move is notified.
        if (toPosition == 0 && bShowNews) return;
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The item is read before removal so the listener receives the removed card along with its
        // index before removal.
        CardItem item = mData.get(position);
        remove(position);
        if (null != mItemClickListener) {
            mItemClickListener.onItemDelete(position, item);
        }
    }

    @Override
    public void addData(@NonNull CardItem data) {
        super.addData(data);
        updateRecyclerViewHeight();
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        updateRecyclerViewHeight();
    }

    /**
     * Same sizing rule as the unused-card list: item height times item count.
     */
    private void updateRecyclerViewHeight() {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.card_list_edit_item_height) * mData.size();
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.invalidate();
    }
    private void doShowDeleteButton(View targetView) {
        // Slides from 0 to -50dp with the animator's default duration.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "translationX", 0, -PublicUtil.dp2px(mContext, 50));
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator);
        set.start();
    }
    private void doHideDeleteButton(View targetView) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "translationX", -PublicUtil.dp2px(mContext, 50), 0);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator);
        set.start();
    }
    private void doHideDeleteButtonFast(View targetView) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "translationX", -PublicUtil.dp2px(mContext, 50), 0);
        AnimatorSet set = new AnimatorSet();
        // Zero duration makes the row jump back at once.
        set.setDuration(0);
        set.play(objectAnimator);
        set.start();
    }

}
