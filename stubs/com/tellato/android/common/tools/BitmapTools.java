// Stands in for the maker's common tools library (com.tellato.android.common.tools.BitmapTools),
// which can't be had: decodes a picture from the app's assets.
package com.tellato.android.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapTools {
    /**
     * Returns null when the asset can't be read.
     */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
