// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.sdk.util;

import android.os.MemoryFile;

import com.selvovel.glass3.sdk.camera.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

/** Maps a frame buffer the service shares: here its bytes are copied into a MemoryFile of the same length. */
public final class MemoryFileHelper {
    private MemoryFileHelper() {
    }

    public static MemoryFile openMemoryFile(ParcelFileDescriptor fd, int length, int mode) {
        try (FileInputStream in = new FileInputStream(fd.getDescriptor().getFileDescriptor())) {
            MemoryFile file = new MemoryFile("glass3-frame", length);
            byte[] buffer = new byte[length];
            int read = in.read(buffer);
            file.writeBytes(buffer, 0, 0, Math.max(read, 0));
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
