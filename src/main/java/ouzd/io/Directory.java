/*
 * Static shortcuts over TZFile for listing, clearing, sizing and deleting paths, and for locating
 * cache directories, including named subfolders for media types.
 */
package ouzd.io;

import android.os.Environment;

import java.io.File;
import java.util.List;

public class Directory {

    //文件夹list
    public static List<File> files(String path){
        return TZFile.listPathFiles(path);
    }

    //清空文件夹
    public static void clear(String path){
        TZFile.clearFileWithPath(path);
    }

    //文件夹大小
    public static long size(File file){
        return TZFile.getFileOrDirSize(file);
    }

    /**
     * Wraps the path in a File and defers to the File overload, so both overloads report the same
     * size.
     */
    public static long size(String path){
        return size(new File(path));
    }

    public static boolean delete(String path){
        return TZFile.delete(path);
    }

    public static File cache(){
        return TZFile.getCacheDirectory();
    }

    public static File cache(String name){
        return TZFile.getCacheDirectory(name);
    }

    /**
     * Each media shortcut passes the platform's standard folder name, such as Music or Pictures,
     * to cache(String).
     */
    public static File music() {
        return cache(Environment.DIRECTORY_MUSIC);
    }
    public static File podcasts() {
        return cache(Environment.DIRECTORY_PODCASTS);
    }
    public static File ringtones() {
        return cache(Environment.DIRECTORY_RINGTONES);
    }
    public static File pictures() {
        return cache(Environment.DIRECTORY_PICTURES);
    }
    public static File movies() {
        return cache(Environment.DIRECTORY_MOVIES);
    }
}
