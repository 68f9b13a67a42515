/*
 * Shows a password-error dialog from rce_dialog_error_pwd with a message and two buttons, and
 * sends each tap to an optional listener before dismissing. The message and left button text come
 * from title and leftTip. onCreate reads them once, when the dialog is first shown, so they must
 * be set before show, and later calls do not update the views. The rce_pwd_know button maps to
 * onNegativeButtonClicked and rce_pwd_find maps to onPositiveButtonClicked.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

public class PwdErrorDialog extends AlertDialog {

    private Context context;
    private TextView tips;
    private TextView iKnow;
    private TextView findPwd;
    private String title;
    private String leftTip;
    private OnButtonClickedListener buttonClickedListener;

    public PwdErrorDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public PwdErrorDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected PwdErrorDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_dialog_error_pwd);
        tips = findViewById(R.id.rce_pwd_errors);
        iKnow = findViewById(R.id.rce_pwd_know);
        findPwd = findViewById(R.id.rce_pwd_find);
        // A null title or leftTip leaves the matching view empty, since TextView shows null as
        // empty text.
        tips.setText(getTitle());
        iKnow.setText(getLeftTip());

        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickedListener != null){
                    buttonClickedListener.onNegativeButtonClicked();
                }
                // Dismisses whether or not a listener is set, so both buttons always close the
                // dialog.
                dismiss();
            }
        });

        findPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickedListener != null){
                    buttonClickedListener.onPositiveButtonClicked();
                }
                dismiss();
            }
        });
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overloads AlertDialog's setTitle(CharSequence): a String argument selects this method, which
     * only stores the text for the message view and does not set a window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftTip() {
        return leftTip;
    }

    public void setLeftTip(String leftTip) {
        this.leftTip = leftTip;
    }

    public void setButtonClickedListener(OnButtonClickedListener buttonClickedListener){
        this.buttonClickedListener = buttonClickedListener;
    }

    public interface OnButtonClickedListener{
        void onNegativeButtonClicked();
        void onPositiveButtonClicked();
    }
}
