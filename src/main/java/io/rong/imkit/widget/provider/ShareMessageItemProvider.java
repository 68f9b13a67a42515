package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.base.util.PublicUtil;
import com.google.gson.Gson;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Message;
import io.rong.message.ShareMessage;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享类型IM消息
 * <p>
 * 由标题、详情、图片、来源标题、来源图标控制分享内容样式
 */

@ProviderTag(messageContent = ShareMessage.class, showReadState = true)
public class ShareMessageItemProvider extends IContainerItemProvider.MessageProvider<ShareMessage> {

    /**
     * Written at the start of each bindView and replaced by the webLink host when empty. It
     * belongs to the provider rather than to an item, so it holds the value from the latest
     * binding.
     */
    private String title;

    private static class ViewHolder {
        View viewShare;
        AsyncImageView ivShareBg;
        TextView tvTitle;
        TextView tvDetail;
        AsyncImageView ivFronIcon;
        TextView tvFromTitle;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_share_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.viewShare = view.findViewById(R.id.view_share);
        viewHolder.ivShareBg = (AsyncImageView) view.findViewById(R.id.iv_share_content_bg);
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_share_title);
        viewHolder.tvDetail = (TextView) view.findViewById(R.id.tv_share_detail);
        viewHolder.ivFronIcon = (AsyncImageView) view.findViewById(R.id.iv_share_from_icon);
        viewHolder.tvFromTitle = (TextView) view.findViewById(R.id.tv_share_from_title);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ShareMessage shareMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Sent items get the white right-hand bubble and received ones the left bubble. Padding is
        // zeroed afterwards so the background drawable's padding does not apply.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.viewShare.setBackgroundResource(R.drawable.rc_ic_bubble_right_white);
        } else {
            viewHolder.viewShare.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        viewHolder.viewShare.setPadding(0, 0, 0, 0);

        // Kept so the webLink branch below can check for an empty title and replace it.
        title = shareMessage.getTitle();
        viewHolder.tvTitle.setText(shareMessage.getTitle());
        viewHolder.tvDetail.setText(shareMessage.getDetail());
        // Image and source fields are loaded when present, otherwise reset to their defaults; an
        // empty image address also drops a load still running for an earlier message.
        if (!TextUtils.isEmpty(shareMessage.getImage())) {
            viewHolder.ivShareBg.setAvatar(shareMessage.getImage(), R.drawable.rc_message_share_content_bg);
        } else {
            viewHolder.ivShareBg.setAvatar(null, R.drawable.rc_message_share_content_bg);
        }
        if (!TextUtils.isEmpty(shareMessage.getFromIcon())) {
            viewHolder.ivFronIcon.setAvatar(shareMessage.getFromIcon(), R.drawable.ic_gray_logo);
        } else {
            viewHolder.ivFronIcon.setAvatar(null, R.drawable.ic_gray_logo);
        }
        // An empty source title is cleared instead of left alone, because a reused view may still
        // show an earlier item's text.
        if (!TextUtils.isEmpty(shareMessage.getFromTitle())) {
            viewHolder.tvFromTitle.setText(shareMessage.getFromTitle());
        } else {
            viewHolder.tvFromTitle.setText("");
        }
        try {
            // An info string that does not parse as a JSON object throws here; the exception is
            // only logged, and the values set above stay.
            JSONObject msgInfo = new JSONObject(shareMessage.getInfo());
            if (!TextUtils.isEmpty(msgInfo.optString("webLink"))) {
                String webLink = msgInfo.optString("webLink");
                if (TextUtils.isEmpty(title)) {
                    URL url = new URL(webLink);
                    title = url.getHost();
                    viewHolder.tvTitle.setText(title);
                }
                if (TextUtils.isEmpty(shareMessage.getDetail())) {
                    // The detail becomes the link-description label, then ": ", then the title,
                    // which by now is either the sent title or the host.
                    String detailText = viewHolder.tvDetail.getContext().getResources().getString(R.string.rc_share_link_desc_title) + ": " + title;
                    viewHolder.tvDetail.setText(detailText);
                }
                if (TextUtils.isEmpty(shareMessage.getFromIcon())) {
                    // The scan icon and scan label are used only when the message sent no source
                    // icon or source title.
                    viewHolder.ivFronIcon.setImageResource(R.drawable.rc_ic_qr_scan);
                }
                if (TextUtils.isEmpty(shareMessage.getFromTitle())) {
                    viewHolder.tvFromTitle.setText(R.string.rc_share_link_scan);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Spannable getContentSummary(ShareMessage shareMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ShareMessage shareMessage) {
        // A source title gives "[source]", for example "[News]". Otherwise a webLink in info gives
        // the bracketed scan label, and failing that the plain share label. A parse failure leaves
        // the text empty, and a null message gives "[]".
        StringBuilder sb = new StringBuilder();
        if (shareMessage != null) {
            if (!TextUtils.isEmpty(shareMessage.getFromTitle())) {
                sb.append("[");
                sb.append(shareMessage.getFromTitle());
                sb.append("]");
            } else {
                try {
                    JSONObject msgInfo = new JSONObject(shareMessage.getInfo());
                    if (!TextUtils.isEmpty(msgInfo.optString("webLink"))) {
                        sb.append("[");
                        sb.append(context.getResources().getString(R.string.rc_share_link_scan));
                        sb.append("]");
                    } else {
                        sb.append(context.getResources().getString(R.string.rc_message_content_share));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new SpannableString(sb.toString());
        }
        return new SpannableString("[]");
    }

    @Override
    public void onItemClick(View view, int i, ShareMessage shareMessage, UIMessage uiMessage) {
        // Returns early when PublicUtil.isFastDoubleClick(500) is true, so a quick second tap does
        // not open the page again.
        if(PublicUtil.isFastDoubleClick(500)){
            return;
        }
        if (shareMessage != null) {
            try {
                Intent intent = new Intent();
                Uri uri = Uri.parse("yxtp://" + view.getContext().getPackageName());
                Uri.Builder builder = uri.buildUpon();
                builder.appendPath("work");
                builder.appendPath("msg");
                intent.setData(builder.build());
                JSONObject msgObject = new JSONObject();
                Gson gson = new Gson();
                // The payload is built as in the light-link item, but tagged with type
                // "RCD:Share".
                JSONObject infoObject = new JSONObject(gson.toJson(shareMessage));
                msgObject.put("type", "RCD:Share");
                msgObject.put("message", infoObject);
                intent.putExtra("content", msgObject.toString());
                view.getContext().startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
