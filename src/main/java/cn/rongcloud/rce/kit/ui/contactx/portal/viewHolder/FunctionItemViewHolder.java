/*
 * Binds the header block of the contact portal, which holds the file transfer, friend, group and
 * organization entries in one item. The constructor finds the four entry views and routes all
 * their taps to this holder's onClick, which tells them apart by reference and calls the matching
 * listener. update applies the FunctionItemInfo flags to the file transfer and group entries. It
 * also works out the friend-request dot again from PickManager and FriendTask on every call. The
 * organization entry reads companyInfo from the bound info, so it responds only after update has
 * run with data that holds a company.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.portal.FunctionItemInfo;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnFileTransferClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnMyFriendItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnMyGroupItemClickListener;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.lib.FriendTask;

public class FunctionItemViewHolder extends BaseItemViewHolder<FunctionItemInfo> implements
        View.OnClickListener {

    private View llFileTransfer;
    private View llFriend;
    private View llGroup;
    private View llOrganization;
    private View tvMyFriendRedDot;

    private OnMyFriendItemClickListener onMyFriendItemClickListener;
    private OnMyGroupItemClickListener onMyGroupItemClickListener;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private OnFileTransferClickListener onFileTransferClickListener;

    /**
     * Kept from the last update so that a tap on the organization entry can read companyInfo.
     */
    private FunctionItemInfo functionItemInfo;

    public FunctionItemViewHolder(View itemView) {
        super(itemView);

        llFileTransfer = itemView.findViewById(R.id.ll_file_transfer);
        llFriend = itemView.findViewById(R.id.ll_my_friend);
        llGroup = itemView.findViewById(R.id.ll_group);
        llOrganization = itemView.findViewById(R.id.ll_organization);
        tvMyFriendRedDot = itemView.findViewById(R.id.tv_friend_request_remind);

        llFriend.setOnClickListener(this);
        llGroup.setOnClickListener(this);
        llOrganization.setOnClickListener(this);
        llFileTransfer.setOnClickListener(this);
    }

    @Override
    public void update(FunctionItemInfo functionItemInfo) {
        this.functionItemInfo = functionItemInfo;
        // With null info the two entry visibilities stay as they were, but the red dot below is
        // still refreshed.
        if (this.functionItemInfo != null) {
            // INVISIBLE rather than GONE keeps the space of a hidden entry, so the other entries
            // do not shift.
            llFileTransfer.setVisibility(this.functionItemInfo.showFileTransfer ? View.VISIBLE : View.INVISIBLE);
            llGroup.setVisibility(this.functionItemInfo.showMyGroupItem ? View.VISIBLE : View.INVISIBLE);
        }
        // A pick tag above zero hides the dot whatever the unread count. Otherwise the dot shows
        // when FriendTask reports at least one unread request: 3 unread shows it, 0 hides it.
        if (PickManager.getInstance().getPickTag() > 0) {
            tvMyFriendRedDot.setVisibility(View.GONE);
        } else {
            int unread = FriendTask.getInstance().getFriendRequestUnreadCount();
            if (unread > 0) {
                tvMyFriendRedDot.setVisibility(View.VISIBLE);
            } else {
                tvMyFriendRedDot.setVisibility(View.GONE);
            }
        }
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    public void setOnMyFriendItemClickListener(OnMyFriendItemClickListener onMyFriendItemClickListener) {
        this.onMyFriendItemClickListener = onMyFriendItemClickListener;
    }

    public void setOnMyGroupItemClickListener(OnMyGroupItemClickListener onMyGroupItemClickListener) {
        this.onMyGroupItemClickListener = onMyGroupItemClickListener;
    }

    public void setOnFileTransferClickListener(OnFileTransferClickListener onFileTransferClickListener) {
        this.onFileTransferClickListener = onFileTransferClickListener;
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four entries, so the tapped view is compared by reference with
        // each stored entry view.
        if (v == llFileTransfer) {
            if (onFileTransferClickListener != null) {
                onFileTransferClickListener.onFileTransferClick();
            }
        } else if (v == llFriend) {
            if (onMyFriendItemClickListener != null) {
                onMyFriendItemClickListener.onMyFriendItemClick();
            }
        } else if (v == llGroup) {
            if (onMyGroupItemClickListener != null) {
                onMyGroupItemClickListener.onMyGroupItemClick();
            }
        } else if (v == llOrganization) {
            // Sends the company's id and name. The tap is dropped if the listener, the bound info
            // or its company is missing.
            if (onOrganizationItemClickListener != null && functionItemInfo != null && functionItemInfo.companyInfo != null) {
                onOrganizationItemClickListener.onDepartItemClick(functionItemInfo.companyInfo.getId(),
                        functionItemInfo.companyInfo.getName());
            }
        }
    }
}
