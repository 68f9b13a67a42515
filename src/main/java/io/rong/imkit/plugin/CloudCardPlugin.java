/*
 * Adds a cloud-document entry to the chat extension panel. A click opens the app's
 * CloudFileSelectActivity by action name, and each file in the returned list becomes one
 * YundocMessage sent to the current conversation. onClick stores the conversation type, target id
 * and a main-thread Handler in fields that onActivityResult reads later, so a click must come
 * before its result. Sends are spaced 350 ms apart on the main thread.
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.evletix.base.util.FileUtil;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.YundocMessage;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class CloudCardPlugin implements IPluginModule {

    /**
     * Request code sent with the plugin intent; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_CLOUD_FILE = 101;

    private Handler handler;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_cloud);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugins_cloud_doc);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Nothing is launched unless there is a fragment whose activity exists and is not
        // finishing.
        if (currentFragment == null) {
            return;
        }
        Activity activity = currentFragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            conversationType = extension.getConversationType();
            targetId = extension.getTargetId();
            // The handler is built on the main looper so that the sends scheduled in
            // onActivityResult run on the main thread.
            handler = new Handler(Looper.getMainLooper());
            String appPackage = activity.getPackageName();
            // For package a.b the action becomes a.b.CloudFileSelectActivity, and setPackage
            // limits resolution to this app.
            String className = appPackage + ".CloudFileSelectActivity";
            Intent intent = new Intent(className);
            intent.setPackage(appPackage);
            extension.startActivityForPluginResult(intent, REQUEST_CLOUD_FILE, this);

        } catch (Exception e) {
            // A failure to launch is only logged, so the click does nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CLOUD_FILE) {
            try {
                // The result holds a JSON string under "lists" whose "list" array contains the
                // chosen files; a missing or empty array sends nothing.
                String lists = data.getStringExtra("lists");
                if (!TextUtils.isEmpty(lists)) {
                    JSONObject listObject = new JSONObject(lists);
                    JSONArray jsonArray = listObject.optJSONArray("list");
                    if (jsonArray == null || jsonArray.length() == 0) {
                        return;
                    }
                    // 多个文件依次间隔发送
                    int delayMillis = 0;
                    // Each file is posted 350 ms after the previous one, so three files go at 0,
                    // 350 and 700 ms; null entries are skipped without using up a slot.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject fileItem = jsonArray.optJSONObject(i);
                        if (fileItem == null) {
                            continue;
                        }
                        // The file's name, size, volume_id, id and link map to title, size,
                        // volume, file and link, type comes from FileUtil on the name, and the
                        // image and URL fields are sent empty.
                        final JSONObject msgObject = new JSONObject();
                        String title = fileItem.optString("name");
                        String type = FileUtil.getFileType(title);
                        msgObject.put("title", title);
                        msgObject.put("type", type);
                        msgObject.put("size", fileItem.optLong("size"));
                        msgObject.put("image", "");
                        msgObject.put("volume", fileItem.optString("volume_id"));
                        msgObject.put("file", fileItem.optString("id"));
                        msgObject.put("link", fileItem.optString("link"));
                        msgObject.put("previewUrl", "");
                        msgObject.put("editUrl", "");
                        msgObject.put("downloadUrl", "");
                        // msgObject is created fresh on each pass, so each delayed runnable sends
                        // its own file.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                YundocMessage content =
                                        YundocMessage.obtain(msgObject.toString());
                                Message message = Message.obtain(targetId, conversationType, content);
                                // The send passes null for its two middle arguments and for the
                                // callback, so no send result is seen here.
                                RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                            }
                        }, delayMillis);
                        delayMillis += 350;
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop and is only logged, but runnables that were already
                // posted still run.
                e.printStackTrace();
            }
        }

    }
}
