package cn.rongcloud.rce.kit.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.chat.provider.ReadReceiptAdapter;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.util.PhoneUtil;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群消息的已读 / 未读成员。右上角“短信提醒”进入选择，再点一次给选中的未读成员发短信。
 * Extra：Const.MESSAGE（那条群消息）。
 */
public class ReadReceiptDetailActivity extends BaseActivity {

    private Message message;
    private ReadReceiptAdapter unreadAdapter;
    private ReadReceiptAdapter readAdapter;
    private boolean selectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        message = getIntent().getParcelableExtra(Const.MESSAGE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_read_receipt_detail);

        // A null friend list becomes empty, so both adapters always get a list.
        List<String> friends = FriendTask.getInstance().getFriendIdList();
        if (friends == null) {
            friends = new ArrayList<>();
        }
        StaffInfo me = CacheTask.getInstance().getMyStaffInfo();
        unreadAdapter = new ReadReceiptAdapter(this, message, null, friends);
        unreadAdapter.setMyStaffInfo(me);
        readAdapter = new ReadReceiptAdapter(this, message, null, friends);
        readAdapter.setMyStaffInfo(me);
        RecyclerView unreadList = (RecyclerView) findViewById(R.id.rce_read_receipt_unread_list);
        unreadList.setLayoutManager(new LinearLayoutManager(this));
        unreadList.setAdapter(unreadAdapter);
        RecyclerView readList = (RecyclerView) findViewById(R.id.rce_read_receipt_read_list);
        readList.setLayoutManager(new LinearLayoutManager(this));
        readList.setAdapter(readAdapter);

        // Members load asynchronously. Both lists stay empty until they arrive, and a null result
        // leaves them empty.
        GroupTask.getInstance().getGroupMemberList(message.getTargetId(), new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> members) {
                if (members != null && !isFinishing()) {
                    showMembers(members);
                }
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_read_receipt_detail_title);
        titleBar.setRightText(getString(R.string.rce_read_receipt_sms_notify));
    }

    /**
     * 发送人以外的成员：已回执的进已读，其余进未读
     */
    private void showMembers(List<GroupMemberInfo> members) {
        // Without receipt info every member but the sender counts as unread. For example, 5
        // members including the sender, with 2 responders, give 2 read and 2 unread.
        Map<String, Long> readers = message.getReadReceiptInfo() == null ? null : message.getReadReceiptInfo().getRespondUserIdList();
        List<GroupMemberInfo> unread = new ArrayList<>();
        List<GroupMemberInfo> read = new ArrayList<>();
        for (GroupMemberInfo member : members) {
            if (TextUtils.equals(member.getMemberId(), message.getSenderUserId())) {
                continue;
            }
            if (readers != null && readers.containsKey(member.getMemberId())) {
                read.add(member);
            } else {
                unread.add(member);
            }
        }
        unreadAdapter.setData(unread);
        unreadAdapter.notifyDataSetChanged();
        readAdapter.setData(read);
        readAdapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.rce_read_receipt_unread_title)).setText(getString(R.string.rce_read_receipt_unread_count, unread.size()));
        ((TextView) findViewById(R.id.rce_read_receipt_read_title)).setText(getString(R.string.rce_read_receipt_read_count, read.size()));
    }

    @Override
    public void onOptionClick() {
        // The first tap enters select mode with every unread member preselected and turns the
        // button into confirm. The second tap collects the choice and sends.
        if (!selectMode) {
            selectMode = true;
            unreadAdapter.setSelectMode(true);
            unreadAdapter.setSelectAll(true);
            unreadAdapter.notifyDataSetChanged();
            titleBar.setRightText(getString(R.string.rce_confirm));
            return;
        }
        List<String> mobiles = new ArrayList<>();
        for (GroupMemberInfo member : unreadAdapter.getSelected()) {
            // Each selected member's mobile goes through PhoneUtil.getPhone before use.
            mobiles.add(PhoneUtil.getPhone(member.getMobile()));
        }
        // Select mode is left before the empty check, so confirming with nobody selected just
        // returns to the normal view.
        selectMode = false;
        unreadAdapter.setSelectMode(false);
        unreadAdapter.notifyDataSetChanged();
        titleBar.setRightText(getString(R.string.rce_read_receipt_sms_notify));
        if (mobiles.isEmpty()) {
            return;
        }
        StaffInfo me = CacheTask.getInstance().getMyStaffInfo();
        // The numbers are joined with ";" into one recipient list, e.g. "smsto:A;B".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", mobiles)));
        // Without cached staff info the sender name in the text is empty.
        intent.putExtra("sms_body", getString(R.string.rce_read_receipt_sms_content_private, getString(R.string.app_name),
                me == null ? "" : me.getName()));
        startActivity(intent);
    }

    @Override
    public void onBackClick() {
        // While selecting, back leaves select mode instead of closing the page.
        if (selectMode) {
            selectMode = false;
            unreadAdapter.setSelectMode(false);
            unreadAdapter.notifyDataSetChanged();
            titleBar.setRightText(getString(R.string.rce_read_receipt_sms_notify));
            return;
        }
        super.onBackClick();
    }
}
