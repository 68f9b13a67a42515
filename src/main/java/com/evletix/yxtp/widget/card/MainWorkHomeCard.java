/*
 * Shows pending-work counts on the home screen as two three-column grids, one for entries keyed
 * taskLevel and one for entries keyed taskTemporary, each with its own MainWorkCardAdapter.
 * onRefresh makes the card visible and calls loadData. loadData posts the stored MainWorkStyle
 * query key to the business system's /penddingNum endpoint and splits the returned list by key.
 * The loading flag blocks overlapping requests. loadSuccessed decides whether a failure puts up a
 * placeholder or leaves the last good grids on screen. Tapping a grid item or a create button
 * opens the mainWork light app, either at a route built from that item or at the add route.
 */
package com.evletix.yxtp.widget.card;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MainWorkCardAdapter;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.listener.CardItemListener;
import com.evletix.yxtp.net.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的待办首页Card
 */
public class MainWorkHomeCard extends TitleHomeCard implements CardItemListener<JSONObject>, View.OnClickListener {

    /**
     * Note text. Tapping it retries the load, but only while no load has succeeded yet.
     */
    protected TextView tvNote;
    protected RecyclerView scheduleTaskList;
    protected RecyclerView temporaryTaskList;
    /**
     * Holds the single placeholder view, either the loading placeholder or the no-tasks view. It
     * is cleared before each inflate so views do not pile up.
     */
    protected FrameLayout flListCardNote;
    private TextView tvScheduleTask;
    private TextView tvTemporaryTask;
    private TextView createScheduleTask;
    private TextView createTemporaryTask;

    /**
     * Both adapters report clicks back to this card through onItemClick.
     */
    private MainWorkCardAdapter scheduleTaskAdapter;
    private MainWorkCardAdapter temporaryTaskAdapter;

    /**
     * True while a /penddingNum request is in flight. It is set in loadData and cleared in both
     * callbacks, so a second refresh during that time does nothing.
     */
    private boolean loading;
    /**
     * Set to true after the first response is parsed without error and never reset. After that,
     * later failures keep the existing grids instead of showing the placeholder.
     */
    private boolean loadSuccessed;
    /**
     * Empty-state blocks for each section, shown in place of a grid when that section has no
     * items.
     */
    private View llEmptyScheduleTask;
    private View llEmptyTemporaryTask;

    public MainWorkHomeCard(Context context, String title, String subTitle) {
        super(context, title, subTitle, PubConstant.AppCode.mainWork);
        initView();
    }

    private void initView() {
        tvNote = viewMain.findViewById(R.id.tv_list_card_note);
        scheduleTaskList = viewMain.findViewById(R.id.rv_scheduled_task_list);
        temporaryTaskList = viewMain.findViewById(R.id.rv_temporary_task_list);
        flListCardNote = viewMain.findViewById(R.id.fl_list_card_note);
        tvScheduleTask = viewMain.findViewById(R.id.tv_scheduled_task);
        tvTemporaryTask = viewMain.findViewById(R.id.tv_temporary_task);
        llEmptyScheduleTask = viewMain.findViewById(R.id.ll_empty_schedule_task);
        llEmptyTemporaryTask = viewMain.findViewById(R.id.ll_empty_temporary_task);
        createScheduleTask = viewMain.findViewById(R.id.tv_create_schedule_task);
        createTemporaryTask = viewMain.findViewById(R.id.tv_create_temporary_task);

        // Both adapters share this card as their listener, so onItemClick works from the item
        // itself, not from which grid it came from.
        scheduleTaskAdapter = new MainWorkCardAdapter(context, this);
        temporaryTaskAdapter = new MainWorkCardAdapter(context, this);

        // Three cells per row, so a section with four items wraps onto a second row.
        scheduleTaskList.setLayoutManager(new GridLayoutManager(context, 3));
        scheduleTaskList.setAdapter(scheduleTaskAdapter);
        temporaryTaskList.setLayoutManager(new GridLayoutManager(context, 3));
        temporaryTaskList.setAdapter(temporaryTaskAdapter);

        tvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoteTextClick();
            }
        });

        // Only the temporary-task create button is wired to onClick here. The no-tasks view gets
        // its own create listener in loadData.
        createTemporaryTask.setOnClickListener(this);

        // Empty blocks get a height that is a fixed fraction of the content width, which is the
        // screen width minus the left-margin dimension on both sides. For example, a 1080 px
        // screen with a 30 px margin gives (1080 - 60) * 0.28985506 ≈ 295 px after truncation.
        LinearLayout.LayoutParams scheduleLayoutParams = (LinearLayout.LayoutParams) llEmptyScheduleTask.getLayoutParams();
        int screenWidth = PublicUtil.getScreenWidth(context);
        scheduleLayoutParams.height = (int) ((screenWidth
                - context.getResources().getDimensionPixelSize(R.dimen.card_common_margin_left) * 2) * 0.28985506F);
        llEmptyScheduleTask.setLayoutParams(scheduleLayoutParams);

        // Uses the same height rule as the schedule block, so both empty states match.
        LinearLayout.LayoutParams temporaryLayoutParams = (LinearLayout.LayoutParams) llEmptyTemporaryTask.getLayoutParams();
        temporaryLayoutParams.height = (int) ((screenWidth
                - context.getResources().getDimensionPixelSize(R.dimen.card_common_margin_left) * 2) * 0.28985506F);
        llEmptyTemporaryTask.setLayoutParams(temporaryLayoutParams);
    }

    @Override
    public void onItemClick(JSONObject item) {
        // A click within 500 ms of the previous one is dropped, so a double tap does not open the
        // app twice.
        if (PublicUtil.isFastDoubleClick(500)) {
            return;
        }
        // The item's full JSON text is appended to the route as it is, so the light app gets every
        // field the server sent for that entry.
        String url = "index.html#/second/" + item.toString();
        WorkEngine.openLightAppByCode(context, PubConstant.AppCode.mainWork, url,
                new BaseCallback<LayoutRes.LightApp>() {
                    @Override
                    public void success(LayoutRes.LightApp res) {
                    }

                    @Override
                    public void faild(BaseCallback.FaildMsg faildMsg) {
                        // An opening failure shows as a toast with its message. Success needs
                        // nothing more here.
                        ToastUtil.showToast(context, faildMsg.getMsg());
                    }
                });
    }

    protected void onNoteTextClick() {
        // Once data has loaded, tapping the note does nothing.
        if (!loadSuccessed) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The card is made visible on every refresh, before the request returns.
        viewMain.setVisibility(View.VISIBLE);
        loadData();
    }

    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;

        // The placeholder appears only before the first successful load. Later refreshes keep the
        // old grids until new data arrives.
        if (!loadSuccessed) {
            showPlaceHolder();
        }

        JSONObject data = new JSONObject();
        try {
            // The query key comes from the MainWorkStyle preference and is empty when unset. A
            // JSONException here is only logged, and the request still goes out.
            data.put("queryKey", SharedPrefsHelper.get("MainWorkStyle", ""));
        } catch (JSONException e) {
            LogUtil.exception(e);
        }

        LogicEngine.callBusinessSystem(context, PubConstant.SystemCode.mainwork, "/penddingNum", data,
                new BaseCallback<JSONObject>() {
                    @Override
                    public void success(JSONObject res) {
                        List<JSONObject> list = new ArrayList<>();
                        try {
                            // A missing list field throws JSONException, which the catch below
                            // handles like any other parse error.
                            JSONArray msgs = res.getJSONArray("list");
                            for (int i = 0; i < msgs.length(); i++) {
                                // Entries that are not objects become null, which makes the split
                                // loop below throw, and that lands in the catch.
                                list.add(msgs.optJSONObject(i));
                            }

                            // An empty list hides both sections and the more icon, and shows the
                            // no-tasks view with its own create button.
                            if (list.size() == 0) {
                                tvNote.setVisibility(View.GONE);
                                tvScheduleTask.setVisibility(View.GONE);
                                tvTemporaryTask.setVisibility(View.GONE);
                                scheduleTaskList.setVisibility(View.GONE);
                                temporaryTaskList.setVisibility(View.GONE);
                                flListCardNote.setVisibility(View.VISIBLE);
                                ivMore.setVisibility(View.GONE);

                                flListCardNote.removeAllViews();

                                View placeHolderView = LayoutInflater.from(context).
                                        inflate(R.layout.item_main_work_card_empty, flListCardNote, false);
                                flListCardNote.addView(placeHolderView);

                                FrameLayout.LayoutParams holderLayoutParams = (FrameLayout.LayoutParams) placeHolderView.getLayoutParams();
                                int width = PublicUtil.getScreenWidth(context)
                                        - context.getResources().getDimensionPixelSize(R.dimen.card_common_margin_left) * 2;
                                // Uses the same sizing rule as the empty blocks in initView.
                                holderLayoutParams.height = (int) (width * 0.28985506F);
                                placeHolderView.setLayoutParams(holderLayoutParams);

                                View createBtn = placeHolderView.findViewById(R.id.tv_create);
                                createBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        createTask();
                                    }
                                });
                            } else {

                                ivMore.setVisibility(View.VISIBLE);
                                List<JSONObject> scheduleTaskList = new ArrayList<>();
                                List<JSONObject> temporaryTaskList = new ArrayList<>();
                                // Entries whose key is neither taskLevel nor taskTemporary are
                                // dropped, so a non-empty response can still leave both grids
                                // empty.
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject item = list.get(i);
                                    String key = item.optString("key");
                                    if ("taskLevel".equals(key)) {
                                        scheduleTaskList.add(item);
                                    } else if ("taskTemporary".equals(key)) {
                                        temporaryTaskList.add(item);
                                    }
                                }

                                // The local lists shadow the RecyclerView fields, which is why
                                // these lines use the qualified MainWorkHomeCard.this references.
                                MainWorkHomeCard.this.scheduleTaskList.setVisibility(View.VISIBLE);
                                MainWorkHomeCard.this.temporaryTaskList.setVisibility(View.VISIBLE);
                                tvScheduleTask.setVisibility(View.VISIBLE);
                                // An empty schedule section hides its heading, grid and empty
                                // block altogether. An empty temporary section keeps its heading
                                // and shows its empty block.
                                if (scheduleTaskList.isEmpty()) {
                                    MainWorkHomeCard.this.scheduleTaskList.setVisibility(View.GONE);
                                    llEmptyScheduleTask.setVisibility(View.GONE);
                                    tvScheduleTask.setVisibility(View.GONE);
                                } else {
                                    llEmptyScheduleTask.setVisibility(View.GONE);
                                }
                                tvTemporaryTask.setVisibility(View.VISIBLE);
                                if (temporaryTaskList.isEmpty()) {
                                    MainWorkHomeCard.this.temporaryTaskList.setVisibility(View.GONE);
                                    llEmptyTemporaryTask.setVisibility(View.VISIBLE);
                                } else {
                                    llEmptyTemporaryTask.setVisibility(View.GONE);
                                }

                                flListCardNote.setVisibility(View.GONE);
                                tvNote.setVisibility(View.GONE);

                                // Each adapter gets its new list and then a full redraw.
                                scheduleTaskAdapter.setDataList(scheduleTaskList);
                                scheduleTaskAdapter.notifyDataSetChanged();
                                temporaryTaskAdapter.setDataList(temporaryTaskList);
                                temporaryTaskAdapter.notifyDataSetChanged();
                            }
                            // Reached only when parsing and the view updates finished without
                            // throwing.
                            loadSuccessed = true;
                        } catch (Exception e) {
                            LogUtil.exception(e);
                            // On a parse error, the placeholder appears only if nothing has loaded
                            // yet.
                            if (!loadSuccessed) {
                                showPlaceHolder();
                            }
                        }

                        // Cleared after the try, so the flag resets after both success and a parse
                        // failure.
                        loading = false;
                    }

                    @Override
                    public void faild(BaseCallback.FaildMsg faildMsg) {
                        // A network or server failure also clears the flag, so the next refresh
                        // can retry.
                        loading = false;
                        if (!loadSuccessed) {
                            showPlaceHolder();
                        }
                    }
                });
    }

    /**
     * Hides both sections, their headings and their empty blocks, then places the loading
     * placeholder at the shared height. The more icon is left as it was.
     */
    private void showPlaceHolder() {
        tvNote.setVisibility(View.GONE);
        flListCardNote.setVisibility(View.VISIBLE);
        scheduleTaskList.setVisibility(View.GONE);
        temporaryTaskList.setVisibility(View.GONE);
        tvScheduleTask.setVisibility(View.GONE);
        tvTemporaryTask.setVisibility(View.GONE);
        llEmptyScheduleTask.setVisibility(View.GONE);
        llEmptyTemporaryTask.setVisibility(View.GONE);

        // Cleared first because both this method and the empty branch in loadData add a child each
        // time they run.
        flListCardNote.removeAllViews();

        View placeHolderView = LayoutInflater.from(context).
                inflate(R.layout.item_main_work_card_place_holder, flListCardNote, false);
        flListCardNote.addView(placeHolderView);

        FrameLayout.LayoutParams holderLayoutParams = (FrameLayout.LayoutParams) placeHolderView.getLayoutParams();
        int width = PublicUtil.getScreenWidth(context)
                - context.getResources().getDimensionPixelSize(R.dimen.card_common_margin_left) * 2;
        holderLayoutParams.height = (int) (width * 0.28985506F);
        placeHolderView.setLayoutParams(holderLayoutParams);
    }

    @Override
    protected int getContentLayout() {
        // Every id read in initView must exist in this layout. Otherwise findViewById returns null
        // and initView throws.
        return R.layout.view_main_work_card;
    }

    @Override
    public void onClick(View v) {
        // Only the create-temporary button routes here. Any other view passed in is ignored.
        if (v == createTemporaryTask) {
            // Uses the same 500 ms double-tap guard as onItemClick.
            if (PublicUtil.isFastDoubleClick(500)) {
                return;
            }
            createTask();
        }
    }

    private void createTask() {
        // Opens the light app at its add route. A failure shows as a toast.
        WorkEngine.openLightAppByCode(context, PubConstant.AppCode.mainWork, "index.html#/add",
                new BaseCallback<LayoutRes.LightApp>() {
                    @Override
                    public void success(LayoutRes.LightApp res) {
                    }

                    @Override
                    public void faild(BaseCallback.FaildMsg faildMsg) {
                        ToastUtil.showToast(context, faildMsg.getMsg());
                    }
                });
    }
}
