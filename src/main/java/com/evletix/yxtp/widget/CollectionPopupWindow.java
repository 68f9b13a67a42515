/*
 * Builds a small action menu from a list of text entries, stacks them vertically above a triangle
 * pointer, and shows it centered above a screen point. Callers set items, coordinate and listener
 * on a Builder, then build and show. The window and its Builder reference each other, and the
 * window's show just forwards to the Builder, which builds the window lazily if needed. Tapping an
 * entry passes it to the listener and dismisses the window.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;

import java.util.List;

public class CollectionPopupWindow extends PopupWindow {

    private static final String TAG = "CollectionPopupWindow";

    private Builder builder;

    /**
     * Private, so every window comes from Builder.build, which also sets builder before returning
     * it.
     */
    private CollectionPopupWindow(){}

    public void show(View parent) {
        builder.show(parent);
    }

    public static class Builder {

        Context context;
        List<PopItem> items;
        /**
         * Pixel size computed in build. show uses it to place the window.
         */
        int width, height;
        int[] coordinate;
        OnItemClickListener listener;
        /**
         * The window from the most recent build. show builds one when this is still null.
         */
        CollectionPopupWindow commentPopupWindow;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(List<PopItem> items) {
            this.items = items ;
            return this;
        }

        public Builder setCoordinate(int[] coordinate) {
            this.coordinate = coordinate;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new window and replaces the previous reference. With no items the
         * window gets no content or size, and show returns early in that case.
         */
        public CollectionPopupWindow build() {
            commentPopupWindow = new CollectionPopupWindow();
            commentPopupWindow.builder = this;
            if (items == null || items.size() == 0) {
                return commentPopupWindow;
            }
            // The width matches one entry. The height is 38 dp per entry plus 10 dp for the
            // triangle, so 3 entries at density 2 give 76 * 3 + 20 = 248 px.
            width = PublicUtil.dp2px(context, 76);
            height = PublicUtil.dp2px(context, 38) * items.size() + PublicUtil.dp2px(context, 10);
            LinearLayout view = new LinearLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int i = 0; i < items.size(); i++) {
                TextView tvItem = new TextView(context);
                tvItem.setText(items.get(i).getContent());
                // A final copy of the index, so each anonymous click listener captures its own
                // position.
                final int position = i;
                tvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time without a null check, so
                        // setOnItemClickListener must have been called before any entry is tapped.
                        listener.onItemClick(items.get(position));
                        commentPopupWindow.dismiss();
                    }
                });
                tvItem.setLayoutParams(new LinearLayout.LayoutParams(PublicUtil.dp2px(
                        context, 76),
                        PublicUtil.dp2px(context, 38)));
                tvItem.setTextSize(14);
                tvItem.setTextColor(Color.WHITE);
                tvItem.setGravity(Gravity.CENTER);
                // A lone entry gets the full background. Otherwise the first, last and middle
                // entries get the left, right and center backgrounds.
                if (items.size() == 1) {
                    tvItem.setBackgroundResource(R.drawable.selector_moment_pop_bg);
                } else if (i == 0) {
                    tvItem.setBackgroundResource(R.drawable.selector_moment_pop_left_bg);
                } else if (i == items.size() - 1){
                    tvItem.setBackgroundResource(R.drawable.selector_moment_pop_right_bg);
                } else {
                    tvItem.setBackgroundResource(R.drawable.selector_moment_pop_center_bg);
                }
                view.addView(tvItem);
            }
            // The 20 x 10 dp triangle sits under the entries, and its 10 dp height is the extra
            // term in height.
            ImageView ivImage = new ImageView(context);
            ivImage.setImageResource(R.mipmap.img_collection_action_triangle);
            ivImage.setLayoutParams(new LinearLayout.LayoutParams(PublicUtil.dp2px(
                    context, 20), PublicUtil.dp2px(context, 10)));
            view.addView(ivImage);
            commentPopupWindow.setContentView(view);
            commentPopupWindow.setWidth(width);
            commentPopupWindow.setHeight(height);
            commentPopupWindow.setFocusable(true);
            commentPopupWindow.setOutsideTouchable(true);
            return commentPopupWindow;
        }

        public void show(View parent) {
            // Does nothing unless there is a parent, at least one entry and a coordinate.
            if (parent == null || items == null || items.size() == 0 || coordinate == null) {
                return;
            }
            if (commentPopupWindow == null) {
                build();
            }
            // Shifting left by half the width and up by the full height centers the window above
            // the point. For example, point (500, 800) with width 152 and height 248 places it at
            // (424, 552).
            int x = coordinate[0] - width / 2, y = coordinate[1] - height;
            commentPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * One menu entry. Its text is shown in the menu, and the same object is handed back to the
     * listener on tap.
     */
    public static class PopItem {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public PopItem(String content) {
            this.content = content;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PopItem item);
    }
}
