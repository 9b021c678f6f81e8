/*
 * Builds every path once, when the interface is first initialized, from the external storage root
 * at that moment. Video and cross-stitch content each have a content folder, a hidden .cache
 * folder and a keys.txt inside the content folder; the cross-stitch folders sit outside
 * STORAGE_DIRECTORY.
 */
package com.jalbeza.app.talking_dog2;

import android.os.Environment;

/**
 * App-wide constants: the in-app products and the folders on external storage where downloaded
 * content is kept. Directories end in a separator, so a file name can be appended to them.
 */
public interface Const {

    String[] IAB_Items = {"buy_no_ads", "buy_30_diamonds", "buy_60_diamonds", "buy_120_diamonds",
            "buy_360_diamonds", "buy_360_no_ads", "buy_double_diamonds_in_game"};

    String STORAGE_DIRECTORY = Environment.getExternalStorageDirectory() + "/TalkingDog2/";

    String VIDEO_CONTENT_DIRECTORY = STORAGE_DIRECTORY + "videos/";
    String VIDEO_TEMP_CACHE_DIRECTORY = STORAGE_DIRECTORY + ".cache/videos/";
    String VIDEO_KEY_FILES = VIDEO_CONTENT_DIRECTORY + "keys.txt";

    String CROSS_STITCH_CONTENT_DIRECTORY = Environment.getExternalStorageDirectory() + "/CrossStitchMini/content/";
    String CROSS_STITCH_CACHE_DIRECTORY = Environment.getExternalStorageDirectory() + "/CrossStitchMini/.cache/";
    String CROSS_STITCH_KEY_FILE = CROSS_STITCH_CONTENT_DIRECTORY + "keys.txt";
}
