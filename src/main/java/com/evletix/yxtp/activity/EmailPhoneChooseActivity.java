/*
 * Shows a list of phone numbers passed in as a string array; tapping one opens the verify-code
 * screen for that number and closes the list. The static start method puts the array into the
 * launching intent under EMAIL_PHONE_LIST, and init reads it back, wraps it in a list, sets up the
 * recycler view and wires the tap handler. The inner adapter binds each string to a text view in
 * the row layout.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.ui.widget.recycleview.decoration.HorizontalDividerItemDecoration;
import com.evletix.yxtp.R;

import java.util.Arrays;
import java.util.List;

public class EmailPhoneChooseActivity extends BaseActivity {
    private static final String TAG = EmailPhoneChooseActivity.class.getSimpleName();
    /**
     * Intent extra key used by both start and init; the array only reaches the list if both use
     * the same key.
     */
    private static final String EMAIL_PHONE_LIST = "EMAIL_PHONE_LIST";

    @BindView(R.id.rv_email_phone_list)
    RecyclerView recyclerView;

    /**
     * Fixed-size list view over the intent's array (from Arrays.asList), so it cannot grow or
     * shrink; the click handler reads it by adapter position.
     */
    private List<String> list;
    private PhoneAdapter adapter;

    public static void start(Context context, String[] phoneNum) {
        Intent intent = new Intent(context, EmailPhoneChooseActivity.class);
        intent.putExtra(EMAIL_PHONE_LIST, phoneNum);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_email_phone_choose;
    }

    @Override
    protected void init() {
        list = Arrays.asList(getIntent().getStringArrayExtra(EMAIL_PHONE_LIST));

        // recycleview初始化
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Draws a divider in the separator colour between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getContext().getResources().getColor(R.color.separator))
                .size(2)
                .build());
        adapter = new PhoneAdapter(R.layout.item_email_phone, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight to the list index because no header views are added
                // to this adapter; finishing removes the chooser, so Back skips it.
                EmailVerifyCodeActivity.start(getContext(), list.get(position));
                finish();
            }
        });
    }

    /**
     * Non-static inner adapter that writes each phone string into tv_email_phone of an
     * item_email_phone row.
     */
    class PhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PhoneAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_email_phone, item);
        }
    }
}
