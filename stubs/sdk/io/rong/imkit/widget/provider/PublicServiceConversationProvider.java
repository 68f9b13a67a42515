// Stand-in for the io.rong IM SDK: the conversation list row of a public service.
package io.rong.imkit.widget.provider;

import android.net.Uri;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;

@ConversationProviderTag(conversationType = "app_public_service", portraitPosition = 1)
public class PublicServiceConversationProvider extends PrivateConversationProvider {
    protected Conversation.ConversationType type() {
        return Conversation.ConversationType.APP_PUBLIC_SERVICE;
    }

    @Override
    public String getTitle(String id) {
        PublicServiceProfile profile = RongUserInfoManager.getInstance().getPublicServiceProfile(type(), id);
        return profile == null ? id : profile.getName();
    }

    @Override
    public Uri getPortraitUri(String id) {
        PublicServiceProfile profile = RongUserInfoManager.getInstance().getPublicServiceProfile(type(), id);
        return profile == null ? null : profile.getPortraitUri();
    }
}
