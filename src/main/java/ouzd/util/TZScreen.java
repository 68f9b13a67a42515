/*
 * Reads and caches facts about the default display, and wraps a few screen-related system calls.
 * refreshDisplayMetrics fills the static fields from the default Display, and nearly every getter
 * calls it first, so values track the current rotation and window size; getDensity is the
 * exception and refreshes only while density is still zero. Orientation checks read the
 * application Configuration, and bar heights come from system dimension resources, with a
 * reflective fallback. The class also reads and writes the screen-off timeout setting and builds
 * bitmaps from an Activity's decor-view drawing cache. All state is static and shared by every
 * instance.
 */
package ouzd.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

import ouzd.ouzd.OUZD;

/**
 * 屏幕设备信息管理类
 *
 */
public class TZScreen {
    /**
     * Display-area size from Display.getMetrics, overwritten on each refresh; the code's own
     * comments treat it as excluding the navigation bar.
     */
    private static int displayWidth;
    private static int displayHeight;
    /**
     * Full screen size: from getRealSize, raw width and height, or getWidth and getHeight
     * depending on API level, with fallbacks so it does not stay zero.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Centre coordinates are half the matching size, floored, so a width of 1081 gives 540.
     */
    private static int screenCenterX;
    private static int screenCenterY;
    private static int displayCenterX;
    private static int displayCenterY;
    private static int densityDpi;
    private static float density;
    private static float scaledDensity;
    private static float xdpi;
    private static float ydpi;
    /**
     * Holds a Surface.ROTATION_* constant, not degrees; getScreenRotation does the conversion.
     */
    private static int rotation;

    /**
     * Refreshes the shared static fields so that toString on a new instance prints current values.
     */
    public TZScreen() {
        refreshDisplayMetrics();
    }

    /**
     * 设置屏幕为横屏
     */
    public static void setLandscape(Activity activity) {
        // 横屏
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 设置屏幕为竖屏
     */
    public static void setPortrait(Activity activity) {
        // 竖屏
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 获得屏幕旋转角度
     */
    public static int getScreenRotation() {
        // The refresh is needed because rotation is cached; any value other than the three listed
        // constants maps to 0 degrees.
        refreshDisplayMetrics();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    /**
     * 获得屏幕方向是否為水平
     */
    public static boolean isHorizontalScreen() {
        return isLandscape();
    }

    /**
     * 获得屏幕方向是否为竖直的
     */
    public static boolean isVerticalScreen() {
        return isPortrait();
    }

    /**
     * 获得屏幕方向是否为横屏的
     */
    public static boolean isLandscape() {
        // Reads the resource Configuration rather than the display rotation; when the orientation
        // is neither landscape nor portrait, both isLandscape and isPortrait return false.
        return OUZD.application().getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获得屏幕方向是否为竖屏的
     */
    public static boolean isPortrait() {
        return OUZD.application().getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获得虚拟按键栏高度
     */
    public static int getNavigationBarHeight() {
        // The result is in pixels, and it is 0 when neither lookup in getSystemDimen finds the
        // resource.
        return getSystemDimen("navigation_bar_height");
    }

    /**
     * 获得状态栏高度
     */
    public static int getStatusBarHeight() {
        return getSystemDimen("status_bar_height");
    }

    /**
     * 获取设备的像素比,dpi的倍率,即 dpi_factor
     */
    public static float getDensity() {
        // Zero means no refresh has run yet. After the first refresh, the cached density is reused
        // without querying the display again.
        if (TZScreen.density == 0) {
            refreshDisplayMetrics();
        }
        return TZScreen.density;
    }

    /**
     * 将虚拟像素dp装换为实际像素px
     *
     * @param var dp大小
     * @return px大小
     */
    public static int dipToPx(float var) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive input; at density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (var * getDensity() + 0.5f);
    }

    /**
     * 将实际像素px装换为虚拟像素dp
     *
     * @param var px大小
     * @return dp大小
     */
    public static int pxToDip(float var) {
        // At density 2.75, 100 px gives 36.36 + 0.5, which truncates to 36 dp.
        return (int) (var / getDensity() + 0.5f);
    }

    /**
     * 获取屏幕密度dpi
     */
    public static int getScreenDpi() {
        // Returns the same value as getDensityDpi.
        refreshDisplayMetrics();
        return densityDpi;
    }

    /**
     * 获取显示区域宽度,不包含虚拟按键条
     */
    public static int getDisplayWidth() {
        refreshDisplayMetrics();
        return displayWidth;
    }

    /**
     * 获取显示区域高度,不包含虚拟按键条
     */
    public static int getDisplayHeight() {
        refreshDisplayMetrics();
        return displayHeight;
    }

    /**
     * 获取屏幕宽度,这是包含状态栏和虚拟按键条的
     */
    public static int getScreenWidth() {
        refreshDisplayMetrics();
        return screenWidth;
    }

    /**
     * 获取屏幕高度,这是包含状态栏和虚拟按键条的
     */
    public static int getScreenHeight() {
        refreshDisplayMetrics();
        return screenHeight;
    }

    /**
     * 获取屏幕宽度的中点
     */
    public static int getScreenCenterX() {
        refreshDisplayMetrics();
        return screenCenterX;
    }

    /**
     * 获取屏幕高度的中点
     */
    public static int getScreenCenterY() {
        refreshDisplayMetrics();
        return screenCenterY;
    }

    /**
     * 获取显示区域宽度的中点
     */
    public static int getDisplayCenterX() {
        refreshDisplayMetrics();
        return displayCenterX;
    }

    /**
     * 获取显示区域高度的中点
     */
    public static int getDisplayCenterY() {
        refreshDisplayMetrics();
        return displayCenterY;
    }

    public static int getDensityDpi() {
        refreshDisplayMetrics();
        return densityDpi;
    }

    public static float getScaledDensity() {
        refreshDisplayMetrics();
        return scaledDensity;
    }

    public static float getXdpi() {
        refreshDisplayMetrics();
        return xdpi;
    }

    public static float getYdpi() {
        refreshDisplayMetrics();
        return ydpi;
    }

    /**
     * 判断屏幕是否锁定.
     *
     * @return 判断结果
     */
    public static boolean isScreenLock() {
        // True while the keyguard is shown or input is restricted by it.
        KeyguardManager keyguardManager = (KeyguardManager) OUZD.application().getSystemService(
                Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * 设置屏幕休眠时长<br/>
     * value 的单位是毫秒, 值可以是:
     * <li>15000 (15秒)</li>
     * <li>30000 (30秒)</li>
     * <li>60000 (1分钟)</li>
     */
    public static void setSleepDuration(int value) {
        // Writing system settings needs the WRITE_SETTINGS permission; without it the platform
        // throws a SecurityException.
        Settings.System.putInt(OUZD.application().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, value);
    }

    /**
     * 获取屏幕休眠时长<br/>
     * 返回值的单位是毫秒, 值可能是:
     * <li>15000 (15秒)</li>
     * <li>30000 (30秒)</li>
     * <li>60000 (1分钟)</li>
     *
     * @return 屏幕休眠时长, 如果系统没有找到这个值, 返回-1
     */
    public static int getSleepDuration() {
        // When the setting is absent, the exception is only printed and -1 is returned.
        try {
            return Settings.System.getInt(OUZD.application().getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取无状态栏的当前windonw截图
     */
    public static Bitmap getScreenShotWithoutStatusBar(Activity activity) {
        // The visible display frame's top edge is taken as the status bar height, and that many
        // rows are cropped from the top. For example, a 1080x2340 cache with top 63 yields a
        // 1080x2277 bitmap. The crop is made before destroyDrawingCache runs.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Bitmap b = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, drawingCache.getWidth(),
                drawingCache.getHeight() - statusBarHeight);
        view.destroyDrawingCache();
        return b;
    }

    /**
     * 获取当前windonw截图
     */
    public static Bitmap getScreenShot(Activity activity) {
        // 获取当前Activity的View
        View view = activity.getWindow().getDecorView();
        // 可以截屏
        view.setDrawingCacheEnabled(true);
        // The full-size createBitmap call is made while the cache is still alive, and the cache is
        // destroyed only afterwards.
        view.buildDrawingCache();
        // 得到截屏
        Bitmap b = view.getDrawingCache();
        // 得到屏幕的宽度和高度
        int width  = b.getWidth();
        int height = b.getHeight();
        // 截取这一部分用来显示Bitmap
        b = Bitmap.createBitmap(b, 0, 0, width, height);

        view.destroyDrawingCache();
        return b;
    }

    /**
     * Looks the name up as a public "dimen" resource of the "android" package; getIdentifier
     * yields 0 when it is absent, so the size lookup is skipped. If the size is still 0, it reads
     * the constant from the internal R$dimen class by reflection. Any failure there is printed and
     * leaves 0.
     */
    private static int getSystemDimen(String name) {
        int pixelSize = 0;
        try {
            int resourceId = OUZD.application().getResources().getIdentifier(name, "dimen", "android");
            if (resourceId > 0) {
                pixelSize = OUZD.application().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // 通过反射读取系统内部的尺寸资源
        if (0 == pixelSize) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField(name);
                // The field value is converted through its string form to get the resource id.
                int resourceId = Integer.parseInt(field.get(obj).toString());
                pixelSize = OUZD.application().getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pixelSize;
    }

    /**
     * Queries the default display on every call and overwrites every cached field, so callers
     * always see the latest rotation and size.
     */
    private static void refreshDisplayMetrics() {
        WindowManager wm = (WindowManager) OUZD.application().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics;
        Display display = wm.getDefaultDisplay();
        rotation = display.getRotation(); // 计算屏幕旋转角度
        metrics = new DisplayMetrics();
        // 屏幕显示高度(虚拟按键条部分不包含在内)
        display.getMetrics(metrics);
        xdpi = metrics.xdpi;
        ydpi = metrics.ydpi;
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        scaledDensity = metrics.scaledDensity;
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        // 获取屏幕的宽高(包含虚拟按键条部分)
        try {
            // API 17 and above use getRealSize, API 14 to 16 use the raw-size methods, and older
            // releases use getWidth and getHeight. Methods are called reflectively; if one throws,
            // the exception is printed, the previous screen size is kept and the zero checks below
            // apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } else {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 避免 0 出现
        if (screenWidth == 0 || screenHeight == 0) {
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        // 避免 0 出现
        if (screenWidth == 0) {
            screenWidth = metrics.widthPixels;
        }
        if (screenHeight == 0) {
            screenHeight = metrics.heightPixels;
        }
        // 更新中点像素坐标
        screenCenterX = screenWidth >> 1;
        screenCenterY = screenHeight >> 1;
        displayCenterX = displayWidth >> 1;
        displayCenterY = displayHeight >> 1;
    }

    /**
     * The bar heights are looked up fresh here, while every other value comes from the last
     * refresh; this method does not refresh.
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder()
                .append("\nstatusBarHeight  ").append(getStatusBarHeight())
                .append("\nnavigationBarHeight  ").append(getNavigationBarHeight())
                .append("\nscreenCenterX  ").append(screenCenterX)
                .append("\nscreenCenterY  ").append(screenCenterY)
                .append("\ndisplayCenterX  ").append(displayCenterX)
                .append("\ndisplayCenterY  ").append(displayCenterY)
                .append("\nscreenWidthPixels  ").append(screenWidth)
                .append("\nscreenHeightPixels  ").append(screenHeight)
                .append("\ndensityDpi  ").append(densityDpi)
                .append("\ndisplayWidthPixels  ").append(displayWidth)
                .append("\ndisplayHeightPixels  ").append(displayHeight)
                .append("\ndensity  ").append(density)
                .append("\nscaledDensity  ").append(scaledDensity)
                .append("\nxdpi  ").append(xdpi)
                .append("\nydpi  ").append(ydpi);
        return s.toString();
    }
}
