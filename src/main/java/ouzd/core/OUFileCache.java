/*
 * Wraps a file cache managed in native code and reached through an opaque long handle. A cache
 * gets a cache file path and a log file path; init() creates both files and asks native code for a
 * handle. write, flush and changeLogPath forward to native code only while that handle is nonzero.
 * Instances with a live handle are kept in a shared static list, so releaseAll() can free every
 * handle and delete every cache file in one pass.
 */
package ouzd.core;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("unused,, WeakerAccess")
public class OUFileCache {
    /**
     * The size of initialize cache.
     */

    private int cacheSize  =  4096;
    private String cachePath;
    private String logPath;
    /**
     * Zero means no native cache exists yet or it was released; every forwarding method treats
     * zero as a reason to do nothing.
     */
    private long nativeHandle;
    private boolean enabled ;

    /**
     * Only instances whose native init returned a nonzero handle are added.
     */
    private final static ArrayList<OUFileCache > caches = new ArrayList<>();
    /**
     * The constructor of initialize cache.
     * <p>
     * @param logPath The cache log path
     */
    public OUFileCache(String cachePath, String logPath) {
        this.cachePath = cachePath;
        this.logPath = logPath;
    }

    public static void releaseAll() {
      if (caches.size()>   0){
         synchronized (OUFileCache.class){
             for (OUFileCache cache: caches){
                 releaseNativeHandle(cache);
                 deleteCacheFile(cache);
             }
             caches.clear();
         }
      }
    }

    private static void releaseNativeHandle(OUFileCache cache) {
        if (cache.nativeHandle == 0) return;
        cache.releaseNative(cache.nativeHandle);
        // Zeroing the handle makes a second release of the same instance a no-op.
        cache.nativeHandle = 0;
    }

    /**
     * Only the cache file is removed; the log file stays on disk.
     */
    private static void deleteCacheFile(OUFileCache cache ) {
        if  (cache.cachePath== null)   return;
        File file = new File(cache.cachePath );
        if (!file.exists()) return;
        file.delete();;
    }

    public void init(){
        if (nativeHandle != 0) return;
        synchronized (OUFileCache.class){

            if (nativeHandle != 0) return;
            // A null path or a file that cannot be created leaves the handle at zero, so later
            // writes are dropped silently; init can be called again later.
            if (logPath == null || cachePath == null) return;

            if (!OUFile.createOrExistsFile(logPath)) return;
            if (!OUFile.createOrExistsFile(cachePath)) return;
            // cacheSize is read only here, so setCacheSize has an effect only when it is called
            // before init.
            nativeHandle = initNative(cachePath, cacheSize, logPath, enabled);
            if  (nativeHandle != 0) caches.add(this);
        }
    }



    public String getLogPath() {
        return logPath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public OUFileCache  setCacheSize(int size) {
        this.cacheSize = size;
        return this;
    }

    public OUFileCache changeLogPath(String logPath) {
        if (logPath == null) return  this;
        if ("".equals(logPath)) return this;
        this.logPath = logPath;
        if  (nativeHandle != 0)
            changePathNative(nativeHandle, logPath);
        return this;
    }

    private native long initNative(String cachePath, int cacheSize, String logPath, boolean enabled);
    private native void changePathNative(long handle, String logPath);
    private native void writeNative(long handle, String data);
    private native void flushAsyncNative (long handle);
    private native void releaseNative(long handle);



    /**
     * Release cache, do not used cache when it released.
     */
    public void release() {
        releaseNativeHandle(this);
        deleteCacheFile (this);
        caches.remove(this);
    }

    /**
     * Write text data to the end of the file.
     *
     * @param data The text data.
     */
    public void write(String data) {
        if (data == null)  return;
        if (nativeHandle==0) return;
        writeNative(nativeHandle, data);
    }

    /**
     * Flush all data to the file.
     */
    public void flush() {
        if (nativeHandle==0) return;
        flushAsyncNative(nativeHandle);
    }

}
