// Stand-in for the maker's cross-promo library (not had here): the places a promo list is shown.
package com.tellato.android.crosspromo;

public enum AdLocations {
    offerwall, wallapaper_settings
}
