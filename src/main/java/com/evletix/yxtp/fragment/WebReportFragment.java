/*
 * Lets the user pick one of five preset reasons for reporting a web page URL and submits the
 * choice with LogicEngine.reportUrl using the type "report". The list is filled with string
 * resource IDs through ReportReasonAdapter, and clicking an item records its position and enables
 * the submit button. Submitting decodes the URL and sends the matching entry of mReportText as the
 * reason, with isReport blocking overlapping requests. On success it thanks the user and finishes
 * the activity; on failure it logs the message and shows it in a toast.
 */
package com.evletix.yxtp.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.ReportReasonAdapter;
import com.evletix.yxtp.engine.LogicEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：举报-->
 */
public class WebReportFragment extends BaseFragment {

    private static final String TAG = "WebReportFragment";

    private static final String EXTRA_URL = "extra_url";
    private RecyclerView mReportList;
    private TextView mSubmit;
    private TitleBar mTitleBar;
    private String mUrl;
    /**
     * -1 means nothing is chosen yet; the item click listener sets it to the clicked adapter
     * position.
     */
    private int mSelectedPosition = -1;
    /**
     * Indexed by adapter position, so it must keep the same order and length as the five resource
     * IDs given to the adapter below. The text sent to the server comes from this array, not from
     * the resources.
     */
    private String[] mReportText = {
            "网页包含诈骗信息",
            "网页包含违法信息",
            "网页包含谣言信息",
            "网页包含隐私泄露风险",
            "网页包含不适当的内容对我造成骚扰"
    };
    /**
     * Set while a report request is pending and cleared in both callbacks.
     */
    private boolean isReport = false;

    @Override
    protected int initContentView() {
        return R.layout.frag_web_report;
    }

    @Override
    protected void init(View view) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(EXTRA_URL)) {
            mUrl = bundle.getString(EXTRA_URL);
        }

        // TITLE
        initTitleBar(view);

        mSubmit = (TextView) view.findViewById(R.id.btn_submit);

        mReportList = (RecyclerView) view.findViewById(R.id.rv_list);

        mReportList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Five entries; the row at position 2 in the list corresponds to mReportText[2] when
        // submitting.
        List<Integer> reportList = new ArrayList<>();
        reportList.add(R.string.web_report_item_text_1);
        reportList.add(R.string.web_report_item_text_2);
        reportList.add(R.string.web_report_item_text_3);
        reportList.add(R.string.web_report_item_text_4);
        reportList.add(R.string.web_report_item_text_5);
        ReportReasonAdapter adapter = new ReportReasonAdapter();
        adapter.setData(reportList);
        mReportList.setAdapter(adapter);
        adapter.setListener(new ReportReasonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The first item click enables the button; later clicks only move the selection.
                mSubmit.setEnabled(true);
                mSelectedPosition = position;
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止重复请求
                if (isReport) {
                    return;
                }
                isReport = true;
                mSubmit.setEnabled(false);

                String url = mUrl;
                try {
                    // Sends the UTF-8 decoded URL; if decoding throws, url keeps the raw mUrl
                    // assigned just above.
                    url = URLDecoder.decode(mUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LogicEngine.reportUrl(url, "report", mReportText[mSelectedPosition], new BaseCallback<Boolean>() {
                    @Override
                    public void success(Boolean result) {
                        // State is reset before the context check, so it is cleared even when the
                        // fragment is already detached.
                        isReport = false;
                        mSubmit.setEnabled(true);
                        if (getContext() == null) {
                            return;
                        }
                        // LENGTH_LONG keeps the thanks visible, since the activity is finished
                        // immediately afterwards.
                        ToastUtil.showCenterToast(getContext(), getString(R.string.web_report_for_thanks), Toast.LENGTH_LONG);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void faild(FaildMsg msg) {
                        isReport = false;
                        mSubmit.setEnabled(true);
                        // The message is logged even when the fragment is detached and no toast
                        // can be shown.
                        LogUtil.e(TAG, msg.getMsg());
                        if (getContext() == null) {
                            return;
                        }
                        ToastUtil.showCenterToast(getContext(), msg.getMsg(), Toast.LENGTH_LONG);
                    }
                });

            }
        });
    }

    public static WebReportFragment newInstance(String url) {
        WebReportFragment fragment = new WebReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }





    /**
     * 初始化顶部TitleBar
     * @param view
     */
    private void initTitleBar(View view) {
        // Only sets the title; no back click listener is attached here.
        mTitleBar = (TitleBar) view.findViewById(R.id.title);
        mTitleBar.setTitle(R.string.web_menu_item_report);
    }
}
