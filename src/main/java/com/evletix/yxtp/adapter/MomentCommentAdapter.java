package com.evletix.yxtp.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.widget.JumpPrivateMomentClickableSpan;

import java.util.List;

/**
 * 回圈动态下的评论：“评论人: 内容”或“评论人 回复 被回复人: 内容”，名字可点；长按回调评论位置
 */
public class MomentCommentAdapter extends BaseQuickAdapter<Moment.DiscussItem, BaseViewHolder> {

    private LongClickListener longClickListener;

    public MomentCommentAdapter(@Nullable List<Moment.DiscussItem> data) {
        super(R.layout.item_moment_comment, data);
    }

    public void setLongClickListener(LongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Moment.DiscussItem item) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, item.getUserId(), item.getUserCode(), item.getUserName());
        // The null check also guards the unboxing of the parent id into appendName's int; a reply
        // part needs both the id and the name.
        if (item.getParentUserId() != null && !TextUtils.isEmpty(item.getParentUserName())) {
            text.append(mContext.getString(R.string.moment_reply));
            appendName(text, item.getParentUserId(), item.getParentUserCode(), item.getParentUserName());
        }
        text.append(": ").append(item.getContent());
        TextView content = helper.getView(R.id.tv_moment_comment);
        content.setText(text);
        // Without LinkMovementMethod the name spans would not receive clicks.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(helper.getAdapterPosition());
                }
                // Returning true consumes the long press, so it doesn't also count as a click.
                return true;
            }
        });
    }

    private void appendName(SpannableStringBuilder text, int userId, String userCode, String userName) {
        int start = text.length();
        text.append(userName);
        // The span covers exactly the name just appended: with 5 chars before it and name "Bob",
        // it spans 5..8. EXCLUSIVE_EXCLUSIVE keeps text appended later out of the span.
        text.setSpan(new JumpPrivateMomentClickableSpan(mContext, new MomentAdapter.JumpMomentItem(userId, userCode, userName)),
                start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface LongClickListener {
        void onItemLongClick(int position);
    }
}
