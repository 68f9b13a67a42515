package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import cn.rongcloud.rce.lib.model.SearchAppInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.server.RceData;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * K22 (data side): the apps subscribed at login are found by pinyin, an app's profile comes with
 * its menu, and a person without a picture gets a generated avatar file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublicServiceTaskTest {

    @Test
    public void subscribedAppFoundWithMenuAndDefaultAvatarDrawn() throws Exception {
        RceTestSupport.loggedIn(RuntimeEnvironment.getApplication(), "wangwu");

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

        String avatar = DefaultPortraitGenerate.generateDefaultAvatar("张三", "u_zhangsan");
        assertTrue(new File(Uri.parse(avatar).getPath()).length() > 0);
    }
}
