package com.evletix.yxtp.photoedit.event;

/**
 * 图片编辑相关的 EventBus 事件：编辑页删除/更新图片，拍照页同步它的图片列表
 */
public class PhotoEditEvent {

    /**
     * 编辑页删除了一张图片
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
     * 图片列表页删除了一张拍摄的图片
     */
    public static class CaptureFileDeleteEvent {
        /**
         * Same shape as FileDeleteEvent but sent from the list page, so each side can tell where a
         * delete came from.
         */
        private final String filePath;

        public CaptureFileDeleteEvent(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    /**
     * 图片编辑后保存为新文件
     */
    public static class FileUpdateEvent {
        /**
         * The old path identifies the image being replaced and the new path is the edited file.
         */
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
}
