package com.garsadex.sdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /** 以UTF-8覆盖写入文件 */
    public static boolean writeString(File file, String content) {
        OutputStream out = null;
        try {
            // Truncates an existing file. Any IO failure returns false, and the stream is closed
            // either way.
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            SFLogN.error("FileUtils", "writeString failed: " + file, e);
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
