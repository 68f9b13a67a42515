package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.rongcloud.rce.kit.plugin.MeetingCardPlugin;
import cn.rongcloud.rce.kit.plugin.PingAnCardPlugin;
import cn.rongcloud.rce.kit.ui.KitUi;
import cn.rongcloud.rce.kit.ui.call.RceAudioPlugin;
import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.kit.ui.chat.ChatFragment;
import cn.rongcloud.rce.lib.RceTestSupport;

import com.evletix.yxtp.activity.file.CloudFileSpaceActivity;
import com.evletix.yxtp.server.YundocServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.CloudCardPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.message.YundocMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The chat's "+" panel holds the kit's plugins (image before file, the cloud document card of
 * the user's light apps); the card opens the cloud documents to pick from, and the picked file
 * goes into the chat as a cloud-doc message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPluginTest {

    @Test
    public void cloudDocCardPicksAFileAndSendsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RceTestSupport.loggedIn("lisi");
        // One cloud document is placed in lisi's root folder for the picker to show.
        YundocServer.start().addFile("lisi", "root", "方案.docx", "方案".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.evletix.yxtp/conversation/private?targetId=u_zhangsan"));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The fragment is needed both to call the plugin's onClick and to receive the picker's
        // result.
        ChatFragment fragment = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rce_chat_container);
        RongExtension extension = (RongExtension) activity.findViewById(io.rong.imkit.R.id.rc_extension);

        List<IPluginModule> plugins = extension.getPluginModules();
        int image = -1;
        int file = -1;
        CloudCardPlugin cloud = null;
        boolean meeting = false;
        boolean pingAn = false;
        boolean voiceCall = false;
        // Only the positions of the image and file plugins are kept, because their order is
        // checked. The other plugins are only checked for presence.
        for (int i = 0; i < plugins.size(); i++) {
            if (plugins.get(i) instanceof ImagePlugin) {
                image = i;
            } else if (plugins.get(i) instanceof FilePlugin) {
                file = i;
            } else if (plugins.get(i) instanceof CloudCardPlugin) {
                cloud = (CloudCardPlugin) plugins.get(i);
            } else if (plugins.get(i) instanceof MeetingCardPlugin) {
                meeting = true;
            } else if (plugins.get(i) instanceof PingAnCardPlugin) {
                pingAn = true;
            } else if (plugins.get(i) instanceof RceAudioPlugin) {
                voiceCall = true;
            }
        }
        // The image plugin must come before the file plugin, and the cloud card must be present.
        assertTrue(image >= 0 && file > image && cloud != null);
        // the user's light apps cloudMeeting, cloudMeetingPA and audioCallTencent add the meeting
        // cards and the voice call; the "+" panel shows each with its title
        assertTrue(meeting && pingAn && voiceCall);
        // Opening the panel is what makes the titles visible, and isShown requires that.
        extension.findViewById(io.rong.imkit.R.id.rc_plugin_toggle).performClick();
        for (String title : new String[]{app.getString(R.string.rc_plugins_meeting),
                app.getString(R.string.rc_plugins_pingan), app.getString(R.string.rc_voip_audio)}) {
            assertTrue(title, KitUi.find(extension, title) != null && KitUi.find(extension, title).isShown());
        }

        // onClick is called directly instead of through the panel; it is expected to start the
        // picker for a result.
        cloud.onClick(fragment, extension);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Resolving through the package manager checks that the intent reaches
        // CloudFileSpaceActivity, whatever form the intent takes.
        assertEquals(CloudFileSpaceActivity.class.getName(), app.getPackageManager().resolveActivity(pick.intent, 0).activityInfo.name);
        // The picker is built from the same intent, so it sees the same extras the plugin put in.
        CloudFileSpaceActivity space = Robolectric.buildActivity(CloudFileSpaceActivity.class, pick.intent).setup().visible().get();
        RecyclerView list = space.findViewById(com.evletix.yxtp.R.id.rv_space_file_list);
        RceTestSupport.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        // Selecting the first row and then confirming should finish the picker with a result.
        list.getChildAt(0).performClick();
        KitUi.click(space.findViewById(android.R.id.content), app.getString(com.evletix.yxtp.R.string.confirm));
        assertTrue(space.isFinishing());

        // Robolectric does not deliver activity results by itself. The picker's code and data are
        // handed to the fragment under the original request code.
        fragment.onActivityResult(pick.requestCode, shadowOf(space).getResultCode(), shadowOf(space).getResultIntent());
        // Sending is asynchronous, so the test waits until the last message is the cloud-doc
        // message.
        RceTestSupport.await(() -> last(fragment) != null && last(fragment).getContent() instanceof YundocMessage);
        assertEquals("方案.docx", ((YundocMessage) last(fragment).getContent()).getTitle());
    }

    private static UIMessage last(ChatFragment fragment) {
        int count = fragment.getMessageAdapter().getCount();
        // Null when the adapter holds no messages yet.
        return count == 0 ? null : fragment.getMessageAdapter().getItem(count - 1);
    }
}
