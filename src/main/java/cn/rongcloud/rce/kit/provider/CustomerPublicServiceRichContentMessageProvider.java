/*
 * Shows single public-service rich messages centered, without a portrait, and hides the time view.
 * Taps and long presses on the message's item are sent to PublicServiceItemActionUtil.
 */
package cn.rongcloud.rce.kit.provider;

import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.PublicServiceRichContentMessageProvider;
import io.rong.message.PublicServiceRichContentMessage;

@ProviderTag(messageContent = PublicServiceRichContentMessage.class,
    showSummaryWithName = false,
    showPortrait = false,
    centerInHorizontal = true)
public class CustomerPublicServiceRichContentMessageProvider extends PublicServiceRichContentMessageProvider {
  @Override
  public void bindView(View v, int position, PublicServiceRichContentMessage content, UIMessage message) {
    // Runs before the time view is hidden, so GONE is set last and wins over any visibility the
    // parent set.
    super.bindView(v, position, content, message);
    ViewHolder holder = (ViewHolder) v.getTag();
    holder.time.setVisibility(View.GONE);
  }

  @Override
  public void onItemClick(View view, int position, PublicServiceRichContentMessage content,
                          UIMessage message) {
    // A message with no item ignores taps, as does the long-press handler below.
    if (content.getMessage() == null) {
      return;
    }
    PublicServiceItemActionUtil.startPublicServiceMessageItemView(view, message.getMessage(), content
        .getMessage());
  }

  @Override
  public void onItemLongClick(View view, int position, PublicServiceRichContentMessage content,
                              UIMessage message) {
    if (content.getMessage() == null) {
      return;
    }
    PublicServiceItemActionUtil.onPublicServiceMessageItemLongClick(view, message, content
        .getMessage());
  }
}
