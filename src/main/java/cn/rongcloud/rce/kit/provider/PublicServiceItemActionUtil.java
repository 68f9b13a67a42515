/*
 * Static helpers for rich-content items in public-service conversations, holding no state of their
 * own. A tap fetches the service's info and then opens the item's URL through an app-specific URI
 * with a "web" path, passing the service name along. A long press shows a three-option menu:
 * forward the single item, delete the whole message, or post an event so other code handles the
 * remaining options.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;

public class PublicServiceItemActionUtil {

    public static void startPublicServiceMessageItemView(final View v, final Message message, final RichContentItem richContentItem){
        // Messages from any other conversation type are ignored on tap.
        if (message.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE) || message.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)){
            // The service info is fetched first because the URI needs the service name. The
            // activity is started from the success callback on the UI thread.
            PublicServiceTask.getInstance().getPublicServiceInfo(message.getTargetId(), new SimpleResultCallback<PublicServiceInfo>() {
                @Override
                public void onSuccessOnUiThread(PublicServiceInfo publicServiceInfo) {
                    String url = richContentItem.getUrl();

                    Intent intent = new Intent();
                    Uri.Builder builder = Uri.parse("yxtp://" + v.getContext().getPackageName()).buildUpon();
                    builder.appendPath("web");
                    builder.appendQueryParameter("url", url);
                    builder.appendQueryParameter("name", publicServiceInfo.getName());

                    Uri uri = builder.build();
                    // The intent carries only data and no component, so it reaches whichever
                    // activity declares this scheme. Context.startActivity throws if none does.
                    intent.setData(uri);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    public static void onPublicServiceMessageItemLongClick(final View view, final UIMessage message, final RichContentItem richContentItem){

        // The order of the menu items must match the indices 0, 1 and 2 checked in the click
        // handler.
        String[] items = { view.getContext().getResources().getString(R.string.rce_forward_message),
                view.getContext().getResources().getString(R.string.rce_delete_message),
                view.getContext().getResources().getString(R.string.rce_more_operation)};

        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0){ // forward
                    // A new RichContentMessage is rebuilt from this item's fields, so only the
                    // pressed item is forwarded. The forward message keeps the original
                    // conversation's target and type.
                    RichContentMessage richContentMessage = RichContentMessage.obtain(richContentItem.getTitle(), richContentItem.getDigest(), richContentItem.getImageUrl(), richContentItem.getUrl());
                    Message forwardMsg = Message.obtain(message.getTargetId(), message.getConversationType(), richContentMessage);
                    Intent intent = new Intent(view.getContext(), ForwardActivity.class);
                    intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
                    intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMsg);
                    view.getContext().startActivity(intent);
                } else if (which == 1){ // delete
                    // The whole message is deleted by its local message id, with no callback.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                } else if (which == 2){ // more of operation
                    // "More" is handled elsewhere through an EventBus event that carries the
                    // long-pressed UIMessage.
                    EventBus.getDefault().post(new Event.OnCustomLongClickEvent(message));
                }
            }
        }).show();
    }

}
