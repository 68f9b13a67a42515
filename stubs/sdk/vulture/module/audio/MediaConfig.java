// Stand-in for the XY NemoSDK: the media options the SDK's audio / video engine reads.
package vulture.module.audio;

public interface MediaConfig {
    boolean isAecEnabled();

    int getAudioChannels();

    int getInputSampleRate();

    int getOutputSampleRate();

    String getVideoMaxResolutionTx();
}
