package cn.rongcloud.rce.kit.ui.contactx.portal;

/**
 * @描述: 文件传输点击接口
 */

public interface OnFileTransferClickListener {
    /**
     * 文件传输点击
     */
    void onFileTransferClick();
}
