// Stand-in for the maker's sound-effects library class com.tellato.android.common.soundfx.RecorderUtilImpl:
// records a voice from the microphone to a WAV file and plays it back faster and louder.
package com.tellato.android.common.soundfx;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.tellato.android.common.soundfx.MediaUtil.RECORDING_STATE;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecorderUtilImpl implements RecorderUtil {

    static final int RATE = 16000, CHUNK = RATE / 20, LOUD = 2000, SILENCE_MS = 600;

    private final Handler main = new Handler(Looper.getMainLooper());
    private CallbackRecorder callback;
    private long minMs, maxMs;
    private String wavPath;
    private volatile boolean paused, cancelled, playing;
    private volatile AudioTrack track;

    @Override
    public void initRecorder(CallbackRecorder callback, long minMs, long maxMs, String wavPath) {
        this.callback = callback;
        this.minMs = minMs;
        this.maxMs = maxMs;
        this.wavPath = wavPath;
        new Thread(this::listen, "soundfx-recorder").start();
    }

    private void listen() {
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK * 4);
        AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (rec.getState() != AudioRecord.STATE_INITIALIZED) { rec.release(); return; }
        rec.startRecording();
        state(RECORDING_STATE.STATE_INIT);
        short[] buf = new short[CHUNK];
        ByteBuffer bytes = ByteBuffer.allocate(CHUNK * 2).order(ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream pcm = null;
        long voiceEnd = 0;
        boolean longEnough = false;
        while (!cancelled && pause(CHUNK * 500 / RATE)) {
            int n = rec.read(buf, 0, CHUNK);
            if (n <= 0 || paused || playing) { pcm = null; continue; }
            int peak = 0;
            for (int i = 0; i < n; i++) peak = Math.max(peak, Math.abs(buf[i]));
            boolean loud = peak > LOUD;
            if (pcm == null) {
                if (!loud) continue;
                pcm = new ByteArrayOutputStream();
                longEnough = false;
                state(RECORDING_STATE.STATE_WRITING);
            }
            bytes.clear();
            bytes.asShortBuffer().put(buf, 0, n);
            pcm.write(bytes.array(), 0, n * 2);
            long ms = pcm.size() / 2 * 1000L / RATE;
            if (loud) voiceEnd = ms;
            if (!longEnough && voiceEnd >= minMs) {
                longEnough = true;
                state(RECORDING_STATE.STATE_RECORDING);
            }
            if (ms - voiceEnd < SILENCE_MS && ms < maxMs) continue;
            if (longEnough && writeWav(pcm.toByteArray(), (int) (voiceEnd * RATE / 1000) * 2)) {
                playing = true;
                state(RECORDING_STATE.STATE_PLAYING);
            } else {
                state(RECORDING_STATE.STATE_RESET);
                state(RECORDING_STATE.STATE_INIT);
            }
            pcm = null;
        }
        rec.stop();
        rec.release();
    }

    private boolean writeWav(byte[] pcm, int length) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(length);
        try (FileOutputStream out = new FileOutputStream(wavPath)) {
            out.write(h.array());
            out.write(pcm, 0, length);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void loadNewSound() {
        post(() -> callback.newSoundLoaded());
    }

    /** Plays the last recording at pitch times its rate (so higher and quicker), its samples times gain. */
    @Override
    public void playRecord(float pitch, float gain, float unused) {
        new Thread(() -> {
            byte[] data;
            try (RandomAccessFile f = new RandomAccessFile(wavPath, "r")) {
                data = new byte[(int) f.length() - 44];
                f.seek(44);
                f.readFully(data);
            } catch (IOException e) {
                data = new byte[0];
            }
            ByteBuffer samples = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i + 1 < data.length; i += 2)
                samples.putShort(i, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, samples.getShort(i) * gain)));
            if (!playing) return;
            int rate = (int) (RATE * pitch);
            AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK * 2), AudioTrack.MODE_STREAM);
            track = t;
            t.play();
            t.write(data, 0, data.length);
            for (long ms = data.length / 2 * 1000L / rate; track == t && ms > 0 && pause(20); ms -= 20) ;
            t.release();
            if (track != t) return;
            track = null;
            playing = false;
            post(() -> callback.playComplete());
            if (!paused) state(RECORDING_STATE.STATE_INIT);
        }, "soundfx-player").start();
    }

    @Override
    public void pause() {
        paused = true;
        state(RECORDING_STATE.STATE_PAUSED);
    }

    @Override
    public void resume() {
        if (!paused) return;
        paused = false;
        if (!playing) state(RECORDING_STATE.STATE_INIT);
    }

    /** Stops the playback without calling back (the caller's playCancel calls this one). */
    @Override
    public void playCancel() {
        if (!playing) return;
        playing = false;
        track = null;
        if (!paused) state(RECORDING_STATE.STATE_INIT);
    }

    @Override
    public void cancel() {
        cancelled = true;
        track = null;
    }

    /** Waits in real time (where read() does not block, e.g. a test's microphone, this keeps the pace). */
    private static boolean pause(long ms) {
        try {
            Thread.sleep(ms);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    private void state(RECORDING_STATE s) {
        post(() -> callback.changeRecorderState(s));
    }

    private void post(Runnable r) {
        main.post(() -> { if (!cancelled) r.run(); });
    }
}
