// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.sdk.camera;

/** The shared-memory file descriptor the camera service hands frames through. */
public class ParcelFileDescriptor {
    private final android.os.ParcelFileDescriptor descriptor;

    public ParcelFileDescriptor(android.os.ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public android.os.ParcelFileDescriptor getDescriptor() {
        return descriptor;
    }
}
