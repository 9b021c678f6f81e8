// Stand-in for Firebase Crashlytics (not had here): sends nothing; it records the exceptions the
// app reports.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<Throwable> recorded = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        // Keeps the throwable in the public recorded list and sends nothing, where real
        // Crashlytics queues it as a non-fatal report to upload.
        recorded.add(throwable);
    }
}
