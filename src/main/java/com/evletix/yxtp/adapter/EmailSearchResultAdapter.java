package com.evletix.yxtp.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.EmailActivity;
import com.evletix.yxtp.activity.EmailDetailActivity;

import java.util.List;

public class EmailSearchResultAdapter extends BaseQuickAdapter<EmailSearchResultAdapter.SearchResultItem, BaseViewHolder> {

    private boolean isContact;

    private String folderName;

    private int suggestSearchType;

    public static class SearchResultItem {
        String content;
        String unid;

        public SearchResultItem() {
        }

        public SearchResultItem(String content, String unid) {
            this.content = content;
            this.unid = unid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }
    }

    public EmailSearchResultAdapter(@Nullable List<SearchResultItem> data, Boolean isContact, String folderName, int suggestSearchType) {
        super(R.layout.item_email_search_result, data);
        this.isContact = isContact;
        this.folderName = folderName;
        this.suggestSearchType = suggestSearchType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchResultItem item) {
        if (isContact) {
            helper.setImageResource(R.id.iv_email_search_result_icon, R.mipmap.ic_email_search_member);
        } else {
            helper.setImageResource(R.id.iv_email_search_result_icon, R.mipmap.ic_email_search_email);
        }

        helper.setText(R.id.tv_email_search_result_content, item.content);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = item.content;

                if (isContact) {
                    if (helper.getAdapterPosition() == mData.size()) {
                        if ("$inbox".equals(folderName)) {
                            content = content.replace(mContext.getResources().getString(R.string.email_search_sent_contact_cotain), "");
                        } else {
                            content = content.replace(mContext.getResources().getString(R.string.email_search_receive_contact_cotain), "");
                        }
                        EmailActivity.startBySearch(mContext, folderName, 3, content, suggestSearchType);
                        ((Activity) mContext).finish();
                    } else {
                        EmailActivity.startBySearch(mContext, folderName, 2, content, suggestSearchType);
                        ((Activity) mContext).finish();
                    }
                } else {
                    if (helper.getAdapterPosition() == 1) {
                        content = content.replace(mContext.getResources().getString(R.string.email_search_theme_cotain), "");
                        EmailActivity.startBySearch(mContext, folderName, 4, content, suggestSearchType);
                        ((Activity) mContext).finish();
                    } else {
                        EmailDetailActivity.start(mContext, item.unid);
                    }
                }
            }
        });
    }
}
