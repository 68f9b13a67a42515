// Stand-in for the io.rong IM SDK's image loader: downloaded image files by URI (named by MD5).
package io.rong.imageloader.cache.disc;

import io.rong.imkit.utilities.RongUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskCache {
    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** The cached file of the URI, or null when it is not cached. */
    public File get(String imageUri) {
        File file = file(imageUri);
        return file.exists() ? file : null;
    }

    public boolean save(String imageUri, InputStream in) throws IOException {
        File tmp = new File(dir, RongUtils.md5(imageUri) + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return tmp.renameTo(file(imageUri));
    }

    public boolean remove(String imageUri) {
        return file(imageUri).delete();
    }

    public File getDirectory() {
        return dir;
    }

    private File file(String imageUri) {
        return new File(dir, RongUtils.md5(imageUri));
    }
}
