// Stand-in for the Facebook SDK's CallbackManager (a sign-in and sharing service, not had here):
// it routes activity results to the callbacks registered for their request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** Request code → the callback that waits for that result. */
    class Impl implements CallbackManager {
        public final Map<Integer, Callback> callbacks = new HashMap<>();

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Callback callback = callbacks.get(requestCode);
            return callback != null && callback.onActivityResult(resultCode, data);
        }
    }

    interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }
}
