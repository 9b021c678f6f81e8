// Stand-in for the maker's sound-effects library class com.tellato.android.common.soundfx.MediaUtil:
// the recorder states and which changes between them are allowed.
package com.tellato.android.common.soundfx;

public class MediaUtil {

    public enum RECORDING_STATE { STATE_PAUSED, STATE_INIT, STATE_WRITING, STATE_PLAYING, STATE_RESET, STATE_RECORDING }

    /** Listening (INIT) → voice heard (WRITING) → long enough (RECORDING) → played back (PLAYING) → INIT;
     *  WRITING → RESET when it stops too soon; any state may pause, PAUSED goes back to INIT. */
    public static boolean contains(RECORDING_STATE from, RECORDING_STATE to) {
        if (to == RECORDING_STATE.STATE_PAUSED) return from != to;
        switch (from) {
            case STATE_WRITING: return to == RECORDING_STATE.STATE_RECORDING || to == RECORDING_STATE.STATE_RESET;
            case STATE_RECORDING: return to == RECORDING_STATE.STATE_PLAYING;
            case STATE_INIT: return to == RECORDING_STATE.STATE_WRITING;
            default: return to == RECORDING_STATE.STATE_INIT;
        }
    }
}
