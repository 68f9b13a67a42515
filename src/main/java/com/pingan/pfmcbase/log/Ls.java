/*
 * Gathers static helpers used by the logging code, mostly thin wrappers over the ouzd library:
 * cache directory lookup and date formatting, appending text to files, zipping, clearing and
 * deleting files, creating files with their parent directories, JSON conversion and reading the
 * battery level. Most failures are caught and printed, so callers learn of them only through
 * return values where a method has one.
 */
package com.pingan.pfmcbase.log;

import android.os.BatteryManager;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import ouzd.content.TZContent;
import ouzd.io.Directory;
import ouzd.io.TZFile;
import ouzd.ou;
import ouzd.system.TZManager;
import ouzd.util.TZDate;
import ouzd.util.Zip;

public class Ls {

    // 只读取调用方的栈帧，不输出内容
    public static void log(String msg) {
        StackTraceElement HEADER = Thread.currentThread().getStackTrace()[3];
    }

    //获取目录
    public static String getDirectory(String fileName) {
        return Directory.cache(fileName).toString();
    }

    //获取当前日期字符串
    public static String getCurrentDateFormat(String str) {
        return TZDate.getCurrentDate(str);
    }

    public static String getStringByFormat(long ms, String str) {
        return TZDate.getCurrentDate(str);
    }

    //写入文本UTF8
    public static void writerUTF8(String path, String text) {
        writer("UTF-8", path, text);
    }

    //写入文件
    public static void writer(String encoding, String path, String text) {
        // An empty path returns without writing; otherwise the stream opens in append mode, so
        // text is added to the end and a missing file is created, though its parent directory must
        // already exist.
        if (TZContent.isEmpty(path)) return;
        BufferedWriter writer = null;
        try {
            // An unknown encoding or a path that cannot be opened raises an IOException subclass,
            // which is printed; close runs in finally, so the stream is released either way.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, true), encoding));
            writer.write(text);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //压缩文件
    public static boolean zip(String srcFileString, String zipFileString) {
        long zipSize = TZFile.getFileOrDirSize(new File(srcFileString));
        // A source whose measured size is below one byte returns false without creating an
        // archive.
        if (zipSize < 1) {
            return false;
        }
        return Zip.zipFile(srcFileString, zipFileString);
    }

    //清除文件
    public static void clearFileWithPath(String filePath) {
        try {
            TZFile.clearFileWithPath(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除文件
    public static void deleteFile(String fileName) {
        TZFile.delete(fileName);
    }

    //创建文件
    public static boolean createOrExistsFile(String filePath) {
        if (TZContent.isEmpty(filePath)) return false;
        File file = new File(filePath);
        // An existing path counts as success only if it is a regular file, so an existing
        // directory returns false; parent directories are created first when needed.
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    //创建文件 目录
    public static boolean createOrExistsDir(File file) {
        // A null file gives false, and an existing path gives true only when it is a directory.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }


    public static long getFileOrDirSize(String name) {
        return TZFile.getFileOrDirSize(new File(name));
    }

    public static String toJson(Object msg) {
        return ou.zson(msg);
    }

    public static int battery() {
        // -1 is returned when the API level is below 21 or the read throws.
        int battery = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21 以上可用 否则为-1
                battery = TZManager.battery().getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } catch (Exception e) {
        }
        return battery;
    }
}
