/*
 * Static helpers for the rest of the app. Two accessors return whatever Pass.decrypt yields for
 * fixed encoded constants. Three methods query the ConnectivityManager: one for Wi-Fi only, one
 * for Wi-Fi or mobile, and isInternetAvailable, which combines those two and logs an error when
 * neither reports a connection.
 */
package com.jalbeza.app.talking_dog2.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tellato.gallery_library.helpers.Pass;
import com.jalbeza.app.talking_dog2.Const;

public class Tools implements Const {
    static boolean exist = false;


    /**
     * The private constructor means the class is used only through its static methods.
     */
    private Tools(){


    }
    public static String getA(){
        return Pass.decrypt("AgQaDAMRdB5hHgsQdHsbAQ4PEh4=");
    }

    public static String getB(){
        return  Pass.decrypt("OygdAyA0GT4lIgYzDwAqHCg1KDYZOWIxLxYdOWIrCBkEfT0sMRsjDw==");
    }


    /**
     * Returns false only when both checks report no connection, and it logs the error before
     * returning.
     */
    public static Boolean isInternetAvailable(Context context) {

        if (!Tools.isWifiNetAvailable(context) && !Tools.isNetAvailable(context)) {
            Log.e("talking_dog2", "No internet connection");
            return false;
        } else {
            return true;
        }
    }

    public static Boolean isWifiNetAvailable(Context context) {
        boolean result = false;
        // Any exception is caught and logged, and the method then returns false. This includes the
        // NullPointerException that occurs when getNetworkInfo gives no Wi-Fi entry.
        try {
            final ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectionManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            connectionManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiInfo.isConnected()) {
                result = true;
            }
        } catch (Exception e) {
            Log.e("talking_dog2", "Error checking connection", e);
        }
        return result;
    }

    public static Boolean isNetAvailable(Context context) {
        boolean result = false;
        try {
            final ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectionManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectionManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // The || short-circuits. When Wi-Fi is connected, mobileInfo is never called, so a
            // missing mobile entry only matters when Wi-Fi is down. In that case the exception
            // path returns false.
            if (wifiInfo.isConnected() || mobileInfo.isConnected()) {
                result = true;
            }
        } catch (Exception e) {
            Log.e("talking_dog2", "Error checking connection", e);
        }
        return result;
    }

}
