package ouzd.image.compress;

import java.io.File;

/**
 * Progress of one compression, on the main thread.
 */
public interface OnCompressListener {

    /**
     * Called on the thread that calls launch, before the background work starts; the other two
     * come later through the posted task.
     */
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
