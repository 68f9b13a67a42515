/*
 * Runs one fling step on a WheelView each time it is run. Each step moves the wheel's total scroll
 * offset by an amount taken from the current velocity, then moves the velocity 20 closer to zero,
 * then sends message 1000 to the wheel's handler. A wheel that doesn't loop bounces back at either
 * end. Once the speed is 20 or less, the task calls cancelFuture and sends message 2000 instead.
 */
package com.evletix.base.ui.widget.wheelview.timer;

import com.evletix.base.ui.widget.wheelview.view.WheelView;

import java.util.TimerTask;

/**
 * 惯性滚动任务
 */
public final class InertiaTimerTask extends TimerTask {

    private float mCurrentVelocityY;
    private final float mFirstVelocityY;
    private final WheelView mWheelView;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks that the first run has not yet set the starting velocity.
        this.mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // The starting speed is capped at 2000 in either direction, so a fling lasts at most
            // 99 steps: 2000 minus 20 per step reaches 20 after 99 steps.
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        // 小到按照正常滚动应该跳转到的位置
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20.0F) {
            mWheelView.cancelFuture();
            // 通知 handler 处理选中
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // The step is a hundredth of the velocity and is taken against its sign: a velocity of
        // 2000 gives dy 20, which lowers totalScrollY by 20.
        int dy = (int) (mCurrentVelocityY / 100.0f);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, that bound becomes the offset from before this
            // step, so the check below snaps the wheel back to it.
            if (mWheelView.getTotalScrollY() - 0.25 * itemHeight < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + 0.25 * itemHeight > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                // Hitting an end sets the velocity to 40 against the overshoot. The decrement
                // below brings it to 20, so the next run stops the fling.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
