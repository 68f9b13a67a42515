package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.kit.ui.chat.ChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.CloudCardPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.message.YundocMessage;

import java.util.List;

/**
 * K5: the chat's "+" panel holds the kit's plugins (image before file, the cloud document card of
 * the user's light apps); the cloud document card sends the picked file as a cloud-doc message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KitTestApp.class)
public class ChatPluginTest {

    @Test
    public void pluginsAndCloudDocCard() throws Exception {
        KitTestApp.LIGHT_APPS.add("yundoc");
        KitTestSupport.loggedIn(RuntimeEnvironment.getApplication(), "lisi");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.evletix.yxtp/conversation/private?targetId=u_zhangsan"));
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = controller.get();
        final ChatFragment fragment = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rce_chat_container);
        RongExtension extension = (RongExtension) activity.findViewById(io.rong.imkit.R.id.rc_extension);

        List<IPluginModule> plugins = extension.getPluginModules();
        int image = -1;
        int file = -1;
        CloudCardPlugin cloud = null;
        for (int i = 0; i < plugins.size(); i++) {
            if (plugins.get(i) instanceof ImagePlugin) {
                image = i;
            } else if (plugins.get(i) instanceof FilePlugin) {
                file = i;
            } else if (plugins.get(i) instanceof CloudCardPlugin) {
                cloud = (CloudCardPlugin) plugins.get(i);
            }
        }
        assertTrue(image >= 0 && file > image && cloud != null);

        cloud.onClick(fragment, extension);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.evletix.yxtp.CloudFileSelectActivity", picker.intent.getAction());
        Intent data = new Intent().putExtra("lists",
                "{\"list\":[{\"name\":\"方案.docx\",\"size\":2048,\"volume_id\":\"v1\",\"id\":\"f1\",\"link\":\"http://127.0.0.1/f1\"}]}");
        fragment.onActivityResult(picker.requestCode, Activity.RESULT_OK, data);
        KitTestSupport.await(() -> {
            int n = fragment.getMessageAdapter().getCount();
            return n > 0 && fragment.getMessageAdapter().getItem(n - 1).getContent() instanceof YundocMessage;
        });
        UIMessage sent = fragment.getMessageAdapter().getItem(fragment.getMessageAdapter().getCount() - 1);
        assertEquals("方案.docx", ((YundocMessage) sent.getContent()).getTitle());
        controller.pause().stop().destroy();
        KitTestApp.LIGHT_APPS.clear();
    }
}
