package com.evletix.yxtp.h5.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An H5 page records audio (start, pause, resume, stop gives the file); an unknown format is refused. */
@RunWith(RobolectricTestRunner.class)
public class AudioManagerTest {

    @Test
    public void recordingGoesThroughItsStatesAndUnknownFormatIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Recording needs the RECORD_AUDIO permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        IRecordCallback callback = new IRecordCallback() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onAmplitudeChange(int db, int maxAmplitude) {
            }

            @Override
            public void onStop(String path, long size, long duration) {
                events.add("stop " + path.endsWith(".amr"));
            }
        };
        // The manager is a single instance, so its state carries from one start to the next within
        // the test.
        AudioManager audio = AudioManager.getInstance();
        // a first start in an unknown format records nothing, so stop has nothing to stop
        audio.start(page, "mp3", 60, false, callback);
        audio.stop();
        // This error is removed so the final contains("error 2") can only match the last start's
        // error.
        assertTrue(events.remove("error 2"));
        audio.start(page, "amr", 60, false, callback);
        // The state is RECORDING as soon as start returns.
        assertEquals(State.RECORDING, audio.getRecordStatus());
        audio.pause();
        assertEquals(State.PAUSED, audio.getRecordStatus());
        audio.resume();
        // Stop reports the file. Its path ends in ".amr", matching the format asked for.
        audio.stop();
        assertEquals(State.NONE, audio.getRecordStatus());
        assertTrue(events.contains("stop true"));

        // An unknown format is still refused after a successful recording.
        audio.start(page, "mp3", 60, false, callback);
        assertTrue(events.contains("error 2"));
    }
}
