/*
 * Renderer view that reports taps and, when enabled, can be dragged within the screen.
 * Construction computes drag limits from the display. onTouchEvent moves the view by rewriting its
 * margin layout params when move is set, and calls the CustomViewListener on release if the finger
 * stayed within 10 px of the down point.
 */
package com.pingan.pfmcdemo.myview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pingan.pfmcrtc.view.RendererView;

public class MySurfaceViewRenderer extends RendererView {

  private CustomViewListener listener;
    private int lastX, lastY;
    private int width, height;
    boolean isclick;
    private Activity activity;
    public void setListener(CustomViewListener listener) {
        this.listener = listener;
    }
    public MySurfaceViewRenderer(Context context){
      this(context,null);
    }
    /**
     * The context must be an Activity, because it is cast here and used for the window manager.
     */
    public MySurfaceViewRenderer(Context context, AttributeSet attr) {
      super(context, attr);
        this.activity = (Activity) context;
        getWH();
    }

  private void getWH() {
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // The view's top-left corner may go no further than 90 dp from the right edge and 150 dp from
    // the bottom; at density 3 on a 1080 px wide screen, width is 1080 - 270 = 810.
    width = metrics.widthPixels - dpToPx(90);
    height = metrics.heightPixels - dpToPx(150);
  }


  private boolean move;

    /**
     * The margins are set to 30 px whatever value is passed, and the parent must supply
     * MarginLayoutParams.
     */
    public void setMove(boolean move) {
        this.move = move;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        params.leftMargin=30;
        params.topMargin=30;
        this.setLayoutParams(params);
    }

    @Override
  public boolean onTouchEvent(MotionEvent e) {
    int rawX = (int) e.getX();
    int rawY = (int) e.getY();
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastX = rawX;
        lastY = rawY;
        isclick=true;
        break;
      case MotionEvent.ACTION_UP:
        if(isclick&&listener!=null){
          listener.onCustomClick(this);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        int dx = rawX - lastX;
        int dy = rawY - lastY;
        if(move) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
            params.leftMargin = this.getLeft() + dx;
            params.topMargin = this.getTop() + dy;

            if (params.leftMargin < 0) {
                params.leftMargin = 0;
            } else if (params.leftMargin > width) {
                params.leftMargin = width;
            }
            if (params.topMargin < 0) {
                params.topMargin = 0;
            } else if (params.topMargin > height) {
                params.topMargin = height;
            }
            this.setLayoutParams(params);
        }
        // dx and dy are measured from the down point, not from the previous move, so 12 px of
        // total travel on either axis ends the tap.
        if(Math.abs(dx)>10||Math.abs(dy)>10){
          isclick=false;
        }
        break;
    }
    return true;
  }

    private int pxToDp(int px) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (px / scale);
    }

    private int dpToPx(int dp) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }
}
