/*
 * Lists the cards the user has not added, each row showing a name and an add icon, with the drag
 * handle and delete button hidden. Tapping add removes the card from this list, redraws it,
 * resizes it, and reports the card and its bound position to ItemClickListener.onItemAdd. Every
 * overridden mutator resets the RecyclerView's height to item height times item count, so the list
 * grows to fit all of its rows.
 */
package com.evletix.yxtp.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;
import com.evletix.yxtp.callback.ItemClickListener;
import com.evletix.yxtp.net.CardItem;

import java.util.List;

/**
 * 未使用卡片列表
 *
 */
public class UnUsedCardAdapter extends BaseQuickAdapter<CardItem, BaseViewHolder> {

    /**
     * The view whose height is set from the item count.
     */
    private RecyclerView recyclerView;
    private Activity activity;

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public UnUsedCardAdapter(Activity activity, RecyclerView recyclerView, @Nullable List<CardItem> data) {
        super(R.layout.item_cards_edit, data);
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CardItem item) {
        // Position captured at bind time; it is the value passed to onItemAdd.
        final int position = helper.getAdapterPosition();
        TextView mCardName = helper.getView(R.id.card_item_name);
        ImageView mCardItemAction = helper.getView(R.id.card_item_action);
        RelativeLayout mCardItemLayout = helper.getView(R.id.card_item_layout);
        ImageView mCardItemMove = helper.getView(R.id.card_item_move);
        LinearLayout mCardItem = helper.getView(R.id.card_item);
        TextView mCardItemDelete = helper.getView(R.id.card_item_delete);
        TextView mCardSeparate = helper.getView(R.id.card_separate);
        mCardName.setText(item.getCardName());
        mCardItemMove.setVisibility(View.GONE);
        mCardItemAction.setImageResource(R.mipmap.ic_card_add);
        mCardItemDelete.setVisibility(View.GONE);
        mCardItemAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by object from the shared data list, then redraws everything and resizes
                // before notifying the listener.
                mData.remove(item);
                notifyDataSetChanged();
                updateRecyclerViewHeight();
                if (mItemClickListener != null) mItemClickListener.onItemAdd(position,item);
            }
        });

    }

    /**
     * These overrides keep the view height in step with every change to the data.
     */
    @Override
    public void setNewData(@Nullable List<CardItem> data) {
        super.setNewData(data);
        updateRecyclerViewHeight();
    }

    @Override
    public void addData(int position, @NonNull CardItem data) {
        super.addData(position, data);
        updateRecyclerViewHeight();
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
     * Height equals item height times item count. For example, a 48px item and 3 cards give 144px,
     * and an empty list gives 0.
     */
    private void updateRecyclerViewHeight() {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.card_list_edit_item_height) * mData.size();
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.invalidate();
    }


}
