/*
 * Runs SoundRecorder against a fake microphone and logs every listener callback, in order, to
 * events, so each test compares the whole sequence. microphone() sets what AudioRecord reads,
 * run() starts the recorder, runUntil() lets real and looper time pass until an event appears, and
 * cancel() stops the recorder afterwards.
 */
package com.jalbeza.app.talking_dog2.tools;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoundRecorderTest {

    private final List<String> events = new ArrayList<>();

    private final SoundRecorderListener listener = new SoundRecorderListener() {
        public void newSoundLoaded() { events.add("loaded"); }
        public void playCancel() { events.add("playCancel"); }
        public void playComplete() { events.add("played"); }
        public void recordComplete() { events.add("recorded"); }
        public void recordStarted() { events.add("started"); }
        public void tooShort() { events.add("tooShort"); }
    };

    /** A microphone that hears silence, then a voice of voiceMs, then silence. */
    private void microphone(int voiceMs) {
        // The array lets the anonymous source advance a sample count that carries across reads.
        final int[] read = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, read[0]++)
                    buf[offset + i] = (short) (read[0] >= 1600 && read[0] < 1600 + voiceMs * 16 ? 10000 : 0);
                return size;
            }
        });
    }

    private void runUntil(String event) throws InterruptedException {
        // Stops after 100 rounds, about 5 s, without failing; the event assertion then catches a
        // missing event.
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void recordsTheVoiceAndPlaysItBack() throws Exception {
        microphone(800);
        SoundRecorder recorder = new SoundRecorder(listener);

        recorder.run();
        runUntil("played");
        recorder.cancel();

        assertEquals(List.of("started", "recorded", "loaded", "played"), events);
        try (RandomAccessFile wav = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "Fluffy/fluffyRecord.wav"), "r")) {
            // readInt reads big-endian, so the bytes are reversed before the first four are
            // compared.
            assertEquals(0x46464952, Integer.reverseBytes(wav.readInt()));  // "RIFF"
            // The file holds 44 header bytes plus 32 bytes per millisecond (16 two-byte samples):
            // 44 + 25,600 = 25,644. So only the 800 ms of voice is kept, not the silence around
            // it.
            assertEquals(44 + 800 * 32, wav.length());
        }
    }

    @Test
    public void aShortSoundIsTooShort() throws Exception {
        microphone(200);
        SoundRecorder recorder = new SoundRecorder(listener);

        recorder.run();
        runUntil("tooShort");
        recorder.cancel();
        recorder.playCancel(); // a late callback after cancel is still passed on

        // 200 ms of voice must end in tooShort, with no recorded, loaded or played event.
        assertEquals(List.of("started", "tooShort", "playCancel"), events);
    }
}
