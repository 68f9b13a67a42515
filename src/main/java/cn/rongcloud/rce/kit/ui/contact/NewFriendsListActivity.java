package cn.rongcloud.rce.kit.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.FriendRequestInfo;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import io.rong.imkit.widget.AsyncImageView;

/**
 * 新的朋友：收到和发出的好友请求，收到的可以接受；打开即清掉未读数
 */
public class NewFriendsListActivity extends BaseActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_new_friends);
        listView = (ListView) findViewById(R.id.lv_new_friends);
        listView.setEmptyView(findViewById(R.id.tv_new_friends_empty));
        // Cleared as soon as the screen opens, before loading; the null callback means the result
        // is ignored.
        FriendTask.getInstance().clearFriendRequestUnreadCount(null);
        loadRequests();
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_new_friends);
    }

    /**
     * Also called after a successful accept, to rebuild the whole list with the new states.
     */
    private void loadRequests() {
        FriendTask.getInstance().getFriendRequestList(new SimpleResultCallback<List<FriendRequestInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<FriendRequestInfo> requests) {
                // 本地人员表里还没有的申请人（未缓存的同事）先取其姓名
                List<String> unknownIds = new ArrayList<>();
                for (FriendRequestInfo request : requests) {
                    if (TextUtils.isEmpty(request.getName())) {
                        unknownIds.add(request.getUid());
                    }
                }
                // Called even when unknownIds is empty, because the adapter is only set inside
                // this success callback.
                UserTask.getInstance().getStaffInfoList(unknownIds, new SimpleResultCallback<List<StaffInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                        // Matched by uid against every request, so several requests from one
                        // applicant all get the name; applicants not found keep an empty name.
                        for (StaffInfo staffInfo : staffInfos) {
                            for (FriendRequestInfo request : requests) {
                                if (staffInfo.getUserId().equals(request.getUid())) {
                                    request.setName(staffInfo.getName());
                                }
                            }
                        }
                        // A new adapter on every load replaces the previous one.
                        listView.setAdapter(new RequestAdapter(requests));
                    }
                });
            }
        });
    }

    private class RequestAdapter extends ArrayAdapter<FriendRequestInfo> {

        RequestAdapter(List<FriendRequestInfo> requests) {
            super(NewFriendsListActivity.this, 0, requests);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; every view and listener in it is reset below, so nothing
            // from a previous request stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.rce_item_new_friend, parent, false);
            }
            final FriendRequestInfo request = getItem(position);
            AsyncImageView portrait = (AsyncImageView) convertView.findViewById(R.id.iv_new_friend_portrait);
            // Without a portrait url the avatar is built from the uid and the name.
            if (TextUtils.isEmpty(request.getPortraitUrl())) {
                portrait.setAvatar(request.getUid(), request.getName(), R.drawable.rce_default_portrait);
            } else {
                portrait.setAvatar(request.getPortraitUrl(), R.drawable.rce_default_portrait);
            }
            ((TextView) convertView.findViewById(R.id.tv_new_friend_name)).setText(request.getName());
            ((TextView) convertView.findViewById(R.id.tv_new_friend_content)).setText(request.getContent());
            TextView stateView = (TextView) convertView.findViewById(R.id.tv_new_friend_state);
            View acceptView = convertView.findViewById(R.id.btn_new_friend_accept);
            FriendStatus state = request.getState();
            acceptView.setVisibility(state == FriendStatus.INVITED ? View.VISIBLE : View.GONE);
            stateView.setVisibility(state == FriendStatus.INVITED ? View.GONE : View.VISIBLE);
            if (state == FriendStatus.INVITE) {
                stateView.setText(R.string.rce_friend_request_waiting);
            } else if (state == FriendStatus.TIME_OUT) {
                stateView.setText(R.string.rce_friends_request_timeout);
            } else {
                stateView.setText(R.string.rce_request_friend_accepted);
            }
            // 点一行看申请人的详情（从申请列表进入：显示验证语，可在详情里接受）
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(NewFriendsListActivity.this, UserDetailActivity.class)
                            .putExtra(Const.USER_ID, request.getUid())
                            .putExtra(Const.FROM_FRIEND, true));
                }
            });
            acceptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success the list is reloaded rather than patching this row.
                    FriendTask.getInstance().acceptRequest(request.getRequestId(), new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            loadRequests();
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode errorCode) {
                            Toast.makeText(NewFriendsListActivity.this, R.string.rce_operation_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            return convertView;
        }
    }
}
