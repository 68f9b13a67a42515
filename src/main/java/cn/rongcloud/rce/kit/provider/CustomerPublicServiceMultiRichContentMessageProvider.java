/*
 * Shows public-service multi-item rich messages centered, without a portrait, and sends taps on
 * their items to PublicServiceItemActionUtil. bindView lets the parent provider build the view,
 * then replaces the list's click and long-click listeners so each row maps to one of the message's
 * items. Taps and long presses on the whole message act on the first item.
 */
package cn.rongcloud.rce.kit.provider;

import android.view.View;
import android.widget.AdapterView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.PublicServiceMultiRichContentMessageProvider;
import io.rong.imlib.model.Message;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.RichContentItem;

import java.util.ArrayList;

@ProviderTag(messageContent = PublicServiceMultiRichContentMessage.class,
    showSummaryWithName = false,
    showPortrait = false,
    centerInHorizontal = true)
public class CustomerPublicServiceMultiRichContentMessageProvider extends PublicServiceMultiRichContentMessageProvider {
  @Override
  public void bindView(final View v, int position, final PublicServiceMultiRichContentMessage content, final UIMessage uiMessage) {
    // The parent builds the view and its tag first; the listeners set below then replace any the
    // parent installed on lv.
    super.bindView(v, position, content, uiMessage);
    final ViewHolder viewHolder = (ViewHolder) v.getTag();
    final ArrayList<RichContentItem> msgList = content.getMessages();

    // Listeners are installed only when the message has items.
    if (msgList != null && msgList.size() != 0) {
      viewHolder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          Message message = uiMessage.getMessage();
          // Rows are offset by one from the items: row 0 opens item index 1 and row 1 opens index
          // 2. Index 0 is the item the whole-message handlers below use.
          RichContentItem richContentItem = msgList.get(position + 1);
          PublicServiceItemActionUtil.startPublicServiceMessageItemView(v, message, richContentItem);
        }
      });
      viewHolder.lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
          RichContentItem richContentItem = msgList.get(position + 1 );
          PublicServiceItemActionUtil.onPublicServiceMessageItemLongClick(view, uiMessage, richContentItem);
          // Returning true consumes the long press, so no click follows it.
          return true;
        }
      });
    }
  }

  @Override
  public void onItemClick(View view, int position, PublicServiceMultiRichContentMessage content,
                          UIMessage message) {
    // An empty item list leaves nothing to open, so the tap is ignored.
    if (content.getMessages().size() == 0) {
      return;
    }
    PublicServiceItemActionUtil.startPublicServiceMessageItemView(view, message.getMessage(), content
        .getMessages().get(0));
  }

  @Override
  public void onItemLongClick(View view, int position, PublicServiceMultiRichContentMessage content,
                              UIMessage message) {
    if (content.getMessages().size() == 0) {
      return;
    }
    PublicServiceItemActionUtil.onPublicServiceMessageItemLongClick(view, message, content
        .getMessages().get(0));
  }
}
