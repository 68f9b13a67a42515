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
import io.rong.imlib.model.Message;
import io.rong.message.LightLinkMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微应用
 */

@ProviderTag(messageContent = LightLinkMessage.class, showReadState = true)
public class LightLinkMessageItemProvider extends IContainerItemProvider.MessageProvider<LightLinkMessage> {

    private static class ViewHolder {
        View view;
        TextView tvTitle;
        TextView tvDetail;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_light_link_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.view = view.findViewById(R.id.view_light_link);
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_light_link_title);
        viewHolder.tvDetail = (TextView) view.findViewById(R.id.tv_light_link_detail);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, LightLinkMessage shareMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Sent messages use the white right-hand bubble and received ones the left bubble. Padding
        // is zeroed afterwards because setting a background can apply the drawable's own padding
        // to the view.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.view.setBackgroundResource(R.drawable.rc_ic_bubble_right_white);
        } else {
            viewHolder.view.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        viewHolder.view.setPadding(0, 0, 0, 0);

        viewHolder.tvTitle.setText(shareMessage.getTitle());
        viewHolder.tvDetail.setText(shareMessage.getDetail());
    }

    @Override
    public Spannable getContentSummary(LightLinkMessage shareMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, LightLinkMessage shareMessage) {
        // A null message or an empty title gives an empty summary rather than null.
        StringBuffer sb = new StringBuffer();
        if (shareMessage != null && !TextUtils.isEmpty(shareMessage.getTitle())) {
            sb.append(shareMessage.getTitle());
        }
        return new SpannableString(sb.toString());
    }

    @Override
    public void onItemClick(View view, int i, LightLinkMessage shareMessage, UIMessage uiMessage) {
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
                // Gson turns the message's fields into JSON. That JSON goes under "message" next
                // to type "RCPS:link", and the whole object is passed as the "content" extra.
                JSONObject infoObject = new JSONObject(gson.toJson(shareMessage));
                msgObject.put("type", "RCPS:link");
                msgObject.put("message", infoObject);
                intent.putExtra("content", msgObject.toString());
                view.getContext().startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
