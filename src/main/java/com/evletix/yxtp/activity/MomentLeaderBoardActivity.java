/*
 * Shows a paged leaderboard for one contest, with the viewer's own entry at the top and a button
 * that opens the publish screen for that contest. loadData fetches pages of PAGE_SIZE through
 * MomentEngine and appends them to dataList, which the adapter shares. It uses isLoading, isEnd
 * and currentPageNum to drop overlapping requests and to stop at the last page; pull-to-refresh
 * starts again from page 1. The contest's background image and color come from a contest list
 * cached in shared preferences, and the first-page callback reads the same list to decide whether
 * the publish button is enabled. A MomentContestPublishEvent closes the screen while it is
 * subscribed, between onCreate and onDestroy.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MomentLeaderBoardAdapter;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.event.MomentContestPublishEvent;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.net.MomentContestTopItem;
import com.evletix.yxtp.util.ImageUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 比赛排行榜
 */

public class MomentLeaderBoardActivity extends BaseActivity {

    /**
     * Passed to the publish screen as the caller tag.
     */
    private static final String TAG = "MomentLeaderBoardActivity";

    private static final String EXTRA_CONTEST_ID = "extra_contest_id";
    private static final String EXTRA_CONTEST_NAME = "extra_contest_name";

    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Stays 0 when the intent carries no contest id extra.
     */
    private int contestId = 0;

    private String contestName = "";

    private View rlContainer;

    private ImageView contestBg;

    private TextView tvNoData;

    private View tvOK;

    private RecyclerView leaderBoardList;

    private List<MomentLeaderBoardAdapter.Item> dataList = new ArrayList<>();
    private MomentLeaderBoardAdapter leaderBoardAdapter;

    /**
     * Next page to request. A refresh asks for page 1 regardless, and every successful callback
     * advances this counter by one.
     */
    private int currentPageNum = 1;

    private boolean isLoading = false;

    private SwipeRefreshLayout sflRefresh;

    /**
     * Parsed from the shared-preferences cache in init and reused by the load callback. It stays
     * null when the cache is empty or cannot be parsed.
     */
    private Moment.MomentContestRes contestList = null;

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Set once a page returns fewer than PAGE_SIZE entries or no list at all; only a refresh
     * clears it.
     */
    private boolean isEnd = false;

    public static void start(Context context, int contestId, String contestName) {
        Intent intent = new Intent();
        intent.setClass(context, MomentLeaderBoardActivity.class);
        intent.putExtra(EXTRA_CONTEST_ID, contestId);
        intent.putExtra(EXTRA_CONTEST_NAME, contestName);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_moment_leader_board;
    }

    @Override
    protected void init() {
        initTitleBar();
        contestId = getIntent().getIntExtra(EXTRA_CONTEST_ID, 0);
        // A missing extra leaves contestName null, replacing the empty-string default.
        contestName = getIntent().getStringExtra(EXTRA_CONTEST_NAME);
        contestBg = (ImageView) findViewById(R.id.iv_contest_bg);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        rlContainer = (View) findViewById(R.id.rl_container);
        sflRefresh = (SwipeRefreshLayout) findViewById(R.id.sfl_refresh);
        sflRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        tvOK = findViewById(R.id.tv_ok);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentPublishActivity.startFromContest(getContext(), TAG, contestName, contestId);
            }
        });
        leaderBoardList = (RecyclerView)findViewById(R.id.rv_leader_board);
        leaderBoardList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        leaderBoardAdapter = new MomentLeaderBoardAdapter();
        // A SELF row opens the viewer's own page using ids from LogicEngine. Any other row opens
        // the ranked user's page, with the user id narrowed to int.
        leaderBoardAdapter.setOnItemClickListener(new MomentLeaderBoardAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick(int pos, MomentLeaderBoardAdapter.Item data) {
                if (data != null) {
                    if (data.type == MomentLeaderBoardAdapter.ItemType.SELF) {
                        MomentPrivateActivity.start(getContext(), LogicEngine.getMyId(), LogicEngine.getMyImId(), LogicEngine.getMyName());
                    }else if (data.topItem != null) {
                        MomentPrivateActivity.start(getContext(), (int)data.topItem.getUserId(), data.topItem.getHrId(), data.topItem.getUserName());
                    }
                }
            }
        });
        leaderBoardList.setAdapter(leaderBoardAdapter);
        // The adapter holds this same list object, so loadData only has to change dataList and
        // notify the adapter.
        leaderBoardAdapter.setDataList(dataList);
        leaderBoardAdapter.setOnLoadMoreListener(new MomentLeaderBoardAdapter.ILoadMore() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }

            @Override
            public void retry(int pos) {

            }
        });

        // The first page goes through the non-refresh path, which requests currentPageNum, still 1
        // at this point.
        loadData(false);

        // Reads the cached contest list JSON. An empty result means there is no cache, and all
        // background setup below is skipped.
        String localMomentContestList = SharedPrefsHelper.get("moment_contest_config", "moment_contest_list", "");
        String bg = null, bgColor = "";
        if (!TextUtils.isEmpty(localMomentContestList)) {
            try {
                contestList = new Gson().fromJson(localMomentContestList, Moment.MomentContestRes.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (contestList != null && contestList.getList() != null) {
                // The loop has no break, so if several cached entries share contestId, the last
                // one supplies the image and color.
                for (Moment.MomentContestRes.MomentContestResItem item : contestList.getList()) {
                    if (item != null && item.getId() == contestId) {
                        bg = item.getBackgroundImageUrl();
                        bgColor = item.getBackgroundColor();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(bg)) {
            ImageUtil.setImage(contestBg, bg, R.color.default_white);
        }
        if (!TextUtils.isEmpty(bgColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot recognize;
            // the catch keeps the layout's default background.
            try {
                rlContainer.setBackgroundColor(Color.parseColor(bgColor));
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void initTitleBar() {
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setTextColor(getResources().getColor(R.color.default_white));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData(final boolean refresh) {
        // isEnd is cleared before the isLoading check. A refresh that arrives during a load is
        // therefore dropped, but it still reopens paging for the next call.
        if (refresh) {
            isEnd = false;
        }
        if (isLoading) {
            return;
        }

        if (isEnd) {
            return;
        }
        isLoading = true;

        int page = currentPageNum;
        if (refresh) {
            page = 1;
        }

        Moment.MomentContestTopReq momentContestTopReq =
                new Moment.MomentContestTopReq(contestId, page, PAGE_SIZE);

        MomentEngine.get().getContestTop(getContext(), momentContestTopReq, new BaseCallback<Moment.MomentContestTopRes>() {
            @Override
            public void success(Moment.MomentContestTopRes momentContestTopRes) {
                if (momentContestTopRes != null) {
                    // On a refresh, the counter and the list are reset only once the response
                    // arrives, so the old rows stay visible until then.
                    if (refresh) {
                        currentPageNum = 1;
                        dataList.clear();
                    }
                    boolean needSelf = false;
                    // The self row is added only while filling the first page, so it appears once,
                    // at the top.
                    if (currentPageNum == 1) {
                        needSelf = true;
                    }
                    List<MomentLeaderBoardAdapter.Item> addList = new ArrayList<>();
                    if (momentContestTopRes.getSelf() != null && needSelf) {
                        addList.add(new MomentLeaderBoardAdapter.Item(MomentLeaderBoardAdapter.ItemType.SELF, null, momentContestTopRes.getSelf()));
                        // A null rank means the viewer has no entry yet. In that case the button
                        // stays enabled unless the cached entry for this contest has a non-empty
                        // enabled flag other than y or true, ignoring case. For example, "N"
                        // disables it, while an empty flag leaves it enabled.
                        if (momentContestTopRes.getSelf().getRank() == null) {
                            tvOK.setEnabled(true);
                            if (contestList != null && contestList.getList() != null) {
                                for (Moment.MomentContestRes.MomentContestResItem item : contestList.getList()) {
                                    if (item != null && contestId == item.getId()) {
                                        if (!TextUtils.isEmpty(item.getEnabled()) &&
                                                (!item.getEnabled().toLowerCase().equals("y") && !item.getEnabled().toLowerCase().equals("true"))) {
                                            tvOK.setEnabled(false);
                                            break;
                                        }
                                    }
                                }
                            }
                        }else {
                            // A non-null rank always disables the publish button.
                            tvOK.setEnabled(false);
                        }
                    }
                    if (momentContestTopRes.getTop() != null) {
                        for (MomentContestTopItem item : momentContestTopRes.getTop()) {
                            addList.add(new MomentLeaderBoardAdapter.Item(MomentLeaderBoardAdapter.ItemType.NORMAL, item, null));
                        }

                        tvNoData.setVisibility(View.INVISIBLE);
                        // A short page ends paging. With PAGE_SIZE 10, a page of 7 entries appends
                        // 7 rows plus an END row. A first page with 0 entries shows the no-data
                        // text instead of adding an END row.
                        if (momentContestTopRes.getTop().size() < PAGE_SIZE) {
                            isEnd = true;
                            if (momentContestTopRes.getTop().isEmpty() && needSelf) {
                                tvNoData.setVisibility(View.VISIBLE);
                            }else {
                                tvNoData.setVisibility(View.INVISIBLE);
                                addList.add(new MomentLeaderBoardAdapter.Item(MomentLeaderBoardAdapter.ItemType.END));
                            }
                        }
                    }else {
                        // A missing top list also ends paging and adds an END row.
                        isEnd = true;
                        addList.add(new MomentLeaderBoardAdapter.Item(MomentLeaderBoardAdapter.ItemType.END));
                        tvNoData.setVisibility(View.INVISIBLE);
                    }

                    if (!addList.isEmpty()) {
                        dataList.addAll(addList);
                        leaderBoardAdapter.notifyDataSetChanged();
                    }
                }
                // The counter advances on every successful callback, including refreshes, so after
                // a refresh the next load asks for page 2.
                isLoading = false;
                currentPageNum += 1;
                if (sflRefresh.isRefreshing()) {
                    sflRefresh.setRefreshing(false);
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                // A failure leaves currentPageNum unchanged, so the next load requests the same
                // page again.
                isLoading = false;
                if (sflRefresh.isRefreshing()) {
                    sflRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentPublish(MomentContestPublishEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so events stop reaching
        // this screen once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
