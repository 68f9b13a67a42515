/*
 * Adds the secret chat plugin to the chat input extension. Private conversations get a list
 * holding that one plugin, and every other type gets an empty list. It returns null for emoticon
 * tabs and leaves every lifecycle and message callback empty.
 */
package cn.rongcloud.rce.kit.secretchat.plugin;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class SecretChatExtensionModule implements IExtensionModule {

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return null;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        // equals is called on the argument, so a null conversation type throws a
        // NullPointerException.
        if (conversationType.equals(Conversation.ConversationType.PRIVATE))
            pluginModules.add(new SecretChatPlugin());
        return pluginModules;
    }

    @Override
    public void onInit(String appKey) {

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
    public void onDisconnect() {

    }
}
