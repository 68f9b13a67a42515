/*
 * Shows the user's feedback entries from LogicEngine in a RecyclerView. Tapping an entry opens the
 * detail screen with its id, and the title bar's right menu opens the add screen. The activity
 * registers with the default EventBus in init and unregisters in onDestroy; an AddFeedbackEvent
 * delivered on the main thread reloads the list. The adapter is built on the datas list itself,
 * and loadData replaces that list's contents in place before notifying the adapter.
 */
package com.evletix.yxtp.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.FeedbackAdapter;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.event.FeedbackEvent;
import com.evletix.yxtp.net.FeedbackListRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：反馈列表
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Intent extra key under which a tapped entry's id is passed to FeedbackDetailActivity.
     */
    public static final String FEEDBACK_ID = "feedback_id";
    private static final String TAG = "FeedbackActivity";
    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.feedback_recycler_view)
    RecyclerView recyclerView;

    //数据源
    private ArrayList<FeedbackAdapter.FeedbackItem> datas = new ArrayList<>();
    private FeedbackAdapter mAdapter;
    private ProgressDialog progressDialog;

    @Override
    protected int initContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        //注册EventBus类
        EventBus.getDefault().register(this);

        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FeedbackAddActivity.class);
                startActivity(intent);
            }
        });

        initRecyclerView();
        loadData();
    }

    /**
     * Runs on the main thread, so the reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFeedbackCall(FeedbackEvent.AddFeedbackEvent event) {
        loadData();
    }

    private void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares this list instance, so clearing and refilling datas is what changes
        // the displayed rows.
        mAdapter = new FeedbackAdapter(datas);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转详情，传递id
                FeedbackAdapter.FeedbackItem item = datas.get(position);
                // The position indexes datas directly, which matches the rows because the adapter
                // is backed by the same list.
                Intent intent = new Intent(FeedbackActivity.this, FeedbackDetailActivity.class);
                intent.putExtra(FEEDBACK_ID, item.getId());
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // Each load creates a new dialog and overwrites the field, so onDestroy can dismiss only
        // the newest one.
        progressDialog = ProgressDialog.createDialog(getContext(), false);
        progressDialog.show();
        LogicEngine.getFeedbackList(new BaseCallback<FeedbackListRes>() {

            @Override
            public void success(FeedbackListRes feedbackListRes) {
                progressDialog.dismiss();
                if (feedbackListRes != null) {
                    List<FeedbackAdapter.FeedbackItem> list = feedbackListRes
                            .getList();
                    // A null list keeps the previous entries, though the adapter is still
                    // notified.
                    if (list != null) {
                        datas.clear();
                        datas.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // The empty-list toast also appears when the response was null and nothing had
                // been loaded before.
                if (datas.size() == 0) {
                    ToastUtil.showToast(getContext(),
                            R.string.feedback_empty_list);
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                // On failure the existing entries stay on screen and only the server message is
                // shown.
                progressDialog.dismiss();
                ToastUtil.showToast(getContext(), msg.getMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册EventBus类
        EventBus.getDefault().unregister(this);
        // Dismissed only if still showing, e.g. when the screen closes while a load is in
        // progress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
