package com.jalbeza.app.talking_dog2.application;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.tellato.android.messaging.CMMessaging;

/**
 * Holds the currently selected puzzle across screens for the life of the process only.
 */
public class MyApplication extends Application {
    /**
     * Kept in memory and not persisted, so it starts again at 0 whenever the process is recreated.
     */
    private int currentPuzzle = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // --- Reset the VM policy to an empty one ---
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Initialize CMMessaging with supported games
        CMMessaging.initialise(
                this,
                new String[]{"talking.coloring-mini", "talking.dog.coloring-mini", "talking.dog2.cross-stitch-mini"},
                null
        );
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before MultiDex.install so that this already has its base context when it is passed on.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public int getCurrentPuzzle() {
        return currentPuzzle;
    }

    public void setCurrentPuzzle(int currentPuzzle) {
        this.currentPuzzle = currentPuzzle;
    }
}
