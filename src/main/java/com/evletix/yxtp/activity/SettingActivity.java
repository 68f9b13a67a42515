/*
 * Drives the settings screen. init fills the version label, decides which rows show from static
 * state in LogicEngine, WorkEngine, MainTabEngine and LanguageUtil, and registers with EventBus so
 * newVersionEventBus can reveal the update badge later; onDestroy unregisters. Every row tap goes
 * through click, which either opens another activity or starts one of three flows: checkVersion,
 * logout behind a confirm menu, or uploadLog behind a confirm dialog. The title bar also serves as
 * a hidden way into the log viewer. Each network flow shows a ProgressDialog and dismisses it in
 * its success and failure callbacks.
 */
package com.evletix.yxtp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.me.SetNotificationActivity;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.activity.LogActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.engine.MainTabEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.event.CheckVersionEvent;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.CheckVersionRes;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.net.UploadLogReq;
import com.evletix.yxtp.widget.UpdateDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity {
    private static final String TAG = "SettingActivity";

    @BindView(R.id.title_setting)
    TitleBar titleBar;

    @BindView(R.id.iv_setting_new_version)
    ImageView ivNewVersion;

    @BindView(R.id.tv_setting_version)
    TextView tvVersion;

    @BindView(R.id.tv_setting_help_feed_back)
    TextView tvFeedback;

    @BindView(R.id.tv_setting_custom_home_card)
    TextView tvEditHomeCard;

    @BindView(R.id.tv_setting_new_msg)
    TextView tvNewMsgSetting;

    @BindView(R.id.tv_setting_language_setting)
    TextView tvLanguageSetting;

    /**
     * Counts consecutive title taps that each came less than 500 ms after the one before; it is
     * used only when debug logging is off.
     */
    int clickCount;

    /**
     * Time in ms of the previous title tap. It starts at 0, so the first tap always falls outside
     * the 500 ms window and begins a new sequence.
     */
    long lastClick;

    @Override
    protected int initContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        // The label is the version string resource, a space, then the app's version name.
        tvVersion.setText(getResources().getString(R.string.setting_version) + " " + PhoneUtil.getAppVersionName(getContext()));
        // The badge shows only when an earlier check left a cached result with a non-empty
        // download url. Otherwise it stays hidden until a NewVersionEvent arrives.
        if (LogicEngine.checkVersionRes != null && !TextUtils.isEmpty(LogicEngine.checkVersionRes.getDownloadUrl())) {
            ivNewVersion.setVisibility(View.VISIBLE);
        } else {
            ivNewVersion.setVisibility(View.GONE);
        }

        // The feedback row needs two things: a successful WorkEngine load, and a light app
        // registered under the helpAndFeedback code. newVersionEventBus repeats the same test.
        if (WorkEngine.LoadStatus.success == WorkEngine.getRequestStatus()
                && null != WorkEngine.getLightAppByCode(PubConstant.AppCode.helpAndFeedback)) {
            tvFeedback.setVisibility(View.VISIBLE);
        } else {
            tvFeedback.setVisibility(View.GONE);
        }

        // For outworkers both rows are hidden whatever tabs exist; for others each row follows the
        // presence of its tab.
        if (LogicEngine.isOutworker()) {
            tvEditHomeCard.setVisibility(View.GONE);
            tvNewMsgSetting.setVisibility(View.GONE);
        } else {
            tvEditHomeCard.setVisibility(MainTabEngine.getInstance().hasHomeTab() ? View.VISIBLE : View.GONE);
            tvNewMsgSetting.setVisibility(MainTabEngine.getInstance().hasChatsTab() ? View.VISIBLE : View.GONE);
        }

        // This must pair with the unregister in onDestroy, otherwise EventBus keeps delivering to,
        // and holding, a destroyed activity.
        EventBus.getDefault().register(this);

        titleBar.setOnTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In debug mode a tap opens LogActivity only if more than 1000 ms passed since the
                // last tap, so a double tap does not open it twice. Otherwise five quick taps
                // switch debug logging on and open the log. For example, taps at 0, 300, 600, 900
                // and 1200 ms give counts 1 to 5, and the fifth opens the viewer. Any gap of 500
                // ms or more restarts the count at 1.
                long now = System.currentTimeMillis();
                if (LogUtil.isDebuging()) {
                    if (now - lastClick > 1000) {
                        startActivity(new Intent(getContext(), LogActivity.class));
                    }
                } else {
                    if (now - lastClick < 500) {
                        clickCount++;
                        if (clickCount >= 5) {
                            LogUtil.startDebug();
                            startActivity(new Intent(getContext(), LogActivity.class));
                        }
                    } else {
                        clickCount = 1;
                    }
                }

                // This is updated on every tap in both modes, so each gap is measured against the
                // immediately previous tap.
                lastClick = now;
            }
        });
        tvLanguageSetting.setVisibility(LanguageUtil.isOpen() ? View.VISIBLE : View.GONE);
    }

    /**
     * Delivered on the main thread because it touches views. It shows the badge without checking
     * the event, and it re-tests the feedback row because WorkEngine may have finished loading
     * since init ran.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newVersionEventBus(CheckVersionEvent.NewVersionEvent event) {
        ivNewVersion.setVisibility(View.VISIBLE);

        if (WorkEngine.LoadStatus.success == WorkEngine.getRequestStatus()
                && null != WorkEngine.getLightAppByCode(PubConstant.AppCode.helpAndFeedback)) {
            tvFeedback.setVisibility(View.VISIBLE);
        } else {
            tvFeedback.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_setting_language_setting, R.id.tv_setting_help_feed_back, R.id.tv_setting_custom_home_card,
            R.id.tv_setting_new_msg, R.id.tv_setting_upload_log, R.id.tv_setting_logout, R.id.tv_me_service_and_support,
            R.id.ll_setting_version, R.id.tv_setting_share, R.id.tv_setting_security_setting
    })
    void click(View v) {
        // Dispatches on the view id; an id with no branch does nothing.
        int id = v.getId();
        if (R.id.tv_setting_language_setting == id) {
            startActivity(new Intent(getContext(), LanguageSettingActivity.class));
        } else if (R.id.tv_setting_upload_log == id) {
            // Upload starts only after confirmation. The dialog cannot be dismissed by cancelling,
            // so the user must press one of the two buttons.
            new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setMessage(R.string.setting_upload_log_dialog_text)
                    .setPositiveButton(R.string.setting_upload_log_submit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            uploadLog();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (R.id.tv_setting_security_setting == id) {
            startActivity(new Intent(getContext(), SecuritySettingActivity.class));
        } else if (R.id.tv_setting_new_msg == id) {
            // Notification settings open only after the IM side has logged in; before that the tap
            // is silently ignored.
            if (RceApp.imLogined) {
                startActivity(new Intent(getContext(), SetNotificationActivity.class));
            }
        } else if (R.id.tv_me_service_and_support == id) {
            startActivity(new Intent(getContext(), ServiceSupportActivity.class));
        } else if (R.id.ll_setting_version == id) {
            checkVersion();
        } else if (R.id.tv_setting_share == id) {
            startActivity(new Intent(getContext(), ShareAppActivity.class));
        } else if (R.id.tv_setting_logout == id) {
            // The colour map is keyed by menu index. Index 0, the single logout entry, is drawn in
            // red.
            HashMap<Integer, Integer> menusColors = new HashMap<>();
            menusColors.put(0, getResources().getColor(R.color.default_menu_item_red));

            List<String> menus = new ArrayList<>();
            menus.add(getResources().getString(R.string.setting_logout));

            String hint = getResources().getString(R.string.setting_logout_dialog_hint);

            // The menu has one item, so the listener ignores which and always logs out.
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout();
                }
            };

            new MenuDialog.Builder(getContext())
                    .setHintText(hint)
                    .setMenus(menus)
                    .setOnClickListener(onClickListener)
                    .setMenuTextColor(menusColors)
                    .setCancelTextColor(getResources().getColor(R.color.default_black))
                    .build()
                    .show();


        } else if (R.id.tv_setting_custom_home_card == id) {
            startActivity(new Intent(getContext(), CardListEditActivity.class));
        } else if (R.id.tv_setting_help_feed_back == id) {
            // Opening the app is left to openLightAppByCode, so success needs no action here; a
            // failure is shown as a toast.
            WorkEngine.openLightAppByCode(getContext(), PubConstant.AppCode.helpAndFeedback, null, new BaseCallback<LayoutRes.LightApp>() {
                @Override
                public void success(LayoutRes.LightApp lightApp) {

                }

                @Override
                public void faild(FaildMsg msg) {
                    ToastUtil.showToast(getContext(), msg.getMsg());
                }
            });
        }
    }


    /*
     * 检查升级
     * */
    private void checkVersion() {
        // An empty download url in the result means the app is current and an alert says so;
        // otherwise an UpdateDialog is built from the result.
        final ProgressDialog dlg = ProgressDialog.createDialog(getContext(), false);
        dlg.show();
        LogicEngine.checkVersion(getContext(), new BaseCallback<CheckVersionRes>() {
            @Override
            public void success(CheckVersionRes res) {
                dlg.dismiss();
                if (TextUtils.isEmpty(res.getDownloadUrl())) {
                    ToastUtil.showAlert(getContext(),
                            getResources().getString(R.string.setting_version_newest),
                            getResources().getString(R.string.got_it), false);
                } else {
                    new UpdateDialog(getContext(), res).show();
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                dlg.dismiss();
                ToastUtil.showToast(getContext(), msg.getMsg());
            }
        });
    }

    /**
     * LoginEngine.logout runs first, so LoginActivity is started only after that call has
     * returned.
     */
    private void logout() {
        LoginEngine.logout(getContext(), true);
        LoginActivity.start(getContext());
    }

    /**
     * Runs a chain: copy the logs into a zip in the external cache, upload the zip through
     * FileEngine, then send the string the upload returned, together with the device id, to
     * Api.uploadLog.
     */
    private void uploadLog() {
        final ProgressDialog progressDialog = ProgressDialog.createDialog(this, false);
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.setting_upload_log_uploading));

        // A 14-digit timestamp. The locale is fixed so the digits do not depend on the user's
        // locale.
        final String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        // With no external cache directory there is nowhere to write the zip. The flow closes the
        // dialog and stops without showing any message.
        if (getExternalCacheDir() == null) {
            progressDialog.dismiss();
            return;
        }
        // The zip is named loginName_timestamp.zip. When there is no login result, "log" is used,
        // giving "log_" plus 14 digits plus ".zip".
        String loginName = LoginEngine.loginRes != null ? LoginEngine.loginRes.getLoginName() : "log";

        LogUtil.copyLogFile(this, getExternalCacheDir().getAbsolutePath()
                        + File.separator
                        + String.format("%s_%s.zip", loginName, date),
                new LogUtil.ICopyLogCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        File file = new File(filePath);
                        // The string handed to success is what the file service returned for the
                        // uploaded zip; it is passed on unchanged in UploadLogReq.
                        FileEngine.upload(SettingActivity.this, "XWEB", file, new FileEngine.FileTransCallbck<String>() {
                            @Override
                            public void success(String obj) {
                                LogUtil.d(TAG, "success:" + obj);
                                // The dialog closes once the file upload succeeds, before the
                                // report call. The report's outcome appears only as a toast.
                                progressDialog.dismiss();
                                Api.getService().uploadLog(new UploadLogReq(PhoneUtil.getDeviceId(getContext()), obj))
                                        .enqueue(new Callback<BaseRes<Object>>() {
                                            @Override
                                            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                                                // isSuccessful reflects only the HTTP status; the
                                                // BaseRes body is not inspected here.
                                                if (response.isSuccessful()) {
                                                    ToastUtil.showCenterToast(SettingActivity.this, getString(R.string.setting_upload_log_success_tip), Toast.LENGTH_LONG);
                                                } else {
                                                    LogUtil.e(TAG, response.message());
                                                    ToastUtil.showCenterToast(SettingActivity.this, response.message(), Toast.LENGTH_SHORT);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                                                LogUtil.e(TAG, "onFailure:" + t.getMessage());
                                                ToastUtil.showCenterToast(SettingActivity.this, t.getMessage(), Toast.LENGTH_SHORT);
                                            }
                                        });
                            }

                            @Override
                            public void faild(BaseCallback.FaildMsg msg) {
                                LogUtil.e(TAG, "faild:" + msg.getMsg());
                                progressDialog.dismiss();
                                // Code 900 is shown as an alert the user must acknowledge; any
                                // other failure is shown as a short centred toast.
                                if (msg != null && msg.getCode() == 900) {
                                    ToastUtil.showAlert(getContext(),
                                            msg.getMsg(),
                                            getResources().getString(R.string.got_it), true);
                                } else {
                                    ToastUtil.showCenterToast(SettingActivity.this, msg.getMsg(), Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void progress(long now, long sum) {
                            }
                        });

                    }

                    @Override
                    public void onFail() {

                        LogUtil.e(TAG, "onFail");
                        progressDialog.dismiss();
                    }
                });
    }
}
