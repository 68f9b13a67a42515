/*
 * Shows a horizontal row of icon-and-label actions in a popup to the left of a tapped view. Bulder
 * collects the PopItem list and a listener; build inflates one cell per item into a LinearLayout,
 * sizes the window from the item count and the app language, and links the window back to the
 * builder, so MomentPopupWindow.show only delegates to Bulder.show. Tapping a cell reports its
 * PopItem and closes the window.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;

import java.util.List;

/**
 *
 *  动态操作项弹窗，横向排列可点击的操作项
 *
 */
public class MomentPopupWindow extends PopupWindow{

    /**
     * Set by Bulder.build; show depends on it.
     */
    Bulder bulder;

    // 只能通过 Bulder 创建
    private MomentPopupWindow(){}

    public void show(View v){
        bulder.show(v);
    }

    public static class Bulder{

        Context context;
        List<PopItem> items;
        OnItemClickListenner listenner;
        MomentPopupWindow popupWindow;

        int width;
        int height;

        public Bulder(Context context){
            this.context=context;
        }

        public Bulder setItems(List<PopItem> list){
            this.items = list;
            return this;
        }

        public Bulder setOnItemClickListenner(OnItemClickListenner listenner){
            this.listenner=listenner;
            return this;
        }

        /**
         * With null or empty items the window is returned with no content or size; show refuses
         * such lists anyway.
         */
        public MomentPopupWindow build(){
            popupWindow=new MomentPopupWindow();
            popupWindow.bulder = this;
            if(items==null|| items.size()==0){
                return popupWindow;
            }

            // 80 dp per item, or 100 dp when the language is "en"; e.g. three items in English
            // give 300 dp, and the height is always 38 dp.
            width = PublicUtil.dp2px(context,80) * items.size();
            height = PublicUtil.dp2px(context, 38);

            // 英文环境下每项分配较宽的宽度
            String appLanguage = LanguageUtil.getAppLanguage();
            if("en".equals(appLanguage)){
                width = PublicUtil.dp2px(context, 100) * items.size();
            }

            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new ViewGroup.LayoutParams(width,height));

            for(int i=0;i< items.size(); i++){
                View view = LayoutInflater.from(context).inflate(R.layout.item_moment_pop,null);
                if("en".equals(appLanguage)){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PublicUtil.dp2px(context, 100), ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    view.setLayoutParams(params);
                }

                // Backgrounds depend on position: one drawable for a single item, and separate
                // ones for the first, last and middle cells.
                if(items.size() == 1)
                    view.setBackgroundResource(R.drawable.selector_moment_pop_bg);
                else if(i==0){
                    view.setBackgroundResource(R.drawable.selector_moment_pop_left_bg);
                }else if(i==(items.size()-1)){
                    view.setBackgroundResource(R.drawable.selector_moment_pop_right_bg);
                }else{
                    view.setBackgroundResource(R.drawable.selector_moment_pop_center_bg);
                }
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_moment_pop_icon);
                imageView.setImageResource(items.get(i).getIcon());
                TextView textView = (TextView) view.findViewById(R.id.tv_moment_pop_conent);
                textView.setText(items.get(i).getContent());
                // A final copy of the index, for the click handler.
                final int pos = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, a tap neither reports nor closes the window.
                        if(listenner!=null){
                            listenner.onItemClick(items.get(pos));
                            popupWindow.dismiss();
                        }
                    }
                });

                // 添加到视图中
                layout.addView(view);
            }

            popupWindow.setContentView(layout);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.MomentPopAnimationStyle);
            popupWindow.update();
            return popupWindow;
        }

        /**
         * Does nothing for a null view or no items, and builds on first use.
         */
        public void show(View v) {
            if(v==null || items==null|| items.size() == 0){
                return;
            }

            if(popupWindow==null){
                build();
            }

            int[] location = new int[2] ;
            v.getLocationOnScreen(location);

            // The window's right edge ends 5 dp left of the view's left edge, and it is centered
            // vertically on the view, e.g. view height 100 px and popup 76 px give y + 12.
            int xOffset = location[0] - width - PublicUtil.dp2px(context, 5);
            int yOffset = location[1] + (v.getHeight() - height) / 2;
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xOffset, yOffset);

        }
    }

    public static class PopItem {

        int icon;
        String content;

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
        public void onItemClick(PopItem item);
    }

}
