/*
 * Reports geometry and density of the default display, sets an Activity's requested orientation,
 * reads and writes the screen-off timeout, and captures window screenshots. Most getters first
 * call screenSize(), which re-reads the default display and overwrites all the shared static
 * fields, so each value reflects the display at the moment of the call. getDensity is the
 * exception and refreshes only while density is still 0. Bar heights come from getResourceHeight,
 * which looks up a framework dimension by name. All lookups go through the context returned by
 * thisis.application().
 */
package android.common.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.common.thisis;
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

/**
 * 屏幕 操作工具类
 * 
 */
public class TZScreen {
	/**
	 * Full screen size, taken from getRealSize or the raw width and height where available, then
	 * from getSize, and finally from the metrics values; see screenSize.
	 */
	private static int							screenWidthPixels;
	private static int							screenHeightPixels;

	/**
	 * Usable area reported by DisplayMetrics, which can be smaller than the screen size when
	 * system decorations take space.
	 */
	private static int							displayWidthPixels;
	private static int							displayHeightPixels;

	/**
	 * Halves of the display and screen sizes, computed by a right shift of 1, so odd sizes round
	 * down: 1081 gives 540.
	 */
	private static int							displayCenterX;
	private static int							displayCenterY;

	private static int							screenCenterX;
	private static int							screenCenterY;

	/**
	 * Raw Surface.ROTATION_* constant, which getScreenRotation converts to degrees.
	 */
	private static int							rotation;
	private static int							densityDpi;
	private static float						density;
	private static float						scaledDensity;
	private static float						xdpi;
	private static float						ydpi;

	/**
	 * Construction only fills the static fields; the static getters refresh them on their own, so
	 * no instance is needed to use them.
	 */
	public TZScreen() {
		screenSize();//初始化各属性
	}

	/**
	 * 设置Activity屏幕为横向
	 * 
	 * @param activity
	 */
	public static void setLandscape(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * 设置Activity屏幕为竖向
	 * 
	 * @param activity
	 */
	public static void setPortrait(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 返回屏幕转向角度
	 * 
	 * @return
	 */
	public static int getScreenRotation() {
		screenSize();
		// Maps the Surface constant to degrees, e.g. ROTATION_90 gives 90; any unrecognised value
		// falls through to 0.
		switch (rotation) {
			case Surface.ROTATION_0:
				return 0;
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				return 270;
		}
		return 0;
	}

	/**
	 * 判断当前屏幕是否是横屏
	 * 
	 * 同isLandscape
	 * @return
	 */
	public static boolean isHorizontalScreen() {
		return isLandscape();
	}

	/**
	 * 判断当前屏幕是否是竖屏
	 * 
	 * 同isPortrait
	 * @return
	 */
	public static boolean isVerticalScreen() {
		return isPortrait();
	}

	/**
	 * 判断当前屏幕是否是横屏
	 * 
	 * @return
	 */
	public static boolean isLandscape() {
		// Reads the resource configuration rather than the display rotation, so the result follows
		// the orientation the resources were configured for.
		return thisis.application().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 判断当前屏幕是否是竖屏
	 * 
	 * @return
	 */
	public static boolean isPortrait() {
		return thisis.application().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static int getNavigationBarHeight() {
		return getResourceHeight("navigation_bar_height");
	}

	public static int getStatusBarHeight() {
		return getResourceHeight("status_bar_height");
	}

	public static float getDensity() {
		// Reads the display only while density has never been set; after that the cached value is
		// returned even if the display changes.
		if (TZScreen.density == 0) {
			screenSize();
		}
		return density;
	}

	public static int dipToPx(float dip) {
		// Adding 0.5 before the int cast rounds to nearest: 10 dip at density 2.75 is 27.5, plus
		// 0.5 is 28.0, so 28 px.
		return (int) (dip * getDensity() + 0.5f);
	}

	public static int pxToDip(float px) {
		// Same rounding in reverse: 28 px at density 2.75 is about 10.18, plus 0.5 is 10.68, which
		// truncates to 10 dip.
		return (int) (px / getDensity() + 0.5f);
	}

	public static int getScreenDpi() {
		screenSize();
		return densityDpi;
	}

	public static int getDisplayWidth() {
		screenSize();
		return displayWidthPixels;
	}

	public static int getDisplayHeight() {
		screenSize();
		return displayHeightPixels;
	}

	public static int getScreenWidth() {
		screenSize();
		return screenWidthPixels;
	}

	public static int getScreenHeight() {
		screenSize();
		return screenHeightPixels;
	}

	public static int getScreenCenterX() {
		screenSize();
		return screenCenterX;
	}

	public static int getScreenCenterY() {
		screenSize();
		return screenCenterY;
	}

	public static int getDisplayCenterX() {
		screenSize();
		return displayCenterX;
	}

	public static int getDisplayCenterY() {
		screenSize();
		return displayCenterY;
	}

	/**
	 * DPI
	 * 
	 * @return
	 */
	public static int getDensityDpi() {
		screenSize();
		return densityDpi;
	}

	/**
	 * 获取当前屏幕的字体缩放系数<br>
	 * 例如,设置系统字体大小为大字体后,系统会等比例缩放屏幕字体显示.<br>
	 * 
	 * @return
	 */
	public static float getScaledDensity() {
		screenSize();
		return scaledDensity;
	}

	/**
	 * 获取当前屏幕横向每英寸的像素数<br>
	 * 
	 * @return
	 */
	public static float getXdpi() {
		screenSize();
		return xdpi;
	}

	/**
	 * 获取当前屏幕纵向每英寸的像素数<br>
	 * 
	 * @return
	 */
	public static float getYdpi() {
		screenSize();
		return ydpi;
	}

	/**
	 * 当前设备是否处于锁屏状态
	 * 
	 * @return
	 */
	public static boolean isScreenLock() {
		KeyguardManager mKeyguardManager = (KeyguardManager) thisis.application().getSystemService(Context.KEYGUARD_SERVICE);
		// True while the keyguard is restricting input, that is, while the lock screen is in
		// effect.
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * 设置 屏幕休眠多久后锁屏，单位毫秒
	 * 
	 * <uses-permission
	 * android:name="android.permission.WRITE_SETTINGS"></uses-permission>
	 * 
	 * @param time
	 */
	public static void setSleepDuration(int time) {
		// The value is in milliseconds, and the write needs the WRITE_SETTINGS permission noted
		// above.
		Settings.System.putInt(thisis.application().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
	}

	/**
	 * 获取 屏幕休眠超时时长 单位毫秒
	 * 
	 * @return
	 */
	public static int getSleepDuration() {
		try {
			return Settings.System.getInt(thisis.application().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			// -1 means the timeout setting was not found, so callers must treat it as unknown
			// rather than as a duration.
			return -1;
		}
	}

	/**
	 * 获取 屏幕截图（不包括statusBar）
	 * 
	 * @param activity
	 * @return
	 */
	public static Bitmap getScreenShotWithoutStatusBar(Activity activity) {
		// View是你需要截图的View
		View view = activity.getWindow().getDecorView();
		// The drawing cache has to be enabled and built before getDrawingCache can return a bitmap
		// of the decor view.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();

		// 获取状态栏高度
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is used as the status bar height and is cropped off
		// the cache; when nothing covers the top it is 0 and the full height is kept.
		int statusBarHeight = frame.top;

		// 去除状态栏
		Bitmap b = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, drawingCache.getWidth(), drawingCache.getHeight() - statusBarHeight);

		view.destroyDrawingCache();
		return b;
	}

	/**
	 * 获取 屏幕截图（包括statusBar）
	 * 
	 * @param activity
	 * @return
	 */
	public static Bitmap getScreenShot(Activity activity) {
		// View是你需要截图的View
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();

		Bitmap b = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight());
		view.destroyDrawingCache();
		return b;
	}

	/**
	 * 获取 statusBar或navigationBar高度
	 * 
	 * @param resName
	 * @return
	 */
	private static int getResourceHeight(String resName) {
		// Shared result for both lookups; it stays 0 when neither succeeds, so 0 means the height
		// could not be found.
		int navigationBarHeight = 0;
		try {
			int resourceId = thisis.application().getResources().getIdentifier(resName, "dimen", "android");
			// getIdentifier returns 0 for an unknown name, so only positive ids are resolved.
			if (resourceId > 0) {
				navigationBarHeight = thisis.application().getResources().getDimensionPixelSize(resourceId);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to reading the id from the internal framework R class by reflection when the
		// public lookup gave 0 or threw.
		if (navigationBarHeight == 0) {
			// 另一种获取
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField(resName);
				// The field holds an int id, read here through its string form and parsed back.
				int resourceId = Integer.parseInt(field.get(obj).toString());
				navigationBarHeight = thisis.application().getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return navigationBarHeight;
	}

	private static void screenSize() {
		WindowManager windowManager = (WindowManager) thisis.application().getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = windowManager.getDefaultDisplay();
		// Every call overwrites all the static fields, so values from an earlier call are
		// replaced, never merged.
		rotation = defaultDisplay.getRotation();
		DisplayMetrics metrics = new DisplayMetrics();
		defaultDisplay.getMetrics(metrics);
		xdpi = metrics.xdpi;
		ydpi = metrics.ydpi;
		density = metrics.density;
		densityDpi = metrics.densityDpi;
		scaledDensity = metrics.scaledDensity;
		TZScreen.displayWidthPixels = metrics.widthPixels;
		TZScreen.displayHeightPixels = metrics.heightPixels;
		try {

			// Chooses the screen-size source by API level: getRealSize from API 17, getRawWidth
			// and getRawHeight from API 14, otherwise getWidth and getHeight. If reflection
			// throws, the previous values are left in place.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

				Point realSize = new Point();

				Display.class.getMethod("getRealSize", Point.class).invoke(defaultDisplay, realSize);

				screenWidthPixels = realSize.x;
				screenHeightPixels = realSize.y;

			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				TZScreen.screenWidthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(defaultDisplay);
				TZScreen.screenHeightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(defaultDisplay);
			} else {
				screenWidthPixels = defaultDisplay.getWidth();
				screenHeightPixels = defaultDisplay.getHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only when either dimension is still 0 are both replaced by the getSize values.
		if (screenWidthPixels == 0 || screenHeightPixels == 0) {
			Point size = new Point();
			defaultDisplay.getSize(size);
			screenWidthPixels = size.x;
			screenHeightPixels = size.y;
		}

		/**
		 * 若果以上方法均不能获取
		 */
		if (screenWidthPixels == 0) {
			// Last resort: each dimension that is still 0 takes the corresponding metrics value on
			// its own.
			screenWidthPixels = metrics.widthPixels;
		}
		if (screenHeightPixels == 0) {
			screenHeightPixels = metrics.heightPixels;
		}

		TZScreen.screenCenterX = TZScreen.screenWidthPixels >> 1;
		TZScreen.screenCenterY = TZScreen.screenHeightPixels >> 1;

		TZScreen.displayCenterX = TZScreen.displayWidthPixels >> 1;
		TZScreen.displayCenterY = TZScreen.displayHeightPixels >> 1;
	}

	/**
	 * The bar heights are looked up fresh, but the other values are printed as currently cached,
	 * without calling screenSize first.
	 */
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("\nstatusBarHeight  " + getStatusBarHeight());
		sb.append("\nnavigationBarHeight  " + getNavigationBarHeight());

		sb.append("\nscreenCenterX  " + screenCenterX);
		sb.append("\nscreenCenterY  " + screenCenterY);

		sb.append("\ndisplayCenterX  " + displayCenterX);
		sb.append("\ndisplayCenterY  " + displayCenterY);

		sb.append("\nscreenWidthPixels  " + screenWidthPixels);
		sb.append("\nscreenHeightPixels  " + screenHeightPixels);
		sb.append("\ndensityDpi  " + densityDpi);
		sb.append("\ndisplayWidthPixels  " + displayWidthPixels);
		sb.append("\ndisplayHeightPixels  " + displayHeightPixels);
		sb.append("\ndensity  " + density);
		sb.append("\nscaledDensity  " + scaledDensity);
		sb.append("\nxdpi  " + xdpi);
		sb.append("\nydpi  " + ydpi);

		return sb.toString();
	}
}
