/*
 * Shows a Snackbar on the given view, short for a message alone and long when it has an action,
 * and keeps the latest one in a static field.
 */
package android.common.util;

import android.support.design.widget.Snackbar;
import android.view.View;

@SuppressWarnings({"unused"})
public class TZSnackbar {

    private static Snackbar snackbar;

    public static void showSnackBar(View view, String message) {
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    public static void showSnackBar(View view, String message, String action, View.OnClickListener listener) {
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (listener == null) {
            // The default action reads the static field only when clicked, so it dismisses the
            // Snackbar most recently made by this class.
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            };
        }
        snackbar.setAction(action, listener);
        snackbar.show();
    }

}
