package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.kit.provider.RceExtensionModule;
import cn.rongcloud.rce.kit.secretchat.plugin.SecretChatExtensionModule;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.evletix.base.util.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.widget.provider.ShareMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ShareMessage;

/**
 * K1: the kit starts (RceApp: data layer on the app server of the config, secret chat), the IM
 * config is synced and the providers registered, a user logs in and connects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KitTestApp.class)
public class KitStartTest {

    @Test
    public void kitStartsSyncsConfigAndConnects() throws Exception {
        assertEquals(ConfigUtil.get(RceApp.CONFIG_APP_SERVER), TaskManager.getInstance().getEabConfig().getAppServer());

        KitTestSupport.loggedIn(RuntimeEnvironment.getApplication(), "lisi");
        assertTrue(FeatureConfigManager.getInstance().isExistCache());

        // a project message type and its bubble are known to the IM kit
        assertTrue(RongContext.getInstance().getMessageTemplate(ShareMessage.class) instanceof ShareMessageItemProvider);
        MessageContent decoded = RongIMClient.decode("RCD:Share", "{\"title\":\"周报\"}".getBytes("UTF-8"));
        assertEquals("周报", ((ShareMessage) decoded).getTitle());

        boolean secretChat = false;
        boolean rceExtension = false;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            secretChat |= module instanceof SecretChatExtensionModule;
            rceExtension |= module instanceof RceExtensionModule;
        }
        assertTrue(secretChat && rceExtension);
    }
}
