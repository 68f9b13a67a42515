/*
 * Holds one item for the graffiti board: a stroke path with its paint, a text string or a bitmap,
 * each placed by the axis point. moveTo, quadTo and quadToBezier extend the path, move the axis
 * point to the new end and record that end in points, so a stroke begins with moveTo. draw paints
 * the bitmap, then the path, then the text.
 */
package ouzd.view.graffito;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

import ouzd.content.TZContent;
import ouzd.util.TZScreen;

public class GraffitoPath implements Graffito {

	private Paint paint;
	private Path path;
	/**
	 * 文本所在x坐标位置
	 */
	private float axisX;
	/**
	 * 文本所在y坐标位置
	 */
	private float axisY;
	/**
	 * 画笔绘制的文本
	 */
	private String text;
	/**
	 * 文本宽度
	 */
	private int textWidth;
	/**
	 * 文本行间距倍数
	 */
	private float spacingmult = 1.5f;
	/**
	 * 额外加的文本行间距
	 */
	private float spacingadd = 0f;

	/**
	 * Every point passed to the path calls, in call order, rather than the curve midpoints
	 * actually drawn.
	 */
	private ArrayList<GraffitoPoint> points = new ArrayList<>();
	private Bitmap bitmap;
	
	
	/**id*/
	private String id;
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Leaves path null, so the path calls only move the axis point until setPath supplies a path.
	 */
	public GraffitoPath()
	{
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setTextSize(16);
	}

	public GraffitoPath(Paint paint) {
		setPaint(paint);
		path = new Path();
	}

	public GraffitoPath(Path path) {
		this();
		setPath(path);
	}

	public GraffitoPath(String text) {
		this();
		setText(text);
	}

	public GraffitoPath(Bitmap bitmap) {
		this();
		setBitmap(bitmap);
	}

	@Override
	public Graffito moveTo(float x, float y) {
		if (path != null) {
			path.moveTo(x, y);
		}
		axisX = x;
		axisY = y;
		
		points.add(new GraffitoPoint().setX(axisX).setY(axisY));
		return this;
	}

	/**
	 * The control point is the previous end, so each segment is a straight line to (x2, y2).
	 */
	@Override
	public Graffito quadTo(float x2, float y2) {
		if (path != null) {
			path.quadTo(axisX, axisY, x2, y2);
		}
		axisX = x2;
		axisY = y2;
		points.add(new GraffitoPoint().setX(axisX).setY(axisY));
		return this;
	}

	/**
	 * From (0, 0) toward (10, 20), the curve ends at (5, 10) with (0, 0) as control. The axis
	 * becomes (10, 20) and serves as the control for the next segment, which smooths a finger
	 * trail.
	 */
	@Override
	public Graffito quadToBezier(float x2, float y2) {
		if (path != null) {
			path.quadTo(axisX, axisY, (axisX + x2) / 2, (axisY + y2) / 2);
		}
		axisX = x2;
		axisY = y2;
		points.add(new GraffitoPoint().setX(axisX).setY(axisY));
		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas == null) {
			return;
		}
		// The save/restore pair undoes the translate that drawText may apply.
		canvas.save();
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, axisX, axisY, null);
		}
		if (path != null && paint != null) {
			canvas.drawPath(path, paint);
		}
		if (text != null) {
			drawText(canvas);
		}
		canvas.restore();
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public float getAxisX() {
		return axisX;
	}

	public void setAxisX(float axisX) {
		this.axisX = axisX;
	}

	public float getAxisY() {
		return axisY;
	}

	public void setAxisY(float axisY) {
		this.axisY = axisY;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		// Text that TZContent.isEmpty reports as empty is kept as null, so draw skips it.
		this.text = TZContent.isEmpty(text) ? null : text;
	}

	public int getTextWidth() {
		return textWidth;
	}

	public void setTextWidth(int textWidth) {
		this.textWidth = textWidth;
	}

	public float getSpacingmult() {
		return spacingmult;
	}

	public void setSpacingmult(float spacingmult) {
		this.spacingmult = spacingmult;
	}

	public float getSpacingadd() {
		return spacingadd;
	}

	public void setSpacingadd(float spacingadd) {
		this.spacingadd = spacingadd;
	}

	/**
	 * Keeps the bitmap unscaled only when it is smaller than the display in both directions. For
	 * example, a 2160×1920 image on a 1080×1920 display gives scales 0.5 and 1, so it is shrunk by
	 * 0.5 to 1080×960.
	 */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}

		float scaleX = TZScreen.getDisplayWidth() * 1f / bitmap.getWidth();
		float scaleY = TZScreen.getDisplayHeight() * 1f / bitmap.getHeight();

		if (scaleX > 1 && scaleY > 1) {
			this.bitmap = bitmap;
			return;
		}

		setBitmap(bitmap, TZScreen.getDisplayWidth(), TZScreen.getDisplayHeight(), true);
	}
	
	public ArrayList<GraffitoPoint> getPoints()
	{
		return points;
	}

	public void setBitmap(Bitmap bitmap, int scaleWidth, int scaleHeight, boolean isFitWindow) {
		if (bitmap == null) {
			return;
		}
		float scaleX = scaleWidth * 1f / bitmap.getWidth();
		float scaleY = scaleHeight * 1f / bitmap.getHeight();
		// Fitting applies the smaller scale to both axes, which keeps the aspect ratio.
		if (isFitWindow) {
			if (scaleX > scaleY) {
				scaleX = scaleY;
			} else {
				scaleY = scaleX;
			}
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@SuppressWarnings("deprecation")
	private void drawText(Canvas canvas) {
		if (text == null) {
			return;
		}
		if (paint == null) {
			return;
		}
		// Wrapping needs a TextPaint and a positive width, and the layout is drawn from its
		// top-left at the axis point. The other branch uses axisY as the text baseline.
		if (paint instanceof TextPaint && textWidth > 0) {
			StaticLayout layout = new StaticLayout(text, (TextPaint) paint, textWidth, Layout.Alignment.ALIGN_NORMAL,
					spacingmult, spacingadd, false);
			canvas.translate(axisX, axisY);
			layout.draw(canvas);
		} else {
			canvas.drawText(text, axisX, axisY, paint);
		}
	}

	/**
	 * With an id, any GraffitoPath with the same id is equal, which
	 * GraffitoView.removeGraffitoPath relies on. Without an id, identity is used.
	 */
	@Override
	public boolean equals(Object o) 
	{
		if(id == null || o == null)
		{
			return super.equals(o);
		}
		
		if(o instanceof GraffitoPath)
		{
			return id.equals(((GraffitoPath)o).getId());
		}
		return false;
	}
	
}
