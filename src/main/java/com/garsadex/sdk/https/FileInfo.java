package com.garsadex.sdk.https;

import java.io.File;

/**
 * 随POST上传的文件, description作为文件说明一并提交
 */
public class FileInfo {
    final File file;
    final String description;

    public FileInfo(File file, String description) {
        this.file = file;
        this.description = description;
    }
}
