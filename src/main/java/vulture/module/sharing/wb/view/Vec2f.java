/*
 * Mutable 2D float vector: static add and minus return new vectors, while normalized() and scale()
 * change the instance they are called on.
 */
package vulture.module.sharing.wb.view;

public class Vec2f {
	public float x;
	public float y;

	public Vec2f(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) return false;

		if (o instanceof Vec2f) {
			Vec2f vec = (Vec2f) o;
			// Exact float comparison, so values differing only by rounding are unequal.
			return ((vec.x == this.x) && (vec.y == this.y));
		}

		return false;
	}

	public static Vec2f minus(Vec2f vec1, Vec2f vec2) {
		return new Vec2f(vec1.x - vec2.x, vec1.y - vec2.y);
	}

	public static Vec2f add(Vec2f vec1, Vec2f vec2) {
		return new Vec2f(vec1.x + vec2.x, vec1.y + vec2.y);
	}

	/**
	 * Divides both components by the Euclidean length and returns this, not a copy, so every
	 * holder of the instance sees the change.
	 */
	public Vec2f normalized() {
		float len = (float) Math.sqrt(x * x + y * y);
		try {
			x = x / len;
			y = y / len;
			return this;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public float dot(Vec2f vec2) {
		return (this.x * vec2.x + this.y * vec2.y);
	}
	
	public void scale(float value) {
		this.x = this.x * value;
		this.y = this.y * value;
	}

	@Override
	public String toString() {
		return "Vec2f [x=" + x + ", y=" + y + "]";
	}
	
	
}
