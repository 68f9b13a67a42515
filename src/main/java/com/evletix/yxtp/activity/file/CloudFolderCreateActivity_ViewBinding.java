/*
 * Assigns CloudFolderCreateActivity's title bar, name editor and complete button from the layout
 * by id, and clears them again on unbind. Only fields are bound here; no listener is attached.
 */
package com.evletix.yxtp.activity.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.ClearEditText;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class CloudFolderCreateActivity_ViewBinding<T extends CloudFolderCreateActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CloudFolderCreateActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong view type, naming the field in
        // the error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_cloud_folder_create, "field 'titleBar'", TitleBar.class);
        target.editFolder = Utils.findRequiredViewAsType(source, R.id.edit_cloud_folder_name, "field 'editFolder'", ClearEditText.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_cloud_folder_complete, "field 'tvComplete'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.editFolder = null;
        target.tvComplete = null;

        this.target = null;
    }
}
