/*
 * Binds rows of a moment message list: the sender's avatar and name, then exactly one of a like
 * icon, comment text or delete label chosen by the item's type string, the first attached picture,
 * and a relative time. Tapping the avatar opens the sender's private moment page; tapping the name
 * goes through MomentNameClickUtils.
 */
package com.evletix.yxtp.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.MomentPrivateActivity;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.util.MomentNameClickUtils;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class MomentMsgAdapter extends BaseQuickAdapter<Moment.MsgItem, BaseViewHolder> {


    public MomentMsgAdapter(@Nullable List<Moment.MsgItem> data) {
        super(R.layout.item_moment_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Moment.MsgItem item) {
        //头像
        AsyncImageView header = (AsyncImageView) holder.getView(R.id.iv_moment_msg_header);
        ImageUtil.setUserHead(header, item.getUserCode(), item.getUserName());
        //名字
        TextView nameTv = (TextView) holder.getView(R.id.tv_moment_msg_name);
        nameTv.setText(item.getUserName());
        // Repeated fast taps are ignored so the private page is not opened twice.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicUtil.isFastDoubleClick()) {
                    return;
                }
                MomentPrivateActivity.start(mContext, item.getUserId(), item.getUserCode(), item.getUserName());
            }
        });
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentNameClickUtils.getInstance().onClick(v, null, item.getUserId(), item.getUserCode());
            }
        });
        //评论
        TextView commentTv = (TextView) holder.getView(R.id.tv_moment_msg_comment);
        //点赞
        ImageView likeIv = (ImageView) holder.getView(R.id.iv_moment_msg_like);
        //删除
        TextView delTv = (TextView) holder.getView(R.id.tv_moment_msg_del);
        // All three views are hidden first because holders are recycled, then only the one
        // matching the type is shown.
        commentTv.setVisibility(View.GONE);
        likeIv.setVisibility(View.GONE);
        delTv.setVisibility(View.GONE);
        // "like" shows the icon, "discuss" shows the comment, and any other type, including null,
        // shows the delete label.
        if ("like".equals(item.getType())) {
            likeIv.setVisibility(View.VISIBLE);
        } else if ("discuss".equals(item.getType())) {
            commentTv.setVisibility(View.VISIBLE);
            StringBuilder replyBuilder = new StringBuilder();
            // With a parent user, the text becomes "reply_you:  content" when that parent is the
            // current user, otherwise "reply" + name + ":  " + content; without one it is just the
            // content.
            if (!TextUtils.isEmpty(item.getParentUserName())) {
                if (LogicEngine.getMyId() == item.getParentUserId()) {
                    replyBuilder.append(mContext.getString(R.string.moment_msg_list_reply_you));
                } else {
                    replyBuilder.append(mContext.getString(R.string.moment_msg_list_reply));
                    replyBuilder.append(item.getParentUserName());
                }
                replyBuilder.append(":  ");
            }
            replyBuilder.append(item.getContent());
            SpannableString commentSs = new SpannableString(replyBuilder.toString());
            // Colours only the parent's name, in the same case where it was appended. The span
            // starts right after the reply prefix, e.g. a 3-character prefix and name "Li" colour
            // characters 3 to 5.
            if (!TextUtils.isEmpty(item.getParentUserName()) && LogicEngine.getMyId() != item.getParentUserId()) {
                int start = mContext.getString(R.string.moment_msg_list_reply).length();
                commentSs.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_default)), start, start + item.getParentUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            commentTv.setText(commentSs);
        } else {
            delTv.setVisibility(View.VISIBLE);
        }
        //圖片
        ImageView imageContent = (ImageView) holder.getView(R.id.iv_moment_msg_image_content);
        // INVISIBLE rather than GONE keeps the picture's space, so rows line up whether or not
        // they have an image.
        imageContent.setVisibility(View.INVISIBLE);
        List<Moment.ImageItem> imgList = item.getPicList();
        if (imgList != null && imgList.size() > 0) {
            imageContent.setVisibility(View.VISIBLE);
            // Only the first picture of the list is shown as the thumbnail.
            ImageUtil.setImage(imageContent, imgList.get(0).getUrl(), R.drawable.shape_moment_image_default);

        }
        //过了多久
        holder.setText(R.id.tv_moment_msg_time, DateUtil.format(mContext, item.getCreateTime()));
    }

}
