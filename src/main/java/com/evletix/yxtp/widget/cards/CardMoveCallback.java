/*
 * Handles drag reordering of the card list through ItemTouchHelper. Vertical drags pass source and
 * target positions to the adapter's onItemMove; long-press dragging is enabled only when the
 * adapter allows it, and swiping is turned off. While a row is dragged, a shadow image is shown
 * and moved to the row's height in the window. That image is added once to the activity's content
 * frame. When the drag ends it is hidden and the adapter rebinds the whole list.
 */
package com.evletix.yxtp.widget.cards;

import android.app.Activity;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.UserCardsAdapter;

//用于查询和编辑时拖动卡片的处理
public class CardMoveCallback extends ItemTouchHelper.Callback {
    private UserCardsAdapter mAdapter;

    private Activity context;

    private ImageView shadowView;

    /**
     * Edit row height in pixels; the shadow is this tall plus padding above and below.
     */
    private int itemHeight;

    /**
     * In dp; converted with dp2px wherever it is used.
     */
    private final int padding = 4;

    public CardMoveCallback(Activity context, UserCardsAdapter adapter) {
        super();
        mAdapter = adapter;
        this.context = context;

        itemHeight = (int) context.getResources().getDimension(R.dimen.card_list_edit_item_height);

        shadowView = new ImageView(context);
        shadowView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight + PublicUtil.dp2px(context, padding * 2)));
        shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
        shadowView.setPadding(PublicUtil.dp2px(context, 15), 0, PublicUtil.dp2px(context, 15), 0);
        shadowView.setImageResource(R.mipmap.img_card_item_bg);
        ((FrameLayout)(context.getWindow().getDecorView().findViewById(android.R.id.content))).addView(shadowView);
        shadowView.setVisibility(View.GONE);
    }

    //告诉ItemTouchHelper 可以上下拖动
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // A left swipe flag is declared, but isItemViewSwipeEnabled returns false, so swiping
        // never starts.
        int swipeFlags = ItemTouchHelper.LEFT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    //当你上下移动时会回调这个方法
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        //通知adapter替换位置
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the
        // dragged row at its new position.
        return true;
    }

    //目标视图是否可以响应一个查询的视图Drop事件，默认是返回true
    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return super.canDropOver(recyclerView, current, target);
    }

    //返回true可以长按拖动
    @Override
    public boolean isLongPressDragEnabled() {
        return mAdapter.getLongPressDragEnabled();
    }

    //不进行滑动
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    //滑动的时候
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    //开始滑动时回调
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    //拖动完成
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rebinds every row once the drop is done so the list shows the final order.
        mAdapter.notifyDataSetChanged();
        shadowView.setVisibility(View.GONE);
    }

    //处理选中的效果，在拖动时执行，这里显示一个阴影背景
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // isCurrentlyActive is false while the row animates back after release, so the shadow is
        // hidden then.
        if (isCurrentlyActive) {
            shadowView.setVisibility(View.VISIBLE);
            int[] point = new int[2];
            viewHolder.itemView.getLocationInWindow(point);
            // Starts the shadow one padding above the row so it extends equally above and below
            // it.
            shadowView.setY(point[1] - PublicUtil.dp2px(context, padding));
            shadowView.invalidate();
        } else {
            shadowView.setVisibility(View.GONE);
        }
    }
}
