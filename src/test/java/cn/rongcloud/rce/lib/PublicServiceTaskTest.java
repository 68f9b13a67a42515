package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.PinResultCallBack;
import cn.rongcloud.rce.lib.model.SearchAppInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.Utils;
import cn.rongcloud.rce.server.RceAppServer;
import cn.rongcloud.rce.server.RceData;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * The apps subscribed at login are found by pinyin, an app's profile comes with
 * its menu, and a person without a picture gets a generated avatar file, which goes up to the
 * media server and comes back down as an attachment; an upload the media server refuses fails.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicServiceTaskTest {

    @Test
    public void subscribedAppFoundWithMenuAndDefaultAvatarDrawn() throws Exception {
        RceTestSupport.loggedIn("wangwu");

        RceTestSupport.Result<List<SearchAppInfo>> found = new RceTestSupport.Result<>();
        RceTestSupport.await(() -> {
            found.done = false;
            PublicServiceTask.getInstance().searchApp("xinwen", found.callback());
            return !found.get().isEmpty();
        });
        assertEquals(RceData.APP_NEWS, found.value.get(0).getTargetId());

        RceTestSupport.Result<PublicServiceProfile> profile = new RceTestSupport.Result<>();
        PublicServiceTask.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE,
                RceData.APP_NEWS, profile.callback());
        assertEquals("新闻助手", profile.get().getName());
        assertEquals("今日", profile.value.getMenu().getMenuItems().get(0).getName());

        File avatar = new File(Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar("张三", "u_zhangsan")).getPath());
        assertTrue(avatar.length() > 0);

        // The avatar goes up to the media server and comes back as an attachment.
        RceTestSupport.Result<String> uploaded = new RceTestSupport.Result<>();
        ThemeTask.getInstance().uploadFile(avatar, uploaded.callback());
        final boolean[] downloaded = new boolean[1];
        ThemeTask.getInstance().downloadFile(uploaded.get(), "avatar.png", new PinResultCallBack() {
            @Override
            public void onSuccessOnUiThread() {
                downloaded[0] = true;
            }
        });
        RceTestSupport.await(() -> downloaded[0]);
        File copy = new File(Utils.getAttachDownloadDir(RuntimeEnvironment.getApplication()), "avatar.png");
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), Files.readAllBytes(copy.toPath()));

        // An upload the media server refuses (here a 404 address) is reported as failed, with no URL.
        FeatureConfigManager.getInstance().getMediaServerInfo()
                .setUploadUrls(Collections.singletonList(RceAppServer.url() + "/media/files/none"));
        RceTestSupport.Result<String> refused = new RceTestSupport.Result<>();
        ThemeTask.getInstance().uploadFile(avatar, refused.callback());
        assertNull(refused.get());
        assertNotNull(refused.error);
    }
}
