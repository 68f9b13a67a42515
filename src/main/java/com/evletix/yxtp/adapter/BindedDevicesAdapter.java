/*
 * Shows the bound devices in a RecyclerView, one row per BindItem, and marks the row whose device
 * token matches this phone's device id with a "this phone" label instead of an arrow. A tap
 * records the row's adapter position in clickPos and rebinds every row, so update paints only that
 * row blue. The listener is told the position unless the tapped row is the current phone.
 * setClickPos sets or clears the highlighted row, which shows on the next bind.
 */
package com.evletix.yxtp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.base.util.PhoneUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.net.BindListRes;

import java.util.List;

public class BindedDevicesAdapter extends RecyclerView.Adapter<BindedDevicesAdapter.BineViewHolder> {


    private List<BindListRes.BindItem> lists;
    private OnRecyclerItemClickListener listener;
    /**
     * Adapter position of the highlighted row; -1 matches no row, so nothing is highlighted until
     * a tap or setClickPos.
     */
    private int clickPos = -1;

    public BindedDevicesAdapter(List<BindListRes.BindItem> lists, OnRecyclerItemClickListener listener) {
        this.lists = lists;
        this.listener = listener;
    }

    public void setClickPos(int position) {
        this.clickPos = position;
    }


    @Override
    public BineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_binded_device, parent, false);

        return new BineViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BineViewHolder holder, int position) {

        holder.update(position);

    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return lists == null ? 0 : lists.size();
    }

    class BineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvDeviceName;
        private TextView tvDeviceModule;
        private TextView tvDeviceLoginTime;
        private TextView tvDeviceThis;
        private ImageView ivArrow;
        private View vSeparator;

        /**
         * Set by update on every bind, so onClick sees whether the row now bound to this holder is
         * the current phone.
         */
        private boolean isThisPhone = false;
        public BineViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            tvDeviceLoginTime = (TextView) itemView.findViewById(R.id.tv_device_login_time);
            tvDeviceModule = (TextView) itemView.findViewById(R.id.tv_device_model);
            tvDeviceThis = (TextView) itemView.findViewById(R.id.tv_device_this_phone);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_device_arrow);
            vSeparator = itemView.findViewById(R.id.view_separator);
        }

        public void update(int position) {
            BindListRes.BindItem item = lists.get(position);

            String deviceToken = PhoneUtil.getDeviceId(tvDeviceName.getContext());
            // A match shows the label and hides the arrow; any other item gets the arrow.
            if (deviceToken.equals(item.getDeviceToken())) {
                isThisPhone = true;
                tvDeviceThis.setVisibility(View.VISIBLE);
                ivArrow.setVisibility(View.GONE);
            } else {
                isThisPhone = false;
                tvDeviceThis.setVisibility(View.GONE);
                ivArrow.setVisibility(View.VISIBLE);
            }

            vSeparator.setVisibility(View.VISIBLE);
            // The current phone's row is never highlighted, even when clickPos points at it. Every
            // other row is reset to the default colors, so a recycled holder does not keep an
            // earlier highlight.
            if (!isThisPhone && clickPos == position) {
                tvDeviceName.setTextColor(itemView.getContext().getResources().getColor(R.color.default_blue));
                tvDeviceLoginTime.setTextColor(itemView.getContext().getResources().getColor(R.color.default_blue));
                tvDeviceModule.setTextColor(itemView.getContext().getResources().getColor(R.color.default_blue));
            } else {
                tvDeviceName.setTextColor(itemView.getContext().getResources().getColor(R.color.default_text_color));
                tvDeviceLoginTime.setTextColor(itemView.getContext().getResources().getColor(R.color.color_gray_text));
                tvDeviceModule.setTextColor(itemView.getContext().getResources().getColor(R.color.color_gray_text));
            }

            tvDeviceName.setText(item.getDeviceName());
            tvDeviceLoginTime.setText(item.getLastLoginTime());
            tvDeviceModule.setText(item.getDeviceModel());
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time; notifyDataSetChanged then rebinds all rows, so the
            // old highlight clears and the new one appears.
            clickPos = getAdapterPosition();
            notifyDataSetChanged();
            // Tapping the current phone's row still moves clickPos, but update does not highlight
            // it and no callback fires.
            if (listener != null && !isThisPhone) {
                listener.onItemClick(clickPos);
            }
        }
    }


    public interface OnRecyclerItemClickListener {
        void onItemClick(int position);
    }
}
