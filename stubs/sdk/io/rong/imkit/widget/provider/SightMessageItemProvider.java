// Stand-in for the io.rong IM SDK: the chat bubble of a short video: its first frame and length.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.SightMessage;

import java.util.Locale;

@ProviderTag(messageContent = SightMessage.class, showProgress = false, showReadState = true)
public class SightMessageItemProvider extends IContainerItemProvider.MessageProvider<SightMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        FrameLayout layout = new FrameLayout(context);
        AsyncImageView image = new AsyncImageView(context);
        image.setId(R.id.rc_img);
        TextView duration = new TextView(context);
        duration.setId(R.id.rc_time);
        layout.addView(image, new FrameLayout.LayoutParams(RongUtils.dip2px(120), RongUtils.dip2px(160)));
        layout.addView(duration);
        return layout;
    }

    @Override
    public void bindView(View v, int position, SightMessage content, UIMessage message) {
        ((AsyncImageView) v.findViewById(R.id.rc_img)).setAvatar(content.getThumbUri() == null ? null
                : content.getThumbUri().toString(), R.drawable.rc_image_placeholder);
        ((TextView) v.findViewById(R.id.rc_time)).setText(String.format(Locale.ROOT, "%d:%02d", content.getDuration() / 60,
                content.getDuration() % 60));
    }

    @Override
    public Spannable getContentSummary(SightMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, SightMessage data) {
        return new SpannableString(context.getString(R.string.rc_message_content_sight));
    }

    @Override
    public void onItemClick(View view, int position, SightMessage content, UIMessage message) {
    }
}
