package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.kit.provider.RceExtensionModule;
import cn.rongcloud.rce.kit.secretchat.plugin.SecretChatExtensionModule;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.evletix.base.util.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.widget.provider.ShareMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ShareMessage;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The app's start starts the kit (RceApp: data layer on the app server of the config, secret
 * chat); the login syncs the IM config, registers the providers and connects.
 */
@RunWith(RobolectricTestRunner.class)
public class KitStartTest {

    @Test
    public void appStartsTheKitAndTheLoginConnectsIm() throws Exception {
        // No login is needed here: starting the kit has already given the data layer the app
        // server from the config.
        assertEquals(ConfigUtil.get(RceApp.CONFIG_APP_SERVER), TaskManager.getInstance().getEabConfig().getAppServer());

        RceTestSupport.loggedIn("lisi");
        // The login caches the feature config and connects IM as u_lisi.
        assertTrue(FeatureConfigManager.getInstance().isExistCache());
        assertEquals("u_lisi", RongIMClient.getInstance().getCurrentUserId());

        // a project message type and its bubble are known to the IM kit
        assertTrue(RongContext.getInstance().getMessageTemplate(ShareMessage.class) instanceof ShareMessageItemProvider);
        // Decoding by the object name checks that "RCD:Share" maps to ShareMessage, and not only
        // that its bubble is registered.
        MessageContent decoded = RongIMClient.decode("RCD:Share", "{\"title\":\"周报\"}".getBytes("UTF-8"));
        assertEquals("周报", ((ShareMessage) decoded).getTitle());

        // Both modules must be among the registered ones. Their order and any other modules do not
        // matter.
        boolean secretChat = false;
        boolean rceExtension = false;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            secretChat |= module instanceof SecretChatExtensionModule;
            rceExtension |= module instanceof RceExtensionModule;
        }
        assertTrue(secretChat && rceExtension);
    }

    @Test
    public void anEmptyAnswerOfTheAppServerEndsTheRequest() throws Exception {
        MockWebServer server = new MockWebServer();
        // An empty body cannot become a GsonBaseInfo. The test waits only for onFail, so the
        // request has to end in a failure rather than silence.
        server.enqueue(new MockResponse().setBody(""));
        server.start();
        RceErrorCode[] failed = new RceErrorCode[1];
        new HttpClientHelper(RuntimeEnvironment.getApplication(), server.url("/").toString(), null)
                .get("configuration/all", new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo bean) {
                    }

                    @Override
                    public void onFail(RceErrorCode rceErrorCode) {
                        failed[0] = rceErrorCode;
                    }
                });
        RceTestSupport.await(() -> failed[0] != null);
        server.shutdown();
    }
}
