// Stand-in for the XY NemoSDK: the native media engine's capture input. No encoder here: the latest frame of
// each source is kept.
package vulture.module.call.nativemedia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeDataSourceManager {
    private static final Map<String, byte[]> FRAMES = new ConcurrentHashMap<>();

    private NativeDataSourceManager() {
    }

    public static void putVideoData(String sourceId, byte[] data, int size, int width, int height, int rotation, boolean mirror) {
        FRAMES.put(sourceId, data);
    }

    public static void putAudioData(String sourceId, byte[] data, int size, int sampleRate, long timestamp, int channel) {
        FRAMES.put(sourceId, data);
    }
}
