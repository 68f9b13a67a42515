package com.evletix.yxtp.h5.audio;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录制 wav 文件（16 kHz、16 位单声道 PCM，AudioRecord）
 */
public class AudioRecord extends BaseRecord {

    private static final int SAMPLE_RATE = 16000;

    private android.media.AudioRecord recorder;
    private Thread thread;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile int maxAmplitude;

    public AudioRecord(int maxDuration, boolean enableRealTimeVolume) {
        super(maxDuration, enableRealTimeVolume);
    }

    @Override
    public void start() {
        file = newFile("wav");
        // The size is never below 2048 bytes and is also used as the read buffer. At 16 kHz,
        // 16-bit mono, 2048 bytes is 64 ms of audio.
        final int bufferSize = Math.max(android.media.AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        try {
            recorder = new android.media.AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            final RandomAccessFile out = new RandomAccessFile(file, "rw");
            // Truncates any existing file, then reserves the 44-byte WAV header that writeHeader
            // fills in once the data length is known.
            out.setLength(0);
            out.write(new byte[44]);
            recorder.startRecording();
            // Set before the thread starts, otherwise the write loop would exit at once.
            running = true;
            paused = false;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    write(out, bufferSize);
                }
            }, "wav-record");
            thread.start();
            onStarted();
        } catch (Exception e) {
            release();
            onFailed(1, e.getMessage());
        }
    }

    private void write(RandomAccessFile out, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        try {
            while (running) {
                int read = recorder.read(buffer, 0, buffer.length);
                // While paused the recorder is still read so its buffer keeps draining, but the
                // samples are dropped.
                if (read > 0 && !paused) {
                    out.write(buffer, 0, read);
                    int max = 0;
                    for (int i = 0; i + 1 < read; i += 2) {
                        // Samples are little-endian 16-bit. The low byte is masked and the high
                        // byte keeps its sign, so the cast yields the signed sample.
                        max = Math.max(max, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
                    }
                    // Keeps the peak since the last getMaxAmplitude call, which resets it.
                    maxAmplitude = Math.max(maxAmplitude, max);
                } else if (read <= 0) {
                    // Avoids spinning while read returns nothing or an error code.
                    Thread.sleep(10);
                }
            }
            // Runs only after stop() clears running. The data size is the file length minus the
            // 44-byte header.
            writeHeader(out, out.length() - 44);
            out.close();
        } catch (IOException | InterruptedException | RuntimeException e) {
            running = false;
        }
    }

    private static void writeHeader(RandomAccessFile out, long dataSize) throws IOException {
        // 16000 samples/s × 2 bytes = 32000 bytes per second.
        int byteRate = SAMPLE_RATE * 2;
        out.seek(0);
        out.writeBytes("RIFF");
        // RandomAccessFile writes big-endian, so every field is byte-reversed into the
        // little-endian WAV layout. The RIFF size is the data plus the 36 remaining header bytes.
        out.writeInt(Integer.reverseBytes((int) (dataSize + 36)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        // Audio format 1 (PCM), then 1 channel.
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(byteRate));
        // Block align is 2 bytes, then 16 bits per sample.
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataSize));
    }

    @Override
    public void pause() {
        if (state == State.RECORDING) {
            paused = true;
            onPaused();
        }
    }

    @Override
    public void resume() {
        if (state == State.PAUSED) {
            paused = false;
            onResumed();
        }
    }

    @Override
    public void stop() {
        if (state == State.NONE) {
            return;
        }
        running = false;
        try {
            // Waits for the writer so the header is written and the file closed before onStopped
            // reads its length.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        release();
        onStopped();
    }

    @Override
    public void release() {
        running = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected int getMaxAmplitude() {
        int max = maxAmplitude;
        maxAmplitude = 0;
        return max;
    }
}
