/*
 * Movement method that handles taps on TextView text. A quick tap on a ClickableSpan fires the
 * span, while taps on plain text go to the parent ViewGroup as a click, or as a long click if held
 * longer. DOWN records the time and UP compares against it with a 500 ms threshold. Other actions
 * fall through to LinkMovementMethod, and one shared instance comes from getInstance.
 */
package com.evletix.yxtp.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class JumpLinkMovementMethod extends LinkMovementMethod {
    private static JumpLinkMovementMethod sInstance;
    private static final long CLICK_DELAY = 500;
    /**
     * This field is static, so one press time is shared by every TextView using this class, and
     * each UP is measured against the most recent DOWN anywhere.
     */
    private static long lastClickTime;
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        
        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
        
            // Converts the touch point from view coordinates to text-layout coordinates by
            // removing padding and adding the scroll offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
        
            x += widget.getScrollX();
            y += widget.getScrollY();
        
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
        
            // Finds the spans covering the character offset under the finger; only the first one
            // is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
        
            if (link.length == 0) {
                ViewParent viewParent = widget.getParent();
                if (viewParent instanceof ViewGroup) {
                    if (action == MotionEvent.ACTION_UP) {
                        long now = System.currentTimeMillis();
                        // Example: DOWN at 1000 ms and UP at 1300 ms gives 300 < 500, which is a
                        // click. UP at 1600 ms gives 600, which is a long click on the parent.
                        if (now - lastClickTime < CLICK_DELAY) {
                            return ((ViewGroup) viewParent).performClick();
                        } else {
                            return ((ViewGroup) viewParent).performLongClick();
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        lastClickTime = System.currentTimeMillis();
                    }
                }
                // This is also reached when the parent is not a ViewGroup, and it leaves the event
                // unconsumed.
                return false;
            }

            if (action == MotionEvent.ACTION_UP) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < CLICK_DELAY) {
                    link[0].onClick(widget);
                }
            } else if (action == MotionEvent.ACTION_DOWN) {
                // Selecting the span's range highlights the link while the finger is down.
                Selection.setSelection(buffer,
                    buffer.getSpanStart(link[0]),
                    buffer.getSpanEnd(link[0]));
                lastClickTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    @Override
    protected boolean up(TextView widget, Spannable buffer) {
        return super.up(widget, buffer);
    }
    
    @Override
    protected boolean down(TextView widget, Spannable buffer) {
        return super.down(widget, buffer);
    }
    
    public static JumpLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new JumpLinkMovementMethod();
        }
        return sInstance;
    }
}
