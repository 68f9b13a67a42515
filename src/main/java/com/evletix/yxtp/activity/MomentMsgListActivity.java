/*
 * Lists the viewer's moment messages with scroll-driven paging and offers to clear them all.
 * loadData asks for the batch that follows the createTime of the last loaded item and appends it
 * to datas, the same list the adapter holds. A footer view shows the loading state and also acts
 * as the lock that keeps requests from overlapping. The isAll extra is passed, inverted, to the
 * engine to choose which messages are fetched. The right title-bar action asks for confirmation,
 * empties the list on the server, then clears it locally.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MomentMsgAdapter;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.widget.MomentFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MomentMsgListActivity extends BaseActivity {

    @BindView(2131495597)
    TitleBar titleBar;
    @BindView(2131495169)
    RecyclerView recyclerView;

    private List<Moment.MsgItem> datas = new ArrayList<>();

    private MomentMsgAdapter adapter;

    private MomentFooter footer;

    /**
     * Read from the intent in init; defaults to false when the extra is missing.
     */
    private boolean isAll;
    private static final String EXTRA_IS_ALL = "EXTRA_IS_ALL";
    private static final String TAG = "MomentMsgListActivity";

    public static void start(Context context, boolean isAll) {
        Intent intent = new Intent(context, MomentMsgListActivity.class);
        intent.putExtra(EXTRA_IS_ALL, isAll);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_moment_msg_list;
    }

    @Override
    protected void init() {
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
        isAll = getIntent().getBooleanExtra(EXTRA_IS_ALL, false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MomentMsgAdapter(datas);
        footer = new MomentFooter(getContext());
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer retries after a failure, or loads the next batch when idle.
                // While loading, finished or empty, a tap does nothing.
                if (footer.getStatus() == MomentFooter.Status.normal
                        || footer.getStatus() == MomentFooter.Status.faild) {
                    loadData();
                }
            }
        });
        adapter.addFooterView(footer);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Prefetches once the last visible position comes within 10 of the end: with 30
                // items, reaching position 21 triggers a load. Only the normal status passes here,
                // so after a failure loading waits for a footer tap.
                if (lastPosition > (datas.size() - 10)
                        && footer.getStatus() == MomentFooter.Status.normal) {
                    loadData();
                }
            }
        });
        loadData();
    }

    private void loadData() {
        // Only the normal or faild status may start a request. Setting loading right after blocks
        // any second call until the callback runs.
        if (footer.getStatus() != MomentFooter.Status.normal
                && footer.getStatus() != MomentFooter.Status.faild) {
            return;
        }
        footer.setStatus(MomentFooter.Status.loading);

        // The first request sends 0; later ones send the last item's createTime as the paging
        // cursor.
        long date = 0;
        if (!datas.isEmpty()) {
            date = datas.get(datas.size() - 1).getCreateTime();
        }

        MomentEngine.get().loadMsgList(getContext(), date, !isAll, new BaseCallback<List<Moment.MsgItem>>() {
            @Override
            public void success(List<Moment.MsgItem> response) {
                footer.setStatus(MomentFooter.Status.normal);
                if (response != null) {
                    datas.addAll(response);
                }
                // A batch of fewer than 20 items, or a null response, is treated as the last one
                // and stops further loading.
                if (response == null || response.size() < 20) {
                    footer.setStatus(MomentFooter.Status.finished);
                }
                adapter.notifyDataSetChanged();
                // The empty-state text is set on every successful load, before the empty check
                // below can use it.
                footer.setStatusText(
                        MomentFooter.Status.empty,
                        getContext().getString(
                                R.string.moment_msg_list_no_data));
                // An empty list after loading overrides finished, so the footer shows the no-data
                // text instead.
                if (datas.isEmpty()) {
                    footer.setStatus(MomentFooter.Status.empty);
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                // A failure leaves datas untouched and puts the footer in the retryable faild
                // status.
                footer.setStatus(MomentFooter.Status.faild);
            }
        });
    }

    /**
     * 清空消息
     */
    private void clear() {
        // With nothing loaded, no menu is shown.
        if (datas.size() == 0) {
            return;
        }
        HashMap<Integer, Integer> menuColors = new HashMap<>();
        // Index 0, the single clear entry, is drawn in red.
        menuColors.put(0, getResources().getColor(R.color.default_menu_item_red));
        MenuDialog.Builder builder = new MenuDialog.Builder(getContext())
                .setMenus(
                        new String[]{getContext().getString(
                                R.string.moment_msg_list_empty_title)})
                .setMenuTextColor(menuColors)
                .setOnClickListener(new DialogInterface.OnClickListener() {// 清空消息列表

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final ProgressDialog prpgressDialog = ProgressDialog
                                .createDialog(getContext(), false);
                        prpgressDialog.show();
                        MomentEngine.get().emptyMsgList(getContext(), new BaseCallback<Object>() {
                            @Override
                            public void success(Object response) {
                                prpgressDialog.dismiss();
                                // The local list is cleared only after the server confirms. On
                                // failure the messages stay and the error text is shown in a
                                // toast.
                                datas.clear();
                                adapter.notifyDataSetChanged();
                                footer.setStatus(MomentFooter.Status.empty);
                                // After clearing, the footer switches to empty and the clear
                                // action is disabled.
                                titleBar.setRightMenuEnabled(false);
                            }

                            @Override
                            public void faild(FaildMsg msg) {
                                prpgressDialog.dismiss();
                                ToastUtil.showToast(getContext(), msg.getMsg());
                            }
                        });
                    }
                });

        builder.show();
    }
}
