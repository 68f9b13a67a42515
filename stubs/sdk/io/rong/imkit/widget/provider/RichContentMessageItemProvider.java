// Stand-in for the io.rong IM SDK: the chat bubble of a link card: title, text, image; a tap opens the link.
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
import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.RichContentMessage;

@ProviderTag(messageContent = RichContentMessage.class, showReadState = true)
public class RichContentMessageItemProvider extends IContainerItemProvider.MessageProvider<RichContentMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        TextView title = new TextView(context);
        title.setId(R.id.rc_title);
        title.setTextSize(16);
        LinearLayout row = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setId(R.id.rc_content);
        AsyncImageView image = new AsyncImageView(context);
        image.setId(R.id.rc_img);
        row.addView(text, new LinearLayout.LayoutParams(RongUtils.dip2px(160), LinearLayout.LayoutParams.WRAP_CONTENT));
        row.addView(image, new LinearLayout.LayoutParams(RongUtils.dip2px(48), RongUtils.dip2px(48)));
        layout.addView(title);
        layout.addView(row);
        return layout;
    }

    @Override
    public void bindView(View v, int position, RichContentMessage content, UIMessage message) {
        ((TextView) v.findViewById(R.id.rc_title)).setText(content.getTitle());
        ((TextView) v.findViewById(R.id.rc_content)).setText(content.getContent());
        ((AsyncImageView) v.findViewById(R.id.rc_img)).setAvatar(content.getImgUrl(), R.drawable.rc_image_placeholder);
    }

    @Override
    public Spannable getContentSummary(RichContentMessage data) {
        return new SpannableString(data.getTitle() == null ? "" : data.getTitle());
    }

    @Override
    public void onItemClick(View view, int position, RichContentMessage content, UIMessage message) {
        if (content.getUrl() != null) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.getUrl())));
        }
    }
}
