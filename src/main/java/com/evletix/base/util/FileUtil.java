package com.evletix.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 文件工具类：应用目录、文件名与类型、复制、解压、打开
 */
public class FileUtil {

    private static final String TAG = "FileUtil";
    private static final List<String> AUDIO_VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv",
            "flv", "rmvb", "m4v", "mp3", "wav", "aac", "m4a", "amr", "ogg");

    private Context mContext;

    public FileUtil(Context context) {
        mContext = context;
    }

    /**
     * 应用内部目录（files），以 / 结尾
     */
    public String getInternalPath() {
        return mContext.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * 应用内部目录下的子目录（不存在时创建），以 / 结尾
     */
    public String getInternalPath(String dirName) {
        return makeDir(new File(mContext.getFilesDir(), dirName));
    }

    /**
     * 应用外部存储根目录，不可用时为内部目录
     */
    public String getExternalRootPath() {
        // getExternalFilesDir returns null when external storage is unavailable.
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        // Unlike the other getters, this path has no trailing separator.
        return dir.getAbsolutePath();
    }

    /**
     * 外部存储根目录下的子目录（不存在时创建），以 / 结尾
     */
    public String getExternalPath(String dirName) {
        return makeDir(new File(getExternalRootPath(), dirName));
    }

    private static String makeDir(File dir) {
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the returned path may not exist.
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 用系统应用打开文件
     */
    public void open(File file) {
        openFile(file, file.getName(), false);
    }

    /**
     * 按文件类型用系统应用打开文件，chooser 为 true 时弹出应用选择框（标题为 title）
     */
    public void openFile(File file, String title, boolean chooser) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because mContext may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the FileProvider content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(mContext, file), getFileType(file));
        if (chooser) {
            intent = Intent.createChooser(intent, title);
            // createChooser returns a new Intent, so the flag has to be set again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "no activity to open " + file.getName());
        }
    }

    /**
     * 对外共享的文件 Uri：由 FileProvider 提供（authority 为 包名.FileProvider）
     */
    public static Uri getUri(Context context, File file) {
        // The authority must match the provider declared in the manifest; getUriForFile throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
    }

    /**
     * 文件扩展名（小写，不含点），没有扩展名时返回null，如 "a/b.PDF?x=1" 得 "pdf"
     */
    public static String getFileType(String path) {
        String name = getFileName(path);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int index = name.lastIndexOf('.');
        // A trailing dot counts as no extension; a leading dot such as ".nomedia" gives "nomedia".
        if (index < 0 || index == name.length() - 1) {
            return null;
        }
        return name.substring(index + 1).toLowerCase();
    }

    /**
     * 文件的 MIME 类型，未知时为 *&#47;*
     */
    public static String getFileType(File file) {
        String ext = getFileType(file.getName());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime == null ? "*/*" : mime;
    }

    /**
     * 路径或 url 中最后一个 / 之后的部分（去掉 ? 及 # 之后的参数）
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int end = path.length();
        // Query and fragment are cut before the last slash is searched, so "dir/a.pdf?v=1/2" gives
        // "a.pdf".
        int q = path.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int h = path.indexOf('#');
        if (h >= 0 && h < end) {
            end = h;
        }
        String p = path.substring(0, end);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static String getFileName(Uri uri) {
        return uri == null ? null : uri.getLastPathSegment();
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    /**
     * 如 500 得 "500B"，1536 得 "1.50KB"
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The limits fit in int because 1024^3 is 2^30; e.g. 1572864 gives "1.50MB", with the
        // decimal separator taken from the default locale.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(Uri uri) {
        if (uri == null) {
            return false;
        }
        // For schemes other than file, the whole Uri string is checked as a file path.
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        return isFileExist(path);
    }

    public static boolean isSupportAudioVideo(String name) {
        String type = getFileType(name);
        return type != null && AUDIO_VIDEO.contains(type);
    }

    public static boolean copy(File src, File dest) {
        InputStream in = null;
        try {
            in = new FileInputStream(src);
            return write(in, dest);
        } catch (IOException e) {
            LogUtil.exception(e);
            return false;
        } finally {
            close(in);
        }
    }

    public static boolean copy(Context context, Uri uri, File dest) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream may return null, which is reported as failure.
            return in != null && write(in, dest);
        } catch (IOException e) {
            LogUtil.exception(e);
            return false;
        } finally {
            close(in);
        }
    }

    public static boolean byte2File(byte[] data, String path) {
        OutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                // Missing parent directories are created; an existing file is overwritten.
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtil.exception(e);
            return false;
        } finally {
            close(out);
        }
    }

    public static String getStringFromFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // Decoded as UTF-8 only after all bytes are read, so multi-byte characters split
            // across buffers stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.exception(e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * zip 包的顶层目录名（以 / 结尾），如 "app/"；第一项不在目录中时返回null
     */
    public static String getFolder(File zip) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            if (!entries.hasMoreElements()) {
                return null;
            }
            String name = entries.nextElement().getName();
            // Only the first entry is checked; index > 0 rejects names starting with a slash.
            int index = name.indexOf('/');
            return index > 0 ? name.substring(0, index + 1) : null;
        } catch (IOException e) {
            LogUtil.exception(e);
            return null;
        } finally {
            close(zipFile);
        }
    }

    /**
     * 解压 zip 到 dir，已有的同名文件被覆盖；落在 dir 之外的项使解压失败
     */
    public static boolean unzip(File zip, String dir) {
        ZipInputStream zis = null;
        try {
            // root is canonical, so root.getPath below is already in canonical form for the prefix
            // check.
            File root = new File(dir).getCanonicalFile();
            zis = new ZipInputStream(new FileInputStream(zip));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                // Canonical paths resolve "..", and the trailing separator keeps a sibling such as
                // "out2" from matching root "out"; an entry naming root itself also fails.
                if (!out.getCanonicalPath().startsWith(root.getPath() + File.separator)) {
                    LogUtil.w(TAG, "unzip: entry outside folder " + entry.getName());
                    // Entries extracted before this one are left in place.
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else if (!write(zis, out)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil.exception(e);
            return false;
        } finally {
            close(zis);
        }
    }

    private static boolean write(InputStream in, File dest) throws IOException {
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // An existing dest is truncated and overwritten.
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buf = new byte[8192];
            int len;
            // On a ZipInputStream, read returns -1 at the end of the current entry, so only that
            // entry is copied.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return true;
        } finally {
            // Only the output is closed; the caller owns the input stream.
            out.close();
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
