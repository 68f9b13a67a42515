/*
 * Shows an email settings screen whose change-password entry first asks EmailEngine.getPhoneNumber
 * which phone numbers can receive a verification code. A progress dialog stays up until either
 * callback runs and dismisses it. On success the JSON result decides the next screen. For mainland
 * accounts the phoneList array leads to an alert, a confirmation dialog or the phone chooser;
 * otherwise the change-password screen opens directly with an empty string.
 */
package com.evletix.yxtp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.EmailEngine;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailSettingActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, EmailSettingActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and removes the
        // activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_email_settings;
    }

    @Override
    protected void init() {
    }

    @OnClick(R.id.ll_email_change_password)
    void click(View view) {
        if (R.id.ll_email_change_password == view.getId()) {
            getPhoneNumber();
        }
    }

    /**
     * The progress dialog is final so both callbacks can reach it; each path dismisses it before
     * anything else.
     */
    private void getPhoneNumber() {
        final ProgressDialog dialog = ProgressDialog.createDialog(getContext(), false);
        dialog.show();
        EmailEngine.getPhoneNumber(new BaseCallback() {
            @Override
            public void success(Object result) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = (JSONObject) result;
                    // getBoolean and getJSONArray throw JSONException on a missing or mistyped
                    // key; the catch below only logs it, and by then the dialog is already
                    // dismissed.
                    Boolean isMainland = jsonObject.getBoolean("isMainland");
                    if (isMainland) {
                        String phoneListJson = jsonObject.getJSONArray("phoneList").toString();
                        // The JSON array is turned back into a string and parsed by Gson into a
                        // String array. For example, two numbers give length 2 and open the
                        // chooser, one number opens the confirmation dialog, and zero numbers show
                        // the no-phone alert.
                        final String[] phoneList = new Gson().fromJson(phoneListJson, String[].class);
                        if (phoneList == null || phoneList.length == 0) {
                            ToastUtil.showAlert(getContext(), R.string.email_verify_no_phone_toast);
                        } else {
                            // One number asks for confirmation in a dialog. Several go to the
                            // chooser. None shows an alert.
                            if (phoneList.length == 1) {
                                // This local dialog shadows the progress dialog, which is already
                                // dismissed. Its message formats the single number into the
                                // verify-phone string, and confirm opens EmailVerifyCodeActivity
                                // for that number.
                                AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage(String.format
                                        (getResources().getString(R.string.email_verify_phone_toast), phoneList[0]))
                                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                EmailVerifyCodeActivity.start(getContext(), phoneList[0]);
                                            }
                                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).create();
                                dialog.show();
                                // Button colours are set only after show, because
                                // AlertDialog.getButton returns null until the dialog has been
                                // shown.
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor
                                        (R.color.email_text_blue));
                                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor
                                        (R.color.default_black));
                            } else {
                                EmailPhoneChooseActivity.start(getContext(), phoneList);
                            }
                        }
                    } else {
                        EmailChangePasswordActivity.start(getContext(), "");
                    }
                } catch (JSONException e) {
                    LogUtil.exception(e);
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                // On failure the dialog is dismissed and the message from the failure is shown as
                // a toast.
                dialog.dismiss();
                ToastUtil.showToast(getContext(), msg.getMsg());
            }
        });
    }
}
