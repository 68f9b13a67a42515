/*
 * Draws a Movie as an animated drawable. Each draw picks the frame from the time elapsed since
 * construction modulo the movie duration, then starts a self-scheduled loop that invalidates the
 * drawable every rate milliseconds. A zero duration turns off both the loop and isRunning, so
 * still images are drawn without rescheduling.
 */
package ouzd.image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import ouzd.log.L;

public class GifDrawable extends Drawable implements Animatable, Runnable {
	
	private final Movie movie;
	private int byteCount;
	private final int duration;
	/**
	 * Set at construction, so the animation phase counts from creation; stop and start do not
	 * reset it.
	 */
	private final long startTime = SystemClock.uptimeMillis();
	private volatile boolean started;
	private int rate = 300;
	
	public GifDrawable (Movie movie, int byteCount) {
		this.movie = movie;
		this.byteCount = byteCount;
		this.duration = movie.duration();
	}
	
	/**
	 * 获取单次动画的总时长
	 */
	public int getDuration() {
		return this.duration;
	}
	
	public Movie getMovie() {
		return this.movie;
	}
	
	/**
	 * 获取该动画所占用的内存大小
	 */
	public int getByteCount() {
		if(byteCount == 0) {
			// Estimate used when no size was given: a 100x50 movie gives 100*50*3*5 = 75000 bytes.
			byteCount = movie.width() * movie.height() * 3 * 5;
		}
		return byteCount;
	}
	
	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			final long now = SystemClock.uptimeMillis();
			// With a duration of 1000 and 2500 ms elapsed, the frame time is 500.
			int relTime = duration > 0 ? ((int)(now - startTime) % duration) : 0;
			movie.setTime(relTime);
			movie.draw(canvas, 0, 0);
			// Starting from draw means one draw is enough to begin the loop; start does nothing
			// while already running.
			this.start();
		} catch (Throwable e) {
			L.e(e);
		}
	}

	/**
	 * Starts the animation
	 */
	@Override
	public void start() {
		if(!isRunning()){
			started = true;
			run();
		}
	}

	/*
	 * Stops the animation
	 */
	@Override
	public void stop() {
		if(isRunning()){
			started = false;
			unscheduleSelf(this);
		}
	}

	@Override
	public boolean isRunning() {
		return started && duration > 0;
	}

	@Override
	public void run() {
		if(duration > 0){
			invalidateSelf();
			scheduleSelf(this, SystemClock.uptimeMillis() + rate);
		}
	}

	@Override
	public void setAlpha(int alpha) {}

	@Override
	public void setColorFilter(ColorFilter cf) {}

	@Override
	public int getOpacity() {
		return movie.isOpaque() ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
	}
	
	@Override
	public int getIntrinsicWidth(){
		return movie.width();
	}

	@Override
	public int getIntrinsicHeight(){
		return movie.height();
	}

}
