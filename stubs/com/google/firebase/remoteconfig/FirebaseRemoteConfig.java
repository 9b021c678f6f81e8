// Stand-in for Firebase Remote Config (not had here): fetches nothing; it returns the defaults the
// app set, and "" for a key without one, as the real one does before any fetch.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Merges the defaults at once and returns nothing, where the real call works asynchronously
     * and returns a Task.
     */
    public void setDefaultsAsync(Map<String, Object> defaults) {
        values.putAll(defaults);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
