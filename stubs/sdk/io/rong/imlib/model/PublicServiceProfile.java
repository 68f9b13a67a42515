// Stand-in for the io.rong IM SDK: a public service account's name, portrait, intro and menu.
package io.rong.imlib.model;

import android.net.Uri;

public class PublicServiceProfile {
    private String targetId;
    private String name;
    private Uri portraitUri;
    private String introduction;
    private Conversation.ConversationType publicServiceType = Conversation.ConversationType.APP_PUBLIC_SERVICE;
    private PublicServiceMenu menu;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(Uri portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Conversation.ConversationType getConversationType() {
        return publicServiceType;
    }

    public void setPublicServiceType(Conversation.ConversationType publicServiceType) {
        this.publicServiceType = publicServiceType;
    }

    public PublicServiceMenu getMenu() {
        return menu;
    }

    public void setMenu(PublicServiceMenu menu) {
        this.menu = menu;
    }
}
