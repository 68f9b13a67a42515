/*
 * Shows gmc totals (target, total, reach rate, month-to-date and year-on-year) fetched from the
 * gmc business system through LogicEngine, and opens the gmc light app when tapped. Two flags
 * coordinate the fetch: loading drops refreshes while a request is pending, and loadSuccessed
 * keeps the last values on screen after later failures instead of the placeholder. Until the first
 * success, a placeholder sized from the screen width fills the note frame and the data view is
 * hidden.
 */
package com.evletix.yxtp.widget.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.listener.CardItemListener;
import com.evletix.yxtp.net.LayoutRes;

import org.json.JSONObject;

public class GmcHomeCard extends TitleHomeCard implements CardItemListener<JSONObject> {
    private FrameLayout flListCardNote;
    private TextView target;
    private TextView total;
    private TextView reachRate;
    private TextView mtd;
    private TextView year2Year;

    /**
     * Set when a request starts and cleared in both callbacks; while it is set, loadData returns
     * at once.
     */
    private boolean loading;
    /**
     * Set on the first successful load and never cleared, so later failures keep the last data on
     * screen.
     */
    private boolean loadSuccessed;

    private View gmcView;

    public GmcHomeCard(final Context context, String iconUrl, String title) {
        super(context, iconUrl, title, PubConstant.AppCode.gmc);
        initView();
    }

    private void initView() {
        flListCardNote = viewMain.findViewById(R.id.fl_list_card_note);
        gmcView = viewMain.findViewById(R.id.ll_gmc);
        target =  viewMain.findViewById(R.id.tv_target);
        total =  viewMain.findViewById(R.id.tv_total);
        reachRate =  viewMain.findViewById(R.id.tv_completion_rate);
        mtd =  viewMain.findViewById(R.id.tv_monthly_accumulation);
        year2Year =  viewMain.findViewById(R.id.tv_year_to_year);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.view_gmc_card;
    }

    /**
     * Retries only while nothing has loaded; after a success this does nothing.
     */
    protected void onNoteTextClick() {
        if (!loadSuccessed) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The root is made visible before loading, so the card shows either the placeholder or the
        // data.
        viewMain.setVisibility(View.VISIBLE);
        loadData();
    }

    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        if (!loadSuccessed) {
            showPlaceHolder();
        }
        LogicEngine.callBusinessSystem(context, PubConstant.SystemCode.gmc, "/getToltalData", new JSONObject(), new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                // optString without a fallback gives an empty string for a missing key, while MTD
                // and Y2Y fall back to "--".
                target.setText(obj.optString("TARGET"));
                total.setText(obj.optString("TOTAL"));
                reachRate.setText(obj.optString("REACH_RATE"));
                String str = obj.optString("MTD", "--");
                mtd.setText(str);
                str = obj.optString("Y2Y", "--");
                year2Year.setText(str);
                loading = false;
                loadSuccessed = true;
                flListCardNote.setVisibility(View.GONE);
                gmcView.setVisibility(View.VISIBLE);
                // The click listener is set again on every success, replacing the one set before.
                gmcView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkEngine.openLightAppByCode(context, PubConstant.AppCode.gmc, null, new BaseCallback<LayoutRes.LightApp>() {
                            @Override
                            public void success(LayoutRes.LightApp lightApp) {

                            }

                            @Override
                            public void faild(FaildMsg msg) {
                                ToastUtil.showToast(context,msg.getMsg());
                            }
                        });
                    }
                });
            }

            @Override
            public void faild(BaseCallback.FaildMsg faildMsg) {
                // A failure before any success rebuilds the placeholder; after a success the old
                // values stay on screen.
                loading = false;
                if (!loadSuccessed) {
                    showPlaceHolder();
                }
            }
        });

    }


    private void showPlaceHolder() {
        // Clearing first keeps repeated calls from stacking placeholders in the frame.
        flListCardNote.removeAllViews();
        gmcView.setVisibility(View.GONE);
        flListCardNote.setVisibility(View.VISIBLE);
        // Inflating with the frame as parent but without attaching gives the view
        // FrameLayout.LayoutParams, which the cast below relies on.
        View gmcPlaceHolderView = LayoutInflater.from(context).inflate(R.layout.item_gmc_card_place_holder, flListCardNote, false);
        flListCardNote.addView(gmcPlaceHolderView);

        //计算高度
        int screenWidth = PublicUtil.getScreenWidth(context);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.card_common_margin_left);
        //去除左右边距
        int width = screenWidth - margin * 2;
        float gmcRate = .28985506f;
        // Height is the width inside both side margins times gmcRate; for example, a 1080 px
        // screen with 30 px margins gives a width of 1020 and a height of (int)(1020 × .28985506)
        // = 295.
        int height = (int) (width * gmcRate);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gmcPlaceHolderView.getLayoutParams();

        params.height = height;
        gmcPlaceHolderView.setLayoutParams(params);
        gmcPlaceHolderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the placeholder opens the gmc app directly; onItemClick does not read
                // its argument, so null is passed.
                onItemClick(null);
            }
        });
    }

    @Override
    public void onItemClick(JSONObject obj) {
        WorkEngine.openLightAppByCode(context, PubConstant.AppCode.gmc, null, new BaseCallback<LayoutRes.LightApp>() {
            @Override
            public void success(LayoutRes.LightApp lightApp) {

            }

            @Override
            public void faild(FaildMsg msg) {
                ToastUtil.showToast(context,msg.getMsg());
            }
        });
    }

}
