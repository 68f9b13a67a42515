/*
 * Detects the soft keyboard showing and hiding by comparing the window's visible frame on each
 * global layout of an activity's decor view. The constructor registers the layout listener at
 * once, and the listener keeps a baseline visible height and width in the instance fields. Large
 * height changes are reported to the Listener set through setListener, while width changes only
 * move the baseline. The Listener is checked for null on each event, so events that happen before
 * it is set are dropped.
 */
package android.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * <pre>
 *     desc   : 软键盘工具类
 * </pre>
 */
@SuppressWarnings({"unused"})
public class TZSoftKeyBoard {

    private Activity activity;
    private View     rootView;

    // Zero means no baseline has been measured yet; the first layout fills in both fields and
    // reports nothing.
    int                  rootViewVisibleHeight;   //纪录根视图的显示高度
    int                  rootViewVisibleWidtht;   //纪录根视图的显示宽度
    private Listener listener;


    public TZSoftKeyBoard(Activity activity) {
        this.activity = activity;
        // The decor view spans the whole window, so its visible display frame shrinks when the
        // keyboard covers the lower part of the screen.
        rootView = this.activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                int visibleWidth = r.width();
                if (rootViewVisibleHeight == 0 || rootViewVisibleWidtht == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    rootViewVisibleWidtht = visibleWidth;
                    return;
                }
                //根视图显示高度没有变化，可以看作软键盘显示或者隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //根视图显示宽度发生改变，可以看作系统导航栏的隐藏或者显示
                if (rootViewVisibleWidtht != visibleWidth) {
                    rootViewVisibleHeight = visibleHeight;
                    rootViewVisibleWidtht = visibleWidth;
                    return;
                }
                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (listener != null) {
                        // The value passed here is positive, e.g. 1100 to 1920 reports 820.
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });
    }

    // May be called at any time; passing null stops the reports.
    public void setListener(Listener l){
        this.listener = l;
    }

    public interface Listener {
        void keyBoardShow(int     height);
        void keyBoardHide(int     height);
    }

}
