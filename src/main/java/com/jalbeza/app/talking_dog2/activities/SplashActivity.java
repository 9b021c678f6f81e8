/*
 * Sets the Remote Config defaults, starts LauncherActivity and finishes itself, so it never stays
 * on the back stack.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher entry (the daily notification opens it too). It sets the Remote Config defaults
 * before any screen reads them, then opens the start screen and goes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MainActivity reads it with Integer.valueOf: the interstitial chance in percent.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("interstitial_ad_freq", "100");
        // Not awaited: the defaults are applied asynchronously while the next screen starts.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);

        startActivity(new Intent(this, LauncherActivity.class));
        // Finishing here keeps back from LauncherActivity from returning to this empty screen.
        finish();
    }
}
