// Stand-in for the io.rong IM SDK: lets the app change a conversation's plugins and emoticons.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionProxy {
    /** Edits (in place) the plugins the input of conversation targetId will show. */
    void onPreLoadPlugins(Conversation.ConversationType type, String targetId, List<IPluginModule> plugins);

    /** The module whose emoticon tabs to show, or null for none. */
    IExtensionModule onPreLoadEmoticons(Conversation.ConversationType type, String targetId, IExtensionModule module);
}
