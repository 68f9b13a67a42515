/*
 * Records mono 16-bit PCM from the microphone in 20 ms frames and passes each frame to
 * NativeDataSourceManager under the current source id. setConfig builds the AudioRecord, and
 * optionally an echo canceler, before startCapture can run. startCapture starts a high-priority
 * thread that loops on read until stopCapture clears isRecording. stopCapture then joins that
 * thread and releases the recorder and canceler, so setConfig must run again before the next
 * start. Each failure to create, start or read the recorder sends a broadcast intent.
 */
package vulture.module.audio;

import android.content.Context;
import android.content.Intent;
import ouzd.log.L;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

import vulture.module.call.nativemedia.NativeDataSourceManager;

public class AudioCapture
{

    private Context context;

    private AudioRecord recorder;

    /**
     * Created only when setConfig is asked for embedded AEC, bound to the recorder's audio
     * session, and released in stopCapture.
     */
    private AcousticEchoCanceler echoCanceler;

    /**
     * Read by the recording thread for every frame; while null or empty, frames are read but not
     * forwarded.
     */
    private volatile String sourceId;

    /**
     * Bytes in one 20 ms frame, set by createAudioRecord; also the size of both per-thread
     * buffers.
     */
    private int bufferSize;

    private Thread recordingThread;

    /**
     * Guards against a second capture thread and is the loop condition that stopCapture clears.
     */
    private AtomicBoolean isRecording = new AtomicBoolean(false);

    /**
     * Only takes effect when usingEmbedAEC is set, in which case zeroed frames replace real audio;
     * otherwise muting changes nothing sent.
     */
    private volatile boolean mute = false;

    private boolean usingEmbedAEC = false;

    /**
     * Cleared when starting fails, and set after every read to whether that read returned a
     * positive count.
     */
    private volatile boolean enabled = true;

    /**
     * Counts forwarded frames, used only to thin out log lines.
     */
    private int logCount;

    public AudioCapture(Context context)
    {
        this.context = context;
    }

    /**
     * On failure the recorder stays null, so a later startCapture only broadcasts and returns. A
     * failed echo canceler is logged and ignored, and capture then runs without it.
     */
    public void setConfig(int mic, int sampleRate, boolean usingEmbedAEC)
    {
        this.usingEmbedAEC = usingEmbedAEC;
        L.i("AudioCapture", "AudioCapture setConfig: audioSource=" + mic + ", sampleRate="
                + sampleRate + ", usingEmbedAEC=" + usingEmbedAEC);
        recorder = createAudioRecord(mic, sampleRate);
        if (null == recorder)
        {
            L.i("AudioCapture", "AudioCapture getAudioRecord failed");
            return;
        }

        if (this.usingEmbedAEC)
        {
            initEchoCanceler(recorder.getAudioSessionId());
        }
    }

    public void setMute(boolean mute)
    {
        L.i("AudioCapture", "AudioCapture.setMute from " + this.mute + " to " + mute);
        this.mute = mute;
    }

    public void startCapture()
    {
        if (null == recorder)
        {
            sendAudioBroadcast();
            L.w("AudioCapture", "AudioCapture.startCapture failed: recorder is null");
            return;
        }

        L.i("AudioCapture", "AudioCapture.startCapture: sourceId: " + sourceId + ", state: "
                + recorder.getState() + ", sampleRate: " + recorder.getSampleRate()
                + ", audioSource: " + recorder.getAudioSource());
        // A second call while a thread is running returns here without starting another.
        if (!isRecording.compareAndSet(false, true))
        {
            L.w("AudioCapture", "AudioCapture.startCapture: isRecording value is not expected");
            return;
        }

        recordingThread = new Thread(new Runnable() {

            @Override
            public void run()
            {
                L.i("AudioCapture", "AudioCapture.startCapture: Recorder Thread Enter, id: "
                        + recordingThread.getId());
                // Audio priority keeps the blocking read loop from being starved, which would
                // overflow the recorder's internal buffer.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

                try
                {
                    recorder.startRecording();
                }
                catch (Exception e)
                {
                    L.w("AudioCapture", "AudioCapture.startCapture: startRecording failed, message is "
                            + e.getMessage());
                    // The thread exits with isRecording still true, so stopCapture must run before
                    // another startCapture can pass the compare-and-set.
                    setEnabled(false);
                    sendAudioBroadcast();
                    return;
                }

                L.i("AudioCapture", "AudioCapture.startCapture: recoder is started");

                byte[] buffer = new byte[bufferSize];
                // all-zero buffer sent instead of the captured data while muted with embedded AEC
                byte[] bufferSilent = new byte[bufferSize];

                boolean useSilent = (mute && usingEmbedAEC);
                L.i("AudioCaptureUI", "mSourceId: " + sourceId + " data.length: "
                        + (useSilent ? bufferSilent.length : buffer.length) + " sampleRate: "
                        + bufferSize);

                // read blocks until a frame is available, so the loop ends at most one frame after
                // stopCapture clears the flag.
                while (isRecording.get())
                {
                    int bufferReadResult = recorder.read(buffer, 0, bufferSize);
                    // Any non-positive result, including zero bytes, marks capture disabled and
                    // broadcasts, but only negative error codes skip the frame.
                    handleReadResult(bufferReadResult);

                    if (bufferReadResult < 0)
                    {
                        L.i("AudioCapture", "AudioCapture.startCapture: Recording Thread "
                                + "read data error, ret=" + bufferReadResult);
                        // Waits 5 ms after an error code so that a failing recorder does not spin
                        // the thread.
                        SystemClock.sleep(5);
                        continue;
                    }

                    if (android.utils.StringUtils.isNotEmpty(sourceId))
                    {
                        // The timestamp is in 100 ns units. The silent buffer is chosen per frame,
                        // so toggling mute takes effect on the next frame.
                        NativeDataSourceManager.putAudioData(sourceId,
                                ((mute && usingEmbedAEC) ? bufferSilent : buffer), bufferSize,
                                recorder.getSampleRate(), System.nanoTime() / 100, (-1));

                        // Below 1000 every 50th frame is logged (0, 50, ... 950). After that only
                        // every 100th is logged (1000, 1100, ...); the else branch can never fire
                        // below 1000.
                        if (0 == logCount % 50 && logCount < 1000)
                        {
                            L.i("AudioCaptureUI", "logCount: " + logCount + " timestamp: "
                                    + System.nanoTime() / 100);
                        }
                        else if (0 == logCount % 100)
                        {
                            L.i("AudioCaptureUI", "logCount: " + logCount + " timestamp: "
                                    + System.nanoTime() / 100);
                        }
                        logCount++;
                    }
                }

                try
                {
                    // Runs on the recording thread before it exits, so stopCapture's join
                    // guarantees the recorder is stopped before it is released.
                    recorder.stop();
                }
                catch (Exception e)
                {
                    L.w("AudioCapture", "AudioCapture.startCapture: stop recoder failed");
                }

                L.i("AudioCapture", "AudioCapture.startCapture: Recorder Thread Exit");
            }
        }, "Audio Recorder");

        recordingThread.start();
    }

    /**
     * Returns true only for a positive byte count; zero and negative codes both disable and
     * broadcast.
     */
    private boolean handleReadResult(int bufferReadResult)
    {
        final boolean isReadOk = (0 < bufferReadResult);
        setEnabled(isReadOk);

        if (!isReadOk)
        {
            sendAudioBroadcast();
        }

        return isReadOk;
    }

    /**
     * Sends an intent with a fixed action and no extras. It signals a missing recorder, a failed
     * start or a failed read.
     */
    private void sendAudioBroadcast()
    {
        Intent intent = new Intent("com.dragoon.android.broadcast.audio");
        context.sendBroadcast(intent);
    }

    /**
     * Clears the flag, then joins so the loop and its stop() call finish before release();
     * releasing first could leave the thread reading a released recorder.
     */
    public void stopCapture()
    {
        L.i("AudioCapture", "AudioCapture.stopCapture enter");
        // Reset even when there is no recorder, so the next capture starts unmuted.
        mute = false;
        if (null == recorder)
        {
            L.w("AudioCapture", "AudioCapture.stopCapture failed: recorder is null");
            return;
        }

        isRecording.set(false);

        // Null when startCapture never got past its checks.
        if (null != recordingThread)
        {
            try
            {
                recordingThread.join();
            }
            catch (InterruptedException e)
            {
                L.w("AudioCapture",
                        "AudioCapture.stopCapture: recordingThread join failed, message is "
                                + e.getMessage());
            }
            finally
            {
                recordingThread = null;
            }
        }

        if (null != recorder)
        {
            try
            {
                recorder.release();
            }
            catch (Exception e)
            {
                L.w("AudioCapture", "AudioCapture.startCapture: release recoder failed, message is "
                        + e.getMessage());
            }
            finally
            {
                recorder = null;
            }
        }

        releaseEchoCanceler();
        L.i("AudioCapture", "AudioCapture.stopCapture exit");
    }

    /**
     * Also assigns the recorder field directly, and clears it on failure. Example: at 16000 Hz one
     * frame is 16000*2*20/1000 = 640 bytes. If the minimum size is 1280, the frame is not larger,
     * so the internal buffer becomes 2560. If the minimum is 512, it becomes 512+640 = 1152.
     */
    private AudioRecord createAudioRecord(int audioSource, int sampleRate)
    {
        try
        {
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // Only ERROR_BAD_VALUE is treated as an unsupported rate or format here.
            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE)
            {
                L.w("AudioCapture", "AudioRecord.getAudioRecord: getMinBufferSize failed, "
                        + "audioSource=" + audioSource + ", sampleRate = " + sampleRate);

                return null;
            }

            // 20ms pcm
            bufferSize = sampleRate * 2 * 20 / 1000;

            if (bufferSize > minBufferSize)
            {
                minBufferSize = minBufferSize + bufferSize;
            }
            else
            {
                minBufferSize = 2 * minBufferSize;
            }

            recorder =
                    new AudioRecord(audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, minBufferSize);

            // A constructor can succeed yet leave the recorder uninitialized, for example when the
            // microphone is busy, so the native resource is released at once.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED)
            {
                L.w("AudioCapture", "AudioRecord.getAudioRecord: try audioSource ("
                        + audioSource + "),  sampleRate (" + sampleRate + ") failed.");
                recorder.release();
                recorder = null;

                return null;
            }

            L.i("AudioCapture", "AudioCapture.getAudioRecord successful, sampleRate = "
                    + sampleRate + ", audioSource = " + audioSource + ", bufferSize = "
                    + minBufferSize);

            return recorder;
        }
        catch (Exception e)
        {
            L.w("AudioCapture", "AudioCapture.getAudioRecord failed, sampleRate = " + sampleRate
                    + ", audioSource = " + audioSource + ", error: " + e.getMessage());

            return null;
        }
    }

    /**
     * Returns whether the canceler reports itself enabled. A negative session id, a platform
     * without AEC, or a null or throwing create all return false and leave echoCanceler as it was.
     */
    private boolean initEchoCanceler(int audioSesssion)
    {
        if (audioSesssion < 0)
        {
            L.w("AudioCapture", "AudioCapture.initAEC: bad audioSession " + audioSesssion);
            return false;
        }

        if (!AcousticEchoCanceler.isAvailable())
        {
            L.w("AudioCapture", "AudioCapture.initAEC: AcousticEchoCanceler.isAvailable() false");
            return false;
        }

        try
        {
            echoCanceler = AcousticEchoCanceler.create(audioSesssion);
            if (echoCanceler == null)
            {
                L.w("AudioCapture", "AudioCapture.initAEC: canceler create fail");
                return false;
            }
        }
        catch (Exception e)
        {
            L.w("AudioCapture", "AudioCapture.initAEC: create aec exception, " + e.getMessage());
            return false;
        }

        echoCanceler.setEnabled(true);
        L.i("AudioCapture", "AudioCapture.initAEC: canceler Enabled = "
                + echoCanceler.getEnabled());

        return echoCanceler.getEnabled();
    }

    /**
     * Returns false when no canceler exists, so it is harmless to call even when AEC was never set
     * up.
     */
    private boolean releaseEchoCanceler()
    {
        if (null == echoCanceler)
        {
            return false;
        }

        L.i("AudioCapture", "AudioCapture.releaseAEC");
        echoCanceler.setEnabled(false);
        echoCanceler.release();
        echoCanceler = null;

        return true;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * May be changed while capturing; the recording thread reads it again for every frame.
     */
    public void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }
}
