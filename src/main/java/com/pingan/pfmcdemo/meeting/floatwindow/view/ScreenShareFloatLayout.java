/*
 * Overlay view for the screen-share float window. It inflates its layout and sizes the root either
 * to fill the window or to one pixel square, depending on isPermission. Drags move the window by
 * writing into the LayoutParams passed to setParams and then updating the layout. A touch released
 * within 300 ms is reported to the click listener.
 */
package com.pingan.pfmcdemo.meeting.floatwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pingan.pfmcdemo.R;

public class ScreenShareFloatLayout extends FrameLayout {

    private OnFLoatLayoutClickListener onFLoatLayoutClickListener;
    private boolean isPermission;
    private boolean isclick;
    private long startTime;
    private long endTime;
    private final WindowManager mWindowManager;
    private final ImageView mFloatView;
    private float mTouchStartX, mTouchStartY;
    private WindowManager.LayoutParams mWmParams;
    private Context mContext;

    public ScreenShareFloatLayout(Context context, boolean isPermission) {
        this(context, null, isPermission);
        mContext = context;
    }

    public ScreenShareFloatLayout(Context context, AttributeSet attrs, boolean isPermission) {
        super(context, attrs);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_screen_share_layout, this);
        monk_relative_root = (RelativeLayout) findViewById(R.id.monk_relative_root);
        mFloatView = (ImageView) findViewById(R.id.float_id);
        // With permission the root fills its parent; otherwise it is shrunk to 1×1 pixel.
        if (isPermission) {
            ViewGroup.LayoutParams layoutParams = monk_relative_root.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            monk_relative_root.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = monk_relative_root.getLayoutParams();
            layoutParams.height = 1;
            layoutParams.width = 1;
            monk_relative_root.setLayoutParams(layoutParams);
        }
    }

    private RelativeLayout monk_relative_root;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based, which is what window positions need; getX and getY
        // below are relative to this view.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                // 获取相对View的坐标，即以此View左上角为原点
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();
                // 如果移动量大于3才移动
                if (Math.abs(mTouchStartX - mMoveStartX) > 3 && Math.abs(mTouchStartY - mMoveStartY) > 3) {
                    // Subtracting the grab offset keeps the touched point under the finger: raw
                    // (500,800) with offset (20,30) puts the window at (480,770). setParams must
                    // have been called before this runs.
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams); // 刷新
                    // Returning here skips the click check below for this event.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                // 0.3 * 1000 is 300 ms; a touch down at 1000 ms and up at 1250 ms lasts 250 ms and
                // counts as a click.
                if ((endTime - startTime) > 0.3 * 1000L) {
                    isclick = false;
                } else {
                    isclick = true;
                }
                break;
            default:
                break;
        }
        // isclick is set only on ACTION_UP and keeps its last value, so this check runs on every
        // event that reaches it, not only on ACTION_UP.
        if (isclick) {
            onFLoatLayoutClickListener.onFLoatLayoutClick();
        }
        // Returning true keeps delivering the rest of the gesture to this view.
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        mWmParams = params;
    }

    public interface OnFLoatLayoutClickListener {
        void onFLoatLayoutClick();
    }

    public ScreenShareFloatLayout setFLoatLayoutClickListener(OnFLoatLayoutClickListener onFLoatLayoutClickListener) {
        this.onFLoatLayoutClickListener = onFLoatLayoutClickListener;
        return this;
    }
}
