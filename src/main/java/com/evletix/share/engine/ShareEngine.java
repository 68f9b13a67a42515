/*
 * Turns an incoming Android intent (VIEW, SEND or SEND_MULTIPLE) into a ShareInfo. The share type
 * is chosen from the intent's action, its MIME type and its text, and the info also carries a raw
 * list of file paths, link text or video maps. Paths come from a content-resolver query of a data
 * column; when that finds nothing, the content is copied into the external cache directory
 * instead. File shares are checked against an allowlist of file types and a 20 MiB limit, and a
 * rejected share is marked with type NONE and a toast. getType and isShare let callers classify an
 * intent without decoding it.
 */
package com.evletix.share.engine;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evletix.base.util.FileUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.share.R;
import com.evletix.share.constant.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享引擎
 */
public class ShareEngine {

    /**
     * 限制大小为20M
     */
    private static final long SIZE_LIMIT = 20 * 1024 * 1024;

    /**
     * Allowlist for isMimeTypeSupport: a file is accepted only when its type string equals one of
     * these entries exactly, so the match is case-sensitive.
     */
    private static String[] MIME_TYPE_LIMIT_LIST = {"pptx", "ppt", "pot", "potx", "pps", "ppsx", "dps", "dpt", "pptm",
            "potm", "ppsm", "xls", "xlt", "et", "ett", "xlsx", "xltx", "csv", "xlsb", "xlsm", "xltm", "doc", "dot",
            "wps", "wpt", "docx", "dotx", "docm", "dotm", "wpss", "dpss", "ets", "pdf", "lrc", "c", "cpp", "h", "asm",
            "s", "java", "asp", "bat", "bas", "prg", "cmd", "rtf", "txt", "log", "xml", "htm", "html", "jpeg", "jpg",
            "png", "gif", "bmp", "tif", "zip", "7z", "rar"};


    /**
     * 获取分享类型
     *
     * @param intent
     * @return
     */
    public static Type getType(Intent intent) {
        // A non-null intent with no MIME type at all counts as a file.
        if (intent == null) {
            return Type.NONE;
        }
        if (intent.getType() == null) {
            return Type.FILE;
        }
        String ip = intent.getType();
        if (ip.contains("text")) {
            Object text = intent.getExtras() != null ? intent.getExtras().get(Intent.EXTRA_TEXT) : null;
            if (text != null && text.toString().contains("http")) {
                return Type.LINK;
            }

            return Type.FILE;
        } else if (ip.contains("image")) {
            return Type.IMAGE;
        } else if (ip.contains("video")) {
            return Type.VIDEO;
        }

        return Type.FILE;
    }

    /**
     * 确认是否为分享行为
     *
     * @param intent
     * @return
     */
    public static boolean isShare(Intent intent) {
        if (intent == null) {
            return false;
        }
        return Intent.ACTION_VIEW.equals(intent.getAction())
                || Intent.ACTION_SEND.equals(intent.getAction())
                || Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction());
    }

    /**
     * 解析Intent中的分享数据
     *
     * @param context
     * @param intent
     * @return
     */
    public static ShareInfo decode(Context context, Intent intent) {
        // Accepts the same three actions as isShare, so a caller that checks isShare first always
        // gets a non-null result.
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) && !Intent.ACTION_SEND.equals(intent.getAction())
                && !Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            return null;
        }

        ShareInfo shareInfo = new ShareInfo();

        // The data URI is used only by the VIEW branch below; SEND and SEND_MULTIPLE read their
        // content from EXTRA_STREAM.
        Uri uri = intent.getData();
        // VIEW is always treated as a file whatever its MIME type. The remaining checks test image
        // and video before text, unlike getType.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            shareInfo.setType(Type.FILE);
        } else if (TextUtils.isEmpty(intent.getType())) {
            shareInfo.setType(Type.FILE);
        } else if (intent.getType().contains("image")) {
            shareInfo.setType(Type.IMAGE);
        } else if (intent.getType().contains("video")) {
            shareInfo.setType(Type.VIDEO);
        } else if (intent.getType().contains("text")) {
            Object text = intent.getExtras().get(Intent.EXTRA_TEXT);
            if (text != null && text.toString().contains("http")) {
                shareInfo.setType(Type.LINK);
            } else {
                shareInfo.setType(Type.FILE);
            }

        } else {
            shareInfo.setType(Type.FILE);
        }

        // Raw list whose element kind depends on the type: a String path or link for LINK, IMAGE
        // and FILE, and a HashMap with duration and path keys for each VIDEO.
        ArrayList infos = new ArrayList();

        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            switch (shareInfo.getType()) {
                case LINK:
                    infos.add(intent.getExtras().get(Intent.EXTRA_TEXT).toString());
                    break;
                case IMAGE:
                    Uri image_uri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
                    infos.add(getAbsolutePathByUri(context, image_uri, MediaStore.Images.Media.DATA));
                    break;
                case VIDEO:
                    Uri video_uri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
                    HashMap<String, Object> meta = new HashMap<>();
                    // The duration column is read directly into a Long, without the copy fallback.
                    meta.put(Constants.SHARE_VIDEO_TIME, getVideoDuration(context, video_uri));
                    meta.put(Constants.SHARE_VIDEO_URL, getAbsolutePathByUri(context, video_uri, MediaStore.Images.Media.DATA));
                    infos.add(meta);
                    break;
                case FILE:
                    Uri file_uri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
                    // A SEND file share with no stream ends with type NONE and an empty list.
                    if (file_uri == null) {
                        shareInfo.setType(Type.NONE);
                        showFileNoSupportToast(context);
                        break;
                    }
                    String filePath = getAbsolutePathByUri(context, file_uri, MediaStore.MediaColumns.DATA);
                    long fileSize = FileUtil.getFileSize(filePath);
                    if (!isMimeTypeSupport(filePath)) {
                        shareInfo.setType(Type.NONE);
                        showFileNoSupportToast(context);
                    } else if (fileSize > SIZE_LIMIT) {
                        shareInfo.setType(Type.NONE);
                        showFileSizeExceedToast(context);
                    }
                    // The path is kept whatever the checks decided; only the type NONE marks the
                    // share as rejected.
                    infos.add(filePath);
                    break;
                default:
                    break;
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> uris = null;
            uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            switch (shareInfo.getType()) {
                case IMAGE:
                    for (Uri u : uris) {
                        infos.add(getAbsolutePathByUri(context, u, MediaStore.Images.Media.DATA));
                    }
                    break;
                case VIDEO:
                    for (Uri u : uris) {
                        HashMap<String, Object> meta = new HashMap<>();
                        meta.put(Constants.SHARE_VIDEO_TIME, getVideoDuration(context, u));
                        meta.put(Constants.SHARE_VIDEO_URL, getAbsolutePathByUri(context, u, MediaStore.Images.Media.DATA));
                        infos.add(meta);
                    }
                    break;
                case FILE:
                    // Running total over all files, not a per-file limit. With three 8 MiB files,
                    // the totals are 8 and 16, then 24 MiB, which exceeds 20 MiB. The loop stops
                    // there with type NONE, keeping the first two paths.
                    long fSize = 0;
                    for (Uri u : uris) {
                        String filePath = getAbsolutePathByUri(context, u, MediaStore.MediaColumns.DATA);
                        fSize = fSize + FileUtil.getFileSize(filePath);
                        if (!isMimeTypeSupport(filePath)) {
                            shareInfo.setType(Type.NONE);
                            showFileNoSupportToast(context);
                            // This break leaves the for loop, not the switch; any paths already
                            // added stay in the list.
                            break;
                        } else if (fSize > SIZE_LIMIT) {
                            shareInfo.setType(Type.NONE);
                            showFileSizeExceedToast(context);
                            break;
                        } else {
                            infos.add(filePath);
                        }
                    }
                    break;
                default:
                    break;
            }

        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            String filePath = getAbsolutePathByUri(context, uri, MediaStore.MediaColumns.DATA);
            long fileSize = FileUtil.getFileSize(filePath);
            if (!isMimeTypeSupport(filePath)) {
                shareInfo.setType(Type.NONE);
                showFileNoSupportToast(context);
            } else if (fileSize > SIZE_LIMIT) {
                shareInfo.setType(Type.NONE);
                showFileSizeExceedToast(context);
            }
            infos.add(filePath);
        }

        // The list is attached even for NONE, so a rejected share can still carry paths.
        shareInfo.setInfos(infos);

        return shareInfo;
    }

    /**
     * 提示文件不支持
     *
     * @param context
     */
    private static void showFileNoSupportToast(Context context) {
        ToastUtil.showToast(context, R.string.share_Info_type_un_support);
    }

    /**
     * 提示文件size超过限制
     *
     * @param context
     */
    private static void showFileSizeExceedToast(Context context) {
        ToastUtil.showToast(context, R.string.share_Info_size_error);
    }

    /**
     * Resolves a URI to a path by reading one column from the first row of a content-resolver
     * query; if that yields null or an empty value, it returns the copied cache file's path or
     * null.
     */
    private static String getAbsolutePathByUri(Context context, Uri uri, String column) {
        String url = null;
        Cursor cursor = null;
        try {
            String[] proj = {column};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int store = cursor.getColumnIndex(column);
                int column_index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider does not expose the requested
                // column.
                if (column_index != -1) {
                    url = cursor.getString(column_index);
                }

            }
        } finally {
            // The cursor is closed in finally so it is released even if the query or read throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        // 查询不到时拷贝到缓存目录
        if (TextUtils.isEmpty(url)) {
            return getInfoFromUri(context, uri);
        }
        return url;
    }

    /**
     * Reads the duration column from the first row; a missing or non-numeric value gives 0.
     */
    private static Long getVideoDuration(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Video.Media.DURATION};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                String value = index != -1 ? cursor.getString(index) : null;
                // The isEmpty check is needed because isDigitsOnly accepts an empty string. Values
                // such as "-5" or "12.5" fail isDigitsOnly and give 0.
                if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                    return Long.valueOf(value);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0L;
    }

    /**
     * Copies the URI's content into the external cache directory under the name
     * FileUtil.getFileName gives, and returns the copy's absolute path, or null when there is no
     * name or the target would lie outside that directory.
     */
    private static String getInfoFromUri(Context context, Uri uri) {
        File file = context.getExternalCacheDir();
        String fileName = FileUtil.getFileName(uri);
        if (!TextUtils.isEmpty(fileName)) {
            File targetFile = new File(file + File.separator + fileName);
            // A name such as "../x" resolves outside the cache directory; it is refused and
            // nothing is copied.
            if (!isInsideDir(file, targetFile)) {
                return null;
            }
            FileUtil.copy(context, uri, targetFile);
            return targetFile.getAbsolutePath();
        }
        return null;
    }

    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = new File(String.valueOf(dir)).getCanonicalPath();
            String path = target.getCanonicalPath();
            // The separator is appended so that a sibling like "/cache2/a" does not pass as inside
            // "/cache". Canonical paths resolve ".." and symbolic links before the comparison.
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isMimeTypeSupport(String path) {
        String fileType = FileUtil.getFileType(path);

        for (String type : MIME_TYPE_LIMIT_LIST) {
            // An empty type string returns false on the first pass, so an empty or type-less path
            // is never accepted.
            if (TextUtils.isEmpty(fileType)) {
                return false;
            }

            if (type.equals(fileType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutable result of decode. The type tells how to read the entries of infos, and NONE means
     * nothing may be shared. decode never sets source.
     */
    public static class ShareInfo {
        private Type type;
        private ArrayList infos;
        private String source;

        public ShareInfo() {

        }

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public ArrayList getInfos() {
            return infos;
        }

        public void setInfos(ArrayList infos) {
            this.infos = infos;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }

    /**
     * NONE covers both a null intent and a share rejected during decoding.
     */
    public enum Type {
        LINK, IMAGE, VIDEO, FILE, NONE;
    }
}
