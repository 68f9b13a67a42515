package ouzd.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ouzd.io.TZStream;

/**
 * 压缩: files and folders into one zip archive; a folder keeps its own name as the top entry.
 */
public final class Zip {

    private Zip() {
    }

    /**
     * A null source returns false before any archive file is created.
     */
    public static boolean zipFile(String srcFilePath, String zipFilePath) {
        if (srcFilePath == null) return false;
        return zip(new File[]{new File(srcFilePath)}, zipFilePath);
    }

    public static boolean zipFiles(Collection<String> srcFilePaths, String zipFilePath) {
        if (srcFilePaths == null) return false;
        File[] files = new File[srcFilePaths.size()];
        int i = 0;
        // Each source becomes an entry under its own last name. Two sources with the same name
        // make ZipOutputStream throw on the duplicate entry, so the result is false.
        for (String path : srcFilePaths) files[i++] = new File(path);
        return zip(files, zipFilePath);
    }

    public static boolean compress(String srcFilePath, String zipFilePath) {
        return zipFile(srcFilePath, zipFilePath);
    }

    private static boolean zip(File[] files, String zipFilePath) {
        if (zipFilePath == null) return false;
        File zipFile = new File(zipFilePath);
        File parent = zipFile.getParentFile();
        // The result of mkdirs is not checked; a folder that cannot be made shows up as an
        // IOException from the stream.
        if (parent != null && !parent.exists()) parent.mkdirs();
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            for (File file : files) {
                // Returns false as soon as one source is missing. Entries already written stay in
                // the file, which the finally block closes.
                if (!file.exists()) return false;
                add(out, file, "");
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            TZStream.close(out);
        }
    }

    private static void add(ZipOutputStream out, File file, String prefix) throws IOException {
        // The prefix carries the parent folders: folder "a" holding "b.txt" gives entry "a/b.txt".
        String name = prefix + file.getName();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null || children.length == 0) {
                // An empty or unlistable folder is stored as a single "name/" entry so that it
                // still appears in the archive.
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                return;
            }
            for (File child : children) add(out, child, name + "/");
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        } finally {
            TZStream.close(in);
            // closeEntry runs even when reading fails; the IOException still propagates.
            out.closeEntry();
        }
    }
}
