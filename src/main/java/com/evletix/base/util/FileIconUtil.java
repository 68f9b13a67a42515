package com.evletix.base.util;

import android.text.TextUtils;

import com.evletix.base.R;

import java.util.Arrays;
import java.util.List;

/**
 * 文件类型图标
 */
public class FileIconUtil {

    private static final List<String> DOC = Arrays.asList("doc", "docx", "dot", "dotx", "wps", "wpt", "rtf");
    private static final List<String> XLS = Arrays.asList("xls", "xlsx", "xlt", "xltx", "et", "ett", "csv");
    private static final List<String> PPT = Arrays.asList("ppt", "pptx", "pot", "potx", "pps", "ppsx", "dps", "dpt");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> MEDIA = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv",
            "rmvb", "mp3", "wav", "aac", "m4a", "amr");
    private static final List<String> ZIP = Arrays.asList("zip", "rar", "7z", "tar", "gz");

    /**
     * 按扩展名（或带扩展名的文件名）取图标，未知类型为通用文件图标
     */
    public static int getFileIconId(String type) {
        if (TextUtils.isEmpty(type)) {
            return R.drawable.ic_file_type_other;
        }
        // A string with a dot goes through FileUtil.getFileType, e.g. "Report.DOCX" gives "docx";
        // a bare extension is only lowercased, e.g. "PDF" gives "pdf".
        String ext = type.contains(".") ? FileUtil.getFileType(type) : type.toLowerCase();
        if (ext == null) {
            return R.drawable.ic_file_type_other;
        } else if (DOC.contains(ext)) {
            return R.drawable.ic_file_type_doc;
        } else if (XLS.contains(ext)) {
            return R.drawable.ic_file_type_xls;
        } else if (PPT.contains(ext)) {
            return R.drawable.ic_file_type_ppt;
        } else if ("pdf".equals(ext)) {
            return R.drawable.ic_file_type_pdf;
        } else if (IMAGE.contains(ext)) {
            return R.drawable.ic_file_type_image;
        } else if (MEDIA.contains(ext)) {
            // m4v and ogg count as playable in FileUtil.isSupportAudioVideo but are not in MEDIA,
            // so they get the generic icon here.
            return R.drawable.ic_file_type_media;
        } else if (ZIP.contains(ext)) {
            return R.drawable.ic_file_type_zip;
        }
        return R.drawable.ic_file_type_other;
    }
}
