/*
 * Picks video resources from the time of day and a background name. checkIsNight reads the
 * device's local hour, and getVideoForBackground maps a background label to a raw resource id.
 */
package com.jalbeza.app.talking_dog2.helpers;

import com.jalbeza.app.talking_dog2.R;

import java.util.Calendar;

// Purpose: Class with methods for video playback
// =============================================================================================
public class VideoHelper {

    // Public / Static methods
    // ---------------------------------------------------------------------------------------------
    public static Boolean checkIsNight() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Night runs from 20:00 up to 06:59 local time: hour 6 or 20 gives true, and hour 7 or 19
        // gives false.
        if(hour < 7 || hour >= 20)
            return true;
        else
            return false;
    }

    public static int getVideoForBackground(String key) {
        switch (key) {


            case "Background 2":
                return R.raw.mp4_20;


            case "Background 3":
                return R.raw.mp4_21;


            // Any other label falls back to this video. A null key throws a NullPointerException
            // at the switch.
            default:
                return R.raw.mp4_19;
        }
    }

    // Class setup
    // ---------------------------------------------------------------------------------------------
    private VideoHelper() {
    }
}
