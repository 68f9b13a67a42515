package android.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 顶层浮层: a dimmed layer over the activity of its views, with them placed at one side (full
 * height or width) or in the centre; tapping the dimmed part hides it. Full screen covers the
 * status bar too.
 */
public class TopLayout extends FrameLayout {

    public enum Gravity {
        LEFT, TOP, RIGHT, BOTTOM, CENTER
    }

    private Gravity gravity = Gravity.CENTER;
    private boolean fullScreen;

    public TopLayout(Context context) {
        super(context);
        // Alpha 0x80 is about half dark.
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        // Taps on the dim area reach this listener. addView makes the views clickable, so taps on
        // them don't hide the layer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public TopLayout(View content) {
        this(content.getContext());
        addView(content);
    }

    public TopLayout setGravity(Gravity gravity) {
        this.gravity = gravity;
        // Views already added are placed again for the new gravity.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setLayoutParams(childParams());
        return this;
    }

    public TopLayout setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    @Override
    public void addView(View child) {
        // Only this addView overload sets clickability and the gravity's params. Views added
        // through other overloads keep their own.
        child.setClickable(true);
        super.addView(child, childParams());
    }

    /**
     * Over the activity of this layout or of its first view that has one; nothing without one.
     */
    public TopLayout show() {
        Activity activity = activity(getContext());
        // Falls back to the views' contexts when the layout's own context has no Activity.
        for (int i = 0; activity == null && i < getChildCount(); i++) activity = activity(getChildAt(i).getContext());
        if (activity == null) return this;
        // The decor view includes the status bar, while android.R.id.content lies below it.
        ViewGroup root = fullScreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        // A view can have only one parent, so it is detached first, for example when fullScreen
        // changed since the last show.
        if (getParent() != root) {
            hide();
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // This is needed even when already attached, to stay above views added later.
        bringToFront();
        setVisibility(VISIBLE);
        return this;
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    private LayoutParams childParams() {
        int wrap = LayoutParams.WRAP_CONTENT, match = LayoutParams.MATCH_PARENT;
        switch (gravity) {
            case LEFT:
                return new LayoutParams(wrap, match, android.view.Gravity.START);
            case RIGHT:
                return new LayoutParams(wrap, match, android.view.Gravity.END);
            case TOP:
                return new LayoutParams(match, wrap, android.view.Gravity.TOP);
            case BOTTOM:
                return new LayoutParams(match, wrap, android.view.Gravity.BOTTOM);
            default:
                return new LayoutParams(wrap, wrap, android.view.Gravity.CENTER);
        }
    }

    private static Activity activity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. A plain Context at the bottom
        // gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
