// Stand-in for the io.rong IM SDK: a public service's article card: title, time, image, digest.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.PublicServiceRichContentMessage;

@ProviderTag(messageContent = PublicServiceRichContentMessage.class, showPortrait = false, centerInHorizontal = true,
        showSummaryWithName = false)
public class PublicServiceRichContentMessageProvider extends IContainerItemProvider.MessageProvider<PublicServiceRichContentMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewHolder holder = new ViewHolder();
        holder.title = new TextView(context);
        holder.title.setTextSize(16);
        holder.time = new TextView(context);
        holder.img = new AsyncImageView(context);
        holder.content = new TextView(context);
        layout.addView(holder.title);
        layout.addView(holder.time);
        layout.addView(holder.img, new LinearLayout.LayoutParams(RongUtils.dip2px(240), RongUtils.dip2px(120)));
        layout.addView(holder.content);
        layout.setTag(holder);
        return layout;
    }

    @Override
    public void bindView(View v, int position, PublicServiceRichContentMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.title.setText(content.getMessage().getTitle());
        holder.time.setText(RongDateUtils.getConversationFormatDate(message.getSentTime(), v.getContext()));
        holder.img.setAvatar(content.getMessage().getImageUrl(), R.drawable.rc_image_placeholder);
        holder.content.setText(content.getMessage().getDigest());
    }

    @Override
    public Spannable getContentSummary(PublicServiceRichContentMessage data) {
        return new SpannableString(data.getMessage().getTitle() == null ? "" : data.getMessage().getTitle());
    }

    @Override
    public void onItemClick(View view, int position, PublicServiceRichContentMessage content, UIMessage message) {
        if (content.getMessage().getUrl() != null) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.getMessage().getUrl())));
        }
    }

    public static class ViewHolder {
        public TextView title;
        public TextView time;
        public AsyncImageView img;
        public TextView content;
    }
}
