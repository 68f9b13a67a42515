// Stand-in for the io.rong IM SDK: plugins of the kit's own modules (the call kit's audio and
// video call plugins).
package io.rong.imkit.manager;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class InternalModuleManager {
    private static final InternalModuleManager INSTANCE = new InternalModuleManager();

    public static InternalModuleManager getInstance() {
        return INSTANCE;
    }

    public List<IPluginModule> getInternalPlugins(Conversation.ConversationType type) {
        List<IPluginModule> plugins = new ArrayList<>();
        if (type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.GROUP
                || type == Conversation.ConversationType.DISCUSSION) {
            plugins.add(new AudioPlugin());
            plugins.add(new VideoPlugin());
        }
        return plugins;
    }
}
