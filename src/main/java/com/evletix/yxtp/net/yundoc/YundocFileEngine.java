/*
 * Queues and runs cloud-document uploads, and also caches, opens, previews and forwards such
 * documents. Up to five entities upload at once in uploadingLists and the rest wait in waitQueue;
 * both collections, the observer list, the started flag, Gson and the context are static and
 * shared by every caller. Each upload first creates a server transaction from the file size, MD5,
 * name and parent folder, and stores the returned upload requests on the entity. It then sends
 * them, either as one POST or PUT or as PUT parts one after another followed by a multipart
 * completion request, and finally commits the transaction. Along the way the entity is saved
 * through YundocFileUploadManager and reported to registered observers; completion or failure
 * frees a slot and starts the next queued entity.
 */
package com.evletix.yxtp.net.yundoc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.base.util.ToastUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.YundocFileUploadManager;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.RequestEntity;
import com.evletix.yxtp.entity.YundocFileRequestEntity;
import com.evletix.yxtp.entity.YundocFileUploadEntity;
import com.evletix.yxtp.entity.yundoc.FileSpaceItem;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.YundocMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

public class YundocFileEngine {

    private static final String TAG = "YondocFileEngine";
    /**
     * Kept from the first getInstance call only; later calls with another context don't replace
     * it, and the database, toast, file and activity calls here all use it.
     */
    private static Context mContext;
    private static YundocFileEngine instance;
    /**
     * Created in getInstance; the notify helpers below walk it in registration order.
     */
    private static List<YundocUploadObserver> observerList;
    /**
     * Entities whose upload is in progress; addUpload and startUploads add to it only while it
     * holds fewer than MAX_UPLOAD_FILE, and completion, error, pause or delete removes the entity
     * again.
     */
    private static ArrayList<YundocFileUploadEntity> uploadingLists = new ArrayList<>();

    //等待上传队列
    private static Queue<YundocFileUploadEntity> waitQueue = new LinkedList<>();
    /**
     * 最多支持同时上传文件数量
     */
    public static final int MAX_UPLOAD_FILE = 5;
    public static final int MAX_SELECT_FILE = 20;  //文件每次最大选择数量
    /**
     * 20 * 1024 * 1024 = 20971520 bytes, held in an int.
     */
    public static final int MAX_SELECT_FILE_SIZE = 20 * 1024 * 1024;  //文件每次最大选择大小
    /**
     * Set true by every upload call and by startUploads before it starts the list; cleared by
     * pauseAllUpload and deleteAllUpload, and when uploadingLists and waitQueue are both empty
     * after a pause, delete or finished upload. While it is false, startUploads only fills the
     * lists and then starts them all together.
     */
    public static boolean isStartUpload;  //是否开始上传
    /**
     * Converts request entities to and from the JSON string kept in each entity's upload_requests.
     */
    private static Gson gson;

    private YundocFileEngine() {
    }

    /**
     * Double-checked lock creates the singleton, its observer list and Gson once; the context
     * argument is ignored after the first call.
     */
    public static YundocFileEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (YundocFileEngine.class) {
                if (instance == null) {
                    instance = new YundocFileEngine();
                    mContext = context;
                    observerList = new ArrayList<>();
                    gson = new Gson();
                }
            }
        }
        return instance;
    }

    /**
     * An observer already in the list is ignored, so registering twice doesn't double its
     * notifications.
     */
    public void resgister(YundocUploadObserver observer) {
        if (!observerList.contains(observer)) {
            observerList.add(observer);
        }
    }

    /**
     * A null observer is ignored; removing one that isn't registered changes nothing.
     */
    public void unResgister(YundocUploadObserver observer) {
        if (observer == null) {
            return;
        }
        observerList.remove(observer);
    }

    /**
     * 启动云文档上传
     */
    public synchronized void startUploads() {
        // Entities the database returns as ready to start; each goes through three cases: already
        // running, room in the running list, or queued.
        List<YundocFileUploadEntity> startLists = YundocFileUploadManager.getInstance(mContext).getStartUploadLists();
        if (startLists != null && startLists.size() > 0) {
            for (YundocFileUploadEntity uploadingEntity : startLists) {
                if (uploadingLists.contains(uploadingEntity)) {
                    // Already running, so only its status is set to 1 (uploading).
                    uploadingEntity.setFileStatus(1);
                } else {
                    if (uploadingLists.size() < MAX_UPLOAD_FILE) {  //当正在上传的文件小于最大值时
                        uploadingLists.add(uploadingEntity);  //放入正在上传的列表
                        // Started now only if uploads are already running; otherwise the final
                        // loop of this method starts the whole running list.
                        if (isStartUpload) {
                            upload(uploadingEntity);
                        }
                    } else {  //否则修改状态，并放入等待队列
                        // Status 2 marks the entity as waiting in the queue.
                        uploadingEntity.setFileStatus(2);
                        waitQueue.add(uploadingEntity);
                    }
                }
            }
        }


        // Entities the database holds as waiting; they move into the running list while slots
        // remain, otherwise they are queued once.
        List<YundocFileUploadEntity> waitings = YundocFileUploadManager.getInstance(mContext).getWaitingUploadLists();
        if (waitings != null && waitings.size() > 0) {
            for (YundocFileUploadEntity waitingUploadEntity : waitings) {
                //1.如果正在上传列表已经包含了要上传的文档，则将状态改为上传中
                if (uploadingLists.contains(waitingUploadEntity)) {
                    waitingUploadEntity.setFileStatus(1);
                } else {
                    //2.如果正在上传列表小于最大的上传数量，则将要上传的数据，加入到上传列表中
                    if (uploadingLists.size() < MAX_UPLOAD_FILE) {
                        waitingUploadEntity.setFileStatus(1);
                        uploadingLists.add(waitingUploadEntity);
                        if (isStartUpload) {
                            upload(waitingUploadEntity);
                        }
                    } else {
                        //3.上传列表都满了，放入等待队列，不能多次添加
                        if (!waitQueue.contains(waitingUploadEntity)) {
                            waitQueue.add(waitingUploadEntity);  // 放入等待队列
                        }
                    }
                }
            }
        }

        boolean flag = isStartUpload;
        LogUtil.d(TAG, "startUploads isStartUpload : " + flag);
        // All listed uploads start here only when none is running; while busy, entities were
        // started as they were added above. Each upload call sets the flag again.
        boolean startUpload = !flag && uploadingLists.size() > 0;
        if (startUpload) {  //如果没有开始上传，并且上传列表有文件则开始上传逻辑
            // Example: with the flag false and seven start entities, five were added to
            // uploadingLists, two got status 2 and were queued, and the five are uploaded here.
            isStartUpload = true;
            for (YundocFileUploadEntity uploadingEntity : uploadingLists) {
                if (uploadingEntity == null) {
                    continue;
                }
                upload(uploadingEntity);
            }
        }
        LogUtil.d(TAG, "startUploads uploadingLists : " + uploadingLists.size());
        LogUtil.d(TAG, "startUploads waitQueue : " + waitQueue.size());
    }

    /**
     * 继续所有上传
     */
    public void startAllUpload() {
        // Marks the stored entities as continued in the database first, because startUploads
        // rebuilds both lists from the database.
        LogUtil.d(TAG, "startAllUpload");
        //continue all file
        YundocFileUploadManager.getInstance(mContext).continueAll();
        startUploads();
    }

    /**
     * 暂停所有上传
     */
    public void pauseAllUpload() {

        LogUtil.d(TAG, "pauseAllUpload");
        // Both in-memory collections are emptied and requests cancelled, so afterwards only the
        // database state remains for startAllUpload to rebuild from.
        uploadingLists.clear();
        waitQueue.clear();
        isStartUpload = false;
        cancelAllReuest();
        //pause all file
        YundocFileUploadManager.getInstance(mContext).pauseAll();
    }

    /**
     * 删除所有
     */
    public void deleteAllUpload() {

        LogUtil.d(TAG, "deleteAllUpload");
        // Same steps as pausing all, but the stored entities are deleted, so a later startUploads
        // finds nothing to resume.
        uploadingLists.clear();
        waitQueue.clear();
        isStartUpload = false;
        cancelAllReuest();
        YundocFileUploadManager.getInstance(mContext).deleteAllLists();
    }

    /**
     * Starts an entity at once when fewer than MAX_UPLOAD_FILE are running, otherwise queues it;
     * findNextUpload also uses this to start a polled entity. The entity is saved in either case.
     */
    public synchronized void addUpload(YundocFileUploadEntity entity) {
        LogUtil.d(TAG, "addUpload");
        if (uploadingLists.contains(entity)) {   //如果正在上传的队列中包含了entity
            entity.settStatus(1);  //修改状态为上传中
        } else {  //否则加入到上传的队列中
            if (uploadingLists.size() >= MAX_UPLOAD_FILE) {
                // A full list queues the entity as it is, without changing its status, and nothing
                // starts; it runs when findNextUpload later polls it.
                waitQueue.add(entity);
            } else {
                //修改状态值
                entity.setFileStatus(1);
                //开始上传文档
                uploadingLists.add(entity);
                upload(entity);
            }
        }
        YundocFileUploadManager.getInstance(mContext).saveUploadEntity(entity);
    }

    public void pauseUpload(YundocFileUploadEntity uploadEntity) {
        LogUtil.d(TAG, "pauseUpload");
        if (uploadEntity == null) {
            return;
        }
        // Removed from both collections before cancelling, so a later findNextUpload can't pick it
        // up again.
        uploadingLists.remove(uploadEntity);
        deQueue(uploadEntity);
        // With nothing running or queued the flag is cleared, so the next startUploads starts its
        // list itself.
        if (uploadingLists.isEmpty() && waitQueue.isEmpty()) {
            isStartUpload = false;
        }
        // Requests are tagged with the transaction id; an entity without one has no request to
        // cancel.
        cancelRequestByTag(uploadEntity.gettId());
        //保存上传文件状态
        YundocFileUploadManager.getInstance(mContext).saveUploadEntity(uploadEntity);
        if (uploadingLists.size() < MAX_UPLOAD_FILE) {
            // The freed slot goes to the next queued entity, if there is one.
            findNextUpload();
        }
    }

    public void deleteUpload(YundocFileUploadEntity entity) {
        LogUtil.d(TAG, "deleteUpload");
        if (entity == null) {
            return;
        }
        uploadingLists.remove(entity);
        deQueue(entity);
        if (uploadingLists.isEmpty() && waitQueue.isEmpty()) {
            isStartUpload = false;
        }
        cancelRequestByTag(entity.gettId());
        // Unlike pauseUpload, the stored record is deleted instead of saved.
        YundocFileUploadManager.getInstance(mContext).deleteUploadEntity(entity);
        if (uploadingLists.size() < MAX_UPLOAD_FILE) {
            findNextUpload();
        }
    }

    /**
     * Looks up the queued entry by getId() instead of the queue's own equality check and removes
     * it; at most one entry is removed per call.
     */
    private void deQueue(YundocFileUploadEntity entity) {
        LogUtil.d(TAG, "deQueue");
        LogUtil.d(TAG, "deQueue start : " + waitQueue.size());
        YundocFileUploadEntity deletePeek = null;
        for (YundocFileUploadEntity peek : waitQueue) {
            if (peek.getId() == entity.getId()) {
                deletePeek = peek;
            }
        }
        if (deletePeek != null) {
            waitQueue.remove(deletePeek);
        }
        LogUtil.d(TAG, "deQueue end : " + waitQueue.size());
    }

    /**
     * Starts at most one queued entity per call by passing it to addUpload, which queues it again
     * at the back if the list is still full; completion, error, pause and delete call this after
     * freeing a slot.
     */
    private void findNextUpload() {
        LogUtil.d(TAG, "findNextUpload");
        if (!waitQueue.isEmpty()) {
            YundocFileUploadEntity nextEntity = waitQueue.poll();
            if (nextEntity != null) {
                addUpload(nextEntity);
            }
        } else if (uploadingLists.isEmpty()) {
            // An empty wait queue clears the flag once no other upload is running.
            isStartUpload = false;
        }
    }

    /**
     * 文件在线预览的类型限制
     */
    public boolean checkFilePreview(String ftype) {
        // The list is rebuilt on every call; the check is case-insensitive, so "DOCX" gives true,
        // while "pdf", null or an empty type give false.
        List<String> ftypes = new ArrayList<String>() {
            {
                add("txt");
                add("doc");
                add("docx");
                add("xls");
                add("xlsx");
                add("ppt");
                add("pptx");
            }
        };
        if (TextUtils.isEmpty(ftype)) {
            return false;
        } else {
            boolean preview = ftypes.contains(ftype.toLowerCase());
            if (preview) {
                return true;
            }
            return false;
        }
    }

    /**
     * 云文档缓存目录
     */
    public File getYundocCacheDir() {
        // Files go under a per-account folder named by LogicEngine.getEmail() inside the external
        // "yundoc" path; mkdir creates only that last level, so the parent must already exist.
        String yundocDirName = "yundoc";
        FileUtil fileUtil = new FileUtil(mContext);
        String externalPath = fileUtil.getExternalPath(yundocDirName);
        String email = LogicEngine.getEmail();
        File cacheDir = new File(externalPath, email);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return cacheDir;
    }

    /**
     * 云文档指定文件缓存
     */
    public File getYundocCacheFile(String fileName) {
        // Neither creates nor checks the file itself; only the directory is created.
        File cacheDir = getYundocCacheDir();
        return new File(cacheDir, fileName);
    }

    /**
     * On the service route a failed open retries once on the local route, passing false so it
     * can't loop; the local route falls back to FileUtil.open when no intent is found or starting
     * it throws.
     */
    public void openYundocFile(File file, boolean isOpenByService) {
        if (isOpenByService) {
            TpServiceManager.getInstance().getService(IYxtpCommonService.class)
                    .openFile(mContext, null, null, file.getAbsolutePath(), "", new BaseCallback() {
                        @Override
                        public void success(Object o) {

                        }

                        @Override
                        public void faild(FaildMsg faildMsg) {
                            openYundocFile(file, false);
                        }
                    });
        } else {
            try {
                Intent intent = FileTypeUtils.getOpenFileIntent(file.getName(), file.getAbsolutePath());
                if (intent != null) {
                    // Lets the receiving app read the file through the intent's URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(intent);
                } else {
                    new FileUtil(mContext).open(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                new FileUtil(mContext).open(file);
            }
        }
    }

    /**
     * 转发云文档消息到转发界面
     */
    public void forwardYundocMessage(FileSpaceItem fileSpaceItem) {
        try {
            // Without an IM login a toast is shown and nothing is forwarded.
            if (!RceApp.imLogined) {
                ToastUtil.showToast(mContext, R.string.msg_im_un_login);
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", fileSpaceItem.getName());
            jsonObject.put("type", FileUtil.getFileType(fileSpaceItem.getName()));
            jsonObject.put("size", fileSpaceItem.getSize());
            // The image and the preview, edit and download URLs are sent empty; only name, type,
            // size, volume id, file id and link come from the item.
            jsonObject.put("image", "");
            jsonObject.put("volume", fileSpaceItem.getVolume_id());
            jsonObject.put("file", fileSpaceItem.getId());
            jsonObject.put("link", fileSpaceItem.getLink());

            jsonObject.put("previewUrl", "");
            jsonObject.put("editUrl", "");
            jsonObject.put("downloadUrl", "");

            YundocMessage yundocMessage = YundocMessage.obtain(jsonObject.toString());
            // Built with a null target id and the private conversation type, then handed to
            // ForwardActivity for sharing.
            Message message = Message.obtain(null, Conversation.ConversationType.PRIVATE,
                    yundocMessage);

            ForwardActivity.startShareForward(mContext, true, true, message, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for every upload: without a transaction id a transaction is created first,
     * otherwise the saved upload requests are resumed through checkUpload, which skips requests
     * already marked done.
     */
    private void upload(final YundocFileUploadEntity entity) {
        // Set here so any start, including one from addUpload or findNextUpload, marks uploading
        // as running.
        isStartUpload = true;
        LogUtil.e(TAG, "upload");
        try {
            if (TextUtils.isEmpty(entity.getTId())) {
                createTransactions(entity);
            } else {
                //check it
                checkUpload(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建事务
     */
    private void createTransactions(final YundocFileUploadEntity entity) {
        //create transactions
        try {
            File file = new File(entity.getFilePath());
            long fileSize = file.length();
            String fileName = entity.getFileName();
            // The whole file is read here to compute its MD5 before any request is sent.
            String fileMD5 = MD5Util.getFileMD5(file);

            // Sent as an object with an "md5" key and also stored on the entity on success,
            // because updateTransactions needs the hashes again for the commit.
            final JsonObject file_hashes = new JsonObject();
            file_hashes.addProperty("md5", fileMD5);

            String drive_id = "";
            String parentId = entity.getParentId();
            // An empty parent id targets the root folder; updateTransactions applies the same
            // rule, so both calls address the same folder.
            String path_or_id = TextUtils.isEmpty(parentId) ? "root" : parentId;
            String type = "POST";
            // Same-name files are renamed by the server rather than failing the upload or
            // overwriting.
            String conflict_behavior = FileNameConflictBehavior.Rename.getName();
            TransactionReq transactionReq = new TransactionReq(fileSize, file_hashes, fileName, conflict_behavior, type);
            YundocEngine.transactions(drive_id, path_or_id, transactionReq, new BaseCallback<String>() {
                @Override
                public void success(String result) {
                    entity.setFile_hashes(file_hashes.toString());
                    handleTransactionResult(entity, result);
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    onErrors(entity, faildMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理transaction创建成功后的返回结果
     */
    private void handleTransactionResult(YundocFileUploadEntity entity, String response) {
        try {
            // Observers hear about the transaction before parsing; with an empty response nothing
            // is saved and no upload step follows.
            onCreateTransactions(entity);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            // id becomes the transaction id, used as the request tag and in the commit; storage
            // and feedback are stored as given.
            String tId = jsonObject.optString("id");
            String storage = jsonObject.optString("storage");
            JSONObject file_hashesObj = jsonObject.optJSONObject("file_hashes");
            String feedback = jsonObject.optString("feedback");

            // Each element becomes a YundocFileRequestEntity with status 0, an empty ETag, the
            // first entry's size as uniSize and the running end offset.
            JSONArray upload_requests = jsonObject.optJSONArray("upload_requests");
            if (upload_requests != null && upload_requests.length() > 0) {
                JSONArray requestArray = new JSONArray();
                // offset is the running sum of Content-Length values, the byte position where each
                // part ends. Example: lengths 5242880, 5242880 and 1000 give uniSize 5242880 on
                // all three and offsets 5242880, 10485760 and 10486760; an entry without
                // Content-Length keeps the previous total.
                long offset = 0;
                int uniSize = 0;
                for (int i = 0; i < upload_requests.length(); i++) {
                    JSONObject uploadObj = upload_requests.optJSONObject(i);
                    // type is kept so checkPutUploadStatus can recognise the
                    // "complete_multipart_upload" entry.
                    String type = uploadObj.optString("type");
                    // getJSONObject throws when "request" is missing, which ends the whole method
                    // in the catch without saving.
                    JSONObject request = uploadObj.getJSONObject("request");
                    RequestEntity requestEntity = gson.fromJson(request.toString(), RequestEntity.class);
                    YundocFileRequestEntity fileRequestEntity = new YundocFileRequestEntity();
                    fileRequestEntity.setType(type);
                    fileRequestEntity.setRequest(requestEntity);
                    List<Map<String, String>> header = requestEntity.getHeader();
                    if (header != null) {
                        for (Map<String, String> headerMap : header) {
                            if ("Content-Length".equalsIgnoreCase(headerMap.get("name"))) {
                                String value = headerMap.get("value");
                                if (i == 0) {
                                    // Only the first entry's length sets uniSize; if the first
                                    // entry has no Content-Length, uniSize stays 0 for all.
                                    uniSize = Integer.parseInt(value);
                                }
                                offset = offset + Long.parseLong(value);
                                break;
                            }
                        }
                    }
                    //设置status状态
                    fileRequestEntity.setrStatus(0);
                    fileRequestEntity.setEtag("");
                    fileRequestEntity.setOffset(offset);
                    fileRequestEntity.setUniSize(uniSize);
                    // Round-tripped through Gson so the stored array uses the same field names
                    // that checkUpload reads back with Gson.
                    JSONObject fileEntityStr = new JSONObject(gson.toJson(fileRequestEntity));
                    requestArray.put(fileEntityStr);
                }
                // Without upload_requests the entity keeps whatever list it had, and checkUpload
                // returns at once if that is empty.
                entity.setUpload_requests(requestArray.toString());
            }
            entity.settId(tId);
            entity.setStorage(storage);
            // The server's file_hashes replaces the md5 JSON stored in the success callback; if
            // the response has none the md5 JSON is kept for updateTransactions.
            if (file_hashesObj != null) {
                entity.setFile_hashes(file_hashesObj.toString());
            }
            entity.setFeedback(feedback);
            // tStatus 0 means created but not committed; updateTransactions sets 1.
            entity.settStatus(0);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //保存存储事务创建的结果
        YundocFileUploadManager.getInstance(mContext).saveUploadEntity(entity);

        //检查存储事务是否有对应上传的文档信息
        checkUpload(entity);

    }

    /**
     * 检查upload是否有对应的文档信息
     */
    private void checkUpload(YundocFileUploadEntity entity) {
        // Chooses the next step from the stored upload_requests: an empty string or list sends
        // nothing, one request is either committed or sent, and several go through
        // checkPutUploadStatus.
        try {
            List<YundocFileRequestEntity> fileRequestEntityLists = null;
            String upload_requests = entity.getUpload_requests();
            if (TextUtils.isEmpty(upload_requests)) {
                return;
            }
            fileRequestEntityLists = gson.fromJson(upload_requests, new TypeToken<List<YundocFileRequestEntity>>() {
            }.getType());
            if (fileRequestEntityLists == null || fileRequestEntityLists.isEmpty()) {
                return;
            }

            // A single request with rStatus 1 was already sent, so only the commit is left;
            // otherwise it is sent with no follow-up callback.
            if (fileRequestEntityLists.size() == 1) {
                final YundocFileRequestEntity fileEntity = fileRequestEntityLists.get(0);
                int rStatus = fileEntity.getrStatus();
                if (1 == rStatus) {  //如果request的状态为已完成，则更新事务
                    //如果上传的request只有一个说明没有分片上传，直接更新事务
                    updateTransactions(entity);
                } else {
                    //上传未完成则继续上传
                    uploadFile(entity, fileRequestEntityLists, fileEntity, null);
                }
            } else {
                //分片上传
                List<YundocFileRequestEntity> requestEntityLists = new ArrayList<>(fileRequestEntityLists);
                //1.检查分片上传的状态
                //2.移除已经上传完成的分片
                for (int i = 0; i < requestEntityLists.size(); i++) {
                    // The copy shares its element objects with fileRequestEntityLists, so a status
                    // or ETag set on a part later also appears in the full list that is saved and
                    // used for the completion body.
                    final YundocFileRequestEntity fileEntity = requestEntityLists.get(i);
                    int rStatus = fileEntity.getrStatus();
                    if (1 == rStatus) {
                        //将已经上传完成的从集合中移除
                        requestEntityLists.remove(fileEntity);
                    }
                }
                // With several parts the remaining parts are sent one by one, then the completion
                // request, which commits the transaction.
                checkPutUploadStatus(entity, fileRequestEntityLists, requestEntityLists);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks checkLists in order, one entry per call: a finished entry is dropped and the walk
     * recurses, a pending part is uploaded and the next step runs from its callback, and the
     * completion request ends the walk; an empty list goes straight to the commit.
     */
    private void checkPutUploadStatus(final YundocFileUploadEntity entity, final List<YundocFileRequestEntity> lists,
                                      final List<YundocFileRequestEntity> checkLists) {
        try {
            // A fresh queue is built on each call; after the current entry is polled it still
            // holds the later ones, which the success callback checks to decide the next step.
            final Queue<YundocFileRequestEntity> requestQueue = new LinkedList<>();
            requestQueue.addAll(checkLists);
            // An empty checkLists means every part and the completion request are done, so only
            // the commit is left, as with a finished single request.
            final YundocFileRequestEntity checkEntity = requestQueue.poll();
            if (checkEntity == null) {
                updateTransactions(entity);
                return;
            }
            if (0 == checkEntity.getrStatus()) {

                BaseCallback<String> callback = new BaseCallback<String>() {
                    @Override
                    public void success(String result) {
                        // If no entry follows the part just sent, no further request is made from
                        // here.
                        if (!requestQueue.isEmpty()) {
                            //上传下一个文件
                            YundocFileRequestEntity nextCheckEntity = requestQueue.poll();
                            String multipartUploadType = "complete_multipart_upload";
                            // When the next entry is the completion request, it is sent directly
                            // instead of recursing.
                            if (multipartUploadType.equalsIgnoreCase(nextCheckEntity.getType())) {
                                multipartUploadComplete(entity, lists, nextCheckEntity);
                            } else {
                                // The finished part is removed from checkLists before recursing,
                                // so the recursive call polls the next part.
                                checkLists.remove(checkEntity);
                                checkPutUploadStatus(entity, lists, checkLists);
                            }
                        }
                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {

                    }
                };

                String multipartUploadType = "complete_multipart_upload";
                if (multipartUploadType.equalsIgnoreCase(checkEntity.getType())) {
                    multipartUploadComplete(entity, lists, checkEntity);
                } else {
                    // Parts go through uploadFile, which dispatches on the request's HTTP method.
                    uploadFile(entity, lists, checkEntity, callback);
                }
            } else {
                //清除已经上传的
                checkLists.remove(checkEntity);
                // Entries with a non-zero status are dropped without a request, so a resumed
                // upload skips finished parts.
                checkPutUploadStatus(entity, lists, checkLists);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadFile(final YundocFileUploadEntity entity, final List<YundocFileRequestEntity> fileRequestEntityLists,
                            final YundocFileRequestEntity fileEntity, final BaseCallback<String> callback) {
        try {
            // Headers and form fields arrive as lists of name/value maps and are flattened into
            // maps; a repeated name keeps the last value.
            RequestEntity requestEntity = fileEntity.getRequest();
            String m = requestEntity.getMethod();
            String url = requestEntity.getUrl();
            List<Map<String, String>> header = requestEntity.getHeader();
            List<Map<String, Object>> body = requestEntity.getForm();

            Map<String, String> headerMap = new HashMap<>();
            if (header != null) {
                for (Map<String, String> headerItem : header) {
                    headerMap.put(headerItem.get("name"), headerItem.get("value"));
                }
            }

            Map<String, Object> bodyMap = new HashMap<>();
            if (body != null) {
                for (Map<String, Object> bodyItem : body) {
                    // Form values are cast to String; a non-string value throws into the catch
                    // below, so no request is sent.
                    bodyMap.put((String) bodyItem.get("name"), (String) bodyItem.get("value"));
                }
            }
            // The local file is added under the "file" key alongside the form fields.
            bodyMap.put("file", new File(entity.getFilePath()));

            // Methods other than POST and PUT send nothing.
            if ("POST".equalsIgnoreCase(m)) {
                postUploadFile(entity, url, headerMap, bodyMap, fileRequestEntityLists, fileEntity);
            } else if ("PUT".equalsIgnoreCase(m)) {
                putUploadFile(entity, url, headerMap, bodyMap, fileRequestEntityLists, fileEntity, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file in one POST; on success the request is marked done and the transaction
     * committed right away.
     */
    private void postUploadFile(final YundocFileUploadEntity entity, final String url, final Map<String, String> headerMap,
                                final Map<String, Object> bodyMap, final List<YundocFileRequestEntity> fileRequestEntityLists,
                                final YundocFileRequestEntity fileEntity) {
        try {
            String tId = entity.gettId();
            YundocUploadEngine.postUpload(mContext, tId, url, headerMap, bodyMap, new YundocUploadEngine.FileTransCallbck<String>() {
                @Override
                public void success(String result) {
                    //修改状态为上传成功
                    fileEntity.setrStatus(1);
                    //将上传成功的更新状态保存
                    entity.setUpload_requests(gson.toJson(fileRequestEntityLists));
                    // A POST carries the whole file, so progress is set to the full size.
                    entity.setFileProgress(entity.getFileSize());
                    //将状态改变存入数据库
                    YundocFileUploadManager.getInstance(mContext).saveUploadEntity(entity);
                    //单文件上传
                    onPostUploadFile(entity);
                    //更新状态表
                    updateTransactions(entity);
                }

                @Override
                public void faild(BaseCallback.FaildMsg faildMsg) {
                    onErrors(entity, faildMsg);
                    // A 400 clears the transaction id and saves the entity; other failures keep
                    // the id.
                    if (faildMsg != null && 400 == faildMsg.getCode()) {
                        //上传错误，将transaction Id置为空
                        entity.settId("");
                        YundocFileUploadManager.getInstance(mContext).saveUploadEntity(entity);
                    }
                }

                @Override
                public void progress(long currentSize, long totalSize) {
                    // Reported sizes above the file size are clamped, so 1100 reported for a
                    // 1000-byte file shows 1000.
                    if (currentSize > entity.getFileSize()) {
                        entity.setFileProgress(entity.getFileSize());
                    } else {
                        entity.setFileProgress(currentSize);
                    }
                    onProgressUpdata(entity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one PUT request, either a part of a multipart upload or a single upload; the returned
     * ETag is kept on the request for the completion body.
     */
    private void putUploadFile(final YundocFileUploadEntity entity, String url, final Map<String, String> headerMap,
                               final Map<String, Object> bodyMap, final List<YundocFileRequestEntity> fileRequestEntityLists,
                               final YundocFileRequestEntity fileEntity, final BaseCallback<String> baseCallback) {
        try {
            String tId = entity.gettId();
            YundocUploadEngine.putUpload(mContext, tId, url, headerMap, bodyMap, new YundocUploadEngine.FileTransCallbck<String>() {
                // Progress is set to this part's end offset, 10485760 after the second of two
                // 5242880-byte parts, because the progress callback below does nothing for PUT.
                @Override
                public void success(String result) {
                    // An empty result leaves the part at status 0 with no ETag, though the
                    // callback below still runs.
                    if (!TextUtils.isEmpty(result)) {
                        fileEntity.setEtag(result);
                        //修改状态为上传成功
                        fileEntity.setrStatus(1);
                    }
                    //将上传成功的更新状态保存
                    entity.setUpload_requests(gson.toJson(fileRequestEntityLists));
                    //更新进度
                    entity.setFileProgress(fileEntity.getOffset());
                    YundocFileUploadManager.getInstance(mContext).saveUploadEntity(entity);
                    //分片上传的其中一部分
                    onPutUploadFile(entity);
                    // The callback from checkPutUploadStatus moves on to the next entry; a single
                    // PUT started from checkUpload passes none.
                    if (baseCallback != null) {
                        baseCallback.success("");
                    }
                }

                @Override
                public void faild(BaseCallback.FaildMsg faildMsg) {
                    onErrors(entity, faildMsg);
                }

                @Override
                public void progress(long currentSize, long totalSize) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an XML body with one Part per entry in lists, numbered from 1 by position and
     * carrying that entry's stored ETag, and sends it to the completion request's URL. For two
     * entries with ETags a and b, it holds PartNumber 1 with ETag a, then PartNumber 2 with ETag
     * b.
     */
    private void multipartUploadComplete(final YundocFileUploadEntity entity, final List<YundocFileRequestEntity> lists, final YundocFileRequestEntity fileEntity) {
        try {
            String completeUrl = fileEntity.getRequest().getUrl();

            final StringBuffer contentBody = new StringBuffer();
            contentBody.append("<CompleteMultipartUpload>\n");
            for (int i = 0; i < lists.size(); i++) {
                contentBody.append("<Part>\n");
                contentBody.append("<PartNumber>");
                contentBody.append((i + 1) + "");
                contentBody.append("</PartNumber>\n");
                contentBody.append("<ETag>");
                contentBody.append(lists.get(i).getEtag());
                contentBody.append("</ETag>\n");
                contentBody.append("</Part>\n");
            }
            contentBody.append("</CompleteMultipartUpload>");
            YundocEngine.multipartUploadComplete(completeUrl, contentBody.toString(), new BaseCallback<String>() {
                @Override
                public void success(String result) {
                    // The completion request is marked done before saving, so a resume after this
                    // point finds no pending entries and goes straight to the commit.
                    fileEntity.setrStatus(1);
                    //将上传成功的更新状态保存
                    entity.setUpload_requests(gson.toJson(lists));
                    //更新进度
                    entity.setFileProgress(fileEntity.getOffset());
                    YundocFileUploadManager.getInstance(mContext).saveUploadEntity(entity);
                    onMultipartUploadComplete(entity);
                    updateTransactions(entity);
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    onErrors(entity, faildMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits the transaction with the stored hashes and feedback, the parent folder or root, and
     * the state string "commited"; on success the entity counts as finished.
     */
    private void updateTransactions(final YundocFileUploadEntity entity) {
        try {
            String driveId = "";
            String path_or_id = entity.getParentId();
            path_or_id = TextUtils.isEmpty(path_or_id) ? "root" : path_or_id;
            JsonParser parser = new JsonParser();
            // file_hashes must hold a JSON object; anything else makes this throw, and the catch
            // logs it without committing.
            JsonObject file_hashes = parser.parse(entity.getFile_hashes()).getAsJsonObject();
            TransactionUpdateReq updateReq = new TransactionUpdateReq(file_hashes, entity.getFeedback(), "commited", entity.gettId(), new JsonArray());
            YundocEngine.transactionsUpdate(driveId, path_or_id, entity.gettId(), updateReq, new BaseCallback<String>() {
                @Override
                public void success(String result) {
                    // Progress and tStatus are set on the object only; onUploadComplete then
                    // deletes the stored record rather than saving it.
                    entity.setFileProgress(entity.getFileSize());
                    entity.settStatus(1);
                    onUpdateTransactions(entity);
                    onUploadComplete(entity);
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    onErrors(entity, faildMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent for every entity, whatever its fileStatus.
     */
    private void onCreateTransactions(YundocFileUploadEntity entity) {
        for (YundocUploadObserver observer : observerList) {
            observer.onCreateTransactions(entity);
        }
    }

    private void onPostUploadFile(YundocFileUploadEntity entity) {
        // Only entities whose fileStatus is 1 reach the observers here and in onPutUploadFile; the
        // other notify helpers don't check it.
        if (1 == entity.getFileStatus()) {
            for (YundocUploadObserver observer : observerList) {
                observer.onPostUploadFile(entity);
            }
        }
    }

    private void onPutUploadFile(YundocFileUploadEntity entity) {
        if (1 == entity.getFileStatus()) {
            for (YundocUploadObserver observer : observerList) {
                observer.onPutUploadFile(entity);
            }
        }
    }

    private void onMultipartUploadComplete(YundocFileUploadEntity entity) {
        for (YundocUploadObserver observer : observerList) {
            observer.onMultipartUploadComplete(entity);
        }
    }

    private void onUpdateTransactions(YundocFileUploadEntity entity) {
        for (YundocUploadObserver observer : observerList) {
            observer.onUpdateTransactions(entity);
        }
    }

    private void onProgressUpdata(YundocFileUploadEntity entity) {
        for (YundocUploadObserver observer : observerList) {
            observer.onProgressUpdata(entity);
        }
    }

    /**
     * Frees the slot and starts the next queued entity before observers hear of the completion,
     * and deletes the stored record since nothing is left to resume.
     */
    private void onUploadComplete(YundocFileUploadEntity entity) {
        //remove from list
        uploadingLists.remove(entity);
        //删除已经上传完成的文档
        YundocFileUploadManager.getInstance(mContext).deleteUploadEntity(entity);
        //find next upload file data
        findNextUpload();
        for (YundocUploadObserver observer : observerList) {
            observer.onUploadComplete(entity);
        }
    }

    /**
     * Frees the slot and starts the next queued entity, then reports the error only while
     * fileStatus is 1; setting -1 means a later error for the same entity isn't reported again.
     * For codes 10001 and 10002 the server message is also shown as a toast, and the entity is
     * saved last so its failed state is kept.
     */
    private void onErrors(YundocFileUploadEntity entity, BaseCallback.FaildMsg error) {
        uploadingLists.remove(entity);
        //find next upload file data
        findNextUpload();
        if (1 == entity.getFileStatus()) {
            entity.setFileStatus(-1);
            for (YundocUploadObserver observer : observerList) {
                observer.onErrors(entity, error);
            }
        }
        if (10001 == error.getCode()) {
            ToastUtil.showToast(mContext, error.getMsg());
        } else if (10002 == error.getCode()) {
            ToastUtil.showToast(mContext, error.getMsg());
        }
        YundocFileUploadManager.getInstance(mContext).saveUploadEntity(entity);
    }

    private void cancelAllReuest() {
        YundocUploadEngine.cancelAll();
    }

    /**
     * Tags are transaction ids; an empty tag cancels nothing.
     */
    private void cancelRequestByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        YundocUploadEngine.cancelByTag(tag);
    }


    /**
     * Each name string is sent as conflict_behavior when a transaction is created; only Rename is
     * used in this class.
     */
    public enum FileNameConflictBehavior {
        /**
         * 　当同名文件存在时，失败上传
         */
        Fail(0, "fail"),
        /**
         * 　当名字相同时，自动重命名+序号区分，如 mindstorm(1).psd
         */
        Rename(1, "rename"),
        /**
         * 　当同名文件存在，用当前上传文件覆盖原有相同文件名的云文档信息
         */
        Overwrite(2, "overwrite"),
        ;
        /**
         * Numeric code kept beside the name; the transaction request uses only the name.
         */
        private int value;
        private String name;

        private FileNameConflictBehavior(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
