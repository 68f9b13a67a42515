package cn.rongcloud.rce.kit.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.rce.lib.RceTestSupport;

/** The rows of a kit screen found by the text they show. */
public final class KitUi {

    /** Waits for a shown TextView (not an input) with exactly this text under the root, and returns it. */
    public static TextView text(View root, String text) throws Exception {
        final TextView[] found = new TextView[1];
        // The assignment inside the condition keeps the match, so it is returned without a second
        // search.
        RceTestSupport.await(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    /** Clicks the row that shows the text (the nearest clickable view around it). */
    public static void click(View root, String text) throws Exception {
        View view = text(root, text);
        // Climb to the nearest clickable ancestor. The loop stops where the parent is no longer a
        // View, and that top view is tapped even if it is not clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /**
     * Taps the view as a user would: the screens take no second tap within half a second, and a
     * row takes a tap once what it looks up has come back.
     */
    public static void tap(View view) throws Exception {
        // Longer than the half second within which the screens ignore a second tap.
        Thread.sleep(600);
        // Lets pending lookups finish so the row reacts to the tap.
        RceTestSupport.settle();
        view.performClick();
    }

    /** The shown TextView with exactly this text under the view, or null. */
    public static TextView find(View view, String text) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditText extends TextView and is excluded, so typed input never matches.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, so the first match in child order wins.
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private KitUi() {
    }
}
