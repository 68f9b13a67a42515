package cn.rongcloud.rce.kit.secretchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;
import java.util.UUID;

/**
 * 发起密聊：对象来自 Extra Const.TARGET_ID（从单聊的“+”进入），否则先选一位联系人。
 * 密聊会话 id 为“&lt;会话号&gt;;;;&lt;对方 id&gt;”，建好后打开密聊会话页。
 */
public class CreateSecretChatActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetId = getIntent().getStringExtra(Const.TARGET_ID);
        if (targetId != null) {
            openSecretChat(targetId);
        } else {
            // Asks the picker for a single contact; onActivityResult uses only the first pick.
            BasePickActivity.startPickActivityForResult(this, ContactMultiPickActivity.class, REQUEST_PICK, null, null, 1, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker is left without a result.
        List<StaffInfo> picked = data == null ? null : data.<StaffInfo>getParcelableArrayListExtra(Const.SELECTED_CONTACTS);
        // Any other outcome, such as cancel or an empty pick, closes this page because it has no
        // UI of its own.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && picked != null && !picked.isEmpty()) {
            openSecretChat(picked.get(0).getUserId());
        } else {
            finish();
        }
    }

    private void openSecretChat(String userId) {
        Intent intent = new Intent(this, SecretChatActivity.class);
        // A new random id every time, so each start opens a fresh secret chat, even with the same
        // person. The UUID's 36 characters minus 4 dashes leave 32 hex characters before ";;;".
        intent.putExtra(Const.TARGET_ID, UUID.randomUUID().toString().replace("-", "") + ";;;" + userId);
        startActivity(intent);
        // Finishing here keeps Back from the chat away from this blank page.
        finish();
    }
}
