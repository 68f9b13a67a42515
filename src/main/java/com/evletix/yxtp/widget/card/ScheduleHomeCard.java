/*
 * Shows up to five upcoming schedule entries as a card, grouped under day headers, with a footer
 * that switches between a short and a full list. A refresh sends a query for events from now until
 * the end of the day 31 days ahead; the success callback keeps the first MAX_COUNT results in
 * allLists and the first two of those in limitLists. showScheduleList picks one of those lists
 * according to isExpand, groups it by start day, and refills showEntityLists, which the adapter
 * shares. The loading and loadSuccessed flags stop overlapping requests and keep a placeholder
 * only until the first successful load. Tapping an entry opens a detail URI, and an empty result
 * offers a create button.
 */
package com.evletix.yxtp.widget.card;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.ScheduleCardGroupAdapter;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.widget.ScheduleCardFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日程工作台卡片
 *
 */
public class ScheduleHomeCard extends TitleHomeCard {

    /**最多显示日程卡片最大个数为5个*/
    public static final int MAX_COUNT = 5;
    /**默认显示个数为2个*/
    public static final int DEFAULT_SHOW_LIST_COUNT = 2;
    /**查询从今天起往后的天数*/
    public static final int SEARCH_DELAY_DAY = 31;

    /**
     * Holds either the loading placeholder or the empty-state view, and is shown only while
     * recyclerView is hidden.
     */
    protected FrameLayout flListCardNote;

    /**
     * The last non-empty response, capped at MAX_COUNT. The expanded view renders from this list.
     */
    private List<JSONObject> allLists = new ArrayList<>();
    /**
     * The first DEFAULT_SHOW_LIST_COUNT entries of allLists, which the collapsed view renders.
     */
    private List<JSONObject> limitLists = new ArrayList<>();

    private ScheduleCardGroupAdapter scheduleCardGroupAdapter;
    /**
     * The flat row list the adapter draws, with day headers and entries interleaved. The adapter
     * keeps this same instance, so it is cleared and refilled in place and never reassigned.
     */
    private List<ScheduleCardGroupAdapter.ScheduleGroupEntity> showEntityLists = new ArrayList<>();
    private RecyclerView recyclerView;

    private ScheduleCardFooterView footerView;

    /** 是否展开 */
    private boolean isExpand;

    /** 是否正在获取数据 */
    private boolean loading;
    /** 是否已成功加载过 */
    private boolean loadSuccessed;

    public ScheduleHomeCard(Context context, String name, String title) {
        super(context, name, title, PubConstant.AppCode.schedule);
        initView();
    }

    private void initView() {
        flListCardNote = viewMain.findViewById(R.id.fl_list_card_note);

        // RecyclerView设置adapter而已
        recyclerView = viewMain.findViewById(R.id.recycleview_schedule);
        // The adapter gets the shared showEntityLists, so changes to it appear only after
        // notifyDataSetChanged.
        scheduleCardGroupAdapter = new ScheduleCardGroupAdapter(context, showEntityLists);
        recyclerView.setAdapter(scheduleCardGroupAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // adapter的clickItem，recyclerView里面每一个item都是adapter的ChildItem
        scheduleCardGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 is always a day header whenever rows exist, so it is skipped along with
                // out-of-range positions.
                if (position > 0 && position < showEntityLists.size()) {
                    ScheduleCardGroupAdapter.ScheduleGroupEntity entity = showEntityLists.get(position);
                    if (entity != null)
                        onCardItemClick(entity.t);
                }
            }
        });

        // 设置底部展示条目
        footerView = new ScheduleCardFooterView(context);
        View itemView = footerView.getItemView();
        if (itemView != null)
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps less than 500 ms apart are ignored.
                    if (PublicUtil.isFastDoubleClick(500)) return;
                    // Flips the state and rebuilds the rows from the other list. No network call
                    // is made.
                    isExpand = !isExpand;
                    showScheduleList();
                }
            });
    }

    /**
     * Ignores a null entry and double taps. Otherwise it starts an activity that resolves from the
     * data URI alone.
     */
    public void onCardItemClick(JSONObject obj){
        if (null == obj || PublicUtil.isFastDoubleClick(500)) {
            return;
        }
        Intent intent = new Intent();
        Uri.Builder uriBuilder = Uri.parse("yxtp://" + context.getPackageName()).buildUpon();
        uriBuilder.appendPath("schedule");
        uriBuilder.appendPath("detail");
        uriBuilder.appendQueryParameter("data", obj.toString());
        intent.setData(uriBuilder.build());
        context.startActivity(intent);
    }

    /**
     * Retries only while nothing has loaded yet. After a success, a tap does nothing.
     */
    protected void onNoteTextClick() {
        if (!loadSuccessed) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        viewMain.setVisibility(View.VISIBLE);
        loadData();
    }

    private void loadData() {
        // While a request is in flight, further refreshes are dropped.
        if (loading) {
            return;
        }
        loading = true;
        // After a first success the old list stays on screen during a reload instead of the
        // placeholder.
        if (!loadSuccessed) {
            showPlaceHolder();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            String endDay;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The L on 24 forces long arithmetic, because 31 × 86,400,000 = 2,678,400,000 ms would
            // overflow an int.
            Date date = new Date(System.currentTimeMillis() + SEARCH_DELAY_DAY * 24L * 60 * 60 * 1000);
            endDay = simpleDateFormat.format(date);
            // The window starts at the current second and ends at 23:59:59 on the day 31 days
            // ahead.
            jsonObject.put("sdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            jsonObject.put("edate", endDay + " 23:59:59");
            jsonObject.put("count", MAX_COUNT);
            jsonObject.put("method", "EventForPortalJsonpForCNTP");
            jsonObject.put("leadLoginNames", "");
        } catch (Exception e) {
            LogUtil.exception(e);
        }

        LogicEngine.callBusinessSystem(context, PubConstant.SystemCode.scheduleQuery, "", jsonObject, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                List<JSONObject> tmpLists = new ArrayList<JSONObject>();
                try {
                    JSONArray listJson = obj.getJSONArray("list");
                    // Keeps at most MAX_COUNT entries even if the response holds more.
                    for (int index = 0; index < listJson.length() && index < MAX_COUNT; index++) {
                        JSONObject jsonObject = listJson.optJSONObject(index);
                        tmpLists.add(jsonObject);
                    }

                    // 根据数据进行判断，展示不同的页面
                    if (tmpLists.size() == 0) {
                        // 当没有日程数据时候，recyclerView直接隐藏，FrameLayout显示，并将其添加EmptyView
                        recyclerView.setVisibility(View.GONE);
                        flListCardNote.setVisibility(View.VISIBLE);
                        // Clears any placeholder left from an earlier state before adding the
                        // empty view.
                        flListCardNote.removeAllViews();
                        View view = LayoutInflater.from(context).inflate(R.layout.item_schedule_card_empty, flListCardNote, false);
                        flListCardNote.addView(view);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        int width = PublicUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.card_common_margin_left) * 2;
                        // The height is a fixed fraction of the card width, which is the screen
                        // width minus both side margins. The placeholder uses the same fraction.
                        layoutParams.height = (int) (width * 0.28985506f);
                        view.setLayoutParams(layoutParams);

                        view.findViewById(R.id.tv_create_schedule).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PublicUtil.isFastDoubleClick(500)) {
                                    return;
                                }
                                // If the schedule light app is not available, a toast is shown and
                                // no editor opens.
                                if (WorkEngine.getLightAppByCode(PubConstant.AppCode.schedule) == null) {
                                    ToastUtil.showToast(context, context.getString(R.string.web_light_app_not_found));
                                    return;
                                }
                                // 一定要配置好Intent的filter
                                String activity = context.getPackageName() + ".ScheduleEditActivity";
                                // An implicit action string, so the start succeeds only if an
                                // activity declares a matching intent filter.
                                Intent intent = new Intent(activity);
                                Calendar nowCalendar = Calendar.getInstance();
                                intent.putExtra("loginName", LoginEngine.loginRes.getLoginName());
                                intent.putExtra("nowCalendar", nowCalendar);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        flListCardNote.setVisibility(View.GONE);
                        // On an empty response allLists keeps its previous contents. Only a
                        // non-empty response replaces it.
                        allLists = tmpLists;
                        // Rebuilt from the new data, so the collapsed view holds at most two
                        // entries.
                        limitLists.clear();
                        for (int index = 0; index < DEFAULT_SHOW_LIST_COUNT && index < allLists.size(); index++) {
                            limitLists.add(allLists.get(index));
                        }
                        showScheduleList();
                    }
                    // Set in both branches, so an empty result also counts as a successful load.
                    loadSuccessed = true;
                } catch (Exception e) {
                    LogUtil.exception(e);
                    // A parsing error shows the placeholder only if no load has ever succeeded.
                    if (!loadSuccessed) {
                        showPlaceHolder();
                    }
                }
                // Reached on success and on a caught error, so the next refresh can run.
                loading = false;
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                loading = false;
                if (!loadSuccessed) {
                    showPlaceHolder();
                }
            }
        });
    }





    /**
     * Builds header and entry rows from the current mode's list and refreshes the adapter. The
     * footer is attached only when more than DEFAULT_SHOW_LIST_COUNT entries exist.
     */
    private void showScheduleList() {
        try {
            List<JSONObject> showList;
            // isExpand对应于一个状态变量
            if (isExpand)
                showList = allLists;
            else
                showList = limitLists;
            // With nothing to show, the previous rows and footer stay as they are.
            if (showList == null || showList.size() <= 0)
                return;
            // LinkedHashMap keeps days in the order their first entry appears, which is the
            // response order.
            Map<String, List<JSONObject>> groupMap = new LinkedHashMap<>();


            // 按日期重新组装map
            for (int index = 0; index < showList.size(); index++) {
                // 日期重新组装
                JSONObject job = showList.get(index);
                // A missing or badly formed dtstart throws here and is caught below, before
                // showEntityLists is cleared, so the old rows remain.
                long dtStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(job.optString("dtstart", "")).getTime();
                String dateDay = DateUtil.getStrDateFromLong(dtStartTime, "yyyy-MM-dd");
                if (!groupMap.containsKey(dateDay)) {
                    List<JSONObject> dayJobs = new ArrayList<>();
                    dayJobs.add(job);
                    groupMap.put(dateDay, dayJobs);
                } else {
                    List<JSONObject> dayJobs = groupMap.get(dateDay);
                    // Skips adding an entry that is already in that day's list.
                    if (dayJobs != null && !dayJobs.contains(job)) {
                        dayJobs.add(job);
                    }
                }
            }
            if (groupMap.size() > 0) {
                // Cleared only after grouping succeeds and at least one day exists.
                showEntityLists.clear();
                // 生成ui组，
                Set<String> dayKeys = groupMap.keySet();
                List<String> keyList = new ArrayList(dayKeys);
                for (int index = 0; index < keyList.size(); index++) {
                    List<JSONObject> dayJobs = groupMap.get(keyList.get(index));
                    if (dayJobs == null || dayJobs.size() <= 0){
                        continue;
                    }

                    // T泛型是指JSONObject
                    ScheduleCardGroupAdapter.ScheduleGroupEntity headerEntity = new ScheduleCardGroupAdapter.ScheduleGroupEntity(
                            true, dayJobs.get(0).optString("dtstart", ""));
                    // Only the first header overall is flagged as first.
                    if (index == 0) {
                        headerEntity.setFirstHeader(true);
                    }
                    // header item
                    showEntityLists.add(headerEntity);
                    // group item
                    for (int dayIndex = 0; dayIndex < dayJobs.size(); dayIndex++) {
                        JSONObject dayJob = dayJobs.get(dayIndex);
                        ScheduleCardGroupAdapter.ScheduleGroupEntity itemEntity = new ScheduleCardGroupAdapter.ScheduleGroupEntity(dayJob);
                        itemEntity.setGroupFirst(false);
                        itemEntity.setGroupLast(false);
                        // For example, day A with entries X and Y and day B with Z gives: header
                        // A, X (first), Y (last), header B, Z (first and last). A middle entry
                        // gets neither flag.
                        if (dayJobs.size() == 1) {
                            itemEntity.setGroupFirst(true);
                            itemEntity.setGroupLast(true);
                        } else if (dayIndex == 0) {
                            itemEntity.setGroupFirst(true);
                        } else if (dayIndex == dayJobs.size() - 1) {
                            itemEntity.setGroupLast(true);
                        }
                        showEntityLists.add(itemEntity);
                    }
                }

                if (allLists.size()>DEFAULT_SHOW_LIST_COUNT){
                    // Removing before adding keeps the footer from being attached twice across
                    // rebuilds.
                    scheduleCardGroupAdapter.removeFooterView(footerView);
                    scheduleCardGroupAdapter.addFooterView(footerView);
                }else{
                    // With two or fewer entries there is nothing to expand, so the state is reset
                    // and the footer is removed.
                    isExpand = false;
                    scheduleCardGroupAdapter.removeFooterView(footerView);
                }
                footerView.setExpand(isExpand);
                scheduleCardGroupAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayout() {
        // Inflated into the title frame by the superclass constructor.
        return R.layout.view_schedule_home_card;
    }

    /**
     * Replaces the note area's content with a placeholder and hides the list. It is used while the
     * first load is pending or after it fails.
     */
    private void showPlaceHolder() {
        flListCardNote.removeAllViews();
        flListCardNote.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        View viewPlaceHolder = LayoutInflater.from(context).inflate(R.layout.item_schedule_card_place_holder, flListCardNote, false);
        flListCardNote.addView(viewPlaceHolder);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPlaceHolder.getLayoutParams();
        int screenWidth = PublicUtil.getScreenWidth(context);
        int width = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.card_common_margin_left) * 2;
        layoutParams.height = (int) (width * 0.28985506f);
        viewPlaceHolder.setLayoutParams(layoutParams);
    }
}
