/*
 * Turns raw touch events into a small set of named gestures and passes them to an optional
 * listener. Callers feed every MotionEvent through touchEvent to a platform GestureDetector, whose
 * callbacks report taps, double taps and long presses directly. Flings are first reduced to
 * direction bits, then mapped to one Gesture value, while scrolls are forwarded with their raw
 * arguments. With no listener set, events are dropped.
 */
package android.common.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TZGesture {
	/**
	 * Minimum raw-pixel travel along one axis for a fling to count in that direction.
	 */
	private float raw = 300.0f;
	/**
	 * Minimum absolute fling speed on an axis before that axis is considered at all.
	 */
	private float velocity = 150.0f;
	private int distance = 10;
	private final int NO = 0;
	/**
	 * Direction values are distinct bits, so one vertical and one horizontal direction can be
	 * OR-ed into a single code.
	 */
	private final int TOP = 1;
	private final int RIGHT = 2;
	private final int BOTTOM = 4;
	private final int LEFT = 8;
	private final int SCROLL_UP = 0x10;
	private final int SCROLL_BOTTOM = 0x40;
	private final int SCROLL_LEFT = 0x80;
	private final int SCROLL_RIGHT = 0x20;
	
	private Context mContext;
	private GestureDetector mGestureDetector;
	public static enum Gesture {
		No, SingleClick, DoubleClick, LongClick, FlingTop, FlingBottom, FlingLeft, FlingRight, FlingTopRight, FlingTopLeft, FlingBottomRight, FlingBottomLeft
	}

	private GestureListener mListener;
	public interface GestureListener {
		public void onGesture(Gesture g);
		public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
	}

	public TZGesture(Context c) {
		mContext = c;
		initGestureDetector();
	}
	
	public TZGesture(Context c, GestureListener l) {
		mContext = c;
		mListener = l;
		initGestureDetector();
	}
	
	private void initGestureDetector() {
		mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onShowPress(MotionEvent e) {
				super.onShowPress(e);
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return super.onDown(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The detector reports a double tap instead of a confirmed single tap, so a
				// listener gets DoubleClick or SingleClick for a tap sequence, not both.
				detector(Gesture.DoubleClick);
				return super.onDoubleTap(e);
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return super.onDoubleTapEvent(e);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				detector(Gesture.SingleClick);
				return super.onSingleTapConfirmed(e);
			}
			

			@Override
			public boolean onContextClick(MotionEvent e) {
				return super.onContextClick(e);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return super.onSingleTapUp(e);
			}

			@Override
			public void onLongPress(MotionEvent e) {
				detector(Gesture.LongClick);
				super.onLongPress(e);
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Scroll events bypass gesture naming; distanceX and distanceY are deltas since
				// the previous scroll callback.
				if (mListener != null) mListener.onScroll(e1, e2, distanceX, distanceY);
				return super.onScroll(e1, e2, distanceX, distanceY);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// direction bits: TOP/BOTTOM from the vertical move, RIGHT/LEFT from the horizontal one
				int g = NO;
				
				// For example, velocityY -900 with rawY moving from 1000 to 600 passes both tests
				// (900 > 150, 400 > 300) and sets TOP; if velocityX is 200 with a move of +350 on
				// x, RIGHT is added and g becomes 3.
				if (Math.abs(velocityY) > velocity) {
					if (e2.getRawY() - e1.getRawY() > raw) {
						g = g | BOTTOM;
					} else if (e1.getRawY() - e2.getRawY() > raw) {
						g = g | TOP;
					}
				}
		
				if (Math.abs(velocityX) > velocity) {
					if (e2.getRawX() - e1.getRawX() > raw) {
						g = g | RIGHT;
					} else if (e1.getRawX() - e2.getRawX() > raw) {
						g = g | LEFT;
					}
				}
		
				// The int overload converts the bit code to a Gesture; the else-if chains
				// guarantee at most one vertical and one horizontal bit.
				detector(g);
				
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}
	
	public void setGestureListener(GestureListener l) {
		mListener = l;
	}
	
	public void setRaw(float raw) {
		this.raw = raw;
	}
	
	public void setVelocity(float velocity) {
		this.velocity = velocity;
	}
	
	/**
	 * Returns whether the detector consumed the event.
	 */
	public boolean touchEvent(MotionEvent me) {
		return mGestureDetector.onTouchEvent(me);
	}

	private void detector(Gesture g) {
		if (mListener != null) mListener.onGesture(g);
	}

	/**
	 * A code of NO returns before notifying, so flings that are too slow or too short produce no
	 * callback; every other reachable code has its own case, for example 3 (TOP|RIGHT) gives
	 * FlingTopRight.
	 */
	private void detector(int g) {
		Gesture r = Gesture.No;
		
		switch (g) {
			case NO:
				return;
			case TOP:
				r = Gesture.FlingTop;
				break;
			case TOP|RIGHT:
				r = Gesture.FlingTopRight;
				break;
			case TOP|LEFT:
				r = Gesture.FlingTopLeft;
				break;
			case RIGHT:
				r = Gesture.FlingRight;
				break;
			case BOTTOM|RIGHT:
				r = Gesture.FlingBottomRight;
				break;
			case LEFT:
				r = Gesture.FlingLeft;
				break;
			case (BOTTOM|LEFT):
				r = Gesture.FlingBottomLeft;
				break;
			case BOTTOM:
				r = Gesture.FlingBottom;
				break;
			default:
				r = Gesture.No;
				break;
		}
		
		detector(r);
	}
}
