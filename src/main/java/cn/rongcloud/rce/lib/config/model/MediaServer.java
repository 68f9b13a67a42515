/*
 * Describes media server settings: a size limit, upload and download URL lists, a type code, and
 * one more upload list. The type is kept as the raw int from JSON and is converted to ServerType
 * only when getType is called. On every read, getUploadUrls and getDownloadUrls each turn their
 * list into one string through UrlHelper.getConfigUrl.
 */
package cn.rongcloud.rce.lib.config.model;

import cn.rongcloud.rce.lib.config.UrlHelper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaServer {

    public enum ServerType {
        /**
         * qiniu media server
         */
        QINIU(0),
        /**
         * private media server
         */
        PRIVATE(1),
        /**
         * rcx media server
         */
        RCX(2),
        /**
         * none media server
         */
        NONE(3);

        private int type;

        ServerType(int t){
            type = t;
        }

        public int getType(){
            return type;
        }

        /**
         * Scans values() for a matching code and falls back to NONE, so 2 gives RCX and 5 gives
         * NONE. It does not throw, unlike the String valueOf, which does for an unknown name.
         */
        public static ServerType valueOf(int serverType){
            for (ServerType type : ServerType.values()){
                if (serverType == type.getType()) {
                    return type;
                }
            }
            return NONE;
        }
    }

    @SerializedName("max_file_size")
    private int maxSize;
    @SerializedName("upload_urls")
    private List<String> uploadUrls;
    /**
     * If the key is absent from JSON this stays 0, which getType maps to QINIU, not NONE.
     */
    private int type;
    @SerializedName("download_urls")
    private List<String> downloadUrls;
    @SerializedName("yunchuang_upload_urls")
    private List<String> yunchuangUploadUrls;

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public String getUploadUrls() {
        String uploadUrl = UrlHelper.getConfigUrl(uploadUrls);
        return uploadUrl;

    }

    public ServerType getType() {
        return ServerType.valueOf(type);
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDownloadUrls() {
        return UrlHelper.getConfigUrl(downloadUrls);
    }

    public List<String> getYunchuangUploadUrls() {
        return yunchuangUploadUrls;
    }

    public void setYunchuangUploadUrls(List<String> yunchuangUploadUrls) {
        this.yunchuangUploadUrls = yunchuangUploadUrls;
    }

    public void setUploadUrls(List<String> uploadUrls) {
        this.uploadUrls = uploadUrls;
    }

    public void setDownloadUrls(List<String> downloadUrls) {
        this.downloadUrls = downloadUrls;
    }
}
