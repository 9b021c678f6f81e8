// Stands in for libGDX's Android backend class of the same name (gdx-backend-android needs OpenGL,
// which this host lacks): the settings AndroidApplication.initializeForView takes.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    /** Bits per colour channel of the frame buffer. */
    public int r = 8, g = 8, b = 8, a = 0;
    public boolean useWakelock = false;
    public boolean useAccelerometer = true;
    public boolean useGyroscope = false;
    public boolean useImmersiveMode = false;
}
