package cn.rongcloud.rce.kit.ui.picker.viewHolder;

import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;

/**
 * 带勾选框的一行：按勾选状态显示勾选框，并告诉点击是要选中还是取消
 */
public abstract class CheckableItemViewHolder<T> extends BaseItemViewHolder<T> {

    protected ImageView checkStatusImageView;
    /**
     * Kept from the last update call because isToCheck decides from it.
     */
    protected CheckStatus checkStatus = CheckStatus.UN_CHECKED;

    public CheckableItemViewHolder(View itemView) {
        super(itemView);
        checkStatusImageView = (ImageView) itemView.findViewById(R.id.checkbox);
    }

    @Override
    public void update(T item) {
        // With no status given, the row shows as unchecked and clickable.
        update(item, CheckStatus.UN_CHECKED);
    }

    public void update(T item, CheckStatus itemCheckStatus) {
        checkStatus = itemCheckStatus;
        checkStatusImageView.setVisibility(View.VISIBLE);
        switch (itemCheckStatus) {
            case CHECKED:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_full);
                break;
            case PART_CHECKED:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_part);
                break;
            case UN_CHECKABLE:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                break;
            case PART_UNCHECKABLE:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_part_gray);
                break;
            case DISABLED:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_disable);
                break;
            // UN_CHECKED and any status not listed above show the empty box.
            default:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
                break;
        }
        // Grayed and disabled states block taps on both the row and the box. Every other state
        // leaves both clickable.
        boolean clickable = itemCheckStatus != CheckStatus.UN_CHECKABLE && itemCheckStatus != CheckStatus.PART_UNCHECKABLE
                && itemCheckStatus != CheckStatus.DISABLED;
        itemView.setClickable(clickable);
        checkStatusImageView.setClickable(clickable);
    }

    /**
     * 点击这一行是要选中（未选或部分选中时）还是取消
     */
    protected boolean isToCheck() {
        // PART_CHECKED counts as "to check", so tapping a partly selected row selects all of it
        // rather than clearing it.
        return checkStatus == CheckStatus.UN_CHECKED || checkStatus == CheckStatus.PART_CHECKED;
    }
}
