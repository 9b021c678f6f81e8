/*
 * Typed get and put wrappers around one named SharedPreferences file, whose name is Keys.Prefs.
 * Every method opens that file again from the given context with MODE_MULTI_PROCESS. Getters
 * return the stored value, or the passed default when the key is absent. Setters commit with
 * apply(). Keys holds the key names and DefaultValues holds a starting value, and both are shared
 * by callers across the app.
 */
package com.jalbeza.app.talking_dog2.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    public static String getString(Context context, String key, String value) {
        // MODE_MULTI_PROCESS makes the framework check the file on disk for changes even when this
        // process already has it loaded.
        SharedPreferences preferences = context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS);

        // A key stored with another type makes this throw a ClassCastException. For example, a key
        // written by putInteger and read here fails.
        return preferences.getString(key, value);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS);
        // apply() updates memory at once and writes to disk in the background, so a read straight
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }
    public static Long getLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS);

        // The primitive result is boxed to Long, so callers never get null back.
        return preferences.getLong(key, value);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS);
        preferences.edit().putLong(key, value).apply();
    }
    public static int getInteger(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS);

        // Same type rule as the other getters: a value saved by putLong under this key throws a
        // ClassCastException here.
        return preferences.getInt(key, value);
    }

    public static void putInteger(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS);
        preferences.edit().putInt(key, value).apply();
    }

    public static Float getFloat(Context context, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS);

        // Boxed to Float, and never null.
        return preferences.getFloat(key, value);
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS);
        preferences.edit().putFloat(key, value).apply();
    }

    public static Boolean getBoolean(Context context, String key, Boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS);

        // The Boolean default is unboxed, so passing null throws a NullPointerException even when
        // the key exists.
        return preferences.getBoolean(key, value);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS);
        // The Boolean value is unboxed too, so null can't be stored this way.
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Keys.Prefs is the file name that every method above opens, not a key inside the file. Fields
     * without final can be reassigned at runtime, and reassigning Prefs would point every later
     * call at another file.
     */
    public static class Keys {
        public static String IS_FIRST_RUN ="is_first_run";
        public static String JSON_SAVE = "json_save";
        public static String LAST_DAY = "last_day";
        public static String LAST_DAILY_REWARD_TIME = "last_daily_reward_time";
        public static String IS_NEED_TO_SAVE_BOUGHT_DIAMONDS = "is_need_to_save_bought_diamonds";
        public static String SKU_360_diamonds_price = "buy_360_diamonds";
        public static String SKU_120_diamonds_price = "buy_120_diamonds";
        public static String SKU_60_diamonds_price = "buy_60_diamonds";
        public static String SKU_30_diamonds_price = "buy_30_diamonds";
        public static String SKU_buy_360_no_ads_price = "buy_360_no_ads";
        public static String SKU_buy_double_diamonds_in_game_price = "buy_double_diamonds_in_game";
        public static String DOUBLE_COINS_IN_GAMES = "double_coins_in_games";
        public static String FIRST_AD_REWARD_TIME = "first_ad_reward_time";
        public static String AD_REWARD_COUNT = "ad_reward_count";
        public static String DIAMONDS = "diamonds";
        public static String DIAMONDS_BOUGHT = "diamonds_bought";
        /**
         * Held as a string like the others and read with any getter that matches its stored type.
         */
        public static String Premium = "talking-dog-premium";
        public static String Prefs = "talking-dog-prefs";
        public static String ANIM_EATING_01 = "anim_eating_01";
        public static String ANIM_EATING_02 = "anim_eating_02";
        public static String ANIM_EATING_03 = "anim_eating_03";
        /**
         * Only these anim_kitchen and anim_music names are final constants, so only they can
         * appear as case labels in a switch.
         */
        public static final String ANIM_KITCHEN_04 = "anim_kitchen_04";
        public static final String ANIM_KITCHEN_05 = "anim_kitchen_05";
        public static final String ANIM_KITCHEN_06 = "anim_kitchen_06";
        public static final String ANIM_KITCHEN_07 = "anim_kitchen_07";
        public static final String ANIM_KITCHEN_08 = "anim_kitchen_08";
        public static final String ANIM_KITCHEN_09 = "anim_kitchen_09";
        public static final String ANIM_MUSIC_04 = "anim_music_04";
        public static final String ANIM_MUSIC_05 = "anim_music_05";
        public static final String ANIM_MUSIC_06 = "anim_music_06";
        public static final String ANIM_MUSIC_07 = "anim_music_07";
        public static final String ANIM_MUSIC_08 = "anim_music_08";
        public static final String ANIM_MUSIC_09 = "anim_music_09";
        public static final String ANIM_MUSIC_10 = "anim_music_10";
        public static final String ANIM_MUSIC_11 = "anim_music_11";
        public static final String ANIM_MUSIC_12 = "anim_music_12";
        public static final String ANIM_MUSIC_13 = "anim_music_13";
        public static final String ANIM_MUSIC_14 = "anim_music_14";
        public static String ANIM_TEETH = "anim_teeth";
        public static String TEETH_NOTIFICATIONS = "teeth_notification";
        public static String TEETH_NOTIFICATIONS_EVENING_TIME = "teeth_notification_evening_time";
        public static String TEETH_NOTIFICATIONS_MORNING_TIME = "teeth_notification_morning_time";
        public static String EATING_01_COUNT = "eating_01_count";
        public static String EATING_02_COUNT = "eating_02_count";
        public static String EATING_03_COUNT = "eating_03_count";
        public static String TEETH_COUNT = "teeth_count";
        public static String MATH_FOR_KIDS_ADDITION_UNLOCKED = "math_for_kids_addition_unlocked";
        public static String MATH_FOR_KIDS_SUBSTRACTION_UNLOCKED = "math_for_kids_substraction_unlocked";
        public static String CROSS_STITCH_NEW_CONTENT_UNLOCKED = "cross_stitch_new_content_unlocked";
        public static String COLORING_NEW_CONTENT_UNLOCKED = "coloring_new_content_unlocked";
    }

    /**
     * Starting values kept next to the keys. DIAMONDS is 20 and, not being final, can be changed
     * at runtime.
     */
    public static class DefaultValues {
        public static int DIAMONDS = 20;

    }

    // Class setup
    // ---------------------------------------------------------------------------------------------
    private Preferences() {

    }
}
