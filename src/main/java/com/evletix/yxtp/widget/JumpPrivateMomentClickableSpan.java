/*
 * Clickable span for a name in a moment. On tap it works out where the span sits on screen and
 * passes that position, with the item's xweb and IM ids, to MomentNameClickUtils.
 * calcClickPosition expects the widget to be a TextView whose text is a SpannableString containing
 * this span; other types fail the casts.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MomentAdapter;
import com.evletix.yxtp.util.MomentNameClickUtils;

public class JumpPrivateMomentClickableSpan extends ClickableSpan {
    private Context mContext;
    private MomentAdapter.JumpMomentItem item;

    public JumpPrivateMomentClickableSpan(Context context, MomentAdapter.JumpMomentItem item) {
        mContext = context;
        this.item = item;
    }
        
    @Override
    public void onClick(View widget) {
        if (item == null) {
            return;
        }
        int[] clickPosition = calcClickPosition(widget);
        MomentNameClickUtils.getInstance().onClick(widget, clickPosition, item.getXwebId(), item.getImId());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mContext.getResources().getColor(R.color.moment_blue));
    }

	/**
	 * Returns {span's screen x, screen top y of the span's first line, width}.
	 */
	private int[] calcClickPosition(View widget) {
		int[] xyp = new int[3];
		TextView textView = (TextView) widget;
		Rect bounds = new Rect();
		SpannableString text = (SpannableString) textView.getText();
		Layout layout = textView.getLayout();
		double startOffset = text.getSpanStart(this);
		double endOffset = text.getSpanEnd(this);
		double startX = layout.getPrimaryHorizontal((int) startOffset);
		double endX = layout.getPrimaryHorizontal((int) endOffset);

		// True when the span starts on one line and ends on another.
		boolean isSpanOverlapLine = layout.getLineForOffset((int) startOffset) != layout.getLineForOffset((int) endOffset);
		int currentLine = layout.getLineForOffset((int) startOffset);

		layout.getLineBounds(currentLine, bounds);

		int xLocation[] = new int[] { 0, 0 };
		textView.getLocationOnScreen(xLocation);

		// Gives the screen y of the text area: the view's screen top minus vertical scroll plus
		// top compound padding. Adding it moves the layout's line bounds into screen coordinates.
		double newTop = xLocation[1] - textView.getScrollY()
				+ textView.getCompoundPaddingTop();
		bounds.top += newTop;
		bounds.bottom += newTop;
		bounds.left += xLocation[0] + startX + textView.getCompoundPaddingLeft() - textView.getScrollX();
		bounds.right = (int) (bounds.left + endX - startX);

		int left = bounds.left;
		int top = bounds.top;
		xyp[0] = isSpanOverlapLine ? bounds.left : left;
		xyp[1] = top;
		xyp[2] = bounds.right - bounds.left;
		//文本跨行时宽度为负，改用到控件右边缘的宽度
		if(xyp[2] < 0){
			int ints[] = new int[] { 0, 0 };
			widget.getLocationOnScreen(ints);
			xyp[2] = ints[0] + widget.getMeasuredWidth()
					- widget.getPaddingRight() - bounds.left;
		}
		return xyp;
	}
}
