/*
 * Shows a list of services in one of two layouts chosen by the adapter's orientation. The
 * orientation's layout resource id is the view type, and onCreateViewHolder uses it to inflate the
 * view and pick the matching holder. Each holder reads its ServiceItem from mlists in update and
 * keeps it for its click handler. A click opens a light app through WorkEngine, or starts an
 * activity for a local item. Every position shares one view type, so setOrientation changes the
 * layout of all rows at once, for views created after the call.
 */
package com.evletix.yxtp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.CollectionActivity;
import com.evletix.yxtp.activity.SettingActivity;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.util.ImageUtil;

import java.util.List;

public class MyServiceAdapter extends RecyclerView.Adapter<MyServiceAdapter.ServiceViewHolder> {
    private Context context;
    private List<ServiceItem> mlists;
    /**
     * Defaults to the horizontal layout until setOrientation is called.
     */
    private ORIENTATION orientation = ORIENTATION.HORIZONTAL;


    public MyServiceAdapter(Context context, List<ServiceItem> mlists) {
        this.context = context;
        this.mlists = mlists;

    }

    public void setOrientation(ORIENTATION o) {
        orientation = o;
    }

    @Override
    public int getItemViewType(int position) {
        if (ORIENTATION.HORIZONTAL == orientation) {
            return R.layout.item_my_service_horizontal;
        }
        return R.layout.item_my_service_vertical;
    }

    @Override
    public MyServiceAdapter.ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Any view type other than the horizontal layout id gets the vertical holder.
        if (viewType == R.layout.item_my_service_horizontal) {
            return new ServiceHoriViewHolder(view);
        } else {
            return new ServiceVerticalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // Delegates to the holder subclass. The base update does nothing.
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return mlists == null ? 0 : mlists.size();
    }

    /**
     * Holds one of two kinds of entry. The LightApp constructor leaves isLocal false, so the
     * vertical holder uses the light-app branch. The other constructor describes a local entry by
     * icon resource, code and name.
     */
    public static class ServiceItem {

        LayoutRes.LightApp lightApp;
        boolean isLocal;
        boolean isShowNew;
        int imageResID;
        String serviceCode;
        String serviceName;

        public ServiceItem(LayoutRes.LightApp lightApp) {
            this.lightApp = lightApp;
        }

        public ServiceItem(boolean isLocal, boolean isShowNew, int imageResID, String serviceCode, String serviceName) {
            this.isLocal = isLocal;
            this.isShowNew = isShowNew;
            this.imageResID = imageResID;
            this.serviceCode = serviceCode;
            this.serviceName = serviceName;
        }

        public LayoutRes.LightApp getLightApp() {
            return lightApp;
        }

        /**
         * The vertical holder reads this flag only on its next bind, so the row needs rebinding
         * before the red point changes.
         */
        public void setShowNew(boolean showNew) {
            isShowNew = showNew;
        }
    }

    public enum ORIENTATION {
        HORIZONTAL, VERTICAL
    }


    /**
     * Base holder that lets onBindViewHolder call update without knowing which layout is in use.
     */
    protected class ServiceViewHolder extends RecyclerView.ViewHolder {
        public ServiceViewHolder(View view) {
            super(view);
        }

        public void update(int positon) {
        }

    }

    /**
     * Reads only the lightApp of its item and dereferences it. Every item shown in the horizontal
     * layout must therefore be built with a LightApp.
     */
    protected class ServiceHoriViewHolder extends ServiceViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView tvName;
        /**
         * Cached by update so onClick opens the app of the row as it was last bound.
         */
        private LayoutRes.LightApp lightApp;

        public ServiceHoriViewHolder(View view) {
            super(view);
            // The click listener is registered once per holder. It depends on the fields that
            // update refreshes on each bind.
            view.setOnClickListener(this);
            imageView = (ImageView) view.findViewById(R.id.iv_service_icon);
            tvName = (TextView) view.findViewById(R.id.tv_service_name);
        }

        @Override
        public void update(int position) {
            lightApp = mlists.get(position).lightApp;
            // Falls back to the gray logo resource while the big icon loads or when it is missing.
            ImageUtil.setImage(imageView, lightApp.getIconAddressBig(), R.mipmap.ic_gray_logo);
            tvName.setText(lightApp.getLightAppName());
            // Dims the row to 0.7 alpha while pressed and restores it on release or cancel.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            itemView.setAlpha(0.7f);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            itemView.setAlpha(1f);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires.
                    return false;
                }
            });
        }


        @Override
        public void onClick(View v) {
            // Failures are shown as a toast with the callback's message. Success needs no further
            // action here.
            WorkEngine.openLightApp(context, lightApp, null, new BaseCallback<LayoutRes.LightApp>() {
                @Override
                public void faild(BaseCallback.FaildMsg msg) {
                    ToastUtil.showToast(context, msg.getMsg());
                }

                @Override
                public void success(LayoutRes.LightApp lightApp) {

                }
            });
        }

    }

    /**
     * Handles both local and light-app items and adds a red point driven by isShowNew.
     */
    protected class ServiceVerticalViewHolder extends ServiceViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView tvName;
        private TextView tvRedPoint;
        private ServiceItem serviceItem;

        public ServiceVerticalViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            imageView = (ImageView) view.findViewById(R.id.iv_service_icon);
            tvName = (TextView) view.findViewById(R.id.tv_service_name);
            tvRedPoint = (TextView) view.findViewById(R.id.tv_service_read_point);
        }

        @Override
        public void update(int position) {
            serviceItem = mlists.get(position);
            // Local items use their own resource id and name. Other items take the small icon and
            // name from their LightApp.
            if (serviceItem.isLocal) {
                imageView.setImageResource(serviceItem.imageResID);
                tvName.setText(serviceItem.serviceName);
            } else {
                ImageUtil.setImage(imageView, serviceItem.lightApp.getIconAddressSmall(), R.mipmap.ic_gray_logo);
                tvName.setText(serviceItem.lightApp.getLightAppName());
            }
            // GONE removes the red point from layout entirely instead of leaving blank space.
            tvRedPoint.setVisibility(serviceItem.isShowNew ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Drops the click when PublicUtil.isFastDoubleClick(500L) returns true.
            if (PublicUtil.isFastDoubleClick(500L)) {
                return;
            }
            if (serviceItem.isLocal) {
                // Only these two service codes open a screen. A local item with any other code
                // does nothing on click.
                if ("native_collection".equals(serviceItem.serviceCode)) {
                    context.startActivity(new Intent(context, CollectionActivity.class));
                } else if ("native_setting".equals(serviceItem.serviceCode)) {
                    context.startActivity(new Intent(context, SettingActivity.class));
                }
            } else {
                // Opens the light app the same way as the horizontal holder and toasts any failure
                // message.
                WorkEngine.openLightApp(context, serviceItem.lightApp, null, new BaseCallback<LayoutRes.LightApp>() {
                    @Override
                    public void success(LayoutRes.LightApp lightApp) {
                    }

                    @Override
                    public void faild(BaseCallback.FaildMsg msg) {
                        ToastUtil.showToast(context, msg.getMsg());
                    }
                });
            }
        }

    }
}
