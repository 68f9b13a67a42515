/*
 * Lets the user choose which organization units a moment is published to, and returns the chosen
 * ids through a callback handed to start. start stores the callback under the caller's toString
 * key and sends that key, the parent org id and the preselected ids as intent extras. init takes
 * the callback back out, wires the title bar's right menu and item clicks, then loadData fetches
 * the child ranges and checks those matching the preselection. Item clicks and the select-all
 * control both update allCheckStatus, which sets the select-all icon and decides what the right
 * menu reports back.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MomentPublishRangeAdapter;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.net.Moment;

import java.util.ArrayList;
import java.util.List;

public class MomentPublishRangeActivity extends BaseActivity {

    private final static String TAG = "MomentPublishRangeActivity";

    /**
     * EXTRA_ID carries the parent org id, used both to load its ranges and as the single id
     * returned when everything is checked.
     */
    private final static String EXTRA_ID = "EXTRA_ID";
    private final static String EXTRA_SELECTED_ID = "EXTRA_SELECTED_ID";

    @BindView(R.id.title_bar_moment_publish_range)
    TitleBar titleBar;
    @BindView(R.id.iv_moment_publish_range_check)
    ImageView ivCheckAll;
    @BindView(R.id.recycler_view_moment_publish_range)
    RecyclerView recyclerView;

    private MomentPublishRangeAdapter adapter;
    private BaseCallback<List<Integer>> callback;
    private List<MomentPublishRangeAdapter.AdapterItem> datas = new ArrayList<>();
    /**
     * Stays null until a load succeeds and setAllCheckButton runs; click treats null like none or
     * part.
     */
    private CheckStatus allCheckStatus;

    private enum CheckStatus {none, part, all}

    /**
     * The callback is registered under TAG plus context.toString(), and the same string goes out
     * as EXTRA_CALL_ID so init can look it up. A selectedId holding only id means the whole parent
     * was chosen earlier, and every loaded range starts checked.
     */
    public static void start(Context context, int id, ArrayList<Integer> selectedId, BaseCallback<List<Integer>> callback) {
        BaseActivity.addCallback(TAG, context.toString(), callback);
        Intent intent = new Intent(context, MomentPublishRangeActivity.class);
        intent.putExtra("EXTRA_CALL_ID", context.toString());
        intent.putExtra(EXTRA_ID, id);
        intent.putIntegerArrayListExtra(EXTRA_SELECTED_ID, selectedId);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_moment_publish_range;
    }

    @OnClick({R.id.iv_moment_publish_range_check, R.id.tv_moment_publish_range_name})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_moment_publish_range_check:
            case R.id.tv_moment_publish_range_name:
                // all becomes none, and anything else becomes all, so a tap with 2 of 3 items
                // checked (part) checks all three.
                allCheckStatus = allCheckStatus != CheckStatus.all ? CheckStatus.all : CheckStatus.none;
                for (MomentPublishRangeAdapter.AdapterItem item : datas) {
                    item.setCheck(allCheckStatus == CheckStatus.all);
                }
                adapter.notifyDataSetChanged();
                setAllCheckButtonImg();
                break;
        }
    }

    @Override
    protected void init() {
        String callId = getIntent().getStringExtra("EXTRA_CALL_ID");
        if (TextUtils.isEmpty(callId)) {
            finish();
            return;
        }
        // Removing the callback takes it out of the shared registry; if nothing was stored under
        // callId it is null, and the right menu then just closes without reporting.
        callback = BaseActivity.removeCallback(TAG, callId);
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // With every item checked, the parent id alone is returned instead of each
                    // child: parent 10 with children 11 and 12 all checked reports [10], not [11,
                    // 12].
                    if (allCheckStatus == CheckStatus.all) {
                        List<Integer> list = new ArrayList<>();
                        list.add(getIntent().getIntExtra(EXTRA_ID, 0));
                        callback.success(list);
                    } else {
                        callback.success(adapter.getSelectIds());
                    }
                }
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MomentPublishRangeAdapter(datas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                MomentPublishRangeAdapter.AdapterItem item = datas.get(i);
                // The item's id list is emptied on every tap, and only this range's own org id is
                // added back when it becomes checked.
                item.getIds().clear();
                if (item.isCheck()) {
                    item.setCheck(false);
                } else {
                    item.setCheck(true);
                    item.getIds().add(item.getRange().getOrgId());
                }
                adapter.notifyItemChanged(i);
                setAllCheckButton();
            }
        });
        loadData();
    }

    /**
     * Derives allCheckStatus from the items and redraws the icon. The scan stops once both a
     * checked and an unchecked item are seen; [checked, unchecked] gives part, all checked gives
     * all, and an empty list gives none.
     */
    private void setAllCheckButton() {
        boolean partCheck = false;
        boolean partUnCheck = false;
        for (MomentPublishRangeAdapter.AdapterItem item : datas) {
            if (item.isCheck())
                partCheck = true;
            else
                partUnCheck = true;
            if (partCheck && partUnCheck)
                break;
        }

        if (partCheck) {
            if (partUnCheck)
                allCheckStatus = CheckStatus.part;
            else
                allCheckStatus = CheckStatus.all;
        } else {
            allCheckStatus = CheckStatus.none;
        }
        setAllCheckButtonImg();
    }

    private void setAllCheckButtonImg() {
        switch (allCheckStatus) {
            case none:
                ivCheckAll.setImageResource(R.mipmap.ic_moment_uncheck);
                break;
            case part:
                ivCheckAll.setImageResource(R.mipmap.ic_moment_check_part);
                break;
            case all:
            // Any other value draws the same fully checked icon as all.
            default:
                ivCheckAll.setImageResource(R.mipmap.ic_moment_check);
                break;
        }
    }

    private void loadData() {
        final ProgressDialog dialog = ProgressDialog.createDialog(getContext(), false);
        dialog.show();

        final int orgId = getIntent().getIntExtra(EXTRA_ID, 0);
        MomentEngine.get().loadPublishRangeExpand(getContext(), orgId, new BaseCallback<List<Moment.PublishRange>>() {
            @Override
            public void success(List<Moment.PublishRange> publishRanges) {
                dialog.dismiss();
                // A null result leaves the list and status unchanged; only the dialog is closed.
                if (publishRanges != null) {
                    datas.clear();
                    List<Integer> ids = getIntent().getIntegerArrayListExtra(EXTRA_SELECTED_ID);
                    boolean isAllCheck = false;
                    // The saved selection counts as "whole parent" only when it is exactly one id
                    // equal to orgId; then every range is checked without comparing ids.
                    if (ids.size() == 1 && ids.get(0) == orgId)
                        isAllCheck = true;
                    for (Moment.PublishRange range : publishRanges) {
                        MomentPublishRangeAdapter.AdapterItem item = new MomentPublishRangeAdapter.AdapterItem(range);
                        if (isAllCheck)
                            item.setCheck(true);
                        else {
                            // Otherwise a range is checked when its org id appears anywhere in the
                            // saved list.
                            for (int id : ids) {
                                if (id == range.getOrgId()) {
                                    item.setCheck(true);
                                    break;
                                }
                            }
                        }
                        datas.add(item);
                    }
                    adapter.notifyDataSetChanged();
                    setAllCheckButton();
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg msg) {
                dialog.dismiss();
                ToastUtil.showToast(getContext(), msg.getMsg());
            }
        });
    }
}
