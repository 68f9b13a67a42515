/*
 * Stores a shared file as a collection item and then closes. init reads the source and path extras
 * and copies the file into the app's collection directory, naming the copy by its MD5 digest. It
 * then records a CollectionEntity through CollectionManager, posts an AddCollection event so
 * listening screens can refresh, and shows a success toast. If no file exists at the given path,
 * it shows a failure toast and saves nothing.
 */
package com.evletix.yxtp.activity;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.CollectionManager;
import com.evletix.yxtp.entity.CollectionEntity;
import com.evletix.yxtp.event.CollectionEvent;
import com.evletix.yxtp.util.CollectionUtil;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CollectionAddActivity extends BaseActivity{

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void init() {
        CollectionEntity collectionEntity = new CollectionEntity();

        String source = getIntent().getStringExtra("share_source");
        String url = getIntent().getStringExtra("share_url");
        // The share_url extra is used directly as a file system path. If nothing exists there, the
        // activity stops before any copy or database write.
        File file = new File(url);
        if(!file.exists()){
            ToastUtil.showToast(CollectionAddActivity.this,R.string.collection_fail);
            finish();
            return;
        }
        String fileName = FileUtil.getFileName(url);
        //根据MD5作为文件名，不用修改文件后缀名
        String md5 = MD5Util.getFileMD5(file);
        String fileType = FileUtil.getFileType(url);
        // Identical content always gives the same target: a pdf whose digest is H lands at the
        // collection directory string followed by H.pdf. No separator is added here between the
        // directory and the digest.
        String filePath = new FileUtil(getContext()).getExternalPath("collection") +md5+"." +fileType;
        File newFile = new File(filePath);
        // If the same content is shared twice, the copy is skipped, but a new entity is still
        // built and passed to saveCollectionEntity below.
        if(!newFile.exists()){
            //把文件转存到私有目录
            FileUtil.copy(file, newFile);
        }

        collectionEntity.setSource(source);
        collectionEntity.setTime(new Date().getTime());
        collectionEntity.setType(CollectionUtil.getTypeNum(fileType));
        collectionEntity.setFileType(fileType);
        // The size is read from the copied file, not from the original path.
        collectionEntity.setFileSize(FileUtil.getFileSize(filePath));
        collectionEntity.setFileMd5(md5);
        collectionEntity.setFileAbsolutePath(filePath);
        collectionEntity.setFileName(fileName);
        CollectionManager.getInstance(CollectionAddActivity.this).saveCollectionEntity(collectionEntity);
        //通知UI刷新
        EventBus.getDefault().post(new CollectionEvent.AddCollection(collectionEntity));
        ToastUtil.showToast(CollectionAddActivity.this,R.string.collection_success);
        finish();
    }
}
