/*
 * Binds a sectioned grid of light-app tiles: header rows get a title and, in editCommom mode, a
 * tip line, and each app row becomes a tile in a four-column StaggeredGridLayoutManager layout.
 * For each tile, convert resets the recycled views, picks horizontal margins from the tile's
 * column, and fills in the name and icon or a placeholder. It then sets the remove badge and a
 * count badge read from WorkEngine's two maps, and adds a press-dimming touch listener. The mode
 * fixed in the constructor selects these branches, and setCommomApp supplies the list that marks
 * apps as already common.
 */
package com.evletix.yxtp.adapter;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseSectionQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.ui.widget.recycleview.adapter.entity.SectionEntity;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.util.ImageUtil;

import java.util.ArrayList;
import java.util.Map;

public class WorkAdapter extends BaseSectionQuickAdapter<WorkAdapter.FunctionGroup, BaseViewHolder> {
    /**
     * Display mode; it decides margins, the header tip, the edit badge and whether count badges
     * appear.
     */
    TYPE type;
    /**
     * Outer margin given to the first and last column: 5dp in card mode, 12dp in every other mode.
     */
    private int commonMargin;
    /**
     * Apps shown with the remove badge outside editCommom mode; null means none are marked.
     */
    private ArrayList<LayoutRes.LightApp> commonApp;

    public WorkAdapter(Context context, TYPE type) {
        // Item layout and section-header layout are passed here; the data starts out null.
        super(R.layout.item_work_function, R.layout.item_work_function_subfield, null);
        this.type = type;
        commonMargin = PublicUtil.dp2px(context, 5);
        if (type != TYPE.card) {
            commonMargin = PublicUtil.dp2px(context, 12);
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FunctionGroup item) {
        helper.setText(R.id.tv_header, item.header);
        helper.setVisible(R.id.tv_header_tip, false);
        helper.setVisible(R.id.v_separator, true);
        if (type == TYPE.editCommom) {
            helper.setVisible(R.id.tv_header_tip, true);
            helper.setVisible(R.id.tv_header_en_tip, false);
            helper.setText(R.id.tv_header_tip, R.string.work_edit_commom_app_tip);
            if ("en".equals(LanguageUtil.getAppLanguage())) {
                helper.setVisible(R.id.tv_header_tip, false);
                helper.setVisible(R.id.tv_header_en_tip, true);
                helper.setText(R.id.tv_header_en_tip, R.string.work_edit_commom_app_tip);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionGroup item) {
        helper.setBackgroundColor(R.id.layout_work_function_main, mContext.getResources().getColor
                (R.color.default_white));
        helper.setVisible(R.id.layout_work_function_main, true);
        helper.setVisible(R.id.iv_work_funtion_edit_add_new, false);
        helper.setVisible(R.id.iv_work_function_edit, false);
        helper.setVisible(R.id.iv_work_function_icon, true);
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) helper
                .itemView.getLayoutParams();
        TextView view = helper.getView(R.id.tv_work_function_name);
        int itemIndex = item.itemIndex;
        if(type == TYPE.editCommom){
            // In editCommom mode the column comes from the adapter position, one row in from the
            // start. For example position 5 gives (5-1)%4 = 0, the first column. Position 0 gives
            // -1 in Java, which falls to the default case.
            itemIndex = (helper.getLayoutPosition()-1)%4;
        }

        // Only columns 0 and 3 get the outer margin; any other value, including a default
        // itemIndex outside 0..3, gets no horizontal margin.
        switch (itemIndex) {
            case 0:
                layoutParams.setMarginStart(commonMargin);
                layoutParams.setMarginEnd(0);
                break;
            case 1:
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                break;
            case 2:
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                break;
            case 3:
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(commonMargin);
                break;
            default:
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                break;
        }
        if (type == TYPE.card) {
            // In card mode a null app stands for the "all apps" entry with a fixed label and icon.
            if (item.t == null) {
                helper.setText(R.id.tv_work_function_name, R.string.home_card_common_app_all);
                helper.setImageResource(R.id.iv_work_function_icon, R.mipmap
                        .ic_home_card_common_app_all);
            } else {
                helper.setText(R.id.tv_work_function_name, item.t.getLightAppName());
                ImageUtil.setImage((ImageView) helper.getView(R.id.iv_work_function_icon), item.t
                        .getIconAddressBig(), R.mipmap.ic_gray_logo);
            }
        } else {
            //最后一排应用，名称增加MarginBottom
            if (view.getLayoutParams() instanceof RelativeLayout
                    .LayoutParams) {
                RelativeLayout.LayoutParams
                        layoutParameter = (RelativeLayout.LayoutParams)
                        view.getLayoutParams();
                // Tiles in the last row get 33dp under the name; others are reset to 0 because
                // views are reused.
                if (item.isLastRowFunc) {
                    layoutParameter.bottomMargin =
                            PublicUtil.dp2px(helper.itemView.getContext(), 33);
                } else {
                    layoutParameter.bottomMargin = 0;
                }
            }
            //占位项
            if (item.t == null) {
                switch (itemIndex) {
                    case 0:
                        layoutParams.setMarginEnd(PublicUtil.dp2px(helper.itemView.getContext(), 0));
                        layoutParams.setMarginStart(PublicUtil.dp2px(helper.itemView.getContext(),
                                20));
                        break;
                    case 3:
                        layoutParams.setMarginEnd(PublicUtil.dp2px(helper.itemView.getContext(), 20));
                        layoutParams.setMarginStart(PublicUtil.dp2px(helper.itemView.getContext(),
                                0));
                        break;
                    default:
                        layoutParams.setMarginEnd(PublicUtil.dp2px(helper.itemView.getContext(),
                                10));
                        layoutParams.setMarginStart(PublicUtil.dp2px(helper.itemView.getContext(),
                                10));
                        break;
                }
                helper.setVisible(R.id.layout_work_function_main, false);
                helper.setVisible(R.id.iv_work_funtion_edit_add_new, true);
                helper.setText(R.id.tv_work_function_name, "");
                helper.itemView.findViewById(R.id.iv_work_function_icon).setVisibility(View
                        .INVISIBLE);
            } else {
                helper.setBackgroundColor(R.id.layout_work_function_main, mContext.getResources()
                        .getColor(R.color
                                .default_white));
                helper.setVisible(R.id.iv_work_function_edit, true);
                // editCommom shows the remove badge on every app; other modes show it only when
                // commonApp contains the app, which compares by LightApp.equals.
                if (type == TYPE.editCommom) {
                    helper.setImageResource(R.id.iv_work_function_edit, R.mipmap
                            .ic_common_edit_remove);
                    helper.setVisible(R.id.iv_work_function_edit, true);
                } else if (commonApp != null && commonApp.contains(item.t)) {
                    helper.setImageResource(R.id.iv_work_function_edit, R.mipmap
                            .ic_common_edit_remove);
                    helper.setVisible(R.id.iv_work_function_edit, true);
                } else {
                    helper.setVisible(R.id.iv_work_function_edit, false);
                }
                helper.setText(R.id.tv_work_function_name, item.t.getLightAppName());
                ImageUtil.setImage((ImageView) helper.getView(R.id.iv_work_function_icon), item.t
                        .getIconAddressBig(), R.mipmap.ic_gray_logo);
            }
        }
        TextView tvRedDot = helper.getView(R.id.tv_red_dot);
        tvRedDot.setVisibility(View.GONE);
        Map<String, Integer> mapRedDot = WorkEngine.getMapRedDot();
        Map<String, Integer> cornerMarkMap = WorkEngine.getCornerMarkMap();
        // Count badges appear only in def and card modes, and only for a real app whose code is a
        // key in either WorkEngine map.
        if ((type == TYPE.def || type == TYPE.card) && item.t != null && item.t.getAppCode
                () != null &&
                (cornerMarkMap.containsKey(item.t.getAppCode()) || mapRedDot
                        .containsKey(item.t.getAppCode()))) {

            RelativeLayout.LayoutParams redDotParams = (RelativeLayout.LayoutParams)
                    tvRedDot.getLayoutParams();
            // cornerMarkMap takes precedence over mapRedDot when both hold the app code.
            int count = cornerMarkMap.containsKey(item.t.getAppCode()) ? cornerMarkMap.get(item.t
                    .getAppCode()) : mapRedDot.get(item.t.getAppCode());
            if (count == 0) {
                tvRedDot.setVisibility(View.GONE);
            } else if (count > 99) {
                tvRedDot.setVisibility(View.VISIBLE);
                tvRedDot.setText("");
                tvRedDot.setBackgroundResource(R.drawable.layer_list_todo_card_three_dot_bg);
                redDotParams.leftMargin = PublicUtil.dp2px(tvRedDot.getContext(), 21);
                tvRedDot.setLayoutParams(redDotParams);
            } else {
                tvRedDot.setBackgroundResource(R.drawable.shape_todo_card_red_dot_bg);
                tvRedDot.setVisibility(View.VISIBLE);
                tvRedDot.setText(count + "");
                redDotParams.leftMargin = PublicUtil.dp2px(tvRedDot.getContext(), 25);
                tvRedDot.setLayoutParams(redDotParams);
            }
        } else {
            tvRedDot.setVisibility(View.GONE);
        }
        // The margin changes were made on the item's own LayoutParams object; setting it back
        // makes the view apply them.
        helper.itemView.setLayoutParams(layoutParams);
        // Dims the tile to 0.7 alpha while pressed and restores it on release or cancel. Returning
        // false leaves the event unconsumed, so click handling still runs.
        helper.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((BaseViewHolder) helper).itemView.setAlpha(0.7f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ((BaseViewHolder) helper).itemView.setAlpha(1f);
                        break;
                }
                return false;
            }
        });

    }
    /**
     * Keeps the list reference and rebinds every row so the remove badges follow the new list.
     */
    public void setCommomApp(ArrayList<LayoutRes.LightApp> commonApp) {
        this.commonApp = commonApp;
        notifyDataSetChanged();
    }

    /**
     * 应用分组
     */
    public static class FunctionGroup extends SectionEntity<LayoutRes.LightApp> {
        /**
         * Column 0–3 used for margins outside editCommom mode; it stays 0 for items built without
         * an index.
         */
        protected int itemIndex;
        protected boolean isFirstHeader = false;
        /**
         * Set through setLastRowFunc; adds the extra bottom margin under the name.
         */
        protected boolean isLastRowFunc;

        public FunctionGroup(boolean isHeader, boolean isFirstHeader, String header) {
            super(isHeader, header);
            this.isFirstHeader = isFirstHeader;
        }

        public FunctionGroup(boolean isHeader, String header) {
            super(isHeader, header);
        }

        /**
         * Without an index the tile gets first-column margins unless the mode is editCommom.
         */
        public FunctionGroup(LayoutRes.LightApp lightApp) {
            super(lightApp);
        }

        public FunctionGroup(int itemIndex, LayoutRes.LightApp lightApp) {
            super(lightApp);
            this.itemIndex = itemIndex;
        }

        /**
         * Must be set before binding for the last-row spacing to apply.
         */
        public void setLastRowFunc(boolean lastRowFunc) {
            isLastRowFunc = lastRowFunc;
        }
    }

    /**
     * def shows count badges; editCommom adds the header tip, position-based columns and remove
     * badges; edit marks only apps in commonApp; card uses compact margins, the "all apps" entry
     * and count badges.
     */
    public enum TYPE {
        def(),
        editCommom(),
        edit(),
        card();
        TYPE() {

        }
    }
}
