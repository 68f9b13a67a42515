/*
 * A mutable x/y pair whose setters return the point so that calls can be chained.
 */
package ouzd.view.graffito;

public class GraffitoPoint {

	private float x;
	private float y;

	public float getX() {
		return x;
	}

	public GraffitoPoint setX(float x) {
		this.x = x;
		return this;
	}

	public float getY() {
		return y;
	}

	public GraffitoPoint setY(float y) {
		this.y = y;
		return this;
	}

}
