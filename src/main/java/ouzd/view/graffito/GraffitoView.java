/*
 * A custom view that draws a list of Graffito items over an optional background color and border,
 * under a zoom and an offset. Touches go first to a TouchGestureDetector wrapping a
 * GraffitoDetector. When a stroke starts, the detector asks for a new GraffitoPath built from the
 * current paint color and width, and that path is appended to the list. The detector also reports
 * scale and translation changes, which onDraw applies before drawing the items in insertion order.
 */
package ouzd.view.graffito;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ouzd.system.screen.gesture.TouchGestureDetector;

public class GraffitoView extends View {
	/**
	 * 画图画的路径
	 */
	private List<Graffito> graffitos = new ArrayList<Graffito>();
	private GraffitoPath borderPath;
	/**
	 * 画板缩放比例
	 */
	private float scale = 1;
	/**
	 * 画板背景颜色
	 */
	private int backgroundColor;
	private int paintWidth = 1;
	private int paintColor = Color.BLACK;
	private int borderWidth = 1;
	private int borderColor = Color.BLACK;
	private boolean showBorder;
	private float translateX;
	private float translateY;
	/**
	 * 画板手势事件监听
	 */
	private GraffitoDetector graffitoDetector;
	private TouchGestureDetector touchDetector;
	private Paint paint;
	private Context context;
	private int layoutWidth;
	private int layoutHeight;
	/**
	 * Mirrors the list size and bounds the draw loop; every add, remove and clear keeps it in step
	 * with the list.
	 */
	private int graffitoCount;
	private Paint borderPaint;

	public GraffitoView(Context context) {
		this(context, null);
	}

	public GraffitoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GraffitoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public void addGraffitoPath(Graffito graffitoPath) {
		if (graffitoPath == null) {
			return;
		}
		graffitos.add(graffitoPath);
		graffitoCount++;
		invalidate();
	}
	
	public void addAllGraffitoPaths(List<Graffito> graffitoPath) {
		if (graffitoPath == null) {
			return;
		}
		graffitos.addAll(graffitoPath);
		graffitoCount = graffitos.size();
		invalidate();
	}

	/**
	 * Matching uses equals, so a different GraffitoPath with the same id removes the stored one.
	 * The count only drops when a match was found.
	 */
	public void removeGraffitoPath(Graffito mGraffitoPath) {
		if (mGraffitoPath == null) {
			return;
		}
		if (graffitos.contains(mGraffitoPath)) {
			graffitoCount--;
			graffitos.remove(mGraffitoPath);
		}
		invalidate();
	}

	public void clearGraffitoPath() {
		graffitoCount = 0;
		graffitos.clear();
		invalidate();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	public interface GraffitoDrawListener {
		public void onDraw(GraffitoPath path, Detector detector);
	}

	private GraffitoDrawListener drawListener;

	public void setGraffitoDrawListener(GraffitoDrawListener listener) {
		drawListener = listener;
	}

	public int getPaintWidth() {
		return paintWidth;
	}

	public void setPaintWidth(int paintWidth) {
		this.paintWidth = paintWidth;
	}

	public int getPaintColor() {
		return paintColor;
	}

	public void setPaintColor(int paintColor) {
		this.paintColor = paintColor;
	}

	public int getBordertWidth() {
		return borderWidth;
	}

	public void setBordertWidth(int bordertWidth) {
		this.borderWidth = bordertWidth;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public boolean isShowBorder() {
		return showBorder;
	}

	/**
	 * Turning the border off drops it at once, but turning it on only builds it at the next
	 * onSizeChanged.
	 */
	public void setShowBorder(boolean isShowBorder) {
		if (!isShowBorder) {
			borderPath = null;
		}
		this.showBorder = isShowBorder;
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		readAttributes(attrs);
		initDetector();
	}

	/**
	 * Indexes 1 to 3 follow the array order: background, layout_width, layout_height. Only a plain
	 * color background is kept, and sizes default to -1, the MATCH_PARENT value.
	 */
	private void readAttributes(AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.id, android.R.attr.background, android.R.attr.layout_width,
						android.R.attr.layout_height });
		Drawable drawable = typedArray.getDrawable(1);
		if (drawable instanceof ColorDrawable) {
			backgroundColor = ((ColorDrawable) drawable).getColor();
		}
		layoutWidth = typedArray.getLayoutDimension(2, -1);
		layoutHeight = typedArray.getLayoutDimension(3, -1);
		typedArray.recycle();
	}

	public void setEnabledScale(boolean mScaleEnable) {
		graffitoDetector.setEnabledScale(mScaleEnable);
	}

	public void setEnableMove(boolean mEnableMove) {
		graffitoDetector.setEnableMove(mEnableMove);
	}

	public void setGraffitoing(boolean isGraffito) {
		graffitoDetector.setGraffitoing(isGraffito);
	}

	private void initDetector() {
		graffitoDetector = new GraffitoDetector().setListener(new GraffitoDetector.GraffitoDetectorListener() {

			@Override
			public void onInvalidate(float scaleX, float translateX, float translateY) {
				scale = scaleX;
				GraffitoView.this.translateX = translateX;
				GraffitoView.this.translateY = translateY;
				invalidate();
			}

			@Override
			public Graffito newGraffito() {
				paint = new Paint();
				paint.setColor(paintColor);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(paintWidth);
				paint.setAntiAlias(true);
				paint.setStrokeCap(Paint.Cap.ROUND);

				GraffitoPath path = new GraffitoPath(paint);
				addGraffitoPath(path);
				return path;
			}

			@Override
			public void onDetector(Graffito graffitoPath, Detector detector) {
				if (drawListener != null) {
					drawListener.onDraw((GraffitoPath) graffitoPath, detector);
				}
			}
		});
		touchDetector = new TouchGestureDetector(context, graffitoDetector);
		touchDetector.setScaleSpanSlop(1);
		touchDetector.setScaleMinSpan(1);
		touchDetector.setIsLongpressEnabled(false);
		touchDetector.setIsScrollAfterScaled(false);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Hands the detector the view's new bounds.
		graffitoDetector.setBorder(0, h, 0, w);
		if (showBorder) {
			borderPaint = new Paint();
			borderPaint.setColor(borderColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setAntiAlias(true);
			borderPaint.setStrokeCap(Paint.Cap.ROUND);
			borderPath = new GraffitoPath(borderPaint);
			// Straight segments through the four corners outline the view rectangle.
			borderPath.moveTo(0, 0).quadTo(w, 0).quadTo(w, h).quadTo(0, h).quadTo(0, 0);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setBackgroundColor(int color) {
		// Keeps backgroundColor in step so that onDraw also paints it inside the scaled and
		// shifted canvas.
		super.setBackgroundColor(color);
		this.backgroundColor = color;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The gesture detector sees every event first; only events it does not consume reach the
		// normal dispatch.
		if (!touchDetector.onTouchEvent(event)) {
			return super.dispatchTouchEvent(event);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Translating before scaling keeps the offset in screen pixels, while the zoom applies to
		// content coordinates measured from the origin.
		canvas.translate(translateX, translateY);
		canvas.scale(scale, scale);
		if (backgroundColor != 0) {
			canvas.drawColor(backgroundColor);
		}
		if (borderPath != null) {
			borderPath.draw(canvas);
		}
		if (graffitos == null) {
			return;
		}
		// The count snapshot stops drawing if an item is added or removed while the loop runs,
		// which avoids reading a stale index.
		int count = graffitoCount;
		for (int index = 0; index < graffitoCount; index++) {
			if (count != graffitoCount) {
				// 防止Draw的过程中List的长度发生变化
				return;
			}
			Graffito mGraffitoPath = graffitos.get(index);
			if (mGraffitoPath != null)
				mGraffitoPath.draw(canvas);
		}
	}

}
