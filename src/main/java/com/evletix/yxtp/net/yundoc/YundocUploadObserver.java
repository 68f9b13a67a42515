package com.evletix.yxtp.net.yundoc;

import com.evletix.base.callback.BaseCallback;
import com.evletix.yxtp.entity.YundocFileUploadEntity;

/**
 * Callbacks for a file upload task, called in the numbered order of the steps below, plus errors
 * and progress at any point.
 */
public interface YundocUploadObserver {

    /**
     * 创建一项上传任务时回调 (第一步)
     *
     * @param BeanEntity
     */
    void onCreateTransactions(YundocFileUploadEntity BeanEntity);

    /**
     * 分片上传完成时 (第二步)
     *
     * @param BeanEntity
     */
    void onUpdateTransactions(YundocFileUploadEntity BeanEntity);

    /**
     * OSS分片上传任务完成时 (第三步)
     *
     * @param BeanEntity
     */
    void onPutUploadFile(YundocFileUploadEntity BeanEntity);

    /**
     * UC返回通知时 (第四步)
     *
     * @param BeanEntity
     */
    void onPostUploadFile(YundocFileUploadEntity BeanEntity);

    /**
     * 一个文件上传任务完成时 (第五步)
     *
     * @param BeanEntity
     */
    void onUploadComplete(YundocFileUploadEntity BeanEntity);

    /**
     * 一个任务多个文件全部上传完成时 (第六步)
     *
     * @param BeanEntity
     */
    void onMultipartUploadComplete(final YundocFileUploadEntity BeanEntity);


    /**
     * 任务出错时
     *
     * @param BeanEntity
     * @param failMsg
     */
    void onErrors(YundocFileUploadEntity BeanEntity, BaseCallback.FaildMsg failMsg);

    /**
     * 20% 或 一次进度更新
     *
     * @param BeanEntity
     */
    void onProgressUpdata(YundocFileUploadEntity BeanEntity);

}
