/*
 * Implements the router-facing service by wrapping LogicEngine and RongUserConfigManager calls and
 * reporting outcomes as RouterCallback.Result objects. Success carries code 0 with the payload,
 * and failure carries code 1. Typed responses and FaildMsg objects are serialised to JSON with
 * GSonUtil, and the message field is left empty. The two user-list calls update local data through
 * VipUtil before answering. openFile routes a local file to a copy-then-open path, the image
 * viewer or the generic preview.
 */
package com.evletix.yxtp.service;

import android.content.Context;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.router.RouterCallback;
import com.evletix.yxtp.activity.FilePreviewActivity;
import com.evletix.yxtp.activity.ImageViewerActivity;
import com.evletix.yxtp.activity.file.CopyFileAsyncTask;
import com.evletix.yxtp.db.manager.RongUserConfigManager;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.net.User;
import com.evletix.yxtp.util.VipUtil;

import java.io.File;
import java.util.ArrayList;

public class YxtpRouterServiceImpl implements IYxtpRouterService {

    private String TAG = "YxtpRouterServiceImpl";

    @Override
    public void checkVip(String userId, String url, String appId, final RouterCallback routerCallback) {
        // Success puts the JSON of the CheckVipRes in the result data with code 0; failure puts
        // the JSON of the FaildMsg there with code 1.
        LogicEngine.checkVip(userId, url, appId, new BaseCallback<User.CheckVipRes>() {
            @Override
            public void success(User.CheckVipRes checkVipRes) {
                if (routerCallback != null) {
                    RouterCallback.Result result = new RouterCallback.Result(0, "", GSonUtil.get().toJson(checkVipRes));
                    routerCallback.callback(result);
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                if (routerCallback != null) {
                    RouterCallback.Result result = new RouterCallback.Result(1, "", GSonUtil.get().toJson(msg));
                    routerCallback.callback(result);
                }
            }
        });
    }

    @Override
    public void modifyVip(String userId, String operation, String tag, String value, final RouterCallback callback) {
        // VipUtil changes local data only after the server call succeeds and before the caller is
        // told, so this method leaves local data alone when the request fails.
        LogicEngine.modifyVip(userId, operation, tag, value, new BaseCallback<User.ModifyVipRes>() {
            @Override
            public void success(User.ModifyVipRes modifyVipRes) {
                //更新本地数据
                VipUtil.modifyVip(operation, tag, value);

                if (callback != null) {
                    RouterCallback.Result result = new RouterCallback.Result(0, "", GSonUtil.get().toJson(modifyVipRes));
                    callback.callback(result);
                }
            }


            @Override
            public void faild(FaildMsg msg) {
                if (callback != null) {
                    RouterCallback.Result result = new RouterCallback.Result(1, "", GSonUtil.get().toJson(msg));
                    callback.callback(result);
                }
            }
        });
    }

    @Override
    public void getVipList(String userId, int page, int pageSize, String busiType, final RouterCallback callback) {
        // page and pageSize go to LogicEngine as given; each successful response is passed to
        // VipUtil.initVipDataInDatabase before the caller sees it.
        LogicEngine.getVipList(userId, page, pageSize, busiType, new BaseCallback<User.GetVipListRes>() {
            @Override
            public void success(User.GetVipListRes getVipListRes) {

                //init VIP data in database
                VipUtil.initVipDataInDatabase(getVipListRes);

                if (callback != null) {
                    RouterCallback.Result result = new RouterCallback.Result(0, "", GSonUtil.get().toJson(getVipListRes));
                    callback.callback(result);
                }
            }


            @Override
            public void faild(FaildMsg msg) {
                if (callback != null) {
                    RouterCallback.Result result = new RouterCallback.Result(1, "", GSonUtil.get().toJson(msg));
                    callback.callback(result);
                }
            }
        });
    }

    @Override
    public void getMyName(RouterCallback callback) {
        // Answers synchronously with LogicEngine's name; a null callback makes this a no-op.
        if (callback != null) {
            RouterCallback.Result result = new RouterCallback.Result(0, "", LogicEngine.getMyName());
            callback.callback(result);
        }
    }

    @Override
    public void getOrgHiddenScope(Context context, final RouterCallback callback) {
        // The scope string from the manager is passed through unparsed as the result data.
        RongUserConfigManager.getInstance(context).getOrgHiddenScope(new BaseCallback<String>() {
            @Override
            public void success(String o) {
                if (callback != null) {
                    RouterCallback.Result result = new RouterCallback.Result(0, "", o);
                    callback.callback(result);
                }


            }

            @Override
            public void faild(FaildMsg msg) {
                if (callback != null) {
                    RouterCallback.Result result = new RouterCallback.Result(1, "", GSonUtil.get().toJson(msg));
                    callback.callback(result);
                }

            }
        });

    }

    @Override
    public void getUserHiddenInfo(Context context, String hrCode, final RouterCallback callback) {
        // hrCode is handed to the manager as the user id, and results are forwarded the same way
        // as in getOrgHiddenScope.
        RongUserConfigManager.getInstance(context).getUserHiddenInfo(hrCode, new BaseCallback<String>() {
            @Override
            public void success(String o) {
                if (callback != null) {
                    RouterCallback.Result result = new RouterCallback.Result(0, "", o);
                    callback.callback(result);
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                if (callback != null) {
                    RouterCallback.Result result = new RouterCallback.Result(1, "", GSonUtil.get().toJson(msg));
                    callback.callback(result);
                }
            }
        });

    }

    /**
     * 打开本地文件(支持预览)
     */
    @Deprecated
    @Override
    public void openFile(Context context, String filePath, String title, final RouterCallback callback) {
        // Unlike the common service's openFile, this version recognises images by a fixed list of
        // five extensions compared case-insensitively and has no audio/video branch. A missing
        // file or an exception produces no callback.
        try {
            File file = new File(filePath);
            if (file.exists()) {
                String type = FileUtil.getFileType(filePath);
                if (type == null) {
                    type = "";
                }

                ArrayList<String> appArrays = new ArrayList<String>() {
                    {
                        add("apk");
                    }
                };

                if (appArrays.contains(type)) {
                    // The apk is copied first, and the copy is opened through FileUtil.openFile
                    // with the given title; a copy failure shows a toast.
                    new CopyFileAsyncTask(context, filePath, new BaseCallback<File>() {
                        @Override
                        public void success(File file) {
                            FileUtil fileUtil = new FileUtil(context);
                            fileUtil.openFile(file, title, false);

                        }

                        @Override
                        public void faild(FaildMsg msg) {
                            ToastUtil.showToast(context, msg.getMsg());

                        }
                    }).execute("");
                } else if (type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("png") || type.equalsIgnoreCase("gif") || type.equalsIgnoreCase("bmp")) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(filePath);
                    // The viewer opens a one-item list at index 0, with sharing and extended
                    // operations off.
                    ImageViewerActivity.start(context, 0, paths, title, false, false, "", false);
                } else {
                    // Preview starts with a null file id and token. Only a failure reaches the
                    // router callback, as code 1 carrying the message text and null data.
                    FilePreviewActivity.start(context, null, null, filePath, title, new BaseCallback() {
                        @Override
                        public void success(Object o) {

                        }

                        @Override
                        public void faild(FaildMsg msg) {
                            if (callback != null) {
                                RouterCallback.Result result = new RouterCallback.Result(1, msg.getMsg(), null);
                                callback.callback(result);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }

    }
}
