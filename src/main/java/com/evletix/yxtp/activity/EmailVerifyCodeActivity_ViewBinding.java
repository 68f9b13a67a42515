/*
 * Looks up the four views the verify-code activity uses by their ids and stores them in its
 * fields. findRequiredViewAsType throws if a view is missing or has the wrong type. unbind sets
 * those fields and the target to null so the binding no longer refers to the activity; a second
 * call finds no target and throws IllegalStateException.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.ClearEditText;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class EmailVerifyCodeActivity_ViewBinding<T extends EmailVerifyCodeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EmailVerifyCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_email_verify_code, "field 'titleBar'", TitleBar.class);
        target.tvEmailPhone = Utils.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
        target.editVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_email_get_code, "field 'editVerificationCode'", ClearEditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_email_get_code, "field 'tvGetCode'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleBar = null;
        target.tvEmailPhone = null;
        target.editVerificationCode = null;
        target.tvGetCode = null;

        this.target = null;
    }
}
