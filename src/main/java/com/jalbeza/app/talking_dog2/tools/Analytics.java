package com.jalbeza.app.talking_dog2.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Event-name constants and helpers that send them to Firebase Analytics. Each string is the exact
 * value reported, so renaming one starts a new series in the reports instead of continuing the old
 * one. Most helpers log the same SELECT_CONTENT event with the name in CONTENT_TYPE. That is why
 * each name starts with its category, such as "Kitchen click:" or "Main view click:". Without the
 * prefix, entries from different screens could not be told apart.
 */
public class Analytics {

    //diamond sales
    public static String DiamondsBuyAnimationTeeth =
            "Diamonds buy: animation - teeth";
    //diamond sales
    public static String DiamondsBuyAnimationEating01 =
            "Diamonds buy: animation - eating 01";
    //diamond sales
    public static String DiamondsBuyAnimationEating02 =
            "Diamonds buy: animation - eating 02";
    //diamond sales
    public static String DiamondsBuyAnimationEating03 =
            "Diamonds buy: animation - eating 03";
    //diamond sales
    public static String DiamondsBuyAnimationEat04 =
            "Diamonds buy: animation - eat 04";
    //diamond sales
    public static String DiamondsBuyAnimationEat05 =
            "Diamonds buy: animation - eat 05";
    //diamond sales
    public static String DiamondsBuyAnimationEat06 =
            "Diamonds buy: animation - eat 06";
    //diamond sales
    public static String DiamondsBuyAnimationEat07 =
            "Diamonds buy: animation - eat 07";
    //diamond sales
    public static String DiamondsBuyAnimationEat08 =
            "Diamonds buy: animation - eat 08";
    //diamond sales
    public static String DiamondsBuyAnimationEat09 =
            "Diamonds buy: animation - eat 09";
    //diamond sales
    public static String DiamondsBuyAnimationMusic04 =
            "Diamonds buy: animation - music 04";
    //diamond sales
    public static String DiamondsBuyAnimationMusic05 =
            "Diamonds buy: animation - music 05";
    //diamond sales
    public static String DiamondsBuyAnimationMusic06 =
            "Diamonds buy: animation - music 06";
    //diamond sales
    public static String DiamondsBuyAnimationMusic07 =
            "Diamonds buy: animation - music 07";
    //diamond sales
    public static String DiamondsBuyAnimationMusic08 =
            "Diamonds buy: animation - music 08";
    //diamond sales
    public static String DiamondsBuyAnimationMusic09 =
            "Diamonds buy: animation - music 09";
    //diamond sales
    public static String DiamondsBuyAnimationMusic10 =
            "Diamonds buy: animation - music 10";
    //diamond sales
    public static String DiamondsBuyAnimationMusic11 =
            "Diamonds buy: animation - music 11";
    //diamond sales
    public static String DiamondsBuyAnimationMusic12 =
            "Diamonds buy: animation - music 12";
    //diamond sales
    public static String DiamondsBuyAnimationMusic13 =
            "Diamonds buy: animation - music 13";
    //diamond sales
    public static String DiamondsBuyAnimationMusic14 =
            "Diamonds buy: animation - music 14";
    //diamond sales
    public static String DiamondsBuyNamesAnimalAllAnimals =
            "Diamonds buy: names animals - all animals";
    //diamond sales
    public static String DiamondsBuyNamesAnimalOneAnimal =
            "Diamonds buy: names animals - one animal";
    //diamond sales
    public static String DiamondsBuySoundsAnimalAllAnimals =
            "Diamonds buy: sounds animals - all animals";
    //diamond sales
    public static String DiamondsBuySoundsAnimalOneAnimal =
            "Diamonds buy: sounds animals - one animal";
    //diamond sales
    public static String DiamondsBuyPuzzleAnimalsAllPuzzles =
            "Diamonds buy: puzzle animals - all puzzles";
    //diamond sales
    public static String DiamondsBuyPuzzleAnimalsOnePuzzle =
            "Diamonds buy: puzzle animals - one puzzle";
    //diamond sales
    public static String DiamondsBuyMathForKidsAddiction =
            "Diamonds buy: math for kids - addiction";
    //diamond sales
    public static String DiamondsBuyMathForKidsSubtraction =
            "Diamonds buy: math for kids - subtraction";
    //diamond sales
    public static String DiamondsBuyMathForKidsAddictionAndSubtraction =
            "Diamonds buy: math for kids - addiction and subtraction";


    //diamond sales
    public static String DiamondsBuyColoringExtraContent =
            "Diamonds buy: coloring extra content";
    //diamond sales
    public static String DiamondsBuyCrossStitchExtraContent =
            "Diamonds buy: cross stitch extra content";


    //analytics share
    public static final String AppShare = "App share";
    //analytics share
    public static final String LauncherShare = "Launcher share";

    //extra content downloads
    public static String ExtraContentDownloadAnimationEat04 =
            "Extra content download: animation - eat 04";
    //extra content downloads
    public static String ExtraContentDownloadAnimationEat05 =
            "Extra content download: animation - eat 05";
    //extra content downloads
    public static String ExtraContentDownloadAnimationEat06 =
            "Extra content download: animation - eat 06";
    //extra content downloads
    public static String ExtraContentDownloadAnimationEat07 =
            "Extra content download: animation - eat 07";
    //extra content downloads
    public static String ExtraContentDownloadAnimationEat08 =
            "Extra content download: animation - eat 08";
    //extra content downloads
    public static String ExtraContentDownloadAnimationEat09 =
            "Extra content download: animation - eat 09";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic04 =
            "Extra content download: animation - music 04";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic05 =
            "Extra content download: animation - music 05";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic06 =
            "Extra content download: animation - music 06";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic07 =
            "Extra content download: animation - music 07";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic08 =
            "Extra content download: animation - music 08";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic09 =
            "Extra content download: animation - music 09";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic10 =
            "Extra content download: animation - music 10";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic11 =
            "Extra content download: animation - music 11";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic12 =
            "Extra content download: animation - music 12";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic13 =
            "Extra content download: animation - music 13";
    //extra content downloads
    public static String ExtraContentDownloadAnimationMusic14 =
            "Extra content download: animation - music 14";


    //kitchen clicks
    public static String KitchenClickBackPressed =
            "Kitchen click: back pressed";
    //kitchen clicks
    public static String KitchenClickDiamonds =
            "Kitchen click: diamonds";
    //kitchen clicks
    public static String KitchenClickAnimationEat01 =
            "Kitchen click: animation - eat 01";
    //kitchen clicks
    public static String KitchenClickAnimationEat02 =
            "Kitchen click: animation - eat 02";
    //kitchen clicks
    public static String KitchenClickAnimationEat03 =
            "Kitchen click: animation - eat 03";
    //kitchen clicks
    public static String KitchenClickAnimationEat04 =
            "Kitchen click: animation - eat 04";
    //kitchen clicks
    public static String KitchenClickAnimationEat05 =
            "Kitchen click: animation - eat 05";
    //kitchen clicks
    public static String KitchenClickAnimationEat06 =
            "Kitchen click: animation - eat 06";
    //kitchen clicks
    public static String KitchenClickAnimationEat07 =
            "Kitchen click: animation - eat 07";
    //kitchen clicks
    public static String KitchenClickAnimationEat08 =
            "Kitchen click: animation - eat 08";
    //kitchen clicks
    public static String KitchenClickAnimationEat09 =
            "Kitchen click: animation - eat 09";


    //launcher clicks
    public static String LauncherClickBackPressed =
            "Launcher click: back pressed";
    //launcher clicks
    public static String LauncherClickStart =
            "Launcher click: start";
    //launcher clicks
    public static String LauncherClickSetWallpaper =
            "Launcher click: set wallpaper";
    //launcher clicks
    public static String LauncherClickFunnyApps =
            "Launcher click: funny apps";
    //launcher clicks
    public static String LauncherClickShareApp =
            "Launcher click: share app";
    //launcher clicks
    public static String LauncherClickNoAds =
            "Launcher click: no ads";


    //main view clicks
    public static String MainViewClickBackPressed =
            "Main view click: back pressed";
    //main view clicks
    public static String MainViewClickKitchen =
            "Main view click: kitchen";
    //main view clicks
    public static String MainViewClickDiamonds =
            "Main view click: diamonds";
    //main view clicks
    public static String MainViewClickShareApp =
            "Main view click: share app";
    //main view clicks
    public static String MainViewClickMoreApps =
            "Main view click: more apps";
    //main view clicks
    public static String MainViewClickMiniGames =
            "Main view click: mini games";
    //main view clicks
    public static String MainViewClickEating01 =
            "Main view click: eating 01";
    //main view clicks
    public static String MainViewClickEating02 =
            "Main view click: eating 02";
    //main view clicks
    public static String MainViewClickEating03 =
            "Main view click: eating 03";
    //main view clicks
    public static String MainViewClickTeeth =
            "Main view click: teeth";
    //main view clicks
    public static String MainViewClickAnimationBone =
            "Main view click: animation - bone";
    //main view clicks
    public static String MainViewClickAnimationMusic01 =
            "Main view click: animation - music 01";
    //main view clicks
    public static String MainViewClickAnimationMusic02 =
            "Main view click: animation - music 02";
    //main view clicks
    public static String MainViewClickAnimationMusic03 =
            "Main view click: animation - music 03";
    //main view clicks
    public static String MainViewClickAnimationMusic04 =
            "Main view click: animation - music 04";
    //main view clicks
    public static String MainViewClickAnimationMusic05 =
            "Main view click: animation - music 05";
    //main view clicks
    public static String MainViewClickAnimationMusic06 =
            "Main view click: animation - music 06";
    //main view clicks
    public static String MainViewClickAnimationMusic07 =
            "Main view click: animation - music 07";
    //main view clicks
    public static String MainViewClickAnimationMusic08 =
            "Main view click: animation - music 08";
    //main view clicks
    public static String MainViewClickAnimationMusic09 =
            "Main view click: animation - music 09";
    //main view clicks
    public static String MainViewClickAnimationMusic10 =
            "Main view click: animation - music 10";
    //main view clicks
    public static String MainViewClickAnimationMusic11 =
            "Main view click: animation - music 11";
    //main view clicks
    public static String MainViewClickAnimationMusic12 =
            "Main view click: animation - music 12";
    //main view clicks
    public static String MainViewClickAnimationMusic13 =
            "Main view click: animation - music 13";
    //main view clicks
    public static String MainViewClickAnimationMusic14 =
            "Main view click: animation - music 14";


    //mini games
    public static final String MiniGameAnimalNames = "Animal Names";
    /**
     * The mini game names, including MiniGameAnimalNames above, have no category prefix. They stay
     * distinct from other SELECT_CONTENT values only as long as no other group uses a bare game
     * name.
     */
    public static final String MiniGameAnimalSounds = "Animal Sounds";
    public static final String MiniGameBubbles = "Bubbles";
    public static final String MiniGameCakeTower = "Cake Tower";
    public static final String MiniGameCliffJump = "Cliff Jump";
    public static final String MiniGameColorTap = "Color Tap";
    public static final String MiniGameColoring = "Coloring";
    public static final String MiniGameConnect = "Connect";
    public static final String MiniGameCrossStitch = "Cross Stitch";
    public static final String MiniGameFreeFall = "Free Fall";
    public static final String MiniGameMathForKids = "Math For Kids";
    public static final String MiniGameMemory = "Memory";
    public static final String MiniGamePuzzle = "Puzzle";
    public static final String MiniGamePuzzleAnimals = "Puzzle Animals";
    public static final String MiniGameSkyHop = "Sky Hop";


    //wallpapers
    public static final String WallpaperShare = "Wallpaper share";


    /**
     * ShareText ends with a space, so ShareText + ShareLink gives the sentence followed by the
     * link without the two running together.
     */
    public static final String ShareLink = "https://app-link.example/share";
    public static final String ShareText = "Great app, I highly recommend you. ";

    /*
    Set the current screen name in analytics
    @param activity the activity of the screen
    @param screenName the name of the screen
    */
    public static void logScreenName(Activity activity, String screenName)
    {
        // getInstance returns the shared instance, so no reference has to be kept in this class.
        FirebaseAnalytics analyticsInstance = FirebaseAnalytics.getInstance(activity);
        // Must be called on the main thread. A null class override makes the activity's own class
        // name the screen class.
        analyticsInstance.setCurrentScreen(activity, screenName, null);
    }

    /*
    Log a button click - this will be called on button pressed
    @param context the context of the screen
    @param eventName the name of the button click
    */
    public static void logIABClick(Context context, String eventName) {
        // Unlike the click helpers below, this reports ADD_PAYMENT_INFO. In-app billing clicks
        // therefore appear under that event rather than with ordinary SELECT_CONTENT clicks.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, params);
    }

    /*
    Log a button click - this will be called on button pressed
    @param context the context of the screen
    @param eventName the name of the button click
    */
    public static void logDiamondsBuyClick(Context context, String eventName) {
        // Diamond purchase clicks share SELECT_CONTENT with screen clicks. Their "Diamonds buy:"
        // prefix is what keeps them apart.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /*
    Log a diamonds gain event
    @param context the context of the screen
    @param eventName the name of the event
    */
    public static void logDiamondsGain(Context context, String eventName) {
        // Same event and parameter as logDiamondsBuyClick. Reports can tell the two apart only by
        // the string passed in.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /*
    Log the number of diamonds gained
    @param context the context of the screen
    @param eventName the name of the event
    @param value the volume gained
    */
    public static void logDiamondsGainVolume(Context context, String eventName, int value) {

        for(int i=0;i<value;i++){

        }

        // Only the count is sent, as the integer parameter "volume". Zero or a negative value is
        // logged as given.
        Bundle params = new Bundle();
        params.putInt("volume", value);

        // Firebase event names allow only letters, digits and underscores, so this custom name
        // cannot use the spaced form of the constants above.
        FirebaseAnalytics.getInstance(context).logEvent("Diamonds_volume", params);
    }

    /*
    Log free diamonds gained from an ad reward
    @param context the context of the screen
    @param eventName the name of the event
    */
    public static void logAdRewardsFreeDiamonds(Context context, String eventName) {
        // Ad rewards also go to SELECT_CONTENT. The name passed in must differ from every click
        // name, or the two merge in reports.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /*
    Log the daily reward
    @param context the context of the screen
    @param title the title of the reward
    */
    public static void logDailyReward(Context context, String title) {
        // The title goes into a custom "Daily_reward" parameter rather than CONTENT_TYPE, so it is
        // reported apart from all SELECT_CONTENT values. The event and the parameter share the
        // same name.
        Bundle params = new Bundle();
        params.putString("Daily_reward", title);
        FirebaseAnalytics.getInstance(context).logEvent("Daily_reward", params);
    }

    /*
    Log a click on the main view
    @param context the context of the screen
    @param eventName the name of the event
    */
    public static void logMainViewClick(Context context, String eventName) {
        // Pass one of the MainViewClick constants so the "Main view click:" prefix identifies the
        // screen.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /*
    Log an extra content download
    @param context the context of the screen
    @param eventName the name of the event
    */
    public static void logExtraContentDownload(Context context, String eventName) {
        // Pass an ExtraContentDownload constant. There is one per animation: eat 04 to 09 and
        // music 04 to 14.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /*
    Log a click in the kitchen
    @param context the context of the screen
    @param eventName the name of the event
    */
    public static void logKitchenClick(Context context, String eventName) {
        // Pass a KitchenClick constant: eat 01 to 09, back pressed or diamonds.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /*
    Log an in-app purchase
    @param context the context of the screen
    @param eventName the name of the event
    */
    public static void logIABPurchase(Context context, String eventName) {
        // Completed purchases go to ECOMMERCE_PURCHASE with only a CONTENT_TYPE, so no value or
        // currency is attached to the event.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, params);
    }

    /*
    Log the selection of a mini game
    @param context the context of the screen
    @param eventName the name of the event
    */
    public static void logMiniGameSelectEvent(Context context, String eventName) {
        // Pass one of the MiniGame names. They have no prefix, so the game name alone identifies
        // each value.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /*
    Log a button click - this will be called on button pressed
    @param context the context of the screen
    @param eventName the name of the button click
    */
    public static void logLauncherClick(Context context, String eventName) {
        // Pass a LauncherClick constant. The "Launcher click:" prefix separates these from main
        // view clicks logged under the same event.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /*
    Log a share event
    @param context the context of the screen
    @param eventName the name of the shared content
    */
    public static void logShareEvent(Context context, String eventName) {
        // Shares use the standard SHARE event, so AppShare, LauncherShare and WallpaperShare are
        // counted among shares only and never mixed with clicks.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, params);
    }
}
