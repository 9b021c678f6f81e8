/*
 * Keeps a JSON document as a string under Preferences.Keys.JSON_SAVE. getSaveJson returns the
 * stored copy. On first use, when nothing is stored, it seeds the document from the bundled asset
 * json.json and stores it through saveJson. loadAssetTextAsString reads that asset line by line.
 */
package com.jalbeza.app.talking_dog2.helpers;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static JSONObject getSaveJson(Context context) {
        try {
            JSONObject json;
            // The empty-string default marks that nothing is stored yet, so the asset is read
            // until a save exists.
            if (!Preferences.getString(context, Preferences.Keys.JSON_SAVE, "").equals("")) {
                json = new JSONObject(Preferences.getString(context, Preferences.Keys.JSON_SAVE, ""));
            } else {
                String jsonString = loadAssetTextAsString(context, "json.json");
                json = new JSONObject(jsonString);
                // Storing the seeded copy means later calls parse the preference and no longer
                // open the asset.
                saveJson(context, json);
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws a JSONException.
        return null;
    }

    private static String loadAssetTextAsString(Context context, String name) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            boolean isFirst = true;
            while ((str = in.readLine()) != null) {
                // A newline is put before every line but the first, so lines "a" and "b" come back
                // as "a\nb" with no trailing newline.
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e("JsonHelper", "Error opening asset " + name);
        } finally {
            if (in != null) {
                try {
                    // Closing the BufferedReader also closes the InputStreamReader and asset
                    // stream it wraps.
                    in.close();
                } catch (IOException e) {
                    Log.e("JsonHelper", "Error closing asset " + name);
                }
            }
        }

        // Returned only after an IOException.
        return null;
    }

    public static void saveJson(Context context, JSONObject json) {
        Preferences.putString(context, Preferences.Keys.JSON_SAVE, json.toString());
    }
}
