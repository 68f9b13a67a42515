/*
 * Sets a drawable on an ImageView and plays an entrance animation, either a fixed fade-in or an
 * Animation the caller supplies. The Animation clone method is looked up once by reflection so
 * each display can run its own copy. If the lookup or the call fails, the given animation object
 * runs directly.
 */
package ouzd.image;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.lang.reflect.Method;

import ouzd.log.L;

/**
 * 图片加载完成时的动画的辅助类
 * @see {@link Animation}
 * 
 */
public final class ImageAnimationHelper {
	
	private final static Method cloneMethod;
	
	static {
		Method method = null;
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

	/**
	 * 图片加载完成时的动画显示，实现渐变效果
	 * @param imageView 显示的View
	 * @param drawable 图片
	 */
	public static void fadeInDisplay(ImageView imageView, Drawable drawable) {
		// Fades alpha from 0 to 1 over 300 ms, slowing toward the end.
		final AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(300);
		animation.setInterpolator(new DecelerateInterpolator());
		imageView.setImageDrawable(drawable);
		imageView.startAnimation(animation);
	}
	
	/**
	 * 图片加载完成时的动画显示
	 * @param imageView 显示的View
	 * @param drawable 图片
	 * @param animation 展示的动画{@link Animation}
	 */
	public static void animationDisplay(ImageView imageView, Drawable drawable, Animation animation){
		imageView.setImageDrawable(drawable);
		
		// A null animation only sets the drawable.
		if(cloneMethod != null && animation != null){
			try {
				imageView.startAnimation((Animation)cloneMethod.invoke(animation));
			} catch (Throwable e) {
				imageView.startAnimation(animation);
			}
		}else if(animation != null){
			imageView.startAnimation(animation);
		}
		
	}
	
}
