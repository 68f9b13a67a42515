package com.evletix.yxtp.photoedit.event;

/**
 * onEvent 用：图片编辑页通知图片列表与拍照页
 */
public class PhotoEditEvent {

    /**
     * 编辑页删除了图片
     */
    public static class FileDeleteEvent {
        private final String filePath;

        public FileDeleteEvent(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    /**
     * 编辑后的图片另存为新文件
     */
    public static class FileUpdateEvent {
        private final String oldFilePath;
        private final String newFilePath;

        public FileUpdateEvent(String oldFilePath, String newFilePath) {
            this.oldFilePath = oldFilePath;
            this.newFilePath = newFilePath;
        }

        public String getOldFilePath() {
            return oldFilePath;
        }

        public String getNewFilePath() {
            return newFilePath;
        }
    }

    /**
     * 编辑列表删除了拍照得到的图片
     */
    public static class CaptureFileDeleteEvent {
        private final String filePath;

        public CaptureFileDeleteEvent(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
