package com.evletix.yxtp.widget.card;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.WorkActivity;
import com.evletix.yxtp.adapter.WorkAdapter;
import com.evletix.yxtp.callback.IUpdateTodoRedDot;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommomHomeCard extends TitleHomeCard {
    private static final int SPAN_COUNT = 4;
    /**
     * Default for the per-user saved-app key; getting it back means the user never saved a list,
     * which makes resetLayout use server codes and the layout top-up.
     */
    public static final String NOT_SET = "NOT_SET";
    /**
     * 默认应用
     */
    public static final String[] APP_CODE = new String[]{
            PubConstant.AppCode.contacts,
            PubConstant.AppCode.emailOriginal,
            PubConstant.AppCode.oa,
            PubConstant.AppCode.meetingRoom,
            PubConstant.AppCode.workmateCircle,
            PubConstant.AppCode.attendance,
            PubConstant.AppCode.walk,
            PubConstant.AppCode.mainWork,
            PubConstant.AppCode.email,
            PubConstant.AppCode.costControl,
            PubConstant.AppCode.purchase,
            PubConstant.AppCode.schedule
    };

    private RecyclerView recyclerView;
    private WorkAdapter adapter;

    /**
     * Both constructors build the views before the data, since initData writes into the adapter
     * that initViews creates.
     */
    public CommomHomeCard(Context context,String title,String subTitle){
        super(context, title, subTitle, null);
        initViews();
        initData();
    }

    public CommomHomeCard(Context context) {
        super(context, R.mipmap.ic_home_card_commom_app, context.getString(R.string.home_card_commom_app_title), null);
        initViews();
        initData();
    }


    @Override
    protected int getContentLayout() {
        return R.layout.view_common_card;
    }

    /**
     * Refresh reruns the same rebuild as construction, so it has an effect only once WorkEngine's
     * load has succeeded.
     */
    @Override
    public void onRefresh() {
        initData();
    }


    private void initViews() {
        //隐藏右侧更多箭头
        ivMore.setVisibility(View.INVISIBLE);
        recyclerView = viewMain.findViewById(R.id.rv_work);
        adapter = new WorkAdapter(context, WorkAdapter.TYPE.card);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<WorkAdapter.FunctionGroup> dataList = adapter.getData();
                LayoutRes.LightApp app = dataList.get(position).t;
                // A null app marks the extra tile at the end, and also the lone tile shown when no
                // layout exists; it opens the full WorkActivity instead of an app.
                if (app == null) {
                    context.startActivity(new Intent(context, WorkActivity.class));
                    return;
                }
                WorkEngine.openLightApp(context, app, null, new BaseCallback<LayoutRes.LightApp>() {
                    @Override
                    public void success(LayoutRes.LightApp lightApp) {

                    }

                    @Override
                    public void faild(FaildMsg msg) {
                        ToastUtil.showToast(context, msg.getMsg());
                    }
                });
            }
        });
        // resetLayout gives each entry the column i % SPAN_COUNT, so the grid's column count and
        // that numbering must stay equal.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Until WorkEngine has loaded successfully, the adapter keeps whatever it showed before,
        // and no red-dot update is requested either.
        if (WorkEngine.getRequestStatus() != WorkEngine.LoadStatus.success) {
            return;
        }
        LayoutRes.Layout[] result = WorkEngine.getLayoutData();
        // With no layouts at all the grid holds just one null entry, so the user still has the
        // tile that opens WorkActivity.
        if (result == null || result.length <= 0) {
            List<WorkAdapter.FunctionGroup> functionGroups = new ArrayList<>();
            functionGroups.add(new WorkAdapter.FunctionGroup(null));
            adapter.setNewData(functionGroups);
        } else {
            LayoutRes.Layout currentLayout = result[0];

            // 工作台排版名称  使用新工作台  排版名称是默认值
            String layoutId = SharedPrefsHelper.get("WorkLayoutId", "");
            // The saved id is compared as text with each layout id. With one layout, no saved id
            // or no match, result[0] is used.
            if (!TextUtils.isEmpty(layoutId) && result.length > 1) {
                for (LayoutRes.Layout layout : result) {
                    if (layoutId.equals("" + layout.getLayoutId())) {
                        currentLayout = layout;
                        break;
                    }

                }

            }

            resetLayout(currentLayout);
        }


        //更新待办红点
        WorkEngine.updateTodoRedDot(context, new IUpdateTodoRedDot() {
            @Override
            public void onSuccess(boolean hasDot, List<JSONObject> list) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void resetLayout(LayoutRes.Layout layout) {
        // The saved list is keyed per user by appending LogicEngine.getMyId(). A missing entry
        // returns NOT_SET rather than an empty string, so a saved empty value still counts as the
        // user's choice and blocks the layout top-up.
        String mobilePhoneValue = SharedPrefsHelper.get("commomApp_2.1.14" + LogicEngine.getMyId(), NOT_SET);
        String[] codes = new String[0];
        boolean isNotSet = false;
        if (NOT_SET.equals(mobilePhoneValue)) {
            //如果没有对移动端设置过常用应用，使用服务端的常用应用
            isNotSet = true;
            String serverValue = SharedPrefsHelper.get("commomAppServer", "");
            // Server codes are used only when WorkEngine marks the common-app load as succeeded
            // and the stored value is non-empty; otherwise codes stays empty.
            if (WorkEngine.isLoadCommonAppSucc && !TextUtils.isEmpty(serverValue)) {
                codes = serverValue.split(",");
            }
        } else {
            codes = mobilePhoneValue.split(",");
        }
        List<WorkAdapter.FunctionGroup> data = new ArrayList<>();
        int i = 0;
        if (codes.length > 0) {
            for (String code : codes) {
                LayoutRes.LightApp lightApp = WorkEngine.getLightAppByCode(code);
                if (lightApp != null) {
                    // Public and invisible apps are dropped even when they are explicitly saved.
                    if (WorkEngine.isPublic(lightApp)||WorkEngine.isInvisible(lightApp)) {
                        continue;
                    }
                    // At most seven apps are kept, leaving room for the final tile, so the grid
                    // holds at most eight entries (two rows of four). Later codes are still looked
                    // up but not added, and i grows only when an entry is added.
                    if (data.size() < 7) {
                        // i % SPAN_COUNT gives the column for each entry; for example, the fifth app (i =
                        // 4) gets column 0.
                        data.add(new WorkAdapter.FunctionGroup(i++ % SPAN_COUNT, lightApp));
                    }
                }
            }
        }

        // The top-up runs only for users without a saved list, so a saved list is shown as it is
        // even when it has fewer than seven apps.
        if (isNotSet && WorkEngine.isLoadCommonAppSucc) {
            //未设置过常用应用遍历排版将公用应用放进常用应用
            LayoutRes.Module[] moduleList = layout.getModuleList();
            outside:
            for (LayoutRes.Module module : moduleList) {
                if (data.size() >= 7) {
                    break;
                }
                // Modules with publicFlag 0 are skipped; only flagged modules contribute apps.
                if (module.getPublicFlag() == 0) {
                    continue;
                }

                for (LayoutRes.LightApp lightApp : module.getLightAppList()) {
                    if (WorkEngine.isPublic(lightApp) || WorkEngine.isInvisible(lightApp)) {
                        continue;
                    }
                    // Duplicates are found by lightAppId, so an app already taken from the code
                    // list is not added twice. Every group in data has a non-null app at this
                    // point.
                    boolean hasExist = false;
                    for (WorkAdapter.FunctionGroup group : data) {
                        if (group.t.getLightAppId().equals(lightApp.getLightAppId())) {
                            hasExist = true;
                            break;
                        }
                    }
                    if (!hasExist) {
                        data.add(new WorkAdapter.FunctionGroup(i++ % SPAN_COUNT, lightApp));
                        if (data.size() >= 7) {
                            // The label lets the seventh addition leave both loops at once.
                            break outside;
                        }
                    }
                }
            }
        }
        // The null entry is always appended and continues the column count; for example, after
        // three apps (i = 3) it gets column 3.
        data.add(new WorkAdapter.FunctionGroup(i++ % SPAN_COUNT, null));
        adapter.setNewData(data);
    }
}
