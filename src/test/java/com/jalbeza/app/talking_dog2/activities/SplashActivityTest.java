/*
 * Starts SplashActivity through a full setup and checks three effects: it starts LauncherActivity,
 * finishes itself, and has installed remote config defaults so that interstitial_ad_freq reads as
 * 100.
 */
package com.jalbeza.app.talking_dog2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void setsRemoteConfigDefaultsAndOpensLauncher() {
        // setup runs create, start and resume, and the launch and finish are checked right after
        // it with no idle.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(LauncherActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The value is read as a string and parsed, so the default must be stored as a decimal
        // number.
        assertEquals(100, (int) Integer.valueOf(FirebaseRemoteConfig.getInstance().getString("interstitial_ad_freq")));
    }
}
