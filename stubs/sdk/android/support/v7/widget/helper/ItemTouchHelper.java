// Stand-in for the support library's ItemTouchHelper (recyclerview-v7, not served): drag an item (after a long press) over others to reorder the list through the Callback.
package android.support.v7.widget.helper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Drags only: swiping items away is not done here (no caller enables it). */
public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;
    static final int DIRECTION_FLAG_COUNT = 8;

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;
    private RecyclerView.ViewHolder mSelected;
    private int mSelectedFlags;
    private float mInitialTouchX;
    private float mInitialTouchY;
    private float mDx;
    private float mDy;
    private float mSelectedStartX;
    private float mSelectedStartY;

    private final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mInitialTouchX = e.getX();
                mInitialTouchY = e.getY();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                select(null);
            }
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            if (mSelected == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    updateDxDy(e);
                    moveIfNecessary();
                    mRecyclerView.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    select(null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept) {
                select(null);
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(mOnItemTouchListener);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            mGestureDetector = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public void onLongPress(MotionEvent e) {
                            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (child != null && mCallback.isLongPressDragEnabled()) {
                                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
                                if (holder != null && (mCallback.getAbsoluteMovementFlags(mRecyclerView, holder)
                                        >> (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT)) != 0) {
                                    mInitialTouchX = e.getX();
                                    mInitialTouchY = e.getY();
                                    select(holder);
                                }
                            }
                        }
                    });
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(mOnItemTouchListener);
        }
    }

    /** Starts dragging the holder; the gesture in progress moves it. */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        select(viewHolder);
    }

    private void select(RecyclerView.ViewHolder selected) {
        if (selected == mSelected) {
            return;
        }
        if (mSelected != null) {
            RecyclerView.ViewHolder previous = mSelected;
            mSelected = null;
            // Unlike the library, the item is not animated back into place first; clearView runs
            // at once.
            mCallback.clearView(mRecyclerView, previous);
        }
        if (selected != null) {
            mSelectedFlags = (mCallback.getAbsoluteMovementFlags(mRecyclerView, selected)
                    >> (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT)) & 0xff;
            mSelectedStartX = selected.itemView.getLeft();
            mSelectedStartY = selected.itemView.getTop();
            mDx = 0;
            mDy = 0;
            mSelected = selected;
            mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        mCallback.onSelectedChanged(selected, selected != null ? ACTION_STATE_DRAG : ACTION_STATE_IDLE);
        mRecyclerView.invalidate();
    }

    private void updateDxDy(MotionEvent e) {
        mDx = e.getX() - mInitialTouchX;
        mDy = e.getY() - mInitialTouchY;
        if ((mSelectedFlags & LEFT) == 0) {
            mDx = Math.max(0, mDx);
        }
        if ((mSelectedFlags & RIGHT) == 0) {
            mDx = Math.min(0, mDx);
        }
        if ((mSelectedFlags & UP) == 0) {
            mDy = Math.max(0, mDy);
        }
        if ((mSelectedFlags & DOWN) == 0) {
            mDy = Math.min(0, mDy);
        }
        // Unlike the library, onChildDraw also runs here with a null canvas, so an override must
        // not draw on c.
        mCallback.onChildDraw(null, mRecyclerView, mSelected, translationX(), translationY(),
                ACTION_STATE_DRAG, true);
    }

    private float translationX() {
        return mSelectedStartX + mDx - mSelected.itemView.getLeft();
    }

    private float translationY() {
        return mSelectedStartY + mDy - mSelected.itemView.getTop();
    }

    /** Moves the dragged item over the item under its centre when the callback allows it. */
    private void moveIfNecessary() {
        if (mRecyclerView.isLayoutRequested()) {
            return;
        }
        View itemView = mSelected.itemView;
        float centerX = mSelectedStartX + mDx + itemView.getWidth() / 2f;
        float centerY = mSelectedStartY + mDy + itemView.getHeight() / 2f;
        View targetView = null;
        for (int i = mRecyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = mRecyclerView.getChildAt(i);
            if (child != itemView && centerX >= child.getLeft() && centerX <= child.getRight()
                    && centerY >= child.getTop() && centerY <= child.getBottom()) {
                targetView = child;
                break;
            }
        }
        if (targetView == null) {
            return;
        }
        RecyclerView.ViewHolder target = mRecyclerView.getChildViewHolder(targetView);
        if (target == null || !mCallback.canDropOver(mRecyclerView, mSelected, target)) {
            return;
        }
        int fromPos = mSelected.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        if (fromPos != RecyclerView.NO_POSITION && toPos != RecyclerView.NO_POSITION
                && mCallback.onMove(mRecyclerView, mSelected, target)) {
            // x and y are always 0 here, while the library passes the dragged view's current left
            // and top.
            mCallback.onMoved(mRecyclerView, mSelected, fromPos, target, toPos, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mSelected != null) {
            mCallback.onChildDraw(c, parent, mSelected, translationX(), translationY(), ACTION_STATE_DRAG, true);
        }
    }

    public abstract static class Callback {
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags) | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        final int getAbsoluteMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Flags are returned as given, while the library also turns START and END into LEFT
            // and RIGHT by layout direction.
            return getMovementFlags(recyclerView, viewHolder);
        }

        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                                   RecyclerView.ViewHolder target) {
            return true;
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                            RecyclerView.ViewHolder target, int toPos, int x, int y) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }
    }
}
