// Stand-in for the io.rong IM SDK: the frame a row's template view goes in; each template's
// view is made once per row and kept for reuse.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.HashMap;
import java.util.Map;

public class ProviderContainerView extends FrameLayout {
    private final Map<Class<?>, View> views = new HashMap<>();

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflate(IContainerItemProvider provider) {
        View view = views.get(provider.getClass());
        if (view == null) {
            view = provider.newView(getContext(), this);
            views.put(provider.getClass(), view);
        }
        if (view.getParent() != this) {
            removeAllViews();
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        return view;
    }

    public void containerViewLeft() {
        setChildGravity(Gravity.LEFT);
    }

    public void containerViewRight() {
        setChildGravity(Gravity.RIGHT);
    }

    public void containerViewCenter() {
        setChildGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void setChildGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            params.gravity = gravity;
            getChildAt(i).setLayoutParams(params);
        }
    }
}
