/*
 * Connects CloudFileUploadActivity's annotated view fields and its click method to the views of a
 * layout, and releases them again. The constructor looks up each required view by id and sends
 * taps on both clickable containers to target.click. unbind reverses that by nulling the fields,
 * detaching the listeners and finally clearing target, so a second call fails.
 */
package com.evletix.yxtp.activity.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class CloudFileUploadActivity_ViewBinding<T extends CloudFileUploadActivity> implements Unbinder{
    /**
     * Becomes null after unbind and then serves as the already-cleared marker.
     */
    protected T target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View deleteView;
    private View pauseStartView;

    @UiThread
    public CloudFileUploadActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not the declared type;
        // the string names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cloud_file_upload_list, "field 'recyclerView'", RecyclerView.class);
        target.tvUploadCount = Utils.findRequiredViewAsType(source, R.id.tv_cloud_file_upload_count, "field 'tvUploadCount'", TextView.class);
        target.tvPauseStart = Utils.findRequiredViewAsType(source, R.id.tv_cloud_file_pause_start, "field 'tvPauseStart'", TextView.class);
        target.ivPauseStart = Utils.findRequiredViewAsType(source, R.id.iv_cloud_file_pause_start, "field 'ivPauseStart'", ImageView.class);
        View view;
        // The delete container is both stored in viewDelete and wired to click.
        view = Utils.findRequiredView(source, R.id.ll_cloud_file_upload_delete, "field 'viewDelete' and method 'click'");
        target.viewDelete = view;
        deleteView = view;
        // ButterKnife's debouncing listener suppresses rapid repeated taps; click then applies its
        // own isFastDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        // The pause/start container has no field; it is looked up only to attach the listener.
        view = Utils.findRequiredView(source, R.id.ll_cloud_file_pause_start, "method 'click'");
        pauseStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.tvUploadCount = null;
        target.tvPauseStart = null;
        target.ivPauseStart = null;
        target.viewDelete = null;

        // Listeners are removed so the views no longer reference the activity.
        deleteView.setOnClickListener(null);
        deleteView = null;
        pauseStartView.setOnClickListener(null);
        pauseStartView = null;

        this.target = null;
    }
}
