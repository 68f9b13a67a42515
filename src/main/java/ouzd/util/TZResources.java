/*
 * Looks up a drawable resource ID through the application returned by OUZD.application().
 */
package ouzd.util;

import android.graphics.drawable.Drawable;

import ouzd.annotation.DrawableRes;
import ouzd.ouzd.OUZD;

public class TZResources {
    public static Drawable getDrawable(@DrawableRes int drawable) {
        return OUZD.application().getResources().getDrawable(drawable);
    }
}
