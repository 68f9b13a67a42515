/*
 * Wraps the WPS cloud-document REST calls in static methods that share one process-wide session:
 * an access token, a WPS session id, its lifetime and the id of the user's own document volume.
 * Every request method first calls checkData, which fetches a token through LogicEngine when none
 * is held, treats it as expired a minute before its stated lifetime, and looks up the personal
 * volume id through getVolumes. Only after checkData reports success does a method build its
 * relative or absolute URL, substituting the personal volume for an empty volumeId, and enqueue
 * the Retrofit call. Each outcome goes back through the caller's BaseCallback: a response that
 * YundocApi.isFaild rejects ends the method there, and a transport failure becomes a FaildMsg with
 * code 500.
 */
package com.evletix.yxtp.net.yundoc;

import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.yundoc.FileSpaceItem;
import com.evletix.yxtp.net.WpsTokenRes;

import io.rong.imkit.RongIM;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state is static, so every caller in the process shares one token, one session id and one
 * personal volume id.
 */
public class YundocEngine {
    private static final String TAG = "YundocEngine";
    private static String token = "";//WPS的文档请求Token
    private static String wpsSid = "";//WPS的客户端ID
    /**
     * Filled only by getVolumes; there is no setter, and the request methods fall back to it
     * whenever a caller passes an empty volumeId.
     */
    private static String myVolumeId = "";//我的文档ID，统一根据请求文档列表来获取

    private static long expires;//Token的有效时长（秒）
    /**
     * Stored as local time minus the RongIM delta, the same shift checkData applies to the current
     * time, so the elapsed-time difference does not depend on the local clock's offset.
     */
    private static long updateTime;//Token的更新时间（毫秒）
    /**
     * Counts failed token fetches; it is reset only by clear() and by the expiry branch of
     * checkData.
     */
    private static int tryCount;//重试次数，第一次请求失败后重试一次

    public static String getToken() {
        return token;
    }

    /**
     * A token set here stops checkData from fetching one; if expires is left at 0 the expiry test
     * in checkData is skipped and the token is kept indefinitely.
     */
    public static void setToken(String token) {
        YundocEngine.token = token;
    }

    public static String getWpsSid() {
        return wpsSid;
    }

    public static void setWpsSid(String wpsSid) {
        YundocEngine.wpsSid = wpsSid;
    }

    public static String getMyVolumeId() {
        return myVolumeId;
    }

    public static void setExpires(long expires) {
        YundocEngine.expires = expires;
    }

    public static void setUpdateTime(long updateTime) {
        YundocEngine.updateTime = updateTime;
    }

    /**
     * After this call the next checkData fetches a new token and then the volume list again, and
     * the retry budget starts over.
     */
    public static void clear() {
        tryCount = 0;
        token = "";
        wpsSid = "";
        myVolumeId = "";
        expires = 0;
        updateTime = 0;
    }

    /**
     * 检查数据参数的有效性，获取token、volume
     *
     * @param callback 通知调用者的回调
     */
    public static synchronized void checkData(final BaseCallback callback) {
        // A null callback turns the whole check into a no-op, so nothing is fetched and nothing is
        // cached.
        if (null == callback) return;
        // With no token held, a token is fetched first; the volume lookup happens only on a later
        // pass through the else branch.
        if (TextUtils.isEmpty(token)) {//token没有获取
            LogicEngine.getWpsToken(new BaseCallback<WpsTokenRes>() {
                @Override
                public void success(WpsTokenRes data) {
                    // The token, the session id used by clearSpaceFile and the lifetime in seconds
                    // all come from the same response.
                    token = data.getAccess_token();
                    wpsSid = data.getWps_sid();
                    expires = data.getExpires_in();
                    // The timestamp uses the same delta-shifted clock that the expiry check
                    // subtracts, so elapsed time is measured consistently.
                    updateTime = System.currentTimeMillis() - RongIM.getInstance().getDeltaTime();
                    if (TextUtils.isEmpty(myVolumeId)) {//检查VolumeID
                        // Recursing with a token now set lands in the else branch, which runs the
                        // expiry test and then getVolumes before the caller hears back.
                        checkData(callback);
                    } else {
                        callback.success("");
                    }
                }

                @Override
                public void faild(FaildMsg msg) {
                    // Trace: tryCount starts at 0; the first failure makes it 1, 1 < 2 retries; a
                    // second failure makes it 2, and the caller gets the last FaildMsg.
                    tryCount++;//失败后重试一次
                    if (tryCount < 2) {
                        checkData(callback);
                    } else {
                        callback.faild(msg);
                    }
                }
            });
        } else {
            // The remaining path assumes a token is held: either expire it and start over, or make
            // sure the volume id is known.
            long serviceTime = RongIM.getInstance().getDeltaTime();//与服务器的时间差
            long localTime = System.currentTimeMillis();
            long intervalTime = localTime - serviceTime - updateTime;//间隔时间（毫秒）
            LogUtil.d(TAG, "checkData expires : " + expires + ", elapsedTime : " + intervalTime / 1000);
            // Example: expires = 7200 gives a threshold of (7200 - 60) * 1000 = 7,140,000 ms; an
            // interval of 7,150,000 ms refreshes, 7,000,000 ms does not. The long literal keeps
            // the multiplication in 64-bit arithmetic.
            if (expires > 0 && intervalTime > (expires - 60) * 1000l) {//token时间超时了，上面时间比较减去更新的时间，大于expires减60秒
                LogUtil.d(TAG, "token timeout");
                token = "";
                tryCount = 0;
                // Clearing the token and the retry count before recursing sends the call back to
                // the fetch branch with a fresh budget of two attempts.
                checkData(callback);
            } else {
                if (TextUtils.isEmpty(myVolumeId)) {//检查VolumeID
                    // Only the volume id is missing here; its lookup result, success or failure,
                    // is passed straight on to the caller.
                    getVolumes(new BaseCallback() {
                        @Override
                        public void success(Object data) {
                            // The data passed on is always the empty string; callers of checkData
                            // act only on success versus failure.
                            callback.success("");
                        }

                        @Override
                        public void faild(FaildMsg msg) {
                            callback.faild(msg);
                        }
                    });
                } else {
                    callback.success("");
                }
            }
        }
    }

    /**
     * 获取space服务器的用户文档库数据
     *
     * @param callback 通知调用者的回调
     */
    private static void getVolumes(final BaseCallback callback) {
        LogUtil.d("YundocApi", "getVolumes start");
        // enqueue returns immediately, so the synchronized lock of checkData is not held while
        // this request is in flight.
        Call<VolumesRes> call = YundocApi.getYundocService().volumes();
        call.enqueue(new retrofit2.Callback<VolumesRes>() {
            @Override
            public void onResponse(Call<VolumesRes> call, Response<VolumesRes> response) {
                LogUtil.d("YundocApi", "getVolumes onResponse end");
                // When isFaild reports a bad response this method returns without calling the
                // callback itself.
                if (YundocApi.isFaild(response, callback)) {
                    // These two status codes are also logged as errors; the return that follows is
                    // the same for every rejected response.
                    if (2001 == response.code() || 2002 == response.code()) {
                        LogUtil.e(TAG, response.code() + ":" + response.message());
                    }
                    return;
                }
                VolumesRes res = response.body();
                List<VolumeItem> items = res.getValue();
                // Scans for the first volume whose name equals the literal label 我的文档 and caches
                // its id; later matches are ignored.
                boolean isFindVolume = false;
                if (null != items && !items.isEmpty()) {
                    for (VolumeItem item : items) {
                        if ("我的文档".equals(item.getName())) {
                            myVolumeId = item.getId();
                            isFindVolume = true;
                            break;
                        }
                    }
                }
                // An empty list or no matching name yields a failure with code 1 and myVolumeId
                // stays empty, so the next checkData looks again.
                if (null != callback) {
                    if (isFindVolume) {
                        callback.success("");
                    } else {
                        callback.faild(new BaseCallback.FaildMsg(1, "not found myVolumeId"));
                    }
                }
            }

            @Override
            public void onFailure(Call<VolumesRes> call, Throwable t) {
                LogUtil.d("YundocApi", "getVolumes onFailure end");
                // Transport errors become code 500 carrying the throwable's message, the same
                // convention every request method below follows.
                if (null != callback)
                    callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * 文档库的详情: 我的文档/团队文档空间
     *
     * @param volumeId 文档库的ID，这里可以获取根目录的ID值
     * @param callback 通知调用者的回调
     */
    public static void getVolumeDetails(final String volumeId, final BaseCallback<VolumeItem> callback) {
        // Pattern shared by every request method: run checkData, build the URL only after it
        // succeeds, and forward any checkData failure unchanged.
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                // An empty or null volumeId falls back to the personal volume, which checkData has
                // just ensured is known.
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                String url = String.format("/api/v1/me/volumes/%s", id);
                Call<VolumeItem> call = YundocApi.getYundocService().volumeDetails(url);
                call.enqueue(new retrofit2.Callback<VolumeItem>() {
                    @Override
                    public void onResponse(Call<VolumeItem> call, Response<VolumeItem> response) {
                        // A rejected response ends here; otherwise the body is handed over as
                        // parsed by the service's converter.
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<VolumeItem> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 获取文件或者文件夹的内容，默认获取个人空间根目录下面的所有内容
     *
     * @param volumeId 文档库
     * @param fileId   文件或文件夹ID
     * @param callback 通知调用者的回调
     */
    public static void getFileList(final String volumeId, final String fileId, final BaseCallback<FileSpaceRes> callback) {
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                LogUtil.d("YundocApi", "getFileList start");
                String tmp = "";
                // Example: volumeId "" and fileId null give
                // /api/v1/me/volumes/<myVolumeId>/files/root/children?offset=0&limit=1000.
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                tmp = TextUtils.isEmpty(fileId) ? "root" : fileId;
                String url = String.format("/api/v1/me/volumes/%s/files/%s/children", id, tmp);
                // The listing is requested in a single page starting at offset 0 with at most 1000
                // entries.
                tmp = "?offset=0&limit=1000";
                url += tmp;
                Call<FileSpaceRes> call = YundocApi.getYundocService().fileList(url);
                call.enqueue(new retrofit2.Callback<FileSpaceRes>() {
                    @Override
                    public void onResponse(Call<FileSpaceRes> call, Response<FileSpaceRes> response) {
                        LogUtil.d("YundocApi", "getFileList onResponse end");
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<FileSpaceRes> call, Throwable t) {
                        LogUtil.d("YundocApi", "getFileList onFailure end");
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 文件详情:获取文件信息
     *
     * @param volumeId 文档库
     * @param fileId   文件或文件夹ID，这里可以用空间根目录文件ID
     * @param callback 通知调用者的回调
     */
    public static void getFileDetail(final String volumeId, final String fileId, final BaseCallback<String> callback) {
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                // Unlike getFileList, fileId is not defaulted; String.format writes a null fileId
                // as the text null.
                String url = String.format("/api/v1/me/volumes/%s/files/%s", id, fileId);
                Call<String> call = YundocApi.getYundocService().fileDetail(url);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 通过文件的ID,获取这个文件的一个临时预览链接,支持doc(x)，ppt(x), xls(x), pdf, 图片
     *
     * @param volumeId 文档库
     * @param fileId   文件或文件夹ID，这里可以用空间根目录文件ID
     * @param callback 通知调用者的回调
     */
    public static void filePreview(final String volumeId, final String fileId, final BaseCallback<String> callback) {
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                // Same volume fallback as the other methods; the /preview suffix selects the
                // preview endpoint.
                String url = String.format("/api/v1/me/volumes/%s/files/%s/preview", id, fileId);
                Call<String> call = YundocApi.getYundocService().filePreview(url);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 获取文件内容的下载链接
     *
     * @param volumeId 文档库
     * @param fileId   文件或文件夹ID，这里可以用空间根目录文件ID
     * @param callback 通知调用者的回调
     */
    public static void getFileDownloadUrl(final String volumeId, final String fileId, final BaseCallback<String> callback) {
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                // The /content suffix selects the download endpoint; the returned body is passed
                // to the caller as a String.
                String url = String.format("/api/v1/me/volumes/%s/files/%s/content", id, fileId);
                Call<String> call = YundocApi.getYundocService().fileDownload(url);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 根据文件ID删除某个文件或文件夹
     *
     * @param volumeId 文档库
     * @param fileId   文件或文件夹ID，这里可以用空间根目录文件ID
     * @param callback 通知调用者的回调
     */
    public static void deleteFile(final String volumeId, final String fileId, final BaseCallback<String> callback) {
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                // Same path as getFileDetail; only the service method fileDelete differs.
                String url = String.format("/api/v1/me/volumes/%s/files/%s", id, fileId);
                Call<String> call = YundocApi.getYundocService().fileDelete(url);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 清空回收站中的所有文件
     *
     * @param callback 通知调用者的回调
     */
    public static void clearSpaceFile(final BaseCallback<String> callback) {
        // The catch covers only exceptions thrown while checkData and any callback it runs inline
        // are executing.
        try {
            checkData(new BaseCallback() {
                @Override
                public void success(Object data) {
                    // This is the only request built as an absolute URL, from
                    // PubConstant.WpsService.yundocUrl, and on the v3 path.
                    String url = PubConstant.WpsService.yundocUrl + "/api/v3/recycles";//清空回收站
                    // Builds the string "wps_sid=<sid>;csrf=" from the session id that checkData
                    // stored with the token.
                    String clear = new StringBuffer().append("wps_sid=").append(getWpsSid()).append(";csrf=").toString();
                    // The fixed JSON body carries an empty csrfmiddlewaretoken, matching the empty
                    // csrf value in the first argument.
                    Call<String> call = YundocApi.getYundocService().clearFiles(clear, url, "{\"csrfmiddlewaretoken\":\"\"}");
                    call.enqueue(new retrofit2.Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                            if (callback != null) callback.success(response.body());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            if (null != callback)
                                callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                        }
                    });
                }

                @Override
                public void faild(FaildMsg msg) {
                    if (null != callback) callback.faild(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看一个文件夹的外链列表
     *
     * @param volumeId 文档库
     * @param fileId   文件或文件夹ID，这里可以用空间根目录文件ID
     * @param callback 通知调用者的回调
     */
    public static void getFileLinks(final String volumeId, final String fileId, final BaseCallback<String> callback) {
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                // Path /files/<fileId>/link under the resolved volume, read through fileLinks.
                String url = String.format("/api/v1/me/volumes/%s/files/%s/link", id, fileId);
                Call<String> call = YundocApi.getYundocService().fileLinks(url);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 设置外链
     *
     * @param linkId   链接的ID
     * @param req      外链设置的请求参数
     * @param callback 通知调用者的回调
     */
    public static void setFileLinks(final String linkId, final LinksSetReq req, final BaseCallback<String> callback) {
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                // Link settings are addressed by linkId alone, so no volume id is resolved here
                // even though checkData still runs first.
                String url = String.format("/api/v1/me/link/%s", linkId);
                Call<String> call = YundocApi.getYundocService().fileLinksSet(url, req);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 创建文件或者文件夹
     *
     * @param volumeId 文档库
     * @param parentId 文件或文件夹ID, 父文件ID，这里可以用空间"root"值代表根目录文件ID
     * @param fileName 创建或者修改后的文件或文件夹名
     * @param body     创建文件或者文件夹的请求参数,为空时加入创建文件夹的请求参数
     * @param callback 通知调用者的回调
     */
    public static void createYunFolder(final String volumeId, final String parentId, final String fileName, final String body, final BaseCallback<String> callback) {
        // Validation happens before checkData, so an empty name fails with code 500 without any
        // token or volume request.
        if (TextUtils.isEmpty(fileName)) {
            if (null != callback)
                callback.faild(new BaseCallback.FaildMsg(500, "The file name cannot be empty"));
            return;
        }
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                // Unlike transactions, an empty parentId is not replaced with root here.
                String pId = parentId;//根目录:"root",其他的用真实的文件夹ID
                String url = String.format("/api/v1/me/volumes/%s/files/%s/children", id, pId);
                String folderReq = body;
                // With no body given, a folder request is built: the given name, type folder, the
                // Rename conflict behavior and @parents set to true.
                if (TextUtils.isEmpty(body)) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("file_name", fileName);
                        obj.put("file_type", "folder");
                        obj.put("file_name_conflict_behavior", YundocFileEngine.FileNameConflictBehavior.Rename.getName());
                        obj.put("@parents", true);
                        folderReq = obj.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A non-empty body is sent unchanged, which lets callers create files with their
                // own request JSON.
                Call<String> call = YundocApi.getYundocService().createFolder(url, folderReq);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 修改文件夹的名称、移动文件或文件夹
     *
     * @param volumeId 文档库
     * @param parentId 移动到的目标文件夹ID，这里可以用"root"值代表根目录文件ID
     * @param fileId   文件或文件夹ID，这里可以用空间根目录文件ID
     * @param fileName 创建或者修改后的文件名
     * @param callback 通知调用者的回调
     */
    public static void fileModify(final String volumeId, final String parentId, final String fileId, final String fileName, final BaseCallback<FileSpaceItem> callback) {
        // The fileId check runs before the name check, so when both are empty the caller sees only
        // the fileId error.
        if (TextUtils.isEmpty(fileId)) {
            if (null != callback)
                callback.faild(new BaseCallback.FaildMsg(500, "The fileId cannot be empty"));
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            if (null != callback)
                callback.faild(new BaseCallback.FaildMsg(500, "The file name cannot be empty"));
            return;
        }
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                String url = "";
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                // The path is the same one getFileDetail uses; the JSON body decides what changes.
                url = String.format("/api/v1/me/volumes/%s/files/%s", id, fileId);
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("name", fileName);
                    // parent_id is sent only when parentId is non-empty, so an empty parentId
                    // renames in place and a non-empty one moves the item.
                    if (!TextUtils.isEmpty(parentId)) obj.put("parent_id", parentId);
                    String param = obj.toString();
                    // The response is parsed into a FileSpaceItem rather than a raw string.
                    Call<FileSpaceItem> call = YundocApi.getYundocService().fileModify(url, param);
                    call.enqueue(new retrofit2.Callback<FileSpaceItem>() {
                        @Override
                        public void onResponse(Call<FileSpaceItem> call, Response<FileSpaceItem> response) {
                            if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                            if (callback != null) callback.success(response.body());
                        }

                        @Override
                        public void onFailure(Call<FileSpaceItem> call, Throwable t) {
                            if (null != callback)
                                callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                        }
                    });
                } catch (Exception e) {
                    // An exception here is only printed; no callback is called for it.
                    e.printStackTrace();
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 搜索个人导航空间
     *
     * @param queryParams 查询条件，暂时可以查询的参数如下：volume、name、size、file_type、limit、offset
     * @param callback    通知调用者的回调
     */
    public static void fileSearch(final Map<String, String> queryParams, final BaseCallback<FileSpaceRes> callback) {
        // A null or empty map fails at once with code 500 and skips checkData.
        if (null == queryParams || queryParams.isEmpty()) {
            if (callback != null)
                callback.faild(new BaseCallback.FaildMsg(500, "The query params cannot be null or empty"));
            return;
        }
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                try {
                    // Defaults are put into the caller's map itself, so the map must accept put
                    // and keeps offset and limit after the call.
                    if (!queryParams.keySet().contains("offset")) queryParams.put("offset", "0");
                    if (!queryParams.keySet().contains("limit")) queryParams.put("limit", "1000");
                    StringBuilder params = new StringBuilder();
                    // Parameters appear in the map's key iteration order; an ampersand goes
                    // between entries but not after the last.
                    List<String> queryKeys = new ArrayList<String>(queryParams.keySet());
                    for (int i = 0; i < queryKeys.size(); i++) {
                        String param = queryKeys.get(i);
                        String value = queryParams.get(param);
                        if ("name".equals(param)) {
                            // Only the name value is URL-encoded; for example the name "a b"
                            // becomes name=a+b.
                            value = URLEncoder.encode(value, "UTF-8");
                        } else if ("volume".equals(param) && TextUtils.isEmpty(value)/*为空时使用我的文档ID*/) {
                            // An empty volume value is replaced with the personal volume id, which
                            // checkData has just ensured is known.
                            value = myVolumeId;
                        }
                        params.append(String.format("%s=%s", param, value));
                        if (i < queryKeys.size() - 1) {
                            params.append("&");
                        }
                    }
                    // Example: {name:"a b", volume:""} yields /api/v1/me/adv/search? with
                    // name=a+b, volume=<myVolumeId>, offset=0 and limit=1000 in key order.
                    String url = "/api/v1/me/adv/search?" + params.toString();
                    Call<FileSpaceRes> call = YundocApi.getYundocService().fileSearch(url);
                    call.enqueue(new retrofit2.Callback<FileSpaceRes>() {
                        @Override
                        public void onResponse(Call<FileSpaceRes> call, Response<FileSpaceRes> response) {
                            if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                            if (callback != null) callback.success(response.body());
                        }

                        @Override
                        public void onFailure(Call<FileSpaceRes> call, Throwable t) {
                            if (null != callback)
                                callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 创建文件或文件夹事务，上传文件分两级，一级是创建母文件，二级是准备上传
     *
     * @param volumeId 文档库
     * @param parentId 父文件夹的ID，这里可以用空间"root"值代表根目录文件ID
     * @param req      文件事务请求表单
     * @param callback 通知调用者的回调
     */
    public static void transactions(final String volumeId, final String parentId, final TransactionReq req, final BaseCallback<String> callback) {
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                // Here an empty parentId does default to root, and an empty volumeId to the
                // personal volume.
                String pId = TextUtils.isEmpty(parentId) ? "root" : parentId;
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                String url = String.format("/api/v1/me/volumes/%s/files/%s/upload-transactions", id, pId);
                Call<String> call = YundocApi.getYundocService().transactions(url, req);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 创建文件或文件夹事务，上传文件分两级，一级是创建母文件，二级是准备上传。上传进度
     *
     * @param volumeId      文档库
     * @param parentId      父文件夹的ID，这里可以用空间"root"值代表根目录文件ID
     * @param transactionId 事务的ID，这里是创建文件或文件夹事务返回的事务ID
     * @param req           文件事务更新的请求表单
     * @param callback      通知调用者的回调
     */
    public static void transactionsUpdate(final String volumeId, final String parentId, final String transactionId, final TransactionUpdateReq req, final BaseCallback<String> callback) {
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                String pId = TextUtils.isEmpty(parentId) ? "root" : parentId;
                String id = TextUtils.isEmpty(volumeId) ? myVolumeId : volumeId;
                // Same base path as transactions with the transaction id appended, so the parentId
                // and volumeId must match those used to create it.
                String url = String.format("/api/v1/me/volumes/%s/files/%s/upload-transactions/%s", id, pId, transactionId);
                // Besides the URL and form, the current token from getToken() is passed to the
                // service as its own argument.
                Call<String> call = YundocApi.getYundocService().transactionsUpdate(url, getToken(), req);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }

    /**
     * 完成文件上传
     *
     * @param url       请求地址
     * @param xmlParams 请求表单
     * @param callback  通知调用者的回调
     */
    public static void multipartUploadComplete(final String url, final String xmlParams, final BaseCallback<String> callback) {
        // checkData still runs first, so the token and volume are refreshed before the request,
        // even though the URL comes from the caller.
        checkData(new BaseCallback() {
            @Override
            public void success(Object data) {
                // The caller's URL and XML form are passed through unchanged; no volume
                // substitution happens here.
                Call<String> call = YundocApi.getYundocService().multipartUploadComplete(url, xmlParams);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (YundocApi.isFaild(response, callback)) return;//判断返回结果
                        if (callback != null) callback.success(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (null != callback)
                            callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                    }
                });
            }

            @Override
            public void faild(FaildMsg msg) {
                if (null != callback) callback.faild(msg);
            }
        });
    }
}
