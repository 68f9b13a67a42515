package com.evletix.yxtp.adapter;

import android.support.annotation.Nullable;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;

import java.util.List;

/**
 * Feedback list adapter; its item type is also the row type of FeedbackListRes.
 */
public class FeedbackAdapter extends BaseQuickAdapter<FeedbackAdapter.FeedbackItem, BaseViewHolder> {

    public FeedbackAdapter(@Nullable List<FeedbackItem> data) {
        super(R.layout.item_feedback, data);
    }

    /**
     * Status and time are shown as the strings received; no formatting or mapping happens here.
     */
    @Override
    protected void convert(BaseViewHolder helper, FeedbackItem item) {
        helper.setText(R.id.tv_feedback_module, item.getModule());
        helper.setText(R.id.tv_feedback_status, item.getStatus());
        helper.setText(R.id.tv_feedback_content, item.getContent());
        helper.setText(R.id.tv_feedback_time, item.getCreateTime());
    }

    /**
     * Read-only row; id and type are held but not shown in the row.
     */
    public static class FeedbackItem {
        private long id;
        private String type;
        private String module;
        private String content;
        private String createTime;
        private String status;

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getModule() {
            return module;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
