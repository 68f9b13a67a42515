// Stand-in for the io.rong IM SDK: the kit's own message and conversation templates, registered
// at init (the app registers its own over them).
package io.rong.imkit;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.widget.provider.FileMessageItemProvider;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imkit.widget.provider.HistoryDividerMessageProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.imkit.widget.provider.LocationMessageItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.PublicServiceConversationProvider;
import io.rong.imkit.widget.provider.PublicServiceMultiRichContentMessageProvider;
import io.rong.imkit.widget.provider.PublicServiceRichContentMessageProvider;
import io.rong.imkit.widget.provider.RecallMessageItemProvider;
import io.rong.imkit.widget.provider.RichContentMessageItemProvider;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imkit.widget.provider.UnknownMessageItemProvider;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

final class Templates {
    private Templates() {
    }

    static void registerDefaults() {
        RongContext context = RongContext.getInstance();
        if (context.getMessageTemplate(io.rong.message.TextMessage.class) != null) {
            return;
        }
        context.registerMessageTemplate(new TextMessageItemProvider());
        context.registerMessageTemplate(new ImageMessageItemProvider());
        context.registerMessageTemplate(new FileMessageItemProvider());
        context.registerMessageTemplate(new SightMessageItemProvider());
        context.registerMessageTemplate(new VoiceMessageItemProvider());
        context.registerMessageTemplate(new LocationMessageItemProvider());
        context.registerMessageTemplate(new RichContentMessageItemProvider());
        context.registerMessageTemplate(new InfoNotificationMsgItemProvider());
        context.registerMessageTemplate(new RecallMessageItemProvider());
        context.registerMessageTemplate(new PublicServiceRichContentMessageProvider());
        context.registerMessageTemplate(new PublicServiceMultiRichContentMessageProvider());
        context.registerMessageTemplate(new HistoryDividerMessageProvider());
        context.registerMessageTemplate(new UnknownMessageItemProvider());
        context.registerConversationTemplate(new PrivateConversationProvider());
        context.registerConversationTemplate(new GroupConversationProvider());
        context.registerConversationTemplate(new DiscussionProvider());
        context.registerConversationTemplate(new SystemProvider());
        context.registerConversationTemplate(new PublicServiceConversationProvider());
        context.registerConversationTemplate(new PublicProvider());
        context.registerConversationTemplate(new EncryptedProvider());
    }

    @ConversationProviderTag(conversationType = "discussion")
    static class DiscussionProvider extends GroupConversationProvider {
    }

    @ConversationProviderTag(conversationType = "system")
    static class SystemProvider extends PrivateConversationProvider {
    }

    @ConversationProviderTag(conversationType = "public_service")
    static class PublicProvider extends PublicServiceConversationProvider {
        @Override
        protected Conversation.ConversationType type() {
            return Conversation.ConversationType.PUBLIC_SERVICE;
        }
    }

    /** An encrypted conversation's target is "<session>;;;<user>": it shows the user. */
    @ConversationProviderTag(conversationType = "encrypted")
    static class EncryptedProvider extends PrivateConversationProvider {
        @Override
        public String getTitle(String targetId) {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId.substring(targetId.indexOf(";;;") + 3));
            return user == null ? targetId : user.getName();
        }
    }
}
