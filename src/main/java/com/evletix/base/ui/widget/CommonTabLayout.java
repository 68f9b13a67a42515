package com.evletix.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.R;
import com.evletix.base.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏：每个标签为图标加标题，选中项用选中图标和主题色文字，可在标签右上角显示未读数或红点
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * 一个标签：标题、选中图标、未选中图标（资源id）
     */
    public static class CustomTabEntity {
        private final int titleRes;
        private final int selectedIcon;
        private final int unSelectedIcon;

        public CustomTabEntity(int titleRes, int selectedIcon, int unSelectedIcon) {
            this.titleRes = titleRes;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public int getUnSelectedIcon() {
            return unSelectedIcon;
        }
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    private final List<CustomTabEntity> tabs = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The list is copied, so later changes to tabData are not seen. currentTab is not reset; if it
     * is past the new count, no tab is highlighted.
     */
    public void setTabData(List<CustomTabEntity> tabData) {
        tabs.clear();
        tabs.addAll(tabData);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // layout_tab must contain tv_tab_title, iv_tab_icon and rtv_msg_tip, which later
            // lookups cast or use.
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab, this, false);
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText(tabs.get(i).getTitleRes());
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the selected tab only reports onTabReselect and does not run the
                    // selection again.
                    if (currentTab != position) {
                        // Selection is updated before the listener runs, so getCurrentTab()
                        // already returns the new position inside onTabSelect.
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the width.
            addView(tabView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * This does not notify the listener and does not check the range. An out-of-range value leaves
     * no tab highlighted.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabSelection() {
        // The loop is bounded by both counts, so a mismatch between children and tabs cannot index
        // past either.
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            View tabView = getChildAt(i);
            boolean selected = i == currentTab;
            CustomTabEntity tab = tabs.get(i);
            ((ImageView) tabView.findViewById(R.id.iv_tab_icon))
                    .setImageResource(selected ? tab.getSelectedIcon() : tab.getUnSelectedIcon());
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(
                    selected ? R.color.default_light_blue : R.color.default_gray_text_color));
        }
    }

    /**
     * Returns null for an out-of-range position, so showMsg, showDot and hideMsg then do nothing.
     */
    private TextView getMsgView(int position) {
        if (position < 0 || position >= getChildCount()) {
            return null;
        }
        return getChildAt(position).findViewById(R.id.rtv_msg_tip);
    }

    /**
     * 显示未读数，超过99显示 99+；num 小于等于0 时显示红点
     */
    public void showMsg(int position, int num) {
        TextView msgView = getMsgView(position);
        if (msgView == null) {
            return;
        }
        // Example: num 120 shows "99+", and num 0 or -3 shows the plain dot.
        if (num <= 0) {
            showDot(position);
            return;
        }
        // The badge is 16dp high and at least 16dp wide. Longer text such as "99+" grows it wider.
        int size = PublicUtil.dp2px(getContext(), 16);
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        lp.height = size;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgView.setMinWidth(size);
        msgView.setLayoutParams(lp);
        msgView.setVisibility(VISIBLE);
    }

    /**
     * 显示不带数字的红点
     */
    public void showDot(int position) {
        TextView msgView = getMsgView(position);
        if (msgView == null) {
            return;
        }
        int size = PublicUtil.dp2px(getContext(), 8);
        msgView.setText("");
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        // The minimum width is reset because showMsg may have set it to 16dp, which would stretch
        // the 8dp dot.
        msgView.setMinWidth(0);
        msgView.setLayoutParams(lp);
        msgView.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        TextView msgView = getMsgView(position);
        if (msgView != null) {
            msgView.setVisibility(GONE);
        }
    }
}
