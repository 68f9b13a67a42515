/*
 * Shows the cloud-file action menu as a focusable popup that closes on outside touches, and turns
 * taps on its views into listener callbacks. The constructor inflates the layout, measures its
 * natural height, and routes the create-folder, upload and both close views to one onClick
 * handler. That handler calls the matching listener method and then dismisses the popup. Taps do
 * nothing until setListener has been called. showCloseImage toggles the close icon without moving
 * the rest of the menu.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;

public class CloudFilePopWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "CloudFilePopWindow";
    private View view;
    private LinearLayout llCreateFolder, llUpload, llClose;
    private ImageView ivClose;
    private OnCloudMenuClickListener listener;
    /**
     * Unconstrained height in pixels, measured once in the constructor and written to the log.
     */
    private int popupHeight;

    public interface OnCloudMenuClickListener {
        void onStartCreateFolderActivity();

        void onStartUpload();

        void onCloseMenu();
    }

    public void setListener(OnCloudMenuClickListener listener) {
        this.listener = listener;
    }

    public CloudFilePopWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_cloud_file_pop_window, null);
        setContentView(view);
        // A transparent non-null background lets outside touches dismiss the popup while the
        // layout keeps its own look.
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setOutsideTouchable(true);
        setFocusable(true);
        // Measuring with UNSPECIFIED specs, before the view has any parent, yields the full height
        // the layout asks for.
        view.measure(View.MeasureSpec.UNSPECIFIED, View
                .MeasureSpec.UNSPECIFIED);
        popupHeight = view.getMeasuredHeight();
        LogUtil.d(TAG, "popupHeight : " + popupHeight);
        llCreateFolder = view.findViewById(R.id.ll_cloud_file_menu_create_folder);
        llUpload = view.findViewById(R.id.ll_cloud_file_menu_upload);
        llClose = view.findViewById(R.id.ll_cloud_file_menu_close);
        ivClose = view.findViewById(R.id.iv_cloud_file_menu_close);
        llCreateFolder.setOnClickListener(this);
        llUpload.setOnClickListener(this);
        llClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap is ignored and the popup stays open. isFastDoubleClick drops
        // rapid repeat taps, so an action is not fired twice.
        if (listener != null && !PublicUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.ll_cloud_file_menu_create_folder:
                    listener.onStartCreateFolderActivity();
                    dismiss();
                    break;
                case R.id.ll_cloud_file_menu_upload:
                    listener.onStartUpload();
                    dismiss();
                    break;
                // The close icon and the close row share one path: the close callback runs, then
                // the popup dismisses.
                case R.id.iv_cloud_file_menu_close:
                case R.id.ll_cloud_file_menu_close:
                    listener.onCloseMenu();
                    dismiss();
                    break;
            }
        }
    }

    public void showCloseImage(boolean isShow) {
        // INVISIBLE rather than GONE keeps the icon's space, so the menu does not shift when the
        // icon is hidden.
        ivClose.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

}
