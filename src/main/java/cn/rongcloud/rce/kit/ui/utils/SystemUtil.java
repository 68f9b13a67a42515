/*
 * Stateless static helpers that copy an activity's content view into a bitmap, blur a bitmap with
 * RenderScript after shrinking it, convert dp to pixels, and check for an active connected
 * network.
 */
package cn.rongcloud.rce.kit.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class SystemUtil {
    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private SystemUtil() {
        throw new IllegalAccessError("SystemUtil can not be initialized.");
    }

    public static Bitmap getActivityScreenshot(Activity activity) {
        if (activity == null) {
            return null;
        }
        // Captures only the content view, not the status or action bar; the cache is copied before
        // it is destroyed.
        View view= activity.findViewById(android.R.id.content);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    public static Bitmap getBlurryBitmap(Context context, Bitmap bitmap, float radius, float scale) {
        RenderScript renderScript = RenderScript.create(context);
        // Shrinking first makes the blur cheaper and relatively wider: scale 0.25 turns 400x200
        // into 100x50, and the result stays at that reduced size. ScriptIntrinsicBlur accepts a
        // radius above 0 up to 25.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * scale), (int)(bitmap.getHeight() * scale),false);
        Allocation allocation = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation outAllocation = Allocation.createTyped(renderScript, allocation.getType());
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.setInput(allocation);
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(outAllocation);
        outAllocation.copyTo(bitmap);
        renderScript.destroy();
        return bitmap;
    }

    public static int dp2px(Context context, int dp) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: density 1.5 and 3 dp give
        // 4.5 + 0.5, so 5 px.
        return (int) (dp * scale + 0.5);
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // A null context or no active network yields false.
                return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
            }
        }
        return false;
    }
}
