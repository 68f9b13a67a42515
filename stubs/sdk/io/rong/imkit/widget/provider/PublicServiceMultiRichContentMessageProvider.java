// Stand-in for the io.rong IM SDK: a public service's several articles: the first as a card,
// the others as a list under it.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.RichContentItem;

import java.util.ArrayList;
import java.util.List;

@ProviderTag(messageContent = PublicServiceMultiRichContentMessage.class, showPortrait = false, centerInHorizontal = true,
        showSummaryWithName = false)
public class PublicServiceMultiRichContentMessageProvider extends IContainerItemProvider.MessageProvider<PublicServiceMultiRichContentMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewHolder holder = new ViewHolder();
        holder.img = new AsyncImageView(context);
        holder.title = new TextView(context);
        holder.lv = new ListView(context);
        layout.addView(holder.img, new LinearLayout.LayoutParams(RongUtils.dip2px(240), RongUtils.dip2px(120)));
        layout.addView(holder.title);
        layout.addView(holder.lv);
        layout.setTag(holder);
        return layout;
    }

    @Override
    public void bindView(View v, int position, PublicServiceMultiRichContentMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        List<RichContentItem> items = content.getMessages();
        if (items.isEmpty()) {
            return;
        }
        holder.img.setAvatar(items.get(0).getImageUrl(), R.drawable.rc_image_placeholder);
        holder.title.setText(items.get(0).getTitle());
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < items.size(); i++) {
            titles.add(items.get(i).getTitle());
        }
        holder.lv.setAdapter(new ArrayAdapter<>(v.getContext(), android.R.layout.simple_list_item_1, titles));
        ViewGroup.LayoutParams params = holder.lv.getLayoutParams();
        params.height = RongUtils.dip2px(48) * titles.size();
        holder.lv.setLayoutParams(params);
    }

    @Override
    public Spannable getContentSummary(PublicServiceMultiRichContentMessage data) {
        return new SpannableString(data.getMessages().isEmpty() || data.getMessages().get(0).getTitle() == null
                ? "" : data.getMessages().get(0).getTitle());
    }

    @Override
    public void onItemClick(View view, int position, PublicServiceMultiRichContentMessage content, UIMessage message) {
        if (!content.getMessages().isEmpty() && content.getMessages().get(0).getUrl() != null) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.getMessages().get(0).getUrl())));
        }
    }

    public static class ViewHolder {
        public AsyncImageView img;
        public TextView title;
        public ListView lv;
    }
}
