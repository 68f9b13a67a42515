/*
 * Declares a TextView subclass that adds no behavior: each of its four constructors passes its
 * arguments straight to the matching TextView constructor.
 */
package cn.rongcloud.rce.kit.reference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class ReferenceAutoLinkTextView extends TextView {
    public ReferenceAutoLinkTextView(Context context) {
        super(context);
    }

    public ReferenceAutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferenceAutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView offers this four-argument form only from API 21, which the annotation marks for
     * lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReferenceAutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
