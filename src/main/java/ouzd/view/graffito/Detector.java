/*
 * Gesture event types; each constant keeps the content coordinates of its latest event, shared by
 * every user of that constant.
 */
package ouzd.view.graffito;

public enum Detector {

	SCROLL_BEGIN, SCROLL, SCROLL_END, DOWN, UP, FLING, LONG_PRESS,
	SHOW_PRESS, SINGLE_TAP_UP, DOUBLE_TAP_EVENT, SINGLE_TAP_CONFIRMED;

	private float x;
	private float y;

	public float getX() {
		return x;
	}

	public Detector setX(float x) {
		this.x = x;
		return this;
	}

	public float getY() {
		return y;
	}

	public Detector setY(float y) {
		this.y = y;
		return this;
	}
}
