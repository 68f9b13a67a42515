package cn.rongcloud.rce.kit.ui.chat.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.widget.AsyncImageView;

/**
 * 已读 / 未读成员列表的一行：头像、名字、选择框（短信提醒时）和不可选原因
 */
public class ReadReceiptViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adapters inflate this layout for the holder; all four ids looked up below must exist in it,
     * or the matching field is null.
     */
    public static final int LAYOUT = R.layout.rce_item_read_receipt_member;

    public AsyncImageView ivAvatar;
    public TextView tvName;
    public CheckBox rbSelect;
    public TextView tvState;

    public ReadReceiptViewHolder(View itemView) {
        super(itemView);
        ivAvatar = (AsyncImageView) itemView.findViewById(R.id.rce_read_receipt_avatar);
        tvName = (TextView) itemView.findViewById(R.id.rce_read_receipt_name);
        rbSelect = (CheckBox) itemView.findViewById(R.id.rce_read_receipt_select);
        tvState = (TextView) itemView.findViewById(R.id.rce_read_receipt_state);
    }
}
