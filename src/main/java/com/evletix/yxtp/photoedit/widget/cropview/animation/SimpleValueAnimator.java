/*
 * Contract for a cancellable animation run for a duration that notifies registered listeners.
 */
package com.evletix.yxtp.photoedit.widget.cropview.animation;

public interface SimpleValueAnimator {

	void startAnimation(long duration);

	void cancelAnimation();

	boolean isAnimationStarted();

	void addAnimatorListener(SimpleValueAnimatorListener animatorListener);
}
