/*
 * Search-result staff row that adds a right-hand icon. Tapping the icon opens the user detail
 * screen in select mode for the bound user. Any other tap uses the parent's check behaviour.
 */
package cn.rongcloud.rce.kit.ui.picker.organization.viewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class SearchCheckStaffItemViewHolder extends CheckableStaffItemViewHolder {


    private ImageView rightIcon;

    public SearchCheckStaffItemViewHolder(View itemView) {
        super(itemView);
        rightIcon = (ImageView) itemView.findViewById(R.id.rce_right_icon);
        rightIcon.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // The tag holds the user id written by update. It is read for every view but used only
        // when the tapped view is the right icon.
        String elementId = (String) v.getTag();
        int viewId = v.getId();
        if (viewId == R.id.rce_right_icon) {
            Intent intent = new Intent(v.getContext(), UserDetailActivity.class);

            intent.putExtra(Const.IS_SELECT, true);
            intent.putExtra(Const.USER_ID, elementId);

            v.getContext().startActivity(intent);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void update(StaffInfo staffInfo, CheckStatus itemCheckStatus) {
        super.update(staffInfo, itemCheckStatus);
        // The tag is set after super.update, so the icon always carries the currently bound user
        // id that onClick puts into the intent.
        rightIcon.setTag(staffInfo.getUserId());
    }

}
