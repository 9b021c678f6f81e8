package com.tellato.android.ads;

public interface AppOpenAddListener {
    /**
     * Runs once the app-open flow ends, either after the ad is dismissed, when it fails to show, or
     * right away when no ad is shown.
     */
    void startAction();
}
