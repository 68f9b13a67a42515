package ouzd.injector;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ouzd.ouzd.OUZD;

/**
 * ViewInjector: a handler that is a View.OnClickListener becomes the click listener of every
 * clickable view with an id under the root (the view, or the activity's window).
 */
public final class ViewInjectorImpl implements ViewInjector {

    private static volatile ViewInjectorImpl instance;

    private ViewInjectorImpl() {
    }

    public static void registerInstance() {
        if (instance == null) {
            synchronized (ViewInjectorImpl.class) {
                // Double-checked locking needs the volatile field; a repeated call hands the same
                // instance to OUZD again.
                if (instance == null) instance = new ViewInjectorImpl();
            }
        }
        OUZD.setViewInjector(instance);
    }

    /**
     * No layout is named for the handler, so nothing is inflated: the container's views are bound
     * and null is returned.
     */
    @Override
    public View inject(Object handler, LayoutInflater inflater, ViewGroup container) {
        if (container != null) inject(handler, container);
        return null;
    }

    @Override
    public void inject(Object handler, View view) {
        // A handler that is not an OnClickListener binds nothing at all.
        if (!(handler instanceof View.OnClickListener) || view == null) return;
        bindClicks((View.OnClickListener) handler, view);
    }

    @Override
    public void inject(View view) {
        inject(view, view);
    }

    @Override
    public void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    private static void bindClicks(View.OnClickListener listener, View view) {
        // The view != listener test keeps a handler that is itself a View, as inject(View) passes,
        // from becoming its own click listener; views without an id or not clickable are left
        // alone.
        if (view.getId() != View.NO_ID && view.isClickable() && view != listener) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses once per tree level, so deep view trees mean deep recursion.
            for (int i = 0; i < group.getChildCount(); i++) bindClicks(listener, group.getChildAt(i));
        }
    }
}
