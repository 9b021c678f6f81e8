// Stand-in for the maker's sound-effects library interface com.tellato.android.common.soundfx.RecorderUtil.
package com.tellato.android.common.soundfx;

public interface RecorderUtil {

    /** Listens on the microphone; a voice between minMs and maxMs long is saved as a WAV at wavPath. */
    void initRecorder(CallbackRecorder callback, long minMs, long maxMs, String wavPath);

    void loadNewSound();

    void playRecord(float pitch, float gain, float unused);

    void pause();

    void resume();

    void cancel();

    void playCancel();

    /** Callbacks arrive on the main thread. */
    interface CallbackRecorder {
        void changeRecorderState(MediaUtil.RECORDING_STATE state);

        void newSoundLoaded();

        void playCancel();

        void playComplete();

        void recordComplete();

        void recordStarted();

        void tooShort();
    }
}
