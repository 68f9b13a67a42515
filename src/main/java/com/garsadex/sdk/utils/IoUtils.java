package com.garsadex.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }

    public static String readString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Stops at -1, end of stream, and also on a 0-byte read.
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        // The charset must be supported, or toString throws UnsupportedEncodingException.
        return out.toString(charset);
    }

    /** 读取整个文件, 失败时返回null */
    public static String readString(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readString(in, "UTF-8");
        } catch (IOException e) {
            // A missing file and a read error both give null.
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
