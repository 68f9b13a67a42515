/*
 * Confirmation dialog shown before forwarding. It is configured through setters before show(), and
 * onCreate reads them once, so setters called after the dialog is created do not change what it
 * displays. If the selected contact list is non-empty, a horizontal strip of portraits replaces
 * the single-target row; the title, name, tag and main portrait are filled either way. The cancel
 * and send buttons call the optional listener and then close the dialog.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.SelectedContactInfo;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class ForwardMessageDialog extends AlertDialog {
    private int layoutRes;
    private Context context;
    private AsyncImageView asyncImageView;
    private String title;
    private String portraitUri;
    private String name;
    private Bitmap bitmap;
    private int defaultPortraitIcon;
    private List<SelectedContactInfo> selectedContactInfoList;
    /**
     * 组织机构组
     */
    private int departStringRes = 0;

    // 按钮监听器
    private OnPromptButtonClickedListener buttonClickedListener;

    public ForwardMessageDialog(Context context) {
        super(context);
        this.context = context;
        selectedContactInfoList = new ArrayList<>();
    }

    public ForwardMessageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        selectedContactInfoList = new ArrayList<>();
    }

    public ForwardMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        selectedContactInfoList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // layoutRes defaults to 0, and in that case no content view is built, so setLayoutRes must
        // be called before show().
        if (getLayoutRes() != 0) {
            View layout = inflater.inflate(layoutRes, null);
            TextView textTitle = (TextView) layout.findViewById(R.id.tv_title);
            TextView tvName = (TextView) layout.findViewById(R.id.tv_selected_name);
            asyncImageView = (AsyncImageView) layout.findViewById(R.id.aiv_portrait);
            TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
            TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_send);
            TextView tvDepartIcon = (TextView) layout.findViewById(R.id.rce_depart_icon);
            RelativeLayout rlSelectedForwardContactContainer = (RelativeLayout) layout.findViewById(R.id.rl_selected_forward_contact_container);
            HorizontalScrollView hsvContainer = (HorizontalScrollView) layout.findViewById(R.id.hsv_container);
            hsvContainer.setHorizontalScrollBarEnabled(false);

            LinearLayout llSelectedForwardContactContainer = (LinearLayout) layout.findViewById(R.id.ll_selected_forward_contact_container);
            // Example: with two contacts selected, two portrait views are inflated into the strip
            // and the single-target row is hidden; with none, the strip is hidden instead.
            if (selectedContactInfoList.size() > 0) {
                hsvContainer.setVisibility(View.VISIBLE);
                rlSelectedForwardContactContainer.setVisibility(View.GONE);
                for (SelectedContactInfo selectedContactInfo : selectedContactInfoList) {
                    AsyncImageView forwardSelectedContactPortraitIV = (AsyncImageView) LayoutInflater.from(context).inflate(
                            R.layout.rce_dialog_forward_selected_contact_portrait, llSelectedForwardContactContainer, false);
                    hsvContainer.setVisibility(View.VISIBLE);

                    // The file transfer robot always shows the fixed robot icon, as in
                    // ForwardAdapter.
                    if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(selectedContactInfo.getId())) {
                        forwardSelectedContactPortraitIV.setAvatar("", R.drawable.common_file_robot);
                    } else {
                        // With no portrait URL, the overload that takes the contact's id and name
                        // is used; otherwise the URL is loaded with the default portrait as the
                        // fallback.
                        if (TextUtils.isEmpty(selectedContactInfo.getPortraitUrl())) {
                            forwardSelectedContactPortraitIV.setAvatar(selectedContactInfo.getId(),
                                    selectedContactInfo.getName(), R.drawable.rc_default_portrait);
                        } else {
                            forwardSelectedContactPortraitIV.setAvatar(
                                    selectedContactInfo.getPortraitUrl(), R.drawable.rce_default_portrait);
                        }
                    }

                    llSelectedForwardContactContainer.addView(forwardSelectedContactPortraitIV);
                }
            } else {
                hsvContainer.setVisibility(View.GONE);
                rlSelectedForwardContactContainer.setVisibility(View.VISIBLE);
            }

            // The text set through setTitle(String) goes into the layout's tv_title view, not the
            // dialog's own title bar.
            textTitle.setText(getTitle());
            tvName.setText(getName());
            if (getDepartStringRes() > 0) {
                tvDepartIcon.setVisibility(View.VISIBLE);
                tvDepartIcon.setText(getDepartStringRes());
            } else {
                tvDepartIcon.setVisibility(View.GONE);
            }
            asyncImageView.setAvatar(getPortraitUri(), getDefaultPortraitIcon());

            // A bitmap, if one was set, replaces the avatar that was just requested.
            if (getBitmap() != null) {
                asyncImageView.setImageBitmap(getBitmap());
            }

            // The listener is optional; the dialog is dismissed whether or not one is set.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickedListener != null) {
                        buttonClickedListener.onNegativeButtonClicked();
                    }
                    dismiss();
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickedListener != null) {
                        buttonClickedListener.onPositiveButtonClicked();
                        dismiss();
                    }
                    dismiss();
                }
            });

            setContentView(layout);

            Window window = this.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Dialog width is the screen width minus the rce_dimen_size_40 dimension on each side.
            // Example: if that dimension resolves to 120 px on a 1080 px wide screen, the width is
            // 1080 - 240 = 840 px; the height wraps its content.
            int width = ((WindowManager) context.
                    getSystemService(Context.WINDOW_SERVICE)).
                    getDefaultDisplay().getWidth()
                    - (int) context.getResources().getDimension(R.dimen.rce_dimen_size_40) * 2;
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
    }

    private String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    private String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDepartStringRes(int departString) {
        this.departStringRes = departString;
    }

    public int getDepartStringRes() {
        return departStringRes;
    }

    public OnPromptButtonClickedListener getButtonClickedListener() {
        return buttonClickedListener;
    }

    public void setButtonClickedListener(OnPromptButtonClickedListener buttonClickedListener) {
        this.buttonClickedListener = buttonClickedListener;
    }

    private int getLayoutRes() {
        return layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    private Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public List<SelectedContactInfo> getSelectedContactInfoList() {
        return selectedContactInfoList;
    }

    /**
     * The list must be non-null, because onCreate calls size on it.
     */
    public void setSelectedContactInfoList(List<SelectedContactInfo> selectedContactInfoList) {
        this.selectedContactInfoList = selectedContactInfoList;
    }

    private int getDefaultPortraitIcon() {
        return defaultPortraitIcon;
    }

    public void setDefaultPortraitIcon(int defaultPortraitIcon) {
        this.defaultPortraitIcon = defaultPortraitIcon;
    }

    /**
     * Callbacks for the two buttons; after either one runs, the dialog dismisses itself.
     */
    public interface OnPromptButtonClickedListener {

        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }
}
