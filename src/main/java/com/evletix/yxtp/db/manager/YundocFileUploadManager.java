/*
 * Keeps a per-user SQLite table of pending cloud-document uploads through greenDAO and hands new
 * rows to YundocFileEngine for transfer. A single shared instance opens the database in its
 * constructor and remembers the current user id, and every query, update and delete is filtered by
 * that id. A file path is checked, turned into an entity keyed by the MD5 of its content, stored,
 * then queued for upload. Status values are 0 paused, 1 uploading and 2 waiting, and the bulk
 * methods move all of a user's rows between these.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.DaoSession;
import com.evletix.yxtp.db.greendao.YundocFileUploadEntityDao;
import com.evletix.yxtp.db.helper.YundocFileUploadOpenHelper;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.YundocFileUploadEntity;
import com.evletix.yxtp.net.yundoc.YundocFileEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class YundocFileUploadManager {
    private static final String TAG = "FileUploadManager";

    private static final String DB_NAME = "yundoc_file_upload.db";

    private static YundocFileUploadManager instance;
    /**
     * Static, but reassigned by every constructor call, so after clearInstance the next instance's
     * DAO replaces it for all callers.
     */
    private static YundocFileUploadEntityDao entityDao;

    private Context mContext;
    /**
     * Read once at construction; rows of a different user are reached only after clearInstance and
     * a fresh getInstance.
     */
    private int userId;

    /**
     * Double-checked locking builds the instance once; later calls ignore their context argument.
     */
    public static YundocFileUploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (YundocFileUploadManager.class) {
                if (instance == null) {
                    instance = new YundocFileUploadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Acts on the shared instance rather than on this one, leaving every stored row paused so that
     * no transfer resumes until something sets it waiting again.
     */
    public void init(Context context) {
        // 将所有上传任务标记为暂停状态
        YundocFileUploadManager mgr = YundocFileUploadManager.getInstance(context);
        mgr.pauseAll();
    }

    public void clearInstance() {
        instance = null;
    }

    /**
     * Opening the writable database here means the first getInstance call does disk work on the
     * calling thread.
     */
    public YundocFileUploadManager(Context context) {
        YundocFileUploadOpenHelper helper = new YundocFileUploadOpenHelper(context, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        entityDao = daoSession.getYundocFileUploadEntityDao();

        mContext = context;
        userId = LogicEngine.getMyId();
    }

    public YundocFileUploadEntity getFileUploadEntity(String fileId) {
        // unique() expects at most one row for this user and file id and gives null when there is
        // none.
        YundocFileUploadEntity entity = entityDao.queryBuilder().where(
                YundocFileUploadEntityDao.Properties.UserId.eq(userId),
                YundocFileUploadEntityDao.Properties.FileId.eq(fileId)).unique();
        return entity;
    }

    /**
     * 根据文件路径保存上传文件实体，并添加到上传任务中
     * @param upFilePath
     */
    public void saveUploadEntityByFilePath(String folderId, String upFilePath, String newFileName, String newFileType,
            final BaseCallback<String> callback) {
        // Any exception, including from MD5 hashing or resource lookup, is only printed; the
        // callback is then never called, just as on the early returns.
        try {
            if (TextUtils.isEmpty(upFilePath)) {
                return;
            }
            File file = new File(upFilePath);
            if (file.exists() && file.length() > 0) {
                // 若文件大于20M，直接返回不允许上传文件
                if (file.length() > 20971520L) {
                    String tip = String.format(mContext.getResources().getString(
                            R.string.cloud_file_choose_file_size_max_over), "20");
                    ToastUtil.showToast(mContext, tip);
                    return;
                }
                // 若文件名长度超过100个字符，直接返回不允许上传文件
                if (file.getName().length() > 100) {
                    String tip = String.format(mContext.getResources().getString(
                            R.string.cloud_file_choose_file_name_length_over), 100);
                    ToastUtil.showToast(mContext, tip);
                    return;
                }
                // The id comes from the content, so two paths holding identical bytes get the same
                // fileId.
                String fileId = MD5Util.getFileMD5(file);// 文件唯一id，使用MD5
                String parentId = TextUtils.isEmpty(folderId) ? "root" : folderId;
                YundocFileUploadEntity uploadEntity = new YundocFileUploadEntity();
                uploadEntity.setUserId(userId);
                uploadEntity.setFileId(fileId);
                uploadEntity.setFilePath(upFilePath);

                uploadEntity.setParentId(parentId);
                uploadEntity.setFileName(file.getName());
                uploadEntity.setFileSize(file.length());
                uploadEntity.setFileProgress(0);
                uploadEntity.setFileStatus(2);// 等待状态
                // The rename is applied first, so the type change below works on the new name.
                if (!TextUtils.isEmpty(newFileName)) {
                    uploadEntity.setFileName(newFileName);
                }
                if (!TextUtils.isEmpty(newFileType)) {
                    String fileName = uploadEntity.getFileName();
                    // Replaces everything after the last dot: "report.txt" with type "pdf" becomes
                    // "report.pdf", and "readme" becomes "readme.pdf".
                    int index = fileName.lastIndexOf(".");
                    if (index == -1) { // 不包含点
                        fileName = fileName + "." + newFileType;
                    } else {
                        String prefixName = fileName.substring(0, index + 1);// 包括点（.）
                        fileName = prefixName + newFileType;
                    }
                    uploadEntity.setFileName(fileName);
                    uploadEntity.setFileType(newFileType);
                } else {
                    uploadEntity.setFileType(FileUtil.getFileType(upFilePath));
                }
                // The row is stored before it is queued, so the upload engine sees a persisted
                // entity.
                getInstance(mContext).saveUploadEntity(uploadEntity);
                YundocFileEngine.getInstance(mContext).addUpload(uploadEntity);
                if(callback != null){
                    callback.success("");
                }
            } else {
                ToastUtil.showToast(mContext, R.string.cloud_file_upload_file_no_exists);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveUploadEntity(YundocFileUploadEntity uploadEntity) {
        if (uploadEntity == null) {
            return;
        }
        // insertOrReplace matches on the primary key, not on fileId.
        entityDao.insertOrReplace(uploadEntity);
    }

    public void saveUploadEntityLists(List<YundocFileUploadEntity> list) {
        if (list == null) {
            return;
        }
        for (YundocFileUploadEntity uploadEntity : list) {
            saveUploadEntity(uploadEntity);
        }
    }

    /**
     * 根据id删除上传实体
     * @param id long
     */
    public void deleteUploadEntityById(long id) {
        QueryBuilder<YundocFileUploadEntity> queryBuilder = entityDao.queryBuilder();
        // The user filter means an id belonging to another user deletes nothing.
        queryBuilder.where(YundocFileUploadEntityDao.Properties.UserId.eq(userId),
                YundocFileUploadEntityDao.Properties.Id.eq(id)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据对象删除上传实体
     * @param entity YundocFileUploadEntity
     */
    public void deleteUploadEntity(YundocFileUploadEntity entity) {
        if (entity == null) {
            return;
        }
        QueryBuilder<YundocFileUploadEntity> queryBuilder = entityDao.queryBuilder();
        // Matches on the entity's primary key only; its other fields are not compared.
        queryBuilder.where(YundocFileUploadEntityDao.Properties.UserId.eq(userId),
                YundocFileUploadEntityDao.Properties.Id.eq(entity.getId())).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 获得当前用户的所有上传文件列表
     * @return List<YundocFileUploadEntity>
     */
    public List<YundocFileUploadEntity> getUploadLists() {
        QueryBuilder<YundocFileUploadEntity> queryBuilder = entityDao.queryBuilder();
        queryBuilder.where(YundocFileUploadEntityDao.Properties.UserId.eq(userId));
        List<YundocFileUploadEntity> list = queryBuilder.list();
        // An empty list is always returned in place of null, so callers can iterate without a
        // check.
        if (list == null) {
            list = new ArrayList<YundocFileUploadEntity>();
        }
        return list;
    }

    /**
     * 获取正在上传的文件
     * @return List<YundocFileUploadEntity>
     */
    public List<YundocFileUploadEntity> getStartUploadLists() {
        QueryBuilder<YundocFileUploadEntity> queryBuilder = entityDao.queryBuilder();
        // Status 1 marks rows currently uploading.
        queryBuilder.where(YundocFileUploadEntityDao.Properties.UserId.eq(userId),
                YundocFileUploadEntityDao.Properties.FileStatus.eq(1));
        List<YundocFileUploadEntity> list = queryBuilder.list();
        if (list == null) {
            list = new ArrayList<YundocFileUploadEntity>();
        }
        return list;
    }

    /**
     * 获取等待上传的文件
     * @return List<YundocFileUploadEntity>
     */
    public List<YundocFileUploadEntity> getWaitingUploadLists() {
        QueryBuilder<YundocFileUploadEntity> queryBuilder = entityDao.queryBuilder();
        // Status 2 marks rows queued but not yet started.
        queryBuilder.where(YundocFileUploadEntityDao.Properties.UserId.eq(userId),
                YundocFileUploadEntityDao.Properties.FileStatus.eq(2));
        List<YundocFileUploadEntity> list = queryBuilder.list();
        if (list == null) {
            list = new ArrayList<YundocFileUploadEntity>();
        }
        return list;
    }

    /**
     * 开始全部
     */
    public void continueAll() {
        List<YundocFileUploadEntity> list = getUploadLists();
        for (YundocFileUploadEntity down : list) {
            // Rows that were uploading are also set back to waiting, so the engine has to pick
            // every one up again.
            down.setFileStatus(2);// 等待状态
        }
        // All changed rows are written in one transaction.
        entityDao.updateInTx(list);
    }

    /**
     * 暂停全部
     */
    public void pauseAll() {
        List<YundocFileUploadEntity> list = getUploadLists();
        for (YundocFileUploadEntity down : list) {
            down.setFileStatus(0);// 暂停状态
        }
        entityDao.updateInTx(list);
    }

    /**
     * 全部移除
     */
    public void deleteAllLists() {
        QueryBuilder<YundocFileUploadEntity> queryBuilder = entityDao.queryBuilder();
        // Removes every row of the current user in a single delete statement.
        queryBuilder.where(YundocFileUploadEntityDao.Properties.UserId.eq(userId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

}
