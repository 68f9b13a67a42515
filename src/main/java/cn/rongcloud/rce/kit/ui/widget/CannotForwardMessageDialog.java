package cn.rongcloud.rce.kit.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.rongcloud.rce.kit.R;

/**
 * 多选转发时有不能转发的消息（语音、通知、失败的消息等）时的提示
 */
public class CannotForwardMessageDialog extends AlertDialog {

    /**
     * The cast picks the OnClickListener overload of setButton over the Message one. With a null
     * listener the button only dismisses the dialog.
     */
    public CannotForwardMessageDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.rce_forward_cannot_forward_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.rce_ok_i_know), (DialogInterface.OnClickListener) null);
    }
}
