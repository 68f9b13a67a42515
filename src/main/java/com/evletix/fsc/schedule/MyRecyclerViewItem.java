/*
 * Makes a row that slides sideways to reveal a 70 dp menu to the right of its content, snapping
 * fully open or closed when the finger lifts. onLayout widens the single child row so the menu
 * sits just past the visible width. onTouchEvent lets the scroll view handle dragging and decides
 * the snap on up or cancel, with isLeft recording whether the row is closed.
 */
package com.evletix.fsc.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evletix.base.util.LogUtil;

public class MyRecyclerViewItem extends HorizontalScrollView{
    /**
     * True while the menu is hidden; changed only by the snap decision and by reset.
     */
    private  boolean  isLeft=true;
    private  int  buttonWidth;
    public MyRecyclerViewItem(Context context) {
        super(context);
        init();
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private  void  init(){
         // Must be set before dp2px runs, since the conversion reads these metrics.
         scale = getContext().getResources().getDisplayMetrics();
        buttonWidth=dp2px(70);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i(this.getClass().getSimpleName(), l+"-"+t+"-"+r+"-"+b);
        // Expects child 0 to be a LinearLayout holding the content LinearLayout at index 0 and the
        // menu LinearLayout at index 1.
        LinearLayout lv=(LinearLayout)getChildAt(0);
        LinearLayout itemView=(LinearLayout)lv.getChildAt(0);
        LinearLayout menuView=(LinearLayout)lv.getChildAt(1);

        // Row width is own width plus menu width, so the content fills exactly the visible area
        // and the menu starts just past the right edge.
        lv.layout(lv.getLeft(),lv.getTop(),lv.getLeft()+getMeasuredWidth()+buttonWidth,lv.getBottom());
        itemView.layout(itemView.getLeft(),itemView.getTop(),itemView.getLeft()+getMeasuredWidth(),itemView.getBottom());
       menuView.layout(itemView.getLeft()+getMeasuredWidth(),itemView.getTop(),itemView.getLeft()
                +getMeasuredWidth()+buttonWidth,itemView.getBottom());
    }
    /**
     * Closes instantly without animation and marks the row as closed.
     */
    public void  reset(){
        isLeft=true;
        scrollTo(0,0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            LogUtil.i(this.getClass().getSimpleName(), "down");

            return true;
        }else if (ev.getAction() == MotionEvent.ACTION_UP||(ev.getAction()
                == MotionEvent.ACTION_CANCEL)) {
            LogUtil.i(this.getClass().getSimpleName(), "up");
            if(isLeft){
                // This 70 is in raw pixels while buttonWidth is 70 dp: at density 3 buttonWidth is
                // 210, so a closed row opens once dragged past 70 px and an open row closes once
                // scrolled below 140 px.
                if(getScrollX()>70){
                    isLeft=false;
                    smoothScrollTo(buttonWidth,0);
                }else{
                    smoothScrollTo(0,0);
                }
            }else{
                if(getScrollX()<buttonWidth-70){
                    isLeft=true;
                    smoothScrollTo(0,0);
                }else{
                    smoothScrollTo(buttonWidth,0);
                }
            }
            return true;
        }else{
            LogUtil.i(this.getClass().getSimpleName(), "end");
            return super.onTouchEvent(ev);
        }
    }

    private DisplayMetrics scale;

    private int dp2px(float dp) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, scale);

    }

}
