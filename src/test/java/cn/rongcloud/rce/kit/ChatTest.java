package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.kit.ui.chat.ChatFragment;
import cn.rongcloud.rce.lib.RceTestSupport;

import com.evletix.base.ui.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.ShareMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

/**
 * Open a chat, send a text from the input and an image, receive a text from the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void sendTextAndImageAndReceive() throws Exception {
        RceTestSupport.loggedIn("lisi");
        // The title is passed URL-encoded; the title bar must show it decoded as "张三".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "rong://com.evletix.yxtp/conversation/private?targetId=u_zhangsan&title=" + Uri.encode("张三")));
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        final ChatActivity activity = controller.get();
        // The fragment may attach after setup, so the test waits for it before looking it up.
        RceTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rce_chat_container) != null);
        final ChatFragment fragment = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rce_chat_container);

        EditText input = (EditText) activity.findViewById(io.rong.imkit.R.id.rc_edit_text);
        input.setText("下午开会");
        // The send toggle sends whatever is in the input field.
        activity.findViewById(io.rong.imkit.R.id.rc_send_toggle).performClick();
        RceTestSupport.await(() -> last(fragment) != null && last(fragment).getContent() instanceof TextMessage);
        assertEquals("下午开会", ((TextMessage) last(fragment).getContent()).getContent());

        File image = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A small real PNG in the cache folder gives the image message a file to point at.
            Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LinkedHashMap<String, Integer> images = new LinkedHashMap<>();
        images.put(Uri.fromFile(image).toString(), 0);
        fragment.onImageResult(images, false);
        // The wait needs the SENT status as well as the message type.
        RceTestSupport.await(() -> last(fragment).getContent() instanceof ImageMessage
                && last(fragment).getSentStatus() == io.rong.imlib.model.Message.SentStatus.SENT);

        IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi", TextMessage.obtain("收到"));
        RceTestSupport.await(() -> last(fragment).getContent() instanceof TextMessage
                && "收到".equals(((TextMessage) last(fragment).getContent()).getContent()));
        // The last message must be the incoming one, not a leftover from this user's own sends.
        assertTrue(last(fragment).getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.RECEIVE);
        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.rce_title_bar);
        assertEquals("张三", titleBar.getTitleTextView().getText().toString());
        // Taking the activity through its lifecycle ends the test without it still running.
        controller.pause().stop().destroy();
    }

    @Test
    public void aReusedShareRowShowsOnlyItsOwnSource() throws Exception {
        RceTestSupport.loggedIn("lisi");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "rong://com.evletix.yxtp/conversation/private?targetId=u_zhangsan&title=" + Uri.encode("张三")));
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        final ChatActivity activity = controller.get();
        RceTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rce_chat_container) != null);
        final ChatFragment fragment = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rce_chat_container);

        // The first share has a fromTitle; the second below has none.
        IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi",
                ShareMessage.obtain("{\"title\":\"周报\",\"fromTitle\":\"周报系统\"}"));
        RceTestSupport.await(() -> last(fragment) != null && last(fragment).getContent() instanceof ShareMessage);
        IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi",
                ShareMessage.obtain("{\"title\":\"月报\"}"));
        // The test waits until the second share is last, so that count − 2 and count − 1 point at
        // the two shares.
        RceTestSupport.await(() -> "月报".equals(((ShareMessage) last(fragment).getContent()).getTitle()));

        // the list hands the first share's row back for the second, as it does when scrolling
        int count = fragment.getMessageAdapter().getCount();
        FrameLayout parent = new FrameLayout(activity);
        // Position count − 2 is the first share, which shows its source.
        View row = fragment.getMessageAdapter().getView(count - 2, null, parent);
        TextView source = row.findViewById(io.rong.imkit.R.id.tv_share_from_title);
        assertEquals("周报系统", source.getText().toString());
        // Passing the row back as convertView must reuse it, as the list does while scrolling.
        assertSame(row, fragment.getMessageAdapter().getView(count - 1, row, parent));
        // The reused row must clear the source and not keep "周报系统" from the first share.
        assertEquals("", source.getText().toString());
        controller.pause().stop().destroy();
    }

    private static UIMessage last(ChatFragment fragment) {
        // The adapter can still be null before the fragment is set up; that counts as empty.
        int count = fragment.getMessageAdapter() == null ? 0 : fragment.getMessageAdapter().getCount();
        return count == 0 ? null : fragment.getMessageAdapter().getItem(count - 1);
    }
}
