/*
 * Scrolls a line of text leftward across the screen as a pooled TextView subclass. setParentView
 * hands out a view from a shared queue, or builds a new one attached to the given layout, and
 * places it at the screen's right edge at a random height. start registers it with the shared
 * loop, and each loop call moves it left by the elapsed time. Once locationX passes minus the text
 * width, stop unregisters it and returns it to the pool.
 */
package ouzd.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

import ouzd.ouzd.OUZD;
import ouzd.runnable.Looper;
import ouzd.util.TZRandom;
import ouzd.util.TZScreen;

/**
 * 飞行视图
 */

public class FlyView extends TextView implements Looper {

	private float textWidth;
	private boolean flying;
	private int locationX;
	private int locationY;
	private long lastLoopTime;
	private Paint paint;
	private FrameLayout parentView;
	private int serial;
	/**
	 * Shared by all instances and never decremented; each view's serial is prefixed to its text.
	 */
	private static int count = 0;
	private static Queue<FlyView> pool = new LinkedList<FlyView>();

	/**
	 * @param parentView
	 */
	private FlyView(FrameLayout parentView) {
		super(parentView.getContext());
		this.parentView = parentView;
		this.parentView.addView(this);
		this.serial = count++;
	}
	
	/**
	 * 设置父对象生成视图
	 * @param parentView
	 * @return
	 */
	
	public static FlyView setParentView(FrameLayout parentView) {
		// A recycled view stays in the layout it was first created with; parentView is used only
		// when the pool is empty.
		FlyView flyView = pool.poll();
		if(flyView == null)
			flyView = new FlyView(parentView);
		flyView.locationX = TZScreen.getScreenWidth();
		flyView.locationY = TZRandom.randomInt(0, TZScreen.getScreenHeight());
		flyView.lastLoopTime = 0;
		return flyView;
	}

	/**
	 * 判断是否在飞
	 * 
	 * @return
	 */
	public boolean isFlying() {
		return flying;
	}
	
	public void setLocation(int x, int y) {
		this.locationX = x;
		this.locationY = y;
	}

	/**
	 * 设置横向位置
	 * 
	 * @param x
	 */
	public void setLocationX(int x) {
		this.locationX = x;
	}

	/**
	 * 设置纵向位置
	 * 
	 * @param y
	 */
	public void setLocationY(int y) {
		this.locationY = y;
	}
	
	/**
	 * 获取横向位置
	 * @return
	 */
	public int getLocationX() {
		return this.locationX;
	}
	
	public int getLocationY() {
		return this.locationY;
	}
	
	public void setText(String text) {
		super.setText(this.serial + text);
		this.textWidth = 0;
	}

	/**
	 * 设置字体大小
	 * 
	 * @param textSize
	 */
	@Override
	public void setTextSize(float textSize) {
		super.setTextSize(textSize);
		// Snaps locationY down to a multiple of three times the size, so views fall into rows;
		// example: size 14 gives 42, and y = 100 becomes 84.
		int count = (int) textSize * 3;
		this.locationY = this.locationY / count * count;
	}

	public void start() {
		this.flying = true;
		OUZD.loop().addLopper(this);
	}

	public void stop() {
		this.textWidth = 0;
		this.flying = false;
		OUZD.loop().removeLooper(this);
		// Only views still attached to a window go back to the pool; onDetachedFromWindow removes
		// detached ones.
		if (getWindowToken() != null)
			FlyView.pool.offer(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		FlyView.pool.remove(this);
	}

	@Override
	public void loop(long nowTime) {
		// The paint is taken in the first onDraw, so the view does not move before it has been
		// drawn once.
		if (this.paint == null)
			return;
		if (this.textWidth == 0 && this.paint != null) {
			this.textWidth = this.paint.measureText(getText().toString());
		}
		if (this.locationX <= -this.textWidth) {
			stop();
			return;
		}
		if (this.lastLoopTime == 0)
			this.lastLoopTime = nowTime - 10;
		// Moves 1 px per 10 ms elapsed, truncated; example: 35 ms since the last call gives -3.
		// The first call acts as if 10 ms had passed, giving -1.
		int offsetX = -(int) (nowTime - this.lastLoopTime) / 10;
		moveBy(offsetX, 0);
		this.lastLoopTime = nowTime;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.paint == null)
			this.paint = this.getPaint();
		CharSequence text = this.getText();
		// locationX and locationY are the text's start and baseline inside this view's own canvas,
		// not layout positions.
		canvas.drawText(text, 0, text.length(), this.locationX, this.locationY, this.paint);
	}

	private boolean moveBy(int offsetx, int offsety) {
		if (offsetx != 0)
			this.locationX += offsetx;
		if (offsety != 0)
			this.locationY += offsety;
		this.postInvalidateDelayed(10);
		return true;
	}
}
