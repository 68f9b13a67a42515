/*
 * Base for the contact portal rows: looks up the portrait and title views by id and registers the
 * holder itself as the row's click listener, so each subclass only supplies onClick and update.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;

import io.rong.imkit.widget.AsyncImageView;

public abstract class ContactBaseItemViewHolder<T> extends BaseItemViewHolder<T> implements View.OnClickListener {
    /**头像*/
    protected AsyncImageView portraitImageView;
    /**显示名*/
    protected TextView titleTextView;

    public ContactBaseItemViewHolder(View itemView) {
        super(itemView);
        portraitImageView = (AsyncImageView) itemView.findViewById(R.id.rce_portrait);
        titleTextView = (TextView) itemView.findViewById(R.id.rce_title);
        // Every subclass receives taps through its own onClick because of this, including those
        // that leave onClick empty.
        itemView.setOnClickListener(this);
    }

}
