package com.tellato.android.ads;

public interface AppOpenAddListener {
    /**
     * Runs once the app-open flow ends, either after the ad is dismissed or right away when no ad
     * is shown.
     */
    void startAction();
}
