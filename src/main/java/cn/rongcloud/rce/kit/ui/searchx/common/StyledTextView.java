/*
 * TextView that can color one character range of its text, used to highlight the part of a search
 * result that matches the keyword. The three-argument form always uses the search highlight color,
 * and the four-argument form takes any color resource.
 */
package cn.rongcloud.rce.kit.ui.searchx.common;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

public class StyledTextView extends TextView {
    public StyledTextView(Context context) {
        super(context);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colors the range [start, end) with end exclusive: text "hello" with start 1 and end 3 colors
     * "el". Null or empty text returns early, so the view keeps whatever it showed before.
     */
    public void setTextAndStyle(CharSequence text, @ColorRes int color, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = getContext();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // An index past the text's length cannot be spanned, so the text is shown with no color
        // instead.
        if (start > text.length() || end > text.length()) {
            setText(text);
            return;
        }
        // A negative index, such as -1, skips the span but still sets the text.
        if (start >= 0 && end >= 0) {
            style.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(style);
    }

    public void setTextAndStyle(CharSequence text, int start, int end) {
        setTextAndStyle(text, R.color.rce_search_highlight, start, end);
    }
}
