/*
 * Receives start, update and finish events, each update carrying a float value.
 */
package com.evletix.yxtp.photoedit.widget.cropview.animation;

public interface SimpleValueAnimatorListener {

	void onAnimationStarted();

	void onAnimationUpdated(float scale);

	void onAnimationFinished();
}
