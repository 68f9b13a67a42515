/*
 * Shows a grid of light apps grouped into modules, built from layout data that WorkEngine has
 * loaded. initData picks one layout, either the one whose ID was saved under "WorkLayoutId" or the
 * first. resetLayout then flattens that layout's visible modules into header rows and app rows for
 * WorkAdapter, shown in a four-column staggered grid. The list is rebuilt when a LayoutUpdateEvent
 * arrives over EventBus. On resume, corner marks and to-do red dots are refreshed and the grid is
 * redrawn. Data is loaded or refreshed only when WorkEngine reports a success status. Clicking an
 * app row opens it through WorkEngine.openLightApp.
 */
package com.evletix.yxtp.fragment;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.WorkAdapter;
import com.evletix.yxtp.callback.ICornerMarkCallback;
import com.evletix.yxtp.callback.IUpdateTodoRedDot;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.event.LayoutEvent;
import com.evletix.yxtp.net.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 自定义布局页面
 */
public class WorkFragment extends BaseFragment {
    private static final String TAG = "WorkFragment";
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * Column count of the grid; resetLayout uses it both for each app's column index and to work
     * out which apps fall in the last row.
     */
    private static final int SPAN_COUNT = 4;
    private WorkAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.fragment_work;
    }

    @Override
    protected void init(View view) {
        // The adapter is created before initData so that resetLayout can hand data to it.
        initViews();
        initData();
        // EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because initData replaces the adapter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newVersionEventBus(LayoutEvent.LayoutUpdateEvent event) {
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh until WorkEngine's layout load has succeeded; both callbacks simply
        // redraw the whole grid and ignore failures.
        WorkEngine.LoadStatus status = WorkEngine.getRequestStatus();
        if (status != WorkEngine.LoadStatus.success) {
            return;
        }
        WorkEngine.updateCornerMark(getContext(), new ICornerMarkCallback() {
            @Override
            public void onSuccess(Boolean result) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
        WorkEngine.updateTodoRedDot(getContext(), new IUpdateTodoRedDot() {
            @Override
            public void onSuccess(boolean result, List<JSONObject> list) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    private void initViews() {
        adapter = new WorkAdapter(getContext(), WorkAdapter.TYPE.def);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows that carry no light app in t are ignored, so only app rows react to clicks.
                ArrayList<WorkAdapter.FunctionGroup> data = (ArrayList<WorkAdapter.FunctionGroup>) adapter.getData();
                LayoutRes.LightApp item = data.get(position).t;
                if (item == null) {
                    return;
                }
                // Success needs no action here; only failures surface, as a toast.
                WorkEngine.openLightApp(getContext(), item, null, new BaseCallback<LayoutRes.LightApp>() {
                    @Override
                    public void success(LayoutRes.LightApp data) {

                    }

                    @Override
                    public void faild(FaildMsg msg) {
                        ToastUtil.showToast(getContext(), msg.getMsg());
                    }
                });
            }
        });
        // Vertical staggered grid with SPAN_COUNT columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化模块和功能
     */
    private void initData() {
        WorkEngine.LoadStatus status = WorkEngine.getRequestStatus();
        // When loading has not succeeded, the adapter keeps whatever data it already had.
        if (status != WorkEngine.LoadStatus.success) {
            return;
        }
        LayoutRes.Layout[] Layouts = WorkEngine.getLayoutData();
        if (Layouts == null || Layouts.length <= 0) {
            return;
        }
        LayoutRes.Layout Layout = Layouts[0];
        String id = SharedPrefsHelper.get("WorkLayoutId", "");
        // The saved ID is looked up only when there is more than one layout; with a single layout,
        // or no match, Layouts[0] is used. The ID is compared as a string against the layout's ID.
        if (!TextUtils.isEmpty(id) && Layouts.length > 1) {
            for (LayoutRes.Layout tempLayout :
                    Layouts) {
                if (id.equals("" + tempLayout.getLayoutId())) {
                    Layout = tempLayout;
                    break;
                }
            }
        }
        resetLayout(Layout);
    }

    /**
     * 重置页面布局
     *
     * @param layout
     */
    private void resetLayout(LayoutRes.Layout layout) {
        ArrayList<WorkAdapter.FunctionGroup> data = new ArrayList<>();
        LayoutRes.Module[] modules = layout.getModuleList();
        int count = 0;
        // Only modules with a non-zero public flag are shown. Each kept module adds a header row
        // whose second argument is true only for the first kept module.
        for (LayoutRes.Module module : modules) {
            if (module.getPublicFlag() != 0) {
                WorkAdapter.FunctionGroup group = new WorkAdapter.FunctionGroup(true, count == 0, module.getModuleName());
                data.add(group);
                count += 1;

                int functionCount = 0;
                LayoutRes.LightApp[] lightApps = module.getLightAppList();
                List<LayoutRes.LightApp> tempList = new ArrayList<>();
                for (LayoutRes.LightApp lightApp : lightApps) {
                    // Keeps only apps that WorkEngine reports as neither public nor invisible.
                    if (!WorkEngine.isPublic(lightApp) && !WorkEngine.isInvisible(lightApp)) {
                        tempList.add(lightApp);
                    }
                }

                // tempCount is the number of apps before the last row. With 6 apps, 6 % 4 = 2 and
                // tempCount = 1 * 4 = 4, so apps 5 and 6 form the last row. With 8 apps, 8 % 4 = 0
                // and tempCount = (2 - 1) * 4 = 4, so apps 5 to 8 do.
                int tempCount = 0;
                if (tempList.size() % SPAN_COUNT == 0) {
                    tempCount = (tempList.size() / SPAN_COUNT - 1) * SPAN_COUNT;
                } else {
                    tempCount = (tempList.size() / SPAN_COUNT) * SPAN_COUNT;
                }
                boolean isHasFunction = false;
                for (LayoutRes.LightApp tempLightApp : tempList) {
                    LayoutRes.LightApp lightApp = tempLightApp;

                    // The first argument is the column index, 0 to 3, restarting at 0 for each
                    // module.
                    WorkAdapter.FunctionGroup g = new WorkAdapter.FunctionGroup(functionCount % SPAN_COUNT, lightApp);
                    data.add(g);
                    functionCount += 1;
                    // functionCount has already been incremented, so here it is the 1-based number
                    // of this app within its module.
                    if (functionCount > tempCount && functionCount != 0) {
                        g.setLastRowFunc(true);
                    }
                    isHasFunction = true;
                }
                // A module with no remaining apps drops its header, and count is lowered so the
                // next kept module still counts as first when no module was kept before it.
                if (!isHasFunction) {
                    data.remove(group);
                    count -= 1;
                }
            }
        }
        // Replaces the adapter's whole list with the rebuilt rows.
        adapter.setNewData(data);
    }


}
