/*
 * Fetches the server's app version info, caches it after one successful fetch, and, when the
 * upgrade is forced, blocks the user with a non-cancelable dialog whose button starts a download
 * through UpdateService. The version info, the loading dialog and the Context sit in static fields
 * shared by checkUpdate, its click listener and the handler. Download events reach an
 * UpdateProgressListener, which posts START, UPDATE, DONE or ERROR messages to the static handler.
 * The handler then updates or dismisses the loading dialog, or shows an error dialog that ends the
 * process.
 */
package cn.rongcloud.rce.kit.update;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.Utils;
import cn.rongcloud.rce.kit.ui.widget.LoadingDialog;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.rce.lib.model.AppVersionInfo;

/**
 * 更新应用版本
 */
public class UpdateApp {

    /**
     * Appended after the release note text shown in the update dialog.
     */
    public final static String NEW_LINE_CONST = "\n";

    /**
     * Once set, checkUpdate answers from this value and makes no request; nothing here resets it.
     */
    private static AppVersionInfo appVersionInfo;
    private static LoadingDialog loadingDialog;
    /**
     * Set by each checkUpdate call that goes to the server, and set to null by the DONE message.
     */
    private static Context context;

    private static final int START = 0;
    private static final int UPDATE = 1;
    private static final int DONE = 2;
    private static final int ERROR = 3;

    /**
     * Receives the listener's messages and runs the dialog work on the handler's thread; returning
     * false only reports the message as unhandled to the Handler.
     */
    private static Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    break;
                case UPDATE:
                    // For a progress of 42, the number 42 is formatted into rce_updating_txt and
                    // the rce_updating_rate text is appended after it.
                    loadingDialog.updateDetailLabel(String.format(context.getString(R.string.rce_updating_txt), msg.arg1) + context.getString(R.string.rce_updating_rate));
                    break;
                case DONE:
                    loadingDialog.dismiss();
                    context = null;
                    break;
                case ERROR:
                    new android.app.AlertDialog.Builder(context).setTitle(R.string.update_app_error)
                            .setMessage(R.string.update_app_exit)
                            .setPositiveButton(R.string.rce_confirm, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancels the notification with id 1, then kills the current
                                    // process and exits the VM, so the app cannot go on after a
                                    // failed forced update.
                                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    nm.cancel(1);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(0);
                                }
                            })
                            .setCancelable(false)
                            .show();
                    break;
            }
            return false;
        }
    });

    public static void checkUpdate(final Context context, final Callback<AppVersionInfo> callback) {
        // A cached result skips both the request and the dialog, even when the cached version is a
        // forced upgrade.
        if (appVersionInfo != null) {
            if (callback != null) { // NPE
                callback.onSuccess(appVersionInfo);
            }
            return;
        }

        // Must be stored before the request because the success callback, the click listener and
        // the handler all read this static field rather than the parameter.
        UpdateApp.context = context;
        ThemeTask.getInstance().getAppVersion(Utils.getVersionCode(UpdateApp.context), new SimpleResultCallback<AppVersionInfo>() {

            @Override
            public void onSuccessOnUiThread(AppVersionInfo appVersionInfo) {
                // Cached before the forced check, so non-forced results are also reused. On the
                // forced path the caller's callback is never called.
                UpdateApp.appVersionInfo = appVersionInfo;
                // 非强制升级时直接回调，不弹出升级对话框
                if(UpdateApp.appVersionInfo.getForceUpgrade()==0){
                    if (callback != null) { // NPE
                        callback.onSuccess(appVersionInfo);
                    }
                    return;
                }

                // The dialog is shown before its window content is set, then made non-cancelable,
                // so the update button is the only way out.
                final AlertDialog dialog = new AlertDialog.Builder(UpdateApp.context).create();
                dialog.show();
                dialog.setCancelable(false);
                dialog.getWindow().setContentView(R.layout.update_dialog);

                TextView releaseText = (TextView) dialog.getWindow().findViewById(R.id.dialog_release_note);
                TextView updateTitle = (TextView) dialog.getWindow().findViewById(R.id.dialog_update_title);
                updateTitle.setText(String.format(UpdateApp.context.getString(R.string.rce_update_introduction), UpdateApp.appVersionInfo.getVersionName()));
                releaseText.setText(UpdateApp.appVersionInfo.getReleaseNote() + NEW_LINE_CONST);

                dialog.getWindow().findViewById(R.id.dialog_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the download for the stored URL. The listener registered next is
                        // what feeds the handler.
                        UpdateService.Builder.create(UpdateApp.appVersionInfo.getDownloadUrl()).build(UpdateApp.context);
                        UpdateService.setUpdateProgressListener(new UpdateProgressListener() {
                            @Override
                            public void start() {
                                Message msg = Message.obtain();
                                msg.what = START;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void update(int progress) {
                                Message msg = Message.obtain();
                                msg.what = UPDATE;
                                msg.arg1 = progress;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void success() {
                                Message msg = Message.obtain();
                                msg.what = DONE;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void error() {
                                Message msg = Message.obtain();
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            }
                        });

                        // Opens at 0% progress and cannot be cancelled; UPDATE messages rewrite
                        // this label.
                        loadingDialog = LoadingDialog
                                .create(UpdateApp.context)
                                .setCancellable(false)
                                .setDetailLabel(String.format(UpdateApp.context.getString(R.string.rce_updating_txt), 0) + UpdateApp.context.getString(R.string.rce_updating_rate));
                        loadingDialog.show();
                        // Closes the version dialog once the loading dialog is showing.
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
