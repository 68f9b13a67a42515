/*
 * Wraps cloud-document file actions behind one lazily created shared instance: confirmation
 * dialogs, preview, rename and move screens, share-link setup, and deletion. Network work goes
 * through YundocEngine callbacks, and each method reports back through a BaseCallback passed in by
 * the caller. Sharing a file takes two chained requests: getFileLinks fetches a link ID and stores
 * it on the item, then setFileLinks configures that link. The batch methods getFileLinkList and
 * deleteFileList send one request per item. They use instance counter fields, shared by that
 * batch's callbacks, to tell when the last reply has arrived.
 */
package com.evletix.yxtp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.file.CloudFileMoveActivity;
import com.evletix.yxtp.activity.file.CloudFolderCreateActivity;
import com.evletix.yxtp.entity.yundoc.FileSpaceItem;
import com.evletix.yxtp.event.YundocEvent;
import com.evletix.yxtp.net.yundoc.LinksSetReq;
import com.evletix.yxtp.net.yundoc.YundocEngine;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CloudFileOptionUtil {
    public static final String TAG = "CloudFileOptionUtil";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CloudFileOptionUtil instance;
    /**
     * Private, so getInstance is the only way to get the object.
     */
    private CloudFileOptionUtil() {
    }
    public static CloudFileOptionUtil getInstance() {
        // Checked once without the lock for the common case and again inside it, so two threads
        // racing on the first call still create only one object.
        if (instance == null) {
            synchronized (CloudFileOptionUtil.class) {
                if (instance == null) {
                    instance = new CloudFileOptionUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the user to confirm deleting a selection. Confirm calls callback.success with an empty
     * string, and cancel only closes the dialog. setCancelable(false) stops back press or an
     * outside touch from dismissing it. Nothing is shown when callback is null.
     */
    public void showDeleteFileListAlert(Context context, BaseCallback callback) {
        if (callback == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.cloud_file_delete_all_file_tip)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.success("");
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false);
        builder.show();
    }

    /**
     * Same confirm flow for a single file, with the file name as the title; nothing is shown when
     * item or callback is null.
     */
    public void showDeleteFileAlert(Context context, FileSpaceItem item, BaseCallback callback) {
        if (item == null || callback == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(item.getName())
                .setMessage(R.string.cloud_file_delete_file_tip)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.success("");
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false);
        builder.show();
    }

    /**
     * Asks the engine for preview data and passes its result on as is. If the request fails while
     * the network is up, it reports success with a JSON object whose url field points at the WPS
     * service view page for this file id, so the caller can still open a view.
     */
    public void previewFile(Context context, FileSpaceItem item, BaseCallback callback) {
        if (context == null || item == null || callback == null) {
            return;
        }

        YundocEngine.filePreview(item.getVolume_id(), item.getId(), new BaseCallback<String>() {
            @Override
            public void success(String data) {
                callback.success(data);
            }
            @Override
            public void faild(final FaildMsg error) {
                // Without a network the fallback page could not load either, so the original error
                // is passed on.
                if (PublicUtil.isNetWorkAvailable(context)) {
                    try {
                        JSONObject jobj = new JSONObject();
                        jobj.put("url", PubConstant.WpsService.yundocUrl + "/view/p/" + item.getId());
                        callback.success(jobj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.faild(error);
                    }
                }
                else {
                    callback.faild(error);
                }
            }
        });
    }

    public void renameFile(Context context, FileSpaceItem item) {
        if (context == null || item == null) {
            return;
        }
        // Opens the folder screen in rename mode with the file's volume, id and current name.
        CloudFolderCreateActivity.startForRename(context, item.getVolume_id(), item.getId(), item.getName());
    }

    /**
     * Opens the move screen for one file. The extras are parentId and data, where data is a JSON
     * array holding the one item, the same list form used for several files. Any exception while
     * building or starting the intent is printed and dropped.
     */
    public void startFileMoveActivity(Context context, FileSpaceItem item) {
        if (context == null || item == null) {
            return;
        }

        try {
            List<FileSpaceItem> ite = new ArrayList<>();
            ite.add(item);
            Intent intent = new Intent(context, CloudFileMoveActivity.class);
            intent.putExtra("parentId", item.getParent_id());
            intent.putExtra("data", new Gson().toJson(ite));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Forwarding needs a configured share link, so this only runs getFileLinks; callback.success
     * gets an empty string once the link is set. Exceptions thrown while starting the request are
     * printed and not reported.
     */
    public void forwardFileMessage(final Context context, final FileSpaceItem item, final BaseCallback callback) {
        if (context == null || item == null || callback == null) {
            return;
        }

        try {
            getFileLinks(context, item, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reset at the start of getFileLinkList and incremented by its per-item callbacks; their sum
     * shows when every item has answered.
     */
    private int setLinkSuccessCount;
    private int setLinkFaildCount;
    /**
     * Sets up share links for every item and returns the items whose link was set through
     * callback.success. The callback fires once, when successes plus failures equal the list size.
     * It is a success call even if some items failed, and a toast gives the failure count.
     * Example: with three items where two succeed and one fails, the last reply brings the sum to
     * 3, the toast shows 1 and the list holds the two items. An empty list starts no request and
     * never calls back.
     */
    public void getFileLinkList(final Context context, final List<FileSpaceItem> ite, final BaseCallback<List<FileSpaceItem>> callback) {
        if (context == null || ite == null || callback == null) {
            return;
        }

        setLinkSuccessCount = 0;
        setLinkFaildCount = 0;
        final List<FileSpaceItem> resultList = new ArrayList<FileSpaceItem>();
        for (int i = 0; i < ite.size(); i++) {
            final FileSpaceItem item = ite.get(i);
            getFileLinks(context, item, new BaseCallback<String>() {
                @Override
                public void success(String data) {
                    setLinkSuccessCount++;
                    // An item that appears twice in the input is added to the result only once.
                    if (!resultList.contains(item)) {
                        resultList.add(item);
                    }

                    if ((setLinkSuccessCount + setLinkFaildCount) == ite.size()) {
                        if(setLinkFaildCount > 0) {
                            ToastUtil.showToast(context, context.getResources().getString(
                                    R.string.cloud_file_choose_file_send_failed, setLinkFaildCount));
                        }
                        callback.success(resultList);
                    }
                }
                @Override
                public void faild(FaildMsg error) {
                    setLinkFaildCount++;

                    if ((setLinkSuccessCount + setLinkFaildCount) == ite.size()) {
                        // For a single item, its own server message is shown when it is non-empty;
                        // otherwise the failure-count string is shown.
                        if (ite.size() == 1 && error != null && !TextUtils.isEmpty(error.getMsg())) {
                            ToastUtil.showToast(context, error.getMsg());
                        } else {
                            ToastUtil.showToast(context,
                                    context.getString(R.string.cloud_file_choose_file_send_failed,
                                            setLinkFaildCount));
                        }
                        // Still reported as success, carrying the items that did get links.
                        callback.success(resultList);
                    }
                }
            });
        }
    }

    /**
     * First step of link setup: requests the file's link, stores its LinkID field on the item,
     * then calls setFileLinks, whose result reaches callback. A missing LinkID becomes an empty
     * string through optString. A reply that is not valid JSON ends in faild with code 1 and the
     * localized JSON error message.
     */
    public void getFileLinks(final Context context, final FileSpaceItem item, final BaseCallback<String> callback) {
        if (context == null || item == null || callback == null) {
            return;
        }

        YundocEngine.getFileLinks(item.getVolume_id(), item.getId(), new BaseCallback<String>() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jobj   = new JSONObject(data);
                    String     linkId = jobj.optString("LinkID");
                    item.setLink(linkId);

                    setFileLinks(item, callback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.faild(new FaildMsg(1, context.getResources().getString(R.string.net_json_exception)));
                }
            }

            @Override
            public void faild(FaildMsg error) {
                callback.faild(error);
            }
        });
    }

    /**
     * Applies a fixed LinksSetReq to the link ID stored on the item and reports an empty string on
     * success. On failure the stored link is cleared, so an item whose link settings failed holds
     * no link ID.
     */
    public void setFileLinks(final FileSpaceItem item, final BaseCallback<String> callback) {
        if (item == null || callback == null) {
            return;
        }

        LinksSetReq req = new LinksSetReq("write", 0, -1, "company");
        YundocEngine.setFileLinks(item.getLink(), req, new BaseCallback<String>() {
            @Override
            public void success(String data) {
                callback.success("");
            }

            @Override
            public void faild(FaildMsg error) {
                item.setLink("");
                callback.faild(error);
            }
        });
    }

    /**
     * Per-batch counters for deleteFileList, reset on each call and updated by its callbacks.
     */
    private int deleteSuccessCount;
    private int deleteFaildCount;
    /**
     * Deletes each file with notify false, so no per-file event is posted. The caller gets one
     * callback.success with the deleted items once every reply is in, even when some deletions
     * failed. A toast reports either overall success or the failure count, and clearSpaceFile is
     * then called.
     */
    public void deleteFileList(final Context context, final List<FileSpaceItem> ite, final BaseCallback callback) {
        deleteSuccessCount = 0;
        deleteFaildCount = 0;
        final List<FileSpaceItem> deleteSuccessList = new ArrayList<FileSpaceItem>();

        for (final FileSpaceItem item : ite) {
            if (item == null) {
                continue;
            }

            deleteFile(context, item, false, new BaseCallback<String>() {
                @Override
                public void success(String data) {
                    if (!deleteSuccessList.contains(item)) {
                        deleteSuccessList.add(item);
                    }

                    deleteSuccessCount++;
                    if ((deleteSuccessCount + deleteFaildCount) == ite.size()) {
                        if (deleteFaildCount > 0) {
                            ToastUtil.showToast(context,
                                    context.getResources().getString(
                                            R.string.cloud_file_choose_file_delete_failed,
                                            deleteFaildCount));
                        } else {
                            ToastUtil.showToast(context, R.string.cloud_file_delete_file_success);
                        }

                        callback.success(deleteSuccessList);

                        // Sent once per batch, after the caller has received its result.
                        clearSpaceFile();
                    }
                }

                @Override
                public void faild(FaildMsg error) {
                    deleteFaildCount++;
                    if ((deleteSuccessCount + deleteFaildCount) == ite.size()) {
                        // A single-item batch shows the server's own message when it has one;
                        // otherwise the toast shows the failure count.
                        if (ite.size() == 1 && error != null && !TextUtils.isEmpty(error.getMsg())){
                            ToastUtil.showToast(context, error.getMsg());
                        } else {
                            ToastUtil.showToast(context,
                                    context.getString(R.string.cloud_file_choose_file_delete_failed,
                                            deleteFaildCount));
                        }

                        callback.success(deleteSuccessList);

                        clearSpaceFile();
                    }
                }
            });
        }
    }

    /**
     * Deletes one file through the engine. On success the result goes to callback first. Then, if
     * notify is true, a FileDeleteEvent carrying the item is posted on the default EventBus for
     * subscribers. The method returns silently when context or callback is null.
     */
    public void deleteFile(final Context context, final FileSpaceItem item, final boolean notify, final BaseCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        YundocEngine.deleteFile(item.getVolume_id(), item.getId(), new BaseCallback<String>() {
            @Override
            public void success(String data) {
                callback.success(data);
                if(notify){
                    EventBus.getDefault().post(new YundocEvent.FileDeleteEvent(item));
                }
            }

            @Override
            public void faild(FaildMsg error) {
                callback.faild(error);
            }
        });
    }

    /**
     * Sends YundocEngine.clearSpaceFile; either outcome is only logged and nothing is reported to
     * callers.
     */
    public void clearSpaceFile() {
        YundocEngine.clearSpaceFile(new BaseCallback<String>() {
            @Override
            public void success(String data) {
                LogUtil.d(TAG, "clearSpaceFile success");
            }

            @Override
            public void faild(FaildMsg error) {
                LogUtil.d(TAG, "clearSpaceFile faild");
            }
        });
    }
}
