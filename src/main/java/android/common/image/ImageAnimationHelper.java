/*
 * Shows a drawable in an ImageView with an animation, either a fixed fade-in or one the caller
 * supplies. The supplied animation is cloned through reflection when possible, so each view gets
 * its own copy. If the clone method can't be found or the clone call fails, the caller's instance
 * is started instead.
 */
package android.common.image;

import android.common.util.L;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.lang.reflect.Method;

public final class ImageAnimationHelper {
	
	/**
	 * Null when the lookup failed; animationDisplay then starts the caller's animation without
	 * cloning it.
	 */
	private static final Method cloneMethod;
	
	static {
		Method method;
		try {
			method = Animation.class.getDeclaredMethod("clone");
			method.setAccessible(true);
		} catch (Throwable e) {
			L.w(e);
			method = null;
		}
		cloneMethod = method;
	}
	
	private ImageAnimationHelper() {
	}
	
	public static void fadeInDisplay(ImageView imageView, Drawable drawable) {
		// Fades from fully transparent to opaque over 300 ms, slowing down toward the end.
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(300);
		animation.setInterpolator(new DecelerateInterpolator());
		imageView.setImageDrawable(drawable);
		imageView.startAnimation(animation);
	}

	public static void animationDisplay(ImageView imageView, Drawable drawable,
			Animation animation) {
		imageView.setImageDrawable(drawable);
		// With a null animation the drawable is still set, just not animated.
		if (animation == null) {
			return;
		} else if (cloneMethod == null) {
			imageView.startAnimation(animation);
		} else {
			try {
				imageView.startAnimation((Animation) cloneMethod.invoke(animation));
			} catch (Throwable e) {
				imageView.startAnimation(animation);
			}
		}
	}

}
