/*
 * Reports the soft keyboard appearing or disappearing by watching the height of the activity
 * window's visible frame on each global layout pass. The constructor registers the layout listener
 * on the decor view at once, and a Listener set later through setListener receives the size
 * changes; with none set, the baseline is still kept up to date but no one is told.
 */
package ouzd.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** TZSoftKeyBoard - 响应键盘的显示与隐藏 */
public class TZSoftKeyBoard {
	
	private View decorView;

	private Activity activity;

	private Listener listener;

	int screenHeight;
	
	int screenWidth;
	
	public TZSoftKeyBoard(Activity activity) {
		this.activity = activity;
		this.decorView = this.activity.getWindow().getDecorView();
		this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						decorView.getWindowVisibleDisplayFrame(rect);
						int screenHeight = rect.height();
						int screenWidth = rect.width();
						// The first pass only records the baseline height and width, so no event
						// fires for it.
						if (TZSoftKeyBoard.this.screenHeight == 0 || TZSoftKeyBoard.this.screenWidth == 0){
							TZSoftKeyBoard.this.screenHeight = screenHeight;
							TZSoftKeyBoard.this.screenWidth = screenWidth;
							return;
						}
						if (TZSoftKeyBoard.this.screenHeight == screenHeight){
							return;
						}
						// A width change resets both baseline values without an event, so it is
						// never read as a keyboard.
						if (TZSoftKeyBoard.this.screenWidth != screenWidth){
							TZSoftKeyBoard.this.screenHeight = screenHeight;
							TZSoftKeyBoard.this.screenWidth = screenWidth;
							return;
						}
						int listData = TZSoftKeyBoard.this.screenHeight - screenHeight;
						// Only changes beyond 200 pixels count, and only then does the baseline
						// move: a frame shrinking from 1800 to 1100 reports keyBoardShow(700), and
						// growing back to 1800 reports keyBoardHide(700).
						if (listData > 200){
							if (listener != null) {
								listener.keyBoardShow(TZSoftKeyBoard.this.screenHeight - screenHeight);
							}
							TZSoftKeyBoard.this.screenHeight = screenHeight;
						} else if (listData < -200) {
							if (listener != null) {
								listener.keyBoardHide(-listData);
							}
							TZSoftKeyBoard.this.screenHeight = screenHeight;
						}
					}
				});
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {
		void keyBoardShow(int height);

		void keyBoardHide(int height);
	}
}
