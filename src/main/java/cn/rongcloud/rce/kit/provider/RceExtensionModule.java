/*
 * Builds the list of input-panel plugins for a conversation from its type, feature flags and
 * installed light apps. The list starts with the image plugin. For group, discussion, private and
 * encrypted chats, the IM kit's internal plugins are added next. Their audio and video entries are
 * swapped for this module's versions, or dropped, by feature config, and a location plugin
 * follows. Public service types get only a location plugin. A file plugin and light-app plugins
 * are appended last, and the order of the adds is the order of the returned list.
 */
package cn.rongcloud.rce.kit.provider;

import cn.rongcloud.rce.kit.plugin.MeetingCardPlugin;
import cn.rongcloud.rce.kit.plugin.PingAnCardPlugin;
import cn.rongcloud.rce.kit.ui.call.RceAudioPlugin;
import cn.rongcloud.rce.kit.ui.call.RceVideoPlugin;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import io.rong.common.RLog;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.plugin.CloudCardPlugin;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation.ConversationType;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Overrides only getPluginModules, so every other extension behaviour comes from
 * DefaultExtensionModule.
 */
public class RceExtensionModule extends DefaultExtensionModule {
    private static final String TAG = "RceExtensionModule";

    @Override
    public List<IPluginModule> getPluginModules(ConversationType conversationType) {
        String name = conversationType.getName();
        RLog.d("pluginModuleName",name);
        // A fresh list is built on each call, with the image plugin always in first position.
        List<IPluginModule> pluginModules = new ArrayList();
        ImagePlugin imagePlugin = new ImagePlugin();
        pluginModules.add(imagePlugin);

        if (conversationType.equals(ConversationType.GROUP) || conversationType.equals(ConversationType.DISCUSSION) || conversationType.equals(ConversationType.PRIVATE) || conversationType.equals(ConversationType.ENCRYPTED)) {
            // The IM kit's plugin list is edited in place through a ListIterator, so entries can
            // be replaced or removed mid-loop without a ConcurrentModificationException.
            List<IPluginModule> iPluginModules = InternalModuleManager.getInstance().getInternalPlugins(conversationType);
            ListIterator<IPluginModule> listIterator = iPluginModules.listIterator();
            RLog.d("pluginModuleName","" + iPluginModules.size());
            while (listIterator.hasNext()) {
                // Matching is by simple class name, so only classes named exactly AudioPlugin or
                // VideoPlugin are swapped. Any other internal plugin passes through unchanged.
                String pluginModuleName = listIterator.next().getClass().getSimpleName();
                RLog.d("pluginModuleName",pluginModuleName);
                if (pluginModuleName.equals("AudioPlugin")) {
                    if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO)) {
                        // set() replaces the entry at the iterator's current position, so the
                        // replacement keeps the original plugin's slot in the list.
                        listIterator.set(new RceAudioPlugin());
                    } else {
                        // With CONFIG_AUDIO off, the audio entry is dropped entirely rather than
                        // replaced.
                        listIterator.remove();
                    }
                } else if (pluginModuleName.equals("VideoPlugin")) {
                    if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO)) {
                        listIterator.set(new RceVideoPlugin());
                    } else {
                        listIterator.remove();
                    }
                }
            }
            // The edited internal plugins are appended after the image plugin.
            pluginModules.addAll(iPluginModules);
            if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_LOCATION)) {
                // Encrypted chats get DefaultLocationPlugin, and the other three types get
                // CombineLocationPlugin, both only when CONFIG_LOCATION is on.
                if (!conversationType.equals(ConversationType.ENCRYPTED)) {
                    pluginModules.add(new CombineLocationPlugin());
                } else {
                    pluginModules.add(new DefaultLocationPlugin());
                }
            }
        } else if (conversationType.equals(ConversationType.PUBLIC_SERVICE) || conversationType
                .equals(ConversationType.APP_PUBLIC_SERVICE)) {
            // Public service conversations skip the internal plugins; with location enabled, the
            // list here is image, location, file.
            if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_LOCATION)) {
                pluginModules.add(new DefaultLocationPlugin());
            }
        }
        if (!conversationType.equals(ConversationType.ENCRYPTED)){
            pluginModules.add(new FilePlugin());//加密会话不使用
        }
        // 获取轻应用列表，然后添加
        IYxtpCommonService yxtpCommonService = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
        // These light-app checks run for every conversation type, including encrypted and public
        // service chats, and each present app appends one plugin in this fixed order.
        if (yxtpCommonService.isLightAppExist("cloudMeeting")) {
            pluginModules.add(new MeetingCardPlugin());
        }
        if (yxtpCommonService.isLightAppExist("cloudMeetingPA")) {
            pluginModules.add(new PingAnCardPlugin());
        }
        if (yxtpCommonService.isLightAppExist("audioCallTencent")){
            // This add does not depend on CONFIG_AUDIO or on the earlier swap. A private chat with
            // audio enabled and this light app present therefore lists RceAudioPlugin twice.
            pluginModules.add(new RceAudioPlugin());
        }
        if (yxtpCommonService.isLightAppExist("yundoc")){
            pluginModules.add(new CloudCardPlugin());
        }

        return pluginModules;
    }

}
