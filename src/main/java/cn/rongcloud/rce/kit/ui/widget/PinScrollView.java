/*
 * ScrollView that reports its vertical scroll offset to one listener during touch. After the
 * finger lifts, it keeps reporting until the offset stops changing, which covers fling motion.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PinScrollView extends ScrollView {

    private OnScrollListener onScrollListener;
    private int lastScrollY;
    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int scrollY = PinScrollView.this.getScrollY();
            // Polls every 5 ms while the offset keeps changing. For example, reads of 300, 340,
            // 350 and 350 report each value, including the repeated 350, and then stop.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }
        }
    };


    public PinScrollView(Context context) {
        this(context, null);
    }

    public PinScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // lastScrollY is refreshed on touch only when a listener is set, and it gives the
            // polling loop its starting point.
            lastScrollY = getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            handler.sendMessageDelayed(handler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
