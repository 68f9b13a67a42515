/*
 * Shows one moment in a single-row list and lets the viewer report it. start serializes the moment
 * to JSON in the intent, and init parses it back into item, which the title-bar menu, the report
 * flow and onDestroy all share. The report menu exists only for moments whose status is AGREE or
 * NORMAL. Choosing it opens a confirmation dialog, then a server call; on success that call marks
 * item as REJECT, broadcasts it and closes the screen. onDestroy broadcasts item on every exit, so
 * listeners see whatever status it ended with.
 */
package com.evletix.yxtp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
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
import com.evletix.yxtp.adapter.MomentAdapter;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.event.MomentEvent;
import com.evletix.yxtp.net.Moment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情页
 */
public class MomentDetailAcitivty extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Parsed in init, changed by a successful report, and posted again in onDestroy.
     */
    private Moment.MomentItem item;

    private static final String EXTRA_DATA = "EXTRA_DATA";

    public static void start(Context context, Moment.MomentItem item) {
        Intent intent = new Intent(context, MomentDetailAcitivty.class);
        // The moment travels as a Gson JSON string under EXTRA_DATA, so init must parse it back
        // with the same class.
        intent.putExtra(EXTRA_DATA, new Gson().toJson(item));
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void init() {
        // Gson builds a new object from the extra, so edits to item reach the caller's screens
        // only through the events posted later.
        item = new Gson().fromJson(getIntent().getStringExtra(EXTRA_DATA), Moment.MomentItem.class);
        List<MomentAdapter.AdapterItem> items = new ArrayList<>();
        items.add(new MomentAdapter.AdapterItem(getContext(), item));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives a list holding just this one entry, drawn with the detail item
        // type.
        MomentAdapter adapter = new MomentAdapter(items, MomentAdapter.TYPE.detail);
        recyclerView.setAdapter(adapter);

        initTitleBar();
        // The scroll to the top is posted to run 100 ms later rather than inline, so it happens
        // after init has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        }, 100);

    }

    /**
     * 已审核的有右上角更多按钮
     */
    private void initTitleBar() {
        // Only these two statuses get the more button. For any other status, including null, the
        // title bar gets no right action.
        if ("AGREE".equals(item.getStatus())||"NORMAL".equals(item.getStatus())) {
            titleBar.setRightImage(getResources().getDrawable(R.drawable.ic_more_white));
            titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreOption();
                }
            });
        }
    }

    /**
     * 显示右上角更多菜单
     */
    private void showMoreOption() {
        ArrayList<String> menus = new ArrayList<>();
        menus.add(getResources().getString(R.string.moment_pop_report));
        // Colors are keyed by menu index; index 0 is the report entry, which matches case 0 in the
        // click listener.
        HashMap<Integer, Integer> colors = new HashMap<>();
        colors.put(0, getResources().getColor(R.color.default_text_color));
        MenuDialog.Builder builder = new MenuDialog.Builder(getContext())
                .setMenus(menus)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                inform();
                                break;
                        }
                    }
                });
        builder.setMenuTextColor(colors);
        builder.build().show();
    }

    /**
     * 举报
     */
    private void inform() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.moment_publish_inform_notice_title);
        builder.setMessage(R.string.moment_publish_inform_notice_content);
        builder.setPositiveButton(R.string.moment_publish_inform_success, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A non-cancelable progress dialog covers the request, and both callbacks dismiss
                // it.
                final ProgressDialog progressDialog = ProgressDialog.createDialog(getContext(), false);
                progressDialog.show();
                MomentEngine.get().inform(getContext(), item.getId(), new BaseCallback<Object>() {
                    @Override
                    public void success(Object response) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(getContext(), R.string.moment_inform_scuccess);
                        // The local copy is marked REJECT before it is posted, so both this event
                        // and the UpdateMoment event sent from onDestroy carry the new status.
                        item.setStatus("REJECT");
                        EventBus.getDefault().post(new MomentEvent.InformMoment(item));
                        finish();
                    }

                    @Override
                    public void faild(FaildMsg msg) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(getContext(), msg.getMsg());
                    }
                });

            }
        });

        builder.setNegativeButton(R.string.moment_publish_inform_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        Dialog dialog = builder.create();
        // Touching outside does not close the confirmation; the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every exit, whether or not the moment was reported, carrying the current state
        // of item.
        EventBus.getDefault().post(new MomentEvent.UpdateMoment(item));
    }
}
