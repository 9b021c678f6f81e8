// Stand-in for the Facebook SDK's CallbackManager (a sign-in and sharing service, not had here).
// No Facebook flow runs here, so no activity result is ever waiting for one of its callbacks.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // This always returns false, so no callback ever handles a result, unlike the Facebook
            // SDK's manager.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
