// Stand-in for the io.rong IM SDK's contact card module: the "contact card" plugin (the app picks
// the contact, its info provider fills the card, the card is sent) and the card's chat bubble.
package io.rong.contactcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactCardExtensionModule implements IExtensionModule {
    private static final int REQUEST_CONTACT = 55;
    private final IContactCardSelectListProvider selectListProvider;
    private final IContactCardInfoProvider infoProvider;
    private final IContactCardClickListener clickListener;

    public ContactCardExtensionModule(IContactCardSelectListProvider selectListProvider, IContactCardInfoProvider infoProvider,
                                      IContactCardClickListener clickListener) {
        this.selectListProvider = selectListProvider;
        this.infoProvider = infoProvider;
        this.clickListener = clickListener;
    }

    @Override
    public void onInit(String appKey) {
        RongIM.registerMessageType(ContactMessage.class);
        RongIM.registerMessageTemplate(new ContactMessageItemProvider());
    }

    @Override
    public void onConnect(String token) {
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public void onReceivedMessage(Message message) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ContactCardPlugin());
        return plugins;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return null;
    }

    @Override
    public void onDisconnect() {
    }

    class ContactCardPlugin implements IPluginModule {
        private Conversation.ConversationType type;
        private String targetId;

        @Override
        public Drawable obtainDrawable(Context context) {
            return context.getResources().getDrawable(R.drawable.rc_ext_plugin_contact);
        }

        @Override
        public String obtainTitle(Context context) {
            return context.getString(R.string.rc_plugins_contact);
        }

        @Override
        public void onClick(Fragment currentFragment, RongExtension extension) {
            type = extension.getConversationType();
            targetId = extension.getTargetId();
            selectListProvider.onContactPluginClick(REQUEST_CONTACT, currentFragment, extension, this);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CONTACT || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            infoProvider.getContactAppointedInfoProvider(data.getStringExtra("targetId"), data.getStringExtra("targetName"),
                    data.getStringExtra("targetUrl"), new IContactCardInfoProvider.IContactCardInfoCallback() {
                        @Override
                        public void getContactCardInfoCallback(List<? extends UserInfo> list) {
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            UserInfo user = list.get(0);
                            String me = RongIM.getInstance().getCurrentUserId();
                            ContactMessage card = ContactMessage.obtain(user.getUserId(), user.getName(),
                                    user.getPortraitUri() == null ? null : user.getPortraitUri().toString(), me, null);
                            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, card), null, null,
                                    (IRongCallback.ISendMessageCallback) null);
                        }
                    });
        }
    }

    @ProviderTag(messageContent = ContactMessage.class, showReadState = true)
    class ContactMessageItemProvider extends IContainerItemProvider.MessageProvider<ContactMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            TextView view = new TextView(context);
            view.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            return view;
        }

        @Override
        public void bindView(View v, int position, ContactMessage content, UIMessage message) {
            ((TextView) v).setText(v.getContext().getString(R.string.rc_message_content_contact) + " " + content.getName());
        }

        @Override
        public Spannable getContentSummary(ContactMessage data) {
            return null;
        }

        @Override
        public Spannable getContentSummary(Context context, ContactMessage data) {
            return new SpannableString(context.getString(R.string.rc_message_content_contact) + " " + data.getName());
        }

        @Override
        public void onItemClick(View view, int position, ContactMessage content, UIMessage message) {
            clickListener.onContactCardClick(view, content);
        }
    }
}
