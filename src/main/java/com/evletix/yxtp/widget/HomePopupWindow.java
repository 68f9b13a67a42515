/*
 * Builds and shows a drop-down menu popup whose list is a RecyclerView fed by PopItem entries,
 * with an arrow image placed under the anchor view. A Bulder collects the items and the click
 * listener. Its build method inflates the layout, wires the adapter and links the window back to
 * the builder, and its show method anchors the window below a view. The window's own show forwards
 * to that builder, so setItems and setOnItemClickListenner must be called before build, because
 * initRecyclerView hands both to the adapter at that point.
 */
package com.evletix.yxtp.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.HomePopAdapter;

import java.util.List;

public class HomePopupWindow extends PopupWindow {

    /**
     * Only Bulder.build assigns this, so show works only on windows created through the builder.
     */
    Bulder bulder;


    public HomePopupWindow(View contentView, int width, int height) {
        // The fourth argument makes the window focusable from construction.
        super(contentView, width, height, true);
    }

    public void show(View v) {
        bulder.show(v);
    }

    public static class Bulder {

        HomePopupWindow popupWindow;
        View popupView;
        int popupWidth;
        int popupHeight;
        Context context;
        RecyclerView recyclerView; // 展示的RecyclerView
        HomePopAdapter adapter;  // RecyclerView的Adapter
        List<PopItem> items; //显示的数据集,及图片和文字内容
        ImageView ivArrow; //指示箭头
        OnItemClickListenner listenner;

        public Bulder(Context context) {
            this.context = context;
        }

        public Bulder setItems(List<PopItem> items) {
            this.items = items;
            return this;
        }

        public Bulder setOnItemClickListenner(OnItemClickListenner listenner) {
            this.listenner = listenner;
            return this;
        }
        /**
         * 获取标准的PopWindow
         */
        public HomePopupWindow build() {//根据传入的对象参数去初始化控件数据
            popupView = LayoutInflater.from(context).inflate(R.layout.view_home_pop, null);//自己自定义的布局
            popupWindow = new HomePopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Measuring with UNSPECIFIED lets the content take its natural size, so the arrow's
            // measured width and the popup size can be read before the window is shown.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            ivArrow = (ImageView) popupView.findViewById(R.id.home_iv_arrow);
            initRecyclerView();
            popupWidth = popupView.getMeasuredWidth();
            // The height excludes the content's top and bottom padding; the width keeps it.
            popupHeight = popupView.getMeasuredHeight() - popupView.getPaddingBottom() - popupView.getPaddingTop();
            popupWindow.bulder = this;
            // With no items the window is returned without the outside-touch settings below, and
            // show also refuses to display it in that case.
            if (items == null || items.size() == 0) {
                return popupWindow;
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            return popupWindow;
        }

        private void initRecyclerView() {
            recyclerView = (RecyclerView) popupView.findViewById(R.id.home_rv_pop);
            adapter = new HomePopAdapter(items);
            adapter.setListenner(listenner);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

        }

        /*
        * 在按钮下方显示弹窗，箭头对准按钮中心
        * */
        @SuppressLint("NewApi")
        public void show(View view) {//显示窗口
            if (view == null) {
                return;
            }

            if (items == null || items.size() == 0) {
                return;
            }
            // The window is built on the first show and reused afterwards. Build is not rerun, so
            // a list given to setItems later is not handed to a new adapter.
            if (popupWindow == null) {//如果已经存在就不需要再次创建
                build();
            }
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);

            int screenWidth = PublicUtil.getScreenWidth(context);
            int width = view.getWidth();
            int arrowWidth = ivArrow.getMeasuredWidth();
            int result = loc[0] + width / 2;
            // This right margin centres the arrow under the anchor, measured from a point 5dp
            // inside the screen's right edge. Example: a 1080 px screen and an anchor at x 900
            // with width 100 give a centre of 950. With a 30 px arrow and 5dp as 15 px, the margin
            // is 1080 - 15 - 950 - 15 = 100.
            int arrowMarginRight = screenWidth - PublicUtil.dp2px(context, 5) - result - arrowWidth / 2;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (ivArrow.getLayoutParams());
            layoutParams.rightMargin = arrowMarginRight;
            ivArrow.setLayoutParams(layoutParams);
            // This local shadows the builder's context field, so the anchor's own context decides
            // whether showing is still allowed.
            Context context = view.getContext();
            if (null == context) {
                return;
            }
            // A popup is not shown over an activity that is finishing.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }

            popupWindow.showAsDropDown(view);

        }
    }

    /**
     * 菜单项对象
     */
    public static class PopItem {
        int icon;//图片
        String content;//文字内容

        public PopItem(int icon, String content) {
            this.icon = icon;
            this.content = content;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public interface OnItemClickListenner {
        void onItemClick(int position);
    }
}
