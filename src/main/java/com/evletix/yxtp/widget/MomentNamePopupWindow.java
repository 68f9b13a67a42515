/*
 * Shows a popup above a tapped name with the user's organization text, or a spinning loading icon,
 * and a link to the user detail screen. Bulder collects the items, an optional anchor position
 * override and the loading flag. build inflates the layout, fills the views from the first item
 * and links the window back to the builder, so MomentNamePopupWindow.show only delegates to
 * Bulder.show. Bulder.show builds if needed, works out screen offsets from the anchor, and shows
 * the window hidden. A posted task then sets margins so the arrow sits under the anchor's center
 * while the content box stays within the screen.
 */
package com.evletix.yxtp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;

import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;

import java.util.List;

/**
 *
 *  朋友圈个人信息弹窗，显示组织架构和加载转圈动画效果
 *
 */
public class MomentNamePopupWindow extends PopupWindow {

    private static final String TAG = "MomentNamePopupWindow";

    /**
     * Set by Bulder.build; show depends on it.
     */
    Bulder bulder;

    /**
     * The fourth argument makes the window focusable from the start.
     */
    public MomentNamePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
    }

    public void show(View v){
        bulder.show(v);
    }

    public static class Bulder{

        // 左侧最大边距
        int maxMargin;
        // 锚点View的宽度
        int anchorWidth;

        Context context;
        int popupWidth;
        int popupHeight;
        View popupView;
        /**
         * Optional override read as {x, y, width} of the anchor; it needs at least three entries
         * and is used only when its x is above 0.
         */
        int[] pos;
        List<PopNameItem> items;
        MomentNamePopupWindow popupWindow;
        boolean showLoading;

        ImageView ivAnima, ivLine, ivArrow;
        LinearLayout popupContent, llDetail, llMore;
        TextView tvOrg;
        String orgTxt;

        private Animation loadingAnim;


        public Bulder(Context context) {
            this.context = context;
        }

        public Bulder setItems(List<PopNameItem> list){
            this.items = list;
            return this;
        }

        public Bulder setPos(int[] pos){
            this.pos = pos;
            return this;
        }

        public Bulder setShowLoading(boolean showLoading){
            this.showLoading = showLoading;
            return this;
        }

        /**
         * Requires a non-empty items list, because the first item is read before any check.
         */
        public MomentNamePopupWindow build(){
            popupView = LayoutInflater.from(context).inflate(R.layout.item_moment_name_pop,null);
            popupWindow = new MomentNamePopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, PublicUtil.dp2px(context,55));

            // A spec of 0 in both directions is UNSPECIFIED, giving the layout's natural size;
            // popupHeight leaves out vertical padding and is used to place the window above the
            // anchor.
            popupView.measure(0,0);
            popupWidth = popupView.getMeasuredWidth();
            popupHeight = popupView.getMeasuredHeight() - popupView.getPaddingBottom() - popupView.getPaddingTop();
            popupContent = (LinearLayout) popupView.findViewById(R.id.ll_moment_name_pop_content);
            ivAnima = (ImageView) popupView.findViewById(R.id.iv_moment_name_pop_anima);
            llDetail = (LinearLayout) popupView.findViewById(R.id.ll_moment_name_pop_detail);
            tvOrg = (TextView) popupView.findViewById(R.id.tv_moment_name_pop_org);
            ivLine = (ImageView) popupView.findViewById(R.id.iv_moment_pop_line);
            llMore = (LinearLayout)popupView.findViewById(R.id.ll_moment_name_pop_more);
            ivArrow = (ImageView) popupView.findViewById(R.id.iv_moment_name_pop_arrow);

            // Only the first item is shown; any others are ignored.
            orgTxt = items.get(0).getContent();
            final String hrCode = items.get(0).getHrCode();

            initAnim();

            maxMargin = PublicUtil.dp2px(context,20);

            // Loading mode hides the detail block and spins the icon; otherwise empty organization
            // text shows a placeholder and hides the line and the more link.
            if(showLoading){
                ivAnima.setVisibility(View.VISIBLE);
                llDetail.setVisibility(View.GONE);
                ivAnima.startAnimation(loadingAnim);
            }else{
                ivAnima.setVisibility(View.GONE);
                ivAnima.clearAnimation();
                llDetail.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(orgTxt)){
                    tvOrg.setText(context.getResources().getString(R.string.moment_user_org_empty));
                    ivLine.setVisibility(View.GONE);
                    llMore.setVisibility(View.GONE);
                }else{
                    tvOrg.setText(orgTxt);
                    ivLine.setVisibility(View.VISIBLE);
                    llMore.setVisibility(View.VISIBLE);
                }
            }

            // The window closes first; an empty hrCode then ends the tap without opening the
            // detail screen.
            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if(TextUtils.isEmpty(hrCode)){
                        return;
                    }
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra(Const.USER_ID, hrCode);
                    context.startActivity(intent);
                }
            });

            popupWindow.bulder=this;

            if(items==null|| items.size()==0){
                return popupWindow;
            }

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            return popupWindow;
        }

        /**
         * One full turn every 2 s around the icon's center, repeated without end; the linear
         * interpolator keeps the speed steady.
         */
        private void initAnim() {
            loadingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnim.setDuration(2000);
            loadingAnim.setRepeatCount(Animation.INFINITE);
            loadingAnim.setInterpolator(new LinearInterpolator());
        }

        /**
         * Does nothing when there is no anchor or no items.
         */
        public void show(View anchor) {

            if(anchor == null || items==null|| items.size()==0){
                return;
            }
            if(popupWindow==null){
                build();
            }

            // 动态计算弹窗位置
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            LogUtil.d(TAG, "===============================");
            LogUtil.d(TAG, "location (x,y) : " + location[0] + ", " + location[1]);

            anchorWidth = anchor.getMeasuredWidth();
            int arrowWidth = ivArrow.getMeasuredWidth() - PublicUtil.dp2px(context,2);
            // Takes maxMargin's value before the clamp below; horizontal alignment is done later
            // through inner margins, not by moving the window.
            int xOffset = maxMargin;
            // The window's top sits popupHeight above the anchor's top, moved down by half the
            // anchor's bottom padding, e.g. top 800, popupHeight 150, padding 20 gives 660.
            int yOffset = location[1] - popupHeight + anchor.getPaddingBottom() / 2;

            // A supplied position replaces the anchor's x and width.
            if(pos != null && pos[0] > 0){
                LogUtil.d(TAG, "pos (x,y) width : " + pos[0] + ", " + pos[1] + ", " + pos[2]);

                location[0] = pos[0];
                anchorWidth = pos[2];
            }

            // Keeps location[0] - maxMargin at 0 or more, so the arrow margin below is not
            // negative; the change stays in the field for later calls.
            if(maxMargin > location[0]){
                maxMargin = location[0];
            }

            LogUtil.d(TAG, "arrowWidth : " + arrowWidth);
            LogUtil.d(TAG, "anchorWidth : " + anchorWidth);
            LogUtil.d(TAG, "maxMargin : " + maxMargin);

            // If the supplied y is below the anchor, the window moves down by the difference.
            if(pos != null && pos[1] > location[1]){
                yOffset+= pos[1] - location[1];
            }

            // The window is not shown when the anchor has no context or its activity is finishing.
            Context context = anchor.getContext();
            if (context == null) {
                LogUtil.d(TAG, "popupWindow.showAtLocation : anchor.getContext() == null");
                return;
            }
            if (context instanceof Activity && ((Activity) context).isFinishing()){
                LogUtil.d(TAG, "popupWindow.showAtLocation : activity isFinishing()");
                return;
            }
            // 等待界面绘制完成，根据当前位置计算箭头和内容的外边距
            popupView.setVisibility(View.INVISIBLE);
            // The task runs later on the UI thread, after the showAtLocation call at the end of
            // this method, so popupContent.getWidth() returns the laid-out width.
            popupContent.post(new Runnable() {
                @Override
                public void run() {
                    popupView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams ivArrowParam = (LinearLayout.LayoutParams) ivArrow.getLayoutParams();
                    LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) popupContent.getLayoutParams();

                    // Anchor center in window coordinates. E.g. anchor x 300, width 200, maxMargin
                    // 60 gives 340; with arrowWidth 40 the next line gives 300 - 60 + 80 = 320, so
                    // the arrow spans 320 to 360, centered at 340.
                    int centerArrowPos = location[0] - maxMargin + anchorWidth / 2;
                    int contentWidth = popupContent.getWidth();
                    LogUtil.d(TAG, "centerArrowPos, contentWidth : " + centerArrowPos + ", " + contentWidth);

                    int arrowMarginStart = location[0] - maxMargin + (anchorWidth - arrowWidth) / 2;
                    int contentMarginStart = 0;

                    int screenWidth = PublicUtil.getScreenWidth(Bulder.this.context);
                    ivArrowParam.setMarginStart(arrowMarginStart);

                    // Content nearly as wide as the screen is stretched to the screen minus
                    // maxMargin on each side, and the arrow shifts by the same margin. E.g. screen
                    // 1080, maxMargin 60, content 1000: 80 <= 120, so the width becomes 960.
                    if (screenWidth - contentWidth <= 2 * maxMargin) {
                        LogUtil.d(TAG, "screenWidth - contentWidth <= 2 * maxMargin : true");

                        arrowMarginStart+= maxMargin;
                        ivArrowParam.setMarginStart(arrowMarginStart);

                        contentMarginStart = maxMargin;
                        contentParam.width = screenWidth - 2 * maxMargin;
                        contentParam.setMarginStart(contentMarginStart);
                        contentParam.setMarginEnd(contentMarginStart);
                    }else{
                        // When the anchor center lies within the left half of the content width,
                        // the content keeps a start margin of 0.
                        if (centerArrowPos <= contentWidth / 2) {
                            LogUtil.d(TAG, "centerArrowPos <= contentWidth / 2 : true");
                            contentParam.setMarginEnd(maxMargin);
                        } else {
                            // Centers the content on the anchor, then clamps it to the right
                            // limit. E.g. screen 1080, maxMargin 60, content 400, center 900:
                            // start 700, but 1080 - 900 - 120 = 60 < 200, so start becomes 1080 -
                            // 400 - 120 = 560.
                            contentMarginStart = centerArrowPos - contentWidth / 2;
                            if(screenWidth - centerArrowPos - 2 * maxMargin < contentWidth / 2){
                                contentMarginStart = screenWidth - contentWidth - 2 * maxMargin;
                            }
                            contentParam.setMarginStart(contentMarginStart);
                            contentParam.setMarginEnd(maxMargin);
                        }
                    }

                    // Setting the params again applies the new margins and width.
                    ivArrow.setLayoutParams(ivArrowParam);
                    popupContent.setLayoutParams(contentParam);

                    LogUtil.d(TAG, "arrowMarginStart : " + arrowMarginStart);
                    LogUtil.d(TAG, "contentMarginStart : " + contentMarginStart);
                }
            });

            // With NO_GRAVITY the offsets are screen coordinates from the top-left corner.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset);

        }

    }

    /**
     * hrCode is sent as the user id to the detail screen; content is the organization text.
     */
    public static class PopNameItem{

        String hrCode;
        String content;

        public PopNameItem(String hrCode,String content) {
            this.hrCode=hrCode;
            this.content = content;
        }

        public String getHrCode() {
            return hrCode;
        }

        public void setHrCode(String hrCode) {
            this.hrCode = hrCode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
