/*
 * Row for the friend entry. update ignores its argument and only refreshes the friend-request
 * reminder, and taps go to the listener set through setOnMyFriendItemClickListener.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnMyFriendItemClickListener;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.lib.FriendTask;

public class MyFriendItemViewHolder extends ContactBaseItemViewHolder<Object> {
    private OnMyFriendItemClickListener onMyFriendItemClickListener;
    private TextView remindText;

    public MyFriendItemViewHolder(View itemView) {
        super(itemView);
        remindText = (TextView) itemView.findViewById(R.id.tv_friend_request_remind);
    }

    public void setOnMyFriendItemClickListener(OnMyFriendItemClickListener onMyFriendItemClickListener) {
        this.onMyFriendItemClickListener = onMyFriendItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap does nothing.
        if (onMyFriendItemClickListener != null) {
            onMyFriendItemClickListener.onMyFriendItemClick();
        }
    }

    @Override
    public void update(Object object) {
        // Same rule as the function header: a pick tag above zero hides the reminder. Otherwise
        // the reminder shows only when the unread request count is above zero, e.g. 2 shows it and
        // 0 hides it.
        if (PickManager.getInstance().getPickTag() > 0) {
            remindText.setVisibility(View.GONE);
        } else {
            int unread = FriendTask.getInstance().getFriendRequestUnreadCount();
            if (unread > 0) {
                remindText.setVisibility(View.VISIBLE);
            } else {
                remindText.setVisibility(View.GONE);
            }
        }
    }
}
