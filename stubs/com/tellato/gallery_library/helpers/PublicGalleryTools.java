// Stands in for the maker's gallery library helper: dp to pixels on the system display.
package com.tellato.gallery_library.helpers;

import android.content.res.Resources;

public class PublicGalleryTools {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
