/*
 * Finds views by id under whichever root it was built with, a view or an activity, and can narrow
 * the search to a parent view first.
 */
package ouzd.injector;

import android.app.Activity;
import android.view.View;

final class ViewFinder {

    private Activity activity;
    private View view;

    public ViewFinder(View view) {
        this.view = view;
    }

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The view root takes precedence over the activity, and with neither set the result is null.
     */
    public View findViewById(int id) {
        if (view != null) {
            return view.findViewById(id);
        }
        if (activity != null) {
            return activity.findViewById(id);
        }
        return null;
    }

    public View findViewByInfo(ViewInfo viewInfo) {
        return findViewById(viewInfo.value, viewInfo.parentId);
    }

    public View findViewById(int id, int pid) {
        View view = null;
        // A parent id of zero or below skips the parent lookup, and a parent that is not found
        // falls back to a search of the whole root.
        if (pid > 0) {
            view = findViewById(pid);
        }
        if (view != null) {
            return view.findViewById(id);
        } else {
            return findViewById(id);
        }
    }
}
