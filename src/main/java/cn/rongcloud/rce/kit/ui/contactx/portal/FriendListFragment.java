/*
 * Shows the current user's friends together with a badge counting unread friend requests.
 * loadFriends fetches the list through FriendTask and gathers it into mFriendList. initFriendList
 * shows either the recycler or an empty layout, but only once the latch reaches zero. Event-bus
 * handlers reload the list when a request is accepted, remove a deleted friend locally, and
 * refresh the badge count. A tapped friend opens the robot detail screen if it is the
 * file-transfer robot, and the user detail screen otherwise.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.NewFriendsListActivity;
import cn.rongcloud.rce.kit.ui.contact.RobotDetailActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.RongContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * @描述: 好友列表
 */

public class FriendListFragment extends BaseStaffListFragment implements View.OnClickListener, OnStaffItemClickListener {
    /**
     * Friend list fragment with a new-friend request badge; listens on the Rong event bus from
     * view creation until onDestroyView.
     */
    protected LinearLayout newFriendLayout;
    /**
     * Shown in place of the recycler whenever the friend list is empty.
     */
    private RelativeLayout emptyLayout;
    /**
     * Replaced with a new list on every loadFriends call; removals from delete events change this
     * same list.
     */
    private List<StaffInfo> mFriendList;
    /**
     * A latch of count one that gates rendering. It is recreated before each render, so a single
     * countDown lets initFriendList continue.
     */
    private CountDownLatch mCountDown;
    /**
     * Read from the feature config on each load and compared with tapped user ids to route robot
     * taps.
     */
    private String fileTransferRobotId;
    private boolean existFileTransferRobot = true;
    private TextView remindCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contactx_friends_fragment, container, false);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.emptyLayout);
        newFriendLayout = (LinearLayout) view.findViewById(R.id.newFriendLayout);
        remindCount = (TextView) view.findViewById(R.id.tv_friend_request_remind);
        // Registered in onCreateView and unregistered in onDestroyView, so the event handlers only
        // fire while a view exists.
        RongContext.getInstance().getEventBus().register(this);
        newFriendLayout.setOnClickListener(this);
        // Seeds the badge from FriendTask's current unread count; later changes arrive through
        // FriendRequestEvent.
        upDateRemind(FriendTask.getInstance().getFriendRequestUnreadCount());
        setWaterMark(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches the friend list again every time a view is created.
        loadFriends();
    }

    @Override
    protected BaseStaffListAdapter onResolveAdapter() {
        StaffListAdapter adapter = new StaffListAdapter(FriendListFragment.this);
        adapter.setOnStaffItemClickListener(this);
        return adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.newFriendLayout) {
            startActivity(new Intent(getActivity(), NewFriendsListActivity.class));
        }
    }

    private void setWaterMark(View view) {
        boolean enabled = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        //开启水印功能
        if (enabled) {
            WaterMark.Builder builder = new WaterMark.Builder(getActivity());
            WaterMark waterMark = builder.build();
            BitmapDrawable bitmapDrawable = waterMark.getBitmapDrawable();
            view.setBackground(bitmapDrawable);
        }
    }

    private void loadFriends() {
        // A new list and a new latch on each load, so results from an earlier load are not mixed
        // into this one.
        mFriendList = new ArrayList<>();
        mCountDown = new CountDownLatch(1);
        FriendTask.getInstance().getFriendList(new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> list) {
                if (list.size() > 0) {
                    mFriendList.addAll(list);
                }
                initFriendList();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                super.onFailOnUiThread(rceErrorCode);
                // On failure the list is still empty, so rendering shows the empty layout.
                initFriendList();
            }
        });
        fileTransferRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
    }

    private void initFriendList() {
        // With a count of one, the first call brings the latch to zero and renders. Later calls on
        // a latch already at zero leave it at zero and render again.
        mCountDown.countDown();
        if (mCountDown.getCount() > 0) {
            return;
        }
        if (mFriendList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Clears the adapter before setting the new list so old entries do not stay;
            // notifyDataSetChanged then redraws the rows.
            baseStaffListAdapter.clearStaffList();
            baseStaffListAdapter.setStaffList(mFriendList);
            baseStaffListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStaffItemClick(String userId) {
        // onStaffItemClickListener is inherited; when it is set, it takes over all routing,
        // including robot taps.
        if (onStaffItemClickListener != null) {
            onStaffItemClickListener.onStaffItemClick(userId);
        } else {
            if (fileTransferRobotId.equals(userId)) {
                Intent intent = new Intent(getContext(), RobotDetailActivity.class);
                intent.putExtra(Const.USER_ID, fileTransferRobotId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), UserDetailActivity.class);
                intent.putExtra(Const.USER_ID, userId);
                startActivity(intent);
            }
        }
    }

    /**
     * 接受好友请求的事件监听
     */
    public void onEventMainThread(Event.FriendAcceptRequestEvent event) {
        // Re-fetches the whole list from the server so the newly accepted friend appears.
        loadFriends();
    }

    /**
     * 好友删除好友的事件监听
     */
    public void onEventMainThread(Event.FriendDeleteEvent event) {
        // Skipped when no load has run yet. Breaking right after the removal stops the for-each
        // loop from going on over a modified list, which would throw
        // ConcurrentModificationException.
        if (mFriendList != null) {
            for (StaffInfo info : mFriendList) {
                if (info.getUserId().equals(event.getUserId())) {
                    mFriendList.remove(info);
                    break;
                }
            }
            // A new latch lets the call below render the shortened list at once.
            mCountDown = new CountDownLatch(1);
            initFriendList();
        }
    }

    public void onEventMainThread(Event.FriendRequestEvent event) {
        upDateRemind(event.getRequestUnreadCount());
    }

    private void upDateRemind(int count) {
        // Examples: 0 or fewer hides the badge; 5 shows "5" at the narrow width; 42 shows "42" at
        // the medium width; 150 shows no text and the three-dot background.
        if (count > 0) {
            remindCount.setVisibility(View.VISIBLE);
            remindCount.getResources().getDisplayMetrics();
            if (count < 10) {
                remindCount.setText(count + "");
                remindCount.getLayoutParams().width =
                        (int) getResources().getDimension(R.dimen.commom_unread_count_width_less_than_10);
                remindCount.setBackgroundResource(R.drawable.shape_unread_msg_count_less_than_10);
            } else if (count > 99) {
                remindCount.setText("");
                remindCount.getLayoutParams().width =
                        (int) getResources().getDimension(R.dimen.commom_unread_count_width_more_than_99);
                remindCount.setBackgroundResource(R.drawable.layer_list_three_dot_bg);
            } else {
                remindCount.setText(count + "");
                remindCount.getLayoutParams().width =
                        (int) getResources().getDimension(R.dimen.commom_unread_count_width_10_to_99);
                remindCount.setBackgroundResource(R.drawable.shape_unread_msg_count_10_to_99);
            }
        } else {
            remindCount.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否需要文件传输助手入口
     */
    public void setExistFileTransferRobot(boolean isExist) {
        this.existFileTransferRobot = isExist;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, pairing with the registration in onCreateView.
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }
}
