/*
 * Shows one feedback record. init reads the record id from the launching Intent, requests the
 * record through LogicEngine behind a progress dialog, and on success fills the text fields, the
 * reply block and a four-column image grid. showFeedbackDetail is the only writer of the two image
 * lists, and it refills them in place rather than replacing them. Tapping a thumbnail opens
 * ImageViewerActivity at that position over the full URL list.
 */
package com.evletix.yxtp.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.FeedbackImageAdapter;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.net.FeedbackDetailReq;
import com.evletix.yxtp.net.FeedbackDetailRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈详情页面
 */
public class FeedbackDetailActivity extends BaseActivity {
    private static final String TAG = "FeedbackDetailActivity";

    @BindView(R.id.tv_feedback_detail_func)
    TextView tvFunc;
    @BindView(R.id.tv_feedback_detail_content)
    TextView tvContent;
    @BindView(R.id.tv_feedback_detail_phone)
    TextView tvPhone;
    @BindView(R.id.tv_feedback_detail_email)
    TextView tvEmail;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    @BindView(R.id.tv_feedback_detail_reply)
    TextView tvReply;
    @BindView(R.id.ll_image_view)
    LinearLayout llImage;
    @BindView(R.id.recyclerView_img)
    RecyclerView mRecyclerView;

    private FeedbackImageAdapter mAdapter;
    private List<FeedbackImageAdapter.FeedbackImageItem> itemLists;
    private ProgressDialog progressDialog;
    /**
     * Full image URLs in the same order as itemLists. Both are built in the same loop, so one grid
     * position indexes both lists.
     */
    private ArrayList<String> imgLists;

    /**
     * Holds -1 when the Intent carries no feedback_id; the request is still sent with that value.
     */
    private long feedbackID;
    private FeedbackDetailRes feedbackDetailRes;

    @Override
    protected int initContentView() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void init() {
        // Runs before the request so that the adapter and both lists already exist when a response
        // reaches showFeedbackDetail.
        initImageRecyclerView();
        feedbackID = getIntent().getLongExtra("feedback_id", -1L);
        getFeedBackDetail();
    }

    private void initImageRecyclerView() {
        itemLists = new ArrayList<>();
        imgLists = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedbackImageAdapter(itemLists);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // i is the adapter position, which matches the index of the same image in
                // imgLists. The last argument is passed as false.
                ImageViewerActivity.start(getContext(), i, imgLists, false);
            }
        });
    }

    private void showFeedbackDetail() {
        // Guards against a null response body; the screen then keeps its layout defaults.
        if (feedbackDetailRes == null) {
            return;
        }
        tvFunc.setText(feedbackDetailRes.getModule());
        tvContent.setText(feedbackDetailRes.getContent());
        tvPhone.setText(feedbackDetailRes.getPhone());
        tvEmail.setText(feedbackDetailRes.getEmail());

        String remark = feedbackDetailRes.getRemark();
        // An empty or null remark hides the whole reply block instead of showing an empty reply.
        if (!TextUtils.isEmpty(remark)) {
            llReply.setVisibility(View.VISIBLE);
            tvReply.setText(remark);
        } else {
            llReply.setVisibility(View.GONE);
        }

        List<String> files = feedbackDetailRes.getFiles();
        // A null file list leaves the grid and its container as the layout defines them. An empty
        // list reaches the size check below and hides the container.
        if (files != null) {
            itemLists.clear();
            imgLists.clear();
            for (String file : files) {
                if (TextUtils.isEmpty(file)) {
                    continue;
                }
                // Entries that do not start with http are treated as server-relative (https also
                // matches the check). For example, "/upload/a.jpg" becomes baseUrl +
                // "/xweb/upload/a.jpg".
                if (!file.startsWith("http")) {
                    file = PubConstant.Server.baseUrl + "/xweb" + file;
                }
                FeedbackImageAdapter.FeedbackImageItem item = new FeedbackImageAdapter.FeedbackImageItem(file);
                itemLists.add(item);
                imgLists.add(file);
            }
            mAdapter.notifyDataSetChanged();
            // The count is taken after empty entries are skipped, so a list holding only blank
            // names also hides the image section.
            if (itemLists.size() == 0) {
                llImage.setVisibility(View.GONE);
            } else {
                llImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getFeedBackDetail() {
        progressDialog = ProgressDialog.createDialog(this, false);
        progressDialog.show();
        LogicEngine.getFeedbackDetail(new FeedbackDetailReq(feedbackID), new BaseCallback<FeedbackDetailRes>() {
            @Override
            public void success(FeedbackDetailRes res) {
                // The dialog is dismissed on both outcomes. On failure the fields stay empty and
                // only the server's message is shown.
                progressDialog.dismiss();
                feedbackDetailRes = res;
                showFeedbackDetail();
            }

            @Override
            public void faild(FaildMsg msg) {
                progressDialog.dismiss();
                ToastUtil.showToast(getContext(), msg.getMsg());
            }
        });
    }

}
