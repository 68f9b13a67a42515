/*
 * Editor for the current user's common apps, shown as two four-column grids. The top grid holds a
 * title entry, the chosen apps and one trailing entry with a null app. The bottom grid lists each
 * visible app of the selected layout, grouped by module. Tapping a bottom app adds or removes it,
 * tapping a top app removes it, dragging reorders the top grid, and the title bar's right menu
 * saves the chosen app codes to prefs. commomApp holds only the apps, so its index i matches
 * top-grid position i+1. initData needs a successful WorkEngine layout load and may first fetch
 * server common apps, re-running itself when the fetch succeeds.
 */
package com.evletix.yxtp.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.WorkAdapter;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.LayoutRes;

import java.util.ArrayList;

public class WorkEditActivity extends BaseActivity {
    private static final String TAG = "WorkEditActivity";

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rv_commom)
    RecyclerView rvCommom;


    /**
     * Column count for both grids. The common-app cap is SPAN_COUNT * 2 - 1 = 7.
     */
    private static final int SPAN_COUNT = 4;

    private WorkAdapter adapterAll;
    private WorkAdapter adapterCommom;

    private Animation animation;
    @BindView(R.id.iv_edit_loading)
    ImageView ivEditLoading;

    @BindView(R.id.v_edit_init_cover)
    View vEditCover;

    @BindView(R.id.v_edit_init_faild)
    View vEditFaild;

    /**
     * Backing list for the top grid: title at 0, apps from 1, null-app entry last. initData
     * rebuilds it, and the tap and drag handlers edit it.
     */
    ArrayList<WorkAdapter.FunctionGroup> dataCommom = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_work_edit;
    }

    @Override
    protected void init() {
        titleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击保存
                StringBuilder sb = new StringBuilder();

                // Entries without an app are skipped. Apps A and B give "A,B,", and reading it
                // back with split(",") drops the trailing empty piece.
                for (WorkAdapter.FunctionGroup item : adapterCommom.getData()) {
                    if (item.t != null) {
                        sb.append(item.t.getAppCode());
                        sb.append(",");
                    }

                }

                String value = sb.toString();

                // The key is per user through getMyId. An empty selection saves "", which initData
                // treats as already set, so server defaults are not applied again.
                SharedPrefsHelper.put("commomApp_2.1.14" + LogicEngine.getMyId(), value);
                ToastUtil.showToast(WorkEditActivity.this, R.string.work_edit_save_success);
                finish();

            }
        });

        initViews();
        initData();
    }

    private void initViews() {
        if (animation == null) {
            // Endless linear spin of the loading icon around its centre: 10000 degrees over 20000
            // ms is 0.5 degrees per ms, about 500 degrees per second.
            animation = new RotateAnimation(0f, 10000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(20000);
            animation.setRepeatCount(-1);
            animation.setInterpolator(new LinearInterpolator());
        }

        adapterCommom = new WorkAdapter(this, WorkAdapter.TYPE.editCommom);
        adapterCommom.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ArrayList<WorkAdapter.FunctionGroup> data = (ArrayList<WorkAdapter.FunctionGroup>) adapter.getData();

                WorkAdapter.FunctionGroup item = data.get(position);
                // Entries with no app are ignored.
                if (item.t == null) {
                    return;
                }
                //commomApp
                dataCommom.remove(position);
                // After the tapped entry is removed from dataCommom, the whole grid is refreshed
                // and the last entry is re-bound as well.
                adapterCommom.notifyDataSetChanged();
                int commomLastIndex = dataCommom.size() - 1;
                if (commomLastIndex >= 0) {
                    adapterCommom.notifyItemChanged(commomLastIndex);
                }

                // commomApp drops the same app by equality, and the bottom grid receives the new
                // selection so its marks follow.
                commomApp.remove(item.t);
                adapterAll.setCommomApp(commomApp);
            }
        });

        rvCommom.setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));

        rvCommom.setAdapter(adapterCommom);

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag only, in all four directions. Swipe flags are 0, so onSwiped is not
                // triggered.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position

                // Only positions 1..commomApp.size() hold apps, so moves that touch the title at 0
                // or the trailing entry are not applied. Example with apps [A,B,C], dragged from 1
                // to 3: commomApp removes index 0 (A) and inserts it at 2, giving [B,C,A], and
                // dataCommom moves the entry the same way.
                if (fromPosition > 0 && fromPosition <= commomApp.size() && toPosition > 0 && toPosition <= commomApp.size()) {
                    adapterCommom.notifyItemMoved(fromPosition, toPosition);
                    if (fromPosition < toPosition) {
                        adapterCommom.notifyItemRangeChanged(fromPosition, toPosition);
                    } else {
                        adapterCommom.notifyItemRangeChanged(toPosition, fromPosition);
                    }

                    LayoutRes.LightApp tempFrom = commomApp.remove(fromPosition - 1);
                    commomApp.add(toPosition - 1, tempFrom);

                    dataCommom.remove(fromPosition);
                    dataCommom.add(toPosition, new WorkAdapter.FunctionGroup(tempFrom));
                }
                return true;//返回true表示执行移动操作
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);//将回调传入ItemTouchHelper
        itemTouchHelper.attachToRecyclerView(rvCommom);//绑定到RecyclerView


        adapterAll = new WorkAdapter(this, WorkAdapter.TYPE.edit);
        adapterAll.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<WorkAdapter.FunctionGroup> data = (ArrayList<WorkAdapter.FunctionGroup>) adapter.getData();

                WorkAdapter.FunctionGroup item = data.get(position);
                if (item.t == null) {
                    return;
                }

                // A chosen app is removed from the top grid at oldIndex + 1, which skips the
                // title; commomApp index 2 is grid position 3.
                if (commomApp.contains(item.t)) {
                    int oldIndex = commomApp.indexOf(item.t);
                    adapterCommom.remove(oldIndex + 1);
                    commomApp.remove(item.t);
                } else {
                    // Adding stops at 7 apps, with a toast that shows the cap.
                    if (commomApp.size() >= SPAN_COUNT * 2 - 1) {
                        ToastUtil.showToast(getContext(), String.format(getResources().getString(R.string.work_edit_max_tip), (SPAN_COUNT * 2 - 1)));
                        return;
                    }
                    commomApp.add(item.t);

                    // The entry is inserted at the new size, right after the existing apps and
                    // before the trailing entry. With 2 apps already chosen, the new one goes to
                    // position 3.
                    adapterCommom.addData(commomApp.size(),new WorkAdapter.FunctionGroup(item.t));
                }

                if (adapterCommom != null && adapterCommom.getData() != null) {
                    // The last top entry is re-bound after each add or remove.
                    int commomLastIndex = adapterCommom.getData().size() - 1;
                    if (commomLastIndex >= 0) {
                        adapterCommom.notifyItemChanged(commomLastIndex);
                    }
                }

                adapterAll.setCommomApp(commomApp);

            }
        });

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapterAll);
    }


    /**
     * Chosen apps in display order, without the title and trailing entries. The tap and drag
     * handlers, initData, resetLayout and the save action all share it.
     */
    private ArrayList<LayoutRes.LightApp> commomApp = new ArrayList<>();

    private void initData() {

        // Without a successful layout load nothing is filled in and the screen stays as inflated.
        if (WorkEngine.getRequestStatus() != WorkEngine.LoadStatus.success) {
            return;
        }
        LayoutRes.Layout[] layouts = WorkEngine.getLayoutData();

        //默认取0
        LayoutRes.Layout resetLayout = null;
        // The first layout is the default. A saved WorkLayoutId is compared as a string with
        // getLayoutId() only when there is more than one layout, and an id with no match keeps the
        // first.
        if (layouts != null && layouts.length > 0) {
            resetLayout = layouts[0];
            String layoutId = SharedPrefsHelper.get("WorkLayoutId", "");
            //需要比较Id
            if (!TextUtils.isEmpty(layoutId)) {
                if (layouts.length > 1) {
                    for (LayoutRes.Layout layout : layouts) {
                        if (layoutId.equals(layout.getLayoutId() + "")) {
                            resetLayout = layout;
                            break;
                        }
                    }
                }
            }
        }

        // "NOT_SET" marks a user who has never saved. Unless the server common apps are already
        // loaded, the grids and save menu are hidden behind the spinning cover and a fetch starts.
        String value = SharedPrefsHelper.get("commomApp_2.1.14" + LogicEngine.getMyId(), "NOT_SET");
        //从未设置过且服务器常用应用尚未加载成功时，先从服务器加载
        if ("NOT_SET".equals(value) && !WorkEngine.isLoadCommonAppSucc) {
            //展示
            titleBar.setRightMenuVisible(View.GONE);
            ivEditLoading.startAnimation(animation);
            vEditCover.setVisibility(View.VISIBLE);
            rvCommom.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            //直接获取
            loadCommonAppsFromServer();
        } else {
            titleBar.setRightMenuVisible(View.VISIBLE);
            ivEditLoading.clearAnimation();
            vEditCover.setVisibility(View.GONE);
            rvCommom.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            //常用
            dataCommom.clear();
            dataCommom.add(new WorkAdapter.FunctionGroup(true, true, getString(R.string.home_card_commom_app_title)));

            // For a user who never saved, defaults come first from the comma-separated server list
            // and then from the layout modules, stopping at 7 apps. Codes the engine doesn't know
            // are skipped.
            if ("NOT_SET".equals(value)) {

                String serverValue = SharedPrefsHelper.get("commomAppServer", "");
                String[] servers = serverValue.split(",");

                commomApp.clear();

                //优先使用服务器端的最近常用
                for (String appCode : servers) {
                    LayoutRes.LightApp lightApp = WorkEngine.getLightAppByCode(appCode);
                    if (lightApp == null) {
                        continue;
                    }

                    dataCommom.add(new WorkAdapter.FunctionGroup(lightApp));
                    commomApp.add(lightApp);

                    if (commomApp.size() >= (SPAN_COUNT * 2 - 1)) {
                        break;
                    }
                }

                // 老逻辑根据服务器标识的常用
                if (resetLayout != null) {
                    // index counts only the apps added here and gives each its column, index %
                    // SPAN_COUNT.
                    int index = 0;
                    LayoutRes.Module[] modules = resetLayout.getModuleList();
                    for (LayoutRes.Module module : modules) {
                        // Modules with publicFlag 0 are skipped, as in resetLayout.
                        if (module.getPublicFlag() == 0) {
                            continue;
                        }

                        LayoutRes.LightApp[] lightApp = module.getLightAppList();
                        for (LayoutRes.LightApp r : lightApp) {
                            boolean isContain = false;
                            // The cap is checked before each app, so once 7 is reached later
                            // modules add nothing. Public or invisible apps, and apps already
                            // chosen (compared by getLightAppId), are skipped.
                            if (commomApp.size() >= (SPAN_COUNT * 2 - 1)) {
                                break;
                            }
                            if (WorkEngine.isPublic(r) || WorkEngine.isInvisible(r)) {
                                continue;
                            }
                            for (LayoutRes.LightApp app : commomApp) {
                                if (app.getLightAppId().equals(r.getLightAppId())) {
                                    isContain = true;
                                    break;
                                }
                            }
                            if (!isContain) {
                                dataCommom.add(new WorkAdapter.FunctionGroup(index % SPAN_COUNT, r));
                                index++;
                                commomApp.add(r);

                                if (commomApp.size() >= (SPAN_COUNT * 2 - 1)) {
                                    break;
                                }
                            }
                        }
                    }

                }

            } else {
                //使用本地保存的常用
                if (!TextUtils.isEmpty(value)) {
                    // Saved codes are restored in order, up to 7, skipping codes the engine no
                    // longer knows.
                    String[] appCodes = value.split(",");
                    commomApp.clear();

                    for (String appCode : appCodes) {
                        LayoutRes.LightApp lightApp = WorkEngine.getLightAppByCode(appCode);

                        if (lightApp == null) {
                            continue;
                        }
                        dataCommom.add(new WorkAdapter.FunctionGroup(lightApp));
                        commomApp.add(lightApp);
                        if (commomApp.size() >= (SPAN_COUNT * 2 - 1)) {
                            break;
                        }
                    }
                }
            }

            //最后添加
            dataCommom.add(new WorkAdapter.FunctionGroup(null));

            // The null-app entry was appended after all apps, so it is always last. After the top
            // grid is set, the bottom grid is built from the chosen layout.
            adapterCommom.setNewData(dataCommom);
            //全部
            resetLayout(resetLayout);
        }
    }

    private void loadCommonAppsFromServer() {
        WorkEngine.loadCommonAppList(new BaseCallback<String>() {
            @Override
            public void success(String data) {
                // Re-runs initData, which leaves the loading branch once
                // WorkEngine.isLoadCommonAppSucc is true.
                initData();
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                // On failure the failure view is shown; its reload button retries through click.
                vEditFaild.setVisibility(View.VISIBLE);
            }
        });
    }


    @OnClick({R.id.tv_edit_init_reload})
    void click(View view) {
        // Rapid repeated taps are ignored, so each burst of taps starts only one fetch.
        if (PublicUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_edit_init_reload:
                //重新加载
                vEditFaild.setVisibility(View.GONE);
                ivEditLoading.startAnimation(animation);

                loadCommonAppsFromServer();
                break;
        }
    }

    private void resetLayout(LayoutRes.Layout layout) {

        // With no layout the bottom grid gets no data.
        if (layout == null) {
            return;
        }

        ArrayList<WorkAdapter.FunctionGroup> fullGroup = new ArrayList<>();

        LayoutRes.Module[] modules = layout.getModuleList();
        for (LayoutRes.Module module : modules) {
            if (module.getPublicFlag() == 0) {
                continue;
            }

            // One title entry per module. It is removed again below if the module has no visible
            // app.
            WorkAdapter.FunctionGroup module0 = new WorkAdapter.FunctionGroup(true, module.getModuleName());

            fullGroup.add(module0);

            boolean hasData = false;

            //这里存储不是公用的APP
            ArrayList<LayoutRes.LightApp> apps = new ArrayList<>();

            LayoutRes.LightApp[] lightApps = module.getLightAppList();
            for (LayoutRes.LightApp a : lightApps) {
                if (WorkEngine.isPublic(a) || WorkEngine.isInvisible(a)) {
                    continue;
                }
                apps.add(a);
            }

            // lastRowIndex is the index of the first app in the last row. For 8 apps, 8 % 4 == 0,
            // so (8/4 - 1) * 4 = 4. For 6 apps, 6/4*4 = 4. For 0 apps it is -4, but then the loop
            // below does not run.
            int lastRowIndex;

            //取最后一排的第一个的角标
            if (apps.size() % SPAN_COUNT == 0) {
                //最后一排有整排的四个，最后一个index=size-4
                lastRowIndex = apps.size() / SPAN_COUNT - 1;
                lastRowIndex = lastRowIndex * SPAN_COUNT;
            } else {
                lastRowIndex = apps.size() / SPAN_COUNT * SPAN_COUNT;
            }
            int appIndex = 0;
            for (LayoutRes.LightApp a : apps) {
                hasData = true;
                WorkAdapter.FunctionGroup app = new WorkAdapter.FunctionGroup(appIndex % SPAN_COUNT, a);
                fullGroup.add(app);

                appIndex++;

                // appIndex has already been incremented, so appIndex > lastRowIndex marks the apps
                // at index lastRowIndex and above; with 6 apps, indexes 4 and 5 get the last-row
                // flag.
                if (appIndex > lastRowIndex) {
                    app.setLastRowFunc(true);
                }

            }

            if (!hasData) {
                //如果没有数据，删除不显示
                fullGroup.remove(module0);
            }
        }

        // The selection is passed after the data, so the bottom grid can mark the chosen apps.
        adapterAll.setNewData(fullGroup);
        adapterAll.setCommomApp(commomApp);
    }

}
