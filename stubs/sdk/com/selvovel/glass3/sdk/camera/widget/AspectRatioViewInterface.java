// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.sdk.camera.widget;

import android.view.Surface;

public interface AspectRatioViewInterface {
    void setAspectRatio(double aspectRatio);

    void onPause();

    void onResume();

    interface SurfaceCallback {
        void onSurfaceCreated(Surface surface);

        void onSurfaceChanged(Surface surface, int width, int height);

        void onSurfaceDestroy(Surface surface);

        void onSurfaceUpdate(Surface surface);
    }
}
