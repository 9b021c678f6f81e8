/*
 * Hosts one libGDX mini game in an Android activity and serves as the game's bridge to the
 * platform through the GameEventListener callbacks. The int extra under GAME_TYPE selects the game
 * and its screen orientation, and onCreate stacks the game view and an ad banner container in
 * mainLayout. Callbacks from the game are usually moved to the UI thread with runOnUiThread, and
 * results going back to the game are posted to the render thread with Gdx.app.postRunnable. The
 * callbacks show dialogs that spend diamonds kept in Preferences, show interstitial and rewarded
 * ads, start invites, permission requests and wallpaper pickers, overlay text views, and flip lock
 * flags in the save JSON. Several fields are shared between these paths: isBannerVisible and
 * shouldShowBanner decide the banner's visibility between the ad callbacks and the game's
 * requests, playScreen holds a cross-stitch screen until a reward or an invite clears its
 * mistakes, and textView holds the most recent overlay text.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.blankj.utilcode.util.FileUtils;
import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.ActionAdRewardListener;
import com.tellato.android.ads.AdsManager;
import com.tellato.apprater.AppRater;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.BuyPackageActivity;
import com.jalbeza.app.talking_dog2.helpers.JsonHelper;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.mini_games.coloring.activities.NewContentActivity;
import com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities.BlankActivity;
import com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities.NewContentCrossStitchActivity;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.Tools;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.mygdx.game.GameEventListener;
import com.mygdx.game.MiniGameType;
import com.mygdx.game.game.MyGdxGame;
import com.mygdx.game.interfaces.AdRewardsInterface;
import com.mygdx.game.interfaces.AdsInterface;
import com.mygdx.game.mini_games.app_rater.rate.events.AppRaterFeedback;
import com.mygdx.game.mini_games.app_rater.rate.events.AppRaterRate;
import com.mygdx.game.mini_games.app_rater.rate.events.AppRaterShow;
import com.mygdx.game.mini_games.app_rater.rate.events.ChangeScreenOrientationEvent;
import com.mygdx.game.mini_games.app_rater.rate.events.EventRate;
import com.mygdx.game.mini_games.cross_stitch.PlayScreen;
import com.mygdx.game.mini_games.puzzle_animals.actors.IconActor;
import com.mygdx.game.screen.Screen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Being an AndroidApplication lets the activity create the libGDX view, and the class itself is
 * the listener handed to every MyGdxGame it builds, so the game reaches Android only through the
 * overrides below. Three methods are EventBus subscribers, and they receive events only while the
 * activity is registered, from onCreate until onDestroy.
 */
public class AndroidLauncher extends AndroidApplication implements GameEventListener, Const {
    /**
     * This is the intent extra key read by initializeGameView and initializeBanner, and its values
     * are the GAME_ constants that follow. initializeGameView turns each value into a MiniGameType
     * and an orientation. initializeBanner uses the value to decide whether the banner gets a
     * background and where that background sits.
     */
    public static final String GAME_TYPE = "game_type";
    public static final int GAME_BUBBLE_SMASHER = 1;
    public static final int GAME_FREE_FALL = 2;
    public static final int GAME_COLOR_TAP = 3;
    public static final int GAME_CAKE_TOWER = 4;
    public static final int GAME_CLIFF_JUMP = 5;
    public static final int GAME_CONNECT = 6;
    public static final int GAME_MEMORY = 7;
    public static final int GAME_SKY_HOP = 8;
    public static final int GAME_COLORING = 9;
    public static final int GAME_PUZZLE_ANIMALS = 10;
    public static final int GAME_ANIMAL_NAMES = 11;
    public static final int GAME_ANIMAL_SOUNDS = 12;
    public static final int GAME_MATH_FOR_KIDS = 13;
    public static final int GAME_CROSS_STITCH = 14;
    /**
     * These are request codes. inviteFriend passes the first to startActivityForResult, and
     * onActivityResult matches it. coloringLaunchNewContentActivity passes the second to
     * requestPermissions, and onRequestPermissionsResult matches it. Any other code goes to the
     * default handling.
     */
    private static final int INVITE_RESULT = 2344;
    private static final int STORAGE_PERMISSION_RESULT = 1455;
    /**
     * The view returned by initializeForView. It is the first child of mainLayout, so the banner
     * container added after it is drawn on top of the game.
     */
    private View gameView;
    private RelativeLayout mainLayout;
    /**
     * Created first in onCreate, because initializeBanner and the lifecycle methods use it. It is
     * also the only way the game callbacks reach interstitials and rewarded videos.
     */
    public AdsManager adsManager;
    /**
     * Records whether the game last asked for the banner to be shown or hidden. generalShowBanner
     * and generalHideBanner set it on the UI thread, and onAdLoaded reads it to decide whether a
     * banner that has just loaded may appear.
     */
    private boolean isBannerVisible;
    private RelativeLayout bannerContainer;
    /**
     * Read once in onCreate from the Premium preference. Premium players get their cross-stitch
     * mistakes cleared at once, with no video or invite first.
     */
    private boolean isPremium;
    /**
     * Created at the end of onCreate. Every call to generalShowProgressBar uses it, so callers
     * must come after onCreate. Several paths call it with show set to false only to dismiss a
     * wait message.
     */
    private ProgressDialog progressBar;
    /**
     * The overlay text most recently created by puzzleShowTextViewWithString. puzzleRemoveTextView
     * fades out whatever view this field holds when it runs.
     */
    private TextView textView;
    /**
     * Set to true once a banner ad has loaded and to false after a load failure. generalShowBanner
     * makes the container visible only while this is true.
     */
    private boolean shouldShowBanner;
    /**
     * The cross-stitch screen waiting for its mistakes to be cleared once a rewarded video or an
     * invite succeeds. clearPlayScreenMistakes sets it back to null after clearing, so the same
     * screen is cleared at most once.
     */
    private PlayScreen playScreen;

    /**
     * Returns the height the text needs, in pixels, when its width is capped at the display width.
     * The view does not have to be laid out first, which is why puzzleShowTextViewWithString can
     * center the view right after adding it.
     */
    public static int getTextViewHeight(TextView textView) {
        WindowManager wm = (WindowManager) textView.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The width spec is AT_MOST the display width, so long text wraps. The height spec is
        // UNSPECIFIED, so the height grows by one line for each wrap. On a 1080-pixel-wide
        // display, a string 1500 pixels long wraps to two lines and the height roughly doubles.
        textView.measure(View.MeasureSpec.makeMeasureSpec(size.x,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    /**
     * Uses the same measurement as getTextViewHeight but returns the width, so the result never
     * exceeds the display width. A short label comes back at its natural width.
     */
    public static int getTextViewWidth(TextView textView) {
        WindowManager wm = (WindowManager) textView.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        textView.measure(View.MeasureSpec.makeMeasureSpec(size.x,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredWidth();
    }

    /**
     * Builds the banner container, full width and 55dp tall (165 px at densityDpi 480), and asks
     * adsManager to load a banner into it. adsManager must already exist, so onCreate calls this
     * after creating it.
     */
    private void initializeBanner() {
        bannerContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertDpToPixel(55, this));
        bannerContainer.setLayoutParams(layoutParams);
        bannerContainer.setGravity(Gravity.CENTER);
        // The container stays hidden until the ad listener below decides whether it should be
        // shown.
        bannerContainer.setVisibility(View.INVISIBLE);

        /** Banner **/
        adsManager.loadAdmobBanner(this, bannerContainer, new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                bannerContainer.setVisibility(RelativeLayout.GONE);
                shouldShowBanner = false;
            }

            @Override
            public void onAdLoaded() {
                shouldShowBanner = true;
                if (isBannerVisible) {
                    bannerContainer.setVisibility(RelativeLayout.VISIBLE);
                    // Now that the container is visible, its first child is laid out again.
                    bannerContainer.getChildAt(0).requestLayout();
                } else {
                    bannerContainer.setVisibility(RelativeLayout.GONE);
                }
            }
        });
        // Games in the excluded list get no background behind the banner, and neither does a
        // launch without extras. Because Bundle.getInt returns 0 when the key is missing, extras
        // that lack GAME_TYPE fall through to the top background.
        Bundle extras = getIntent().getExtras();
        Resources res = getResources();
        if (extras != null
                && extras.getInt(GAME_TYPE) != GAME_CROSS_STITCH
                && extras.getInt(GAME_TYPE) != GAME_ANIMAL_NAMES
                && extras.getInt(GAME_TYPE) != GAME_ANIMAL_SOUNDS
                && extras.getInt(GAME_TYPE) != GAME_PUZZLE_ANIMALS
                && extras.getInt(GAME_TYPE) != GAME_MATH_FOR_KIDS) {
            Drawable drawable;
            // Bubble Smasher gets the bottom-style background with the ad pinned to the bottom.
            // Every other game that reaches this branch gets the top style.
            if (extras.getInt(GAME_TYPE) == GAME_BUBBLE_SMASHER) {
                drawable = res.getDrawable(R.drawable.banner_background_bottom_mini_games);
                bannerContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            } else {
                drawable = res.getDrawable(R.drawable.banner_background_mini_games);
                bannerContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            }
            bannerContainer.setBackground(drawable);
        }
    }

    /**
     * Builds the libGDX view for the chosen mini game. It asks for an RGBA surface with 8 bits per
     * channel, keeps the screen awake, enables the accelerometer and gyroscope, and uses immersive
     * mode, which hides the system bars.
     */
    private void initializeGameView() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.r = 8;
        config.g = 8;
        config.b = 8;
        config.a = 8;
        config.useWakelock = true;
        config.useAccelerometer = true;
        config.useGyroscope = true;
        config.useImmersiveMode = true;

        Bundle extras = getIntent().getExtras();
        // Unlike initializeBanner, this checks containsKey, so extras without GAME_TYPE take the
        // Free Fall default below.
        if (extras != null && extras.containsKey(GAME_TYPE)) {
            // In each case the orientation is locked before the game view is created, and the case
            // then logs an analytics screen name. Cliff Jump, Sky Hop, Puzzle Animals, Math for
            // Kids and Cross Stitch use landscape; the rest use portrait.
            switch (extras.getInt(GAME_TYPE)) {
                case GAME_FREE_FALL:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.FREE_FALL), config);
                    Analytics.logScreenName(this, "MiniGame_FreeFall");
                    break;
                case GAME_BUBBLE_SMASHER:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.BUBBLE_SMASHER), config);
                    Analytics.logScreenName(this, "MiniGame_Bubbles");
                    break;
                case GAME_CAKE_TOWER:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.CAKE_TOWER), config);
                    Analytics.logScreenName(this, "MiniGame_CakeTower");
                    break;
                case GAME_CLIFF_JUMP:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.CLIFF_JUMP), config);
                    Analytics.logScreenName(this, "MiniGame_CliffJump");
                    break;
                case GAME_COLOR_TAP:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.COLOR_TAP), config);
                    Analytics.logScreenName(this, "MiniGame_ColorTap");
                    break;
                case GAME_CONNECT:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.CONNECT), config);
                    Analytics.logScreenName(this, "MiniGame_Connect");
                    break;
                case GAME_MEMORY:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.MEMORY), config);
                    Analytics.logScreenName(this, "MiniGame_Memory");
                    break;
                case GAME_SKY_HOP:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.SKY_HOP), config);
                    Analytics.logScreenName(this, "MiniGame_SkyHop");
                    break;
                case GAME_COLORING:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.COLORING), config);
                    Analytics.logScreenName(this, "MiniGame_Coloring");
                    break;
                case GAME_PUZZLE_ANIMALS:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.PUZZLE_ANIMALS), config);
                    Analytics.logScreenName(this, "MiniGame_PuzzleAnimals");
                    break;
                case GAME_ANIMAL_NAMES:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.ANIMAL_NAMES), config);
                    Analytics.logScreenName(this, "MiniGame_AnimalNames");
                    break;
                case GAME_ANIMAL_SOUNDS:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.ANIMAL_SOUNDS), config);
                    Analytics.logScreenName(this, "MiniGame_AnimalSounds");
                    break;
                case GAME_MATH_FOR_KIDS:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.MATH_FOR_KIDS), config);
                    Analytics.logScreenName(this, "MiniGame_Math");
                    break;
                case GAME_CROSS_STITCH:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    gameView = initializeForView(new MyGdxGame(this, MiniGameType.CROSS_STITCH), config);
                    Analytics.logScreenName(this, "MiniGame_CrossStitch");
                    break;
            }
        } else {
            // With no game type given, Free Fall starts in portrait, and no analytics screen name
            // is logged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            gameView = initializeForView(new MyGdxGame(this, MiniGameType.FREE_FALL), config);
        }
    }

    /**
     * Builds an invite intent with fixed title, message and tracking id, and starts it for a
     * result. The wait dialog is dismissed first. The result comes back to onActivityResult under
     * INVITE_RESULT, where a success clears the mistakes of the kept playScreen.
     */
    private void inviteFriend() {
        Intent intent = new AppInviteInvitation.IntentBuilder("Clear mistakes. Invite friends")
                .setMessage("I found this great app!")
                .setGoogleAnalyticsTrackingId("AppInviteClick")
                .build();
        generalShowProgressBar(false, "Wait...");
        startActivityForResult(intent, INVITE_RESULT);
    }

    /**
     * Writes a JPEG copy, at quality 80, of the image file behind the given URI into the coloring
     * folder under external storage. The name carries only the time of day, so a save at 14:05:09
     * gives coloringWork_140509.jpg. If the stream cannot be opened, the stack trace is printed
     * and nothing is written.
     */
    private void savePNGToJPG(Uri tempContenetUri) {
        FileOutputStream fOut = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
            Date resultdate = new Date();
            String file = Environment.getExternalStorageDirectory() + "/TalkingCat/mini_games/coloring/coloringWork_"
                    + sdf.format(resultdate) + ".jpg";
            // Creates the parent folders and the empty file before the stream opens it.
            FileUtils.createOrExistsFile(file);
            fOut = new FileOutputStream(new File(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fOut != null) {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(tempContenetUri.getPath(), bmOptions);
            // Images wider than 720 pixels are scaled, without filtering, to exactly 720 by 1280,
            // so a 1080×1920 picture becomes 720×1280. Images 720 pixels wide or narrower are
            // compressed at their own size.
            if (bitmap.getWidth() > 720) {
                Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, 720, 1280, false);
                bitmapResized.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    private void showOpenInPhoneGalleryDialog(final Uri tempContenetUri) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this, R.style.AppCompatAlertDialogStyle);
                builder.setMessage("Open saved picture?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(tempContenetUri, "image/*");
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * EventBus subscriber. The event's orientation goes straight to setRequestedOrientation, so it
     * must be an ActivityInfo screen-orientation constant. The subscription names no thread mode,
     * so the handler runs on whichever thread posts the event.
     */
    @org.greenrobot.eventbus.Subscribe
    public void changeScreenOrientation(ChangeScreenOrientationEvent changeScreenOrientationEvent) {
        setRequestedOrientation(changeScreenOrientationEvent.getOrientation());
    }

    /**
     * Plays the button-press animation with no follow-up action. A null view is ignored.
     */
    protected void clickWithAnimation(View view) {
        if (view == null)
            return;
        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_button_click);
        buttonClickAnimation.setAnimationListener(null);
        view.startAnimation(buttonClickAnimation);
    }

    /**
     * Plays the button-press animation and runs the action only when the animation ends, so the
     * dialogs in this class close after the press feedback has finished. The 25 ms vibration
     * starts at once, through libGDX input.
     */
    protected void clickWithAnimationVibration(View view, final ActionInterface actionInterface) {
        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_button_click);
        buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                actionInterface.startAction();
            }
        });
        view.startAnimation(buttonClickAnimation);
        Gdx.input.vibrate(25);
    }

    /**
     * The path is relative to the external storage root. A file that exists becomes a file URI. If
     * showOpenInPhoneGallery is set and the file exists, a JPEG copy is saved and the open dialog
     * is offered on the UI thread. A missing file does nothing.
     */
    @Override
    public void coloringAddPhotoToGallery(String path, boolean showPopupInfo, boolean showToastInfo, final boolean showOpenInPhoneGallery) {
        Uri tempContenetUri = null;
        File fileTemp = new File(Environment.getExternalStorageDirectory() + "/" + path);
        if (fileTemp.exists()) {
            tempContenetUri = Uri.fromFile(fileTemp);
        }
        if (showOpenInPhoneGallery) {
            // Copied into a final local so the Runnable below can capture it.
            final Uri pictureUri = tempContenetUri;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pictureUri != null) {
                        savePNGToJPG(pictureUri);
                        // The dialog opens the original file, not the JPEG copy written just
                        // before it.
                        showOpenInPhoneGalleryDialog(pictureUri);
                    }

                }
            });
        }


    }

    /**
     * On Android M and later, permission to write storage is requested at runtime before the
     * download activity opens. Without it, the method returns after asking, and
     * onRequestPermissionsResult starts NewContentActivity if the user grants it. Older versions
     * grant the permission at install, so the activity opens directly.
     */
    @Override
    public void coloringLaunchNewContentActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(AndroidLauncher.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_RESULT);
                        return;
                    }
                }
                Intent intent = new Intent(AndroidLauncher.this, NewContentActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * First asks the system to preview this app's live wallpaper service, named by its class
     * within this package. If starting that activity throws, it falls back to the general
     * live-wallpaper chooser with a hint toast. If that also throws, the error is only printed.
     */
    @Override
    public void coloringSetWallpaper() {
        try {
            ComponentName componentName = new ComponentName(getPackageName(), "com.jalbeza.app.talking_dog2.mini_games.cross_stitch.wallpaper.PainterWallpaperService");
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
            startActivity(intent);

        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "choose wallpaper", Toast.LENGTH_LONG).show();

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shows the unlock offer for extra coloring content. The buy button costs 40 diamonds: with 55
     * the player keeps 15, the COLORING_NEW_CONTENT_UNLOCKED flag is set and the game's callback
     * runs on the UI thread. With 39 or fewer nothing is spent and BuyPackageActivity opens. The
     * close button only dismisses.
     */
    @Override
    public void coloringShowUnlockDialog(final com.mygdx.game.interfaces.ActionInterface actionInterface) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialogUnlockAnimation = new Dialog(AndroidLauncher.this, R.style.PauseDialog);
                dialogUnlockAnimation.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialogUnlockAnimation.getWindow() != null) {
                    // A transparent window background lets the layout's own background image form
                    // the visible shape of the dialog.
                    dialogUnlockAnimation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialogUnlockAnimation.setContentView(R.layout.dialog_unlock_pictures);
                dialogUnlockAnimation.setCancelable(true);

                final ImageView imageViewBackground = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewBackground);
                final ImageView imageViewBuyAnimation = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewBuyAnimation);
                final ImageView imageViewClose = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewClose);

                imageViewBuyAnimation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWithAnimationVibration(imageViewBuyAnimation, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogUnlockAnimation.dismiss();

                                // The balance is read again for the deduction, so the stored value
                                // is the one in Preferences at that moment minus 40.
                                if (Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 40) {
                                    Preferences.putInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 40);
                                    Preferences.putBoolean(AndroidLauncher.this, Preferences.Keys.COLORING_NEW_CONTENT_UNLOCKED, true);
                                    actionInterface.startAction();
                                    Analytics.logDiamondsBuyClick(AndroidLauncher.this, Analytics.DiamondsBuyColoringExtraContent);
                                } else {
                                    Intent intent = new Intent(AndroidLauncher.this, BuyPackageActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                });
                imageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickWithAnimationVibration(imageViewClose, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogUnlockAnimation.dismiss();
                            }
                        });
                    }
                });


                // The dialog is shown before the pre-draw listener is attached, so the listener
                // fires after the views have been attached and measured.
                dialogUnlockAnimation.show();

                final ViewTreeObserver vto = imageViewBackground.getViewTreeObserver();
                // A one-shot listener: it removes itself first so it runs a single time, then
                // places the buttons by the measured width of the background. With a width of 600,
                // a 100-pixel diamond gets a left margin of 600 − 125 = 475. An 80×60 close box
                // gets a left margin of 600 − 180 = 420 and a top margin of 24.
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        ViewTreeObserver obs = imageViewBackground.getViewTreeObserver();
                        obs.removeOnPreDrawListener(this);
                        float width = imageViewBackground.getMeasuredWidth();

                        RelativeLayout.LayoutParams diamondParams = (RelativeLayout.LayoutParams) imageViewBuyAnimation.getLayoutParams();

                        diamondParams.width = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                        diamondParams.height = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                        diamondParams.setMargins((int) ((width - (diamondParams.width * 1.25f))), 0, 0, 0);
                        imageViewBuyAnimation.setLayoutParams(diamondParams);


                        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                        closeParams.width = getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                        closeParams.height = getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                        closeParams.setMargins((int) ((width - (closeParams.width * 2.25f))), (int) (closeParams.height * 0.4f), 0, 0);
                        imageViewClose.setLayoutParams(closeParams);
                        // Returning true lets the current frame draw with the new layout params.
                        return true;
                    }
                });


            }
        });
    }

    /**
     * Scales dp by densityDpi / 160 and truncates. At 420 dpi, 55dp becomes 55 × 2.625 = 144.375,
     * which is returned as 144.
     */
    protected int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Returns true when the folder already exists or was created.
     */
    @Override
    public boolean createDirs(String folder) {
        return FileUtils.createOrExistsDir(folder);
    }

    /**
     * Clears the mistakes of the screen kept by crossStitchClearMistakes, on the render thread,
     * which owns the game. An activity recreated meanwhile has no screen kept (its game starts
     * afresh).
     */
    private void clearPlayScreenMistakes() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Because playScreen is reset after clearing, a second reward or invite result
                // finds nothing and does nothing.
                if (playScreen != null) {
                    playScreen.clearMistakes();
                    playScreen = null;
                }
            }
        });
    }

    /**
     * Premium players have their mistakes cleared at once, on the calling thread. Others need a
     * network connection. If a rewarded video is available, a yes/no dialog offers it; otherwise
     * the same dialog offers an invite. With no network, the wait dialog is dismissed and a toast
     * explains why.
     */
    @Override
    public void crossStitchClearMistakes(PlayScreen playScreen) {
        if (isPremium) {
            playScreen.clearMistakes();
            this.playScreen = null;
        } else {
            if (Tools.isNetAvailable(this)) {
                // The screen is stored before any dialog, so both the reward callback and
                // onActivityResult after an invite can find it.
                this.playScreen = playScreen;
                if (adsManager.checkAdRewardAvailability(this)) {
                    // Called with show set to false, so this only dismisses any wait dialog that
                    // is showing.
                    generalShowProgressBar(false, "Wait...");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this, R.style.FullHeightDialog);
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_yes_no,
                                    (ViewGroup) findViewById(R.id.dialog_yes_no_root));
                            final Button buttonYes = (Button) layout.findViewById(R.id.buttonDialogYes);
                            final Button buttonNo = (Button) layout.findViewById(R.id.buttonDialogNo);
                            final TextView dialogTitle = (TextView) layout.findViewById(R.id.dialogYNTitle);
                            dialogTitle.setText("Watch video to remove mistakes? \n");

                            // The dialog is created before the listeners are set so they can
                            // capture it. Its view is set on the created dialog before show.
                            final AlertDialog alertDialog = builder.create();
                            buttonNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            buttonYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    // The click already arrives on the UI thread, so runOnUiThread
                                    // runs this at once.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adsManager.showAdReward(AndroidLauncher.this, new ActionAdRewardListener() {
                                                @Override
                                                public void startActionFailed() {
                                                    generalShowToast("Error! Network or adrewards is unavaiable");
                                                }

                                                @Override
                                                public void startActionSuccess(String rewardName, int rewardAmount) {
                                                    // A granted reward clears the mistakes on the render
                                                    // thread through the kept playScreen.
                                                    clearPlayScreenMistakes();
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                            alertDialog.setView(layout);
                            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            alertDialog.show();
                        }
                    });
                } else {
                    // Without a rewarded video available, the same dialog asks for an invite
                    // instead. inviteFriend dismisses the wait dialog itself and hands the outcome
                    // to onActivityResult.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this, R.style.FullHeightDialog);
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_yes_no,
                                    (ViewGroup) findViewById(R.id.dialog_yes_no_root));
                            final Button buttonYes = (Button) layout.findViewById(R.id.buttonDialogYes);
                            final Button buttonNo = (Button) layout.findViewById(R.id.buttonDialogNo);
                            final TextView dialogTitle = (TextView) layout.findViewById(R.id.dialogYNTitle);
                            dialogTitle.setText("Invite friends to remove mistakes? \n");

                            final AlertDialog alertDialog = builder.create();
                            buttonNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            buttonYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    inviteFriend();
                                }
                            });
                            alertDialog.setView(layout);
                            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            alertDialog.show();
                        }
                    });
                }
            } else {
                generalShowProgressBar(false, "Wait...");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AndroidLauncher.this, "No network connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Sends a broadcast with the action finish_activity. Any receiver registered for that action
     * string gets it.
     */
    @Override
    public void crossStitchCloseBlankActivity() {
        Intent intent = new Intent("finish_activity");
        sendBroadcast(intent);
    }

    /**
     * Available space is the block size times the number of free blocks, both cast to long so the
     * product cannot overflow int. The result is divided by 1048576: 4096-byte blocks × 262144
     * free blocks = 1073741824 bytes, which gives 1024.0.
     */
    @Override
    public float crossStitchMegabytesAvailable(File file) {
        StatFs stat = new StatFs(file.getPath());
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        return bytesAvailable / (1024.f * 1024.f);
    }

    @Override
    public void crossStitchOpenDownloadActivity() {
        Intent intent = new Intent(AndroidLauncher.this, NewContentCrossStitchActivity.class);
        startActivity(intent);
    }

    /**
     * Shows an interstitial from the UI thread. When the ad listener reports its action,
     * playScreen.interstitialBack is posted to the render thread so the screen changes on the
     * thread that owns the game.
     */
    @Override
    public void crossStitchShowInterstitialBack(final PlayScreen playScreen, boolean isScreenShot) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gdx.app.log("TEST", "TEST02");
                adsManager.showInterstitial(AndroidLauncher.this, new ActionAdListener() {
                    @Override
                    public void startAction() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                playScreen.interstitialBack();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Works like coloringShowUnlockDialog, with the same 40-diamond price and the same button
     * placement, but sets CROSS_STITCH_NEW_CONTENT_UNLOCKED and logs the cross-stitch analytics
     * constant. Short of 40 diamonds, BuyPackageActivity opens instead.
     */
    @Override
    public void crossStitchShowUnlockDialog(final com.mygdx.game.interfaces.ActionInterface actionInterface) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialogUnlockAnimation = new Dialog(AndroidLauncher.this, R.style.PauseDialog);
                dialogUnlockAnimation.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialogUnlockAnimation.getWindow() != null) {
                    dialogUnlockAnimation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialogUnlockAnimation.setContentView(R.layout.dialog_unlock_pictures);
                dialogUnlockAnimation.setCancelable(true);

                final ImageView imageViewBackground = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewBackground);
                final ImageView imageViewBuyAnimation = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewBuyAnimation);
                final ImageView imageViewClose = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewClose);

                imageViewBuyAnimation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWithAnimationVibration(imageViewBuyAnimation, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogUnlockAnimation.dismiss();

                                if (Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 40) {
                                    Preferences.putInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 40);
                                    Preferences.putBoolean(AndroidLauncher.this, Preferences.Keys.CROSS_STITCH_NEW_CONTENT_UNLOCKED, true);
                                    actionInterface.startAction();
                                    Analytics.logDiamondsBuyClick(AndroidLauncher.this, Analytics.DiamondsBuyCrossStitchExtraContent);
                                } else {
                                    Intent intent = new Intent(AndroidLauncher.this, BuyPackageActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                });
                imageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickWithAnimationVibration(imageViewClose, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogUnlockAnimation.dismiss();
                            }
                        });
                    }
                });


                dialogUnlockAnimation.show();

                final ViewTreeObserver vto = imageViewBackground.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        ViewTreeObserver obs = imageViewBackground.getViewTreeObserver();
                        obs.removeOnPreDrawListener(this);
                        // The diamond button's left margin is the background width minus 1.25
                        // diamond widths. The close button's left margin is the width minus 2.25
                        // box widths, and its top margin is 0.4 of the box height, the same
                        // arithmetic as the coloring dialog.
                        float width = imageViewBackground.getMeasuredWidth();

                        RelativeLayout.LayoutParams diamondParams = (RelativeLayout.LayoutParams) imageViewBuyAnimation.getLayoutParams();

                        diamondParams.width = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                        diamondParams.height = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                        diamondParams.setMargins((int) ((width - (diamondParams.width * 1.25f))), 0, 0, 0);
                        imageViewBuyAnimation.setLayoutParams(diamondParams);

                        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                        closeParams.width = getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                        closeParams.height = getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                        closeParams.setMargins((int) ((width - (closeParams.width * 2.25f))), (int) (closeParams.height * 0.4f), 0, 0);
                        imageViewClose.setLayoutParams(closeParams);
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Starts BlankActivity with the message under the action_type extra.
     */
    @Override
    public void crossStitchTakeScreenshot(final String saveMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AndroidLauncher.this, BlankActivity.class);
                intent.putExtra("action_type", saveMessage);
                startActivity(intent);
            }
        });

    }

    /**
     * Logs two analytics events and then adds the amount to the stored balance, which starts from
     * the default when the key is absent. The amount is added as given, so with 10 stored, gaining
     * 5 stores 15.
     */
    @Override
    public void generalAddDiamonds(int diamonds) {
        Analytics.logDiamondsGain(this, "from mini game");
        Analytics.logDiamondsGainVolume(this, "from mini games", diamonds);
        Preferences.putInteger(this, Preferences.Keys.DIAMONDS, Preferences.getInteger(this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) + diamonds);
    }

    @Override
    public boolean generalCheckAvailableAdRewarded() {
        // Asks adsManager on the calling thread, with no hop to the UI thread.
        return adsManager.checkAdRewardAvailability(this);
    }

    @Override
    public boolean generalCheckBannerVisible() {
        // Reads the container's actual visibility, so the result stays false after
        // generalShowBanner until a banner has loaded.
        return bannerContainer.getVisibility() == RelativeLayout.VISIBLE;
    }

    @Override
    public boolean generalCheckDoubleDiamonds() {
        // Off by default until the DOUBLE_COINS_IN_GAMES preference is set.
        return Preferences.getBoolean(this, Preferences.Keys.DOUBLE_COINS_IN_GAMES, false);
    }

    @Override
    public boolean generalCheckNetworkConnection() {
        return Tools.isNetAvailable(this);
    }

    @Override
    public int generalGetBannerHeight() {
        // A height in pixels, read on the calling thread. It stays 0 until the container has been
        // laid out.
        return bannerContainer.getHeight();
    }

    @Override
    public int generalGetDiamonds() {
        return Preferences.getInteger(this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS);
    }

    @Override
    public String generalGetPackageName() {
        return getPackageName();
    }

    /**
     * Clears the request flag on the UI thread, so an ad that loads later keeps the container
     * gone. The null check covers calls made before onCreate has built the container.
     */
    @Override
    public void generalHideBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isBannerVisible = false;
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(RelativeLayout.GONE);
                }
            }
        });
    }

    @Override
    public void generalLoadInterstitialWithAction(final MyGdxGame myGdxGame, final Screen screen) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showInterstitial(AndroidLauncher.this, new ActionAdListener() {
                    @Override
                    public void startAction() {
                        // The screen is switched on the render thread, which owns the game.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                myGdxGame.showLevelEndScreen(screen);
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Called directly on the caller's thread. Only success or failure reaches the game; the reward
     * name and amount are not passed on.
     */
    @Override
    public void generalShowAdRewardWithAction(final AdRewardsInterface adRewardsInterface) {
        adsManager.showAdReward(this, new ActionAdRewardListener() {
            @Override
            public void startActionFailed() {
                adRewardsInterface.startActionFailed();
            }

            @Override
            public void startActionSuccess(String rewardName, int rewardAmount) {
                adRewardsInterface.startActionSuccess();
            }
        });
    }

    /**
     * Records the request even before an ad has loaded. The container becomes visible now only if
     * shouldShowBanner is set; otherwise onAdLoaded shows it later. Either way the container is
     * pinned to the top or the bottom of mainLayout.
     */
    @Override
    public void generalShowBanner(final boolean isBottomPosition) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null) {
                    isBannerVisible = true;
                    if (shouldShowBanner) {
                        bannerContainer.setVisibility(RelativeLayout.VISIBLE);
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
                    // The rule replaces the other position's in the container's existing layout
                    // params, and the params are then reassigned so the change takes effect.
                    if (isBottomPosition) {
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    } else {
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    }
                    bannerContainer.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * A show request cannot be cancelled by touching outside the dialog. Every change runs on the
     * UI thread, so the game thread may call this.
     */
    @Override
    public void generalShowProgressBar(final boolean show, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    progressBar.setCanceledOnTouchOutside(false);
                    progressBar.setMessage(message);
                    progressBar.show();
                } else {
                    progressBar.dismiss();
                }
            }
        });
    }

    @Override
    public void generalShowToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context and a long duration, and runs on the UI thread so
                // any thread may call it.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean mathForKidsIsAdditionUnlocked() {
        // Returns true without reading the unlock flag that mathForKidsShowUnlockDialog stores.
        return true;
    }

    @Override
    public boolean mathForKidsIsSubstractionUnlocked() {
        // Returns true without reading the subtraction flag that mathForKidsShowUnlockDialog
        // stores.
        return true;
    }

    /**
     * Offers three purchases: addition for 25 diamonds, subtraction for 25, or both for 40. A
     * single purchase that is already owned shows a toast and costs nothing. With 30 diamonds,
     * buying addition leaves 5, while the pair opens BuyPackageActivity because 30 is below 40.
     */
    @Override
    public void mathForKidsShowUnlockDialog(final com.mygdx.game.interfaces.ActionInterface actionInterface) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialogUnlockAnimation = new Dialog(AndroidLauncher.this, R.style.PauseDialog);
                dialogUnlockAnimation.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialogUnlockAnimation.getWindow() != null) {
                    dialogUnlockAnimation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialogUnlockAnimation.setContentView(R.layout.dialog_unlock_math_for_kids);
                dialogUnlockAnimation.setCancelable(true);

                final ImageView imageViewBackground = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewBackground);
                final ImageView imageViewBuyAddiction = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewBuyAddiction);
                final ImageView imageViewBuySubtraction = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewBuySubtraction);
                final ImageView imageViewBuySubtractionAndAddiction = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewBuySubtractionAndAddiction);
                final ImageView imageViewClose = (ImageView) dialogUnlockAnimation.findViewById(R.id.imageViewClose);

                imageViewBuyAddiction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWithAnimationVibration(imageViewBuyAddiction, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogUnlockAnimation.dismiss();
                                // The ownership check comes before the balance check, so an owned
                                // item never sends the player to the store.
                                if (Preferences.getBoolean(AndroidLauncher.this, Preferences.Keys.MATH_FOR_KIDS_ADDITION_UNLOCKED, false)) {
                                    generalShowToast("You have it!");
                                } else {
                                    if (Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 25) {
                                        Preferences.putInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 25);
                                        Preferences.putBoolean(AndroidLauncher.this, Preferences.Keys.MATH_FOR_KIDS_ADDITION_UNLOCKED, true);
                                        actionInterface.startAction();
                                        Analytics.logDiamondsBuyClick(AndroidLauncher.this, Analytics.DiamondsBuyMathForKidsAddiction);
                                    } else {
                                        Intent intent = new Intent(AndroidLauncher.this, BuyPackageActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });

                    }
                });
                imageViewBuySubtraction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWithAnimationVibration(imageViewBuySubtraction, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogUnlockAnimation.dismiss();
                                if (Preferences.getBoolean(AndroidLauncher.this, Preferences.Keys.MATH_FOR_KIDS_SUBSTRACTION_UNLOCKED, false)) {
                                    generalShowToast("You have it!");
                                } else {
                                    if (Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 25) {
                                        Preferences.putInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 25);
                                        Preferences.putBoolean(AndroidLauncher.this, Preferences.Keys.MATH_FOR_KIDS_SUBSTRACTION_UNLOCKED, true);
                                        actionInterface.startAction();
                                        Analytics.logDiamondsBuyClick(AndroidLauncher.this, Analytics.DiamondsBuyMathForKidsSubtraction);
                                    } else {
                                        Intent intent = new Intent(AndroidLauncher.this, BuyPackageActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });

                    }
                });
                imageViewBuySubtractionAndAddiction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWithAnimationVibration(imageViewBuySubtractionAndAddiction, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogUnlockAnimation.dismiss();
                                // The pair sets both flags and takes 40 in one step, without
                                // checking which parts are already owned.
                                if (Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 40) {
                                    Preferences.putInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 40);
                                    Preferences.putBoolean(AndroidLauncher.this, Preferences.Keys.MATH_FOR_KIDS_SUBSTRACTION_UNLOCKED, true);
                                    Preferences.putBoolean(AndroidLauncher.this, Preferences.Keys.MATH_FOR_KIDS_ADDITION_UNLOCKED, true);
                                    actionInterface.startAction();
                                    Analytics.logDiamondsBuyClick(AndroidLauncher.this, Analytics.DiamondsBuyMathForKidsAddictionAndSubtraction);
                                } else {
                                    Intent intent = new Intent(AndroidLauncher.this, BuyPackageActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                });
                imageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickWithAnimationVibration(imageViewClose, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogUnlockAnimation.dismiss();
                            }
                        });
                    }
                });


                dialogUnlockAnimation.show();

                // Places the three buy buttons in one column, each right-aligned by 1.25 diamond
                // widths from the background's right edge, at 15%, 40% and 65% of the background
                // height. With a height of 800, their tops sit at 120, 320 and 520.
                final ViewTreeObserver vto = imageViewBackground.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        ViewTreeObserver obs = imageViewBackground.getViewTreeObserver();
                        obs.removeOnPreDrawListener(this);
                        float width = imageViewBackground.getMeasuredWidth();
                        float height = imageViewBackground.getMeasuredHeight();

                        RelativeLayout.LayoutParams diamondParams = (RelativeLayout.LayoutParams) imageViewBuyAddiction.getLayoutParams();

                        diamondParams.width = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                        diamondParams.height = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                        diamondParams.setMargins((int) ((width - (diamondParams.width * 1.25f))), (int) (height * 0.15f), 0, 0);

                        imageViewBuyAddiction.setLayoutParams(diamondParams);


                        // The variable is reused, but each assignment fetches the next view's own
                        // params object, so each button is set independently.
                        diamondParams = (RelativeLayout.LayoutParams) imageViewBuySubtraction.getLayoutParams();

                        diamondParams.width = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                        diamondParams.height = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                        diamondParams.setMargins((int) ((width - (diamondParams.width * 1.25f))), (int) (height * 0.4f), 0, 0);

                        imageViewBuySubtraction.setLayoutParams(diamondParams);

                        diamondParams = (RelativeLayout.LayoutParams) imageViewBuySubtractionAndAddiction.getLayoutParams();

                        diamondParams.width = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                        diamondParams.height = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                        diamondParams.setMargins((int) ((width - (diamondParams.width * 1.25f))), (int) (height * 0.65f), 0, 0);

                        imageViewBuySubtractionAndAddiction.setLayoutParams(diamondParams);

                        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                        closeParams.width = getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                        closeParams.height = getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                        closeParams.setMargins((int) ((width - (closeParams.width * 2.25f))), (int) (closeParams.height * 0.4f), 0, 0);
                        imageViewClose.setLayoutParams(closeParams);
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public void namesAnimalsShowUnlockDialog(int index, Group group) {
        // Posts an UnlockAnimalsNamesRunnable, built from this activity, the group and the index,
        // to the UI thread.
        runOnUiThread(new UnlockAnimalsNamesRunnable(this, group, index));
    }

    /**
     * Price dialog for one name-game item at 25 diamonds. A purchase clears the item's lock in the
     * save JSON, disables touch on the group, and fades out and removes the group's second child
     * over one second. The group's touch is not switched back on here.
     */
    public void namesAnimalsShowPriceDialog(final int index, final Group group) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialogDiamondsPrice = new Dialog(AndroidLauncher.this, R.style.PauseDialog);
                dialogDiamondsPrice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogDiamondsPrice.setContentView(R.layout.dialog_diamonds_price);
                dialogDiamondsPrice.setCancelable(true);
                final ImageView imageViewBackground = (ImageView) dialogDiamondsPrice.findViewById(R.id.imageViewBackground);
                final ImageView imageViewBuyAnimation = (ImageView) dialogDiamondsPrice.findViewById(R.id.imageViewBuyAnimation);
                final ImageView imageViewClose = (ImageView) dialogDiamondsPrice.findViewById(R.id.imageViewClose);
                imageViewBuyAnimation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWithAnimationVibration(imageViewBuyAnimation, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogDiamondsPrice.dismiss();
                                if (Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 25) {
                                    Preferences.putInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 25);
                                    namesAnimalsUnlockPuzzle(index);
                                    group.setTouchable(Touchable.disabled);
                                    // Child index 1 of the group is the actor that fades; the
                                    // sounds game uses child 0 instead.
                                    Actor image = group.getChild(1);
                                    image.addAction(Actions.sequence(Actions.fadeOut(1f), Actions.removeActor(image)));
                                    Analytics.logDiamondsBuyClick(AndroidLauncher.this, Analytics.DiamondsBuyNamesAnimalOneAnimal);
                                } else {
                                    Intent intent = new Intent(AndroidLauncher.this, BuyPackageActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
                imageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWithAnimationVibration(imageViewClose, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogDiamondsPrice.dismiss();
                            }
                        });
                    }
                });
                dialogDiamondsPrice.show();
                ViewTreeObserver vto = imageViewBackground.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        imageViewBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                        float width = imageViewBackground.getMeasuredWidth();
                        RelativeLayout.LayoutParams diamondParams = (RelativeLayout.LayoutParams) imageViewBuyAnimation.getLayoutParams();
                        diamondParams.width = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                        diamondParams.height = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                        // Unlike the unlock dialogs, the computed offset goes into the top margin.
                        // With a width of 600 and a 100-pixel diamond, the top margin is 475.
                        diamondParams.setMargins(0, (int) (width - (diamondParams.width * 1.25f)), 0, 0);
                        imageViewBuyAnimation.setLayoutParams(diamondParams);
                        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                        closeParams.width = getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                        closeParams.height = getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                        // The close box gets a top margin of width minus 2.25 box widths and a
                        // right margin of 0.4 box heights.
                        closeParams.setMargins(0, (int) (width - (closeParams.width * 2.25f)), (int) (closeParams.height * 0.4f), 0);
                        imageViewClose.setLayoutParams(closeParams);
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Loads the save JSON, sets every entry of listLockedNamesAnimals to false, and writes the
     * object back. A missing list throws JSONException, which is printed, and nothing is saved.
     */
    public void namesAnimalsUnlockAll() {
        try {
            JSONObject jObject = JsonHelper.getSaveJson(this);
            JSONArray jsonArray = jObject.getJSONArray("listLockedNamesAnimals");
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArray.put(i, false);
            }
            JsonHelper.saveJson(this, jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears one lock in listLockedNamesAnimals by position, then saves the whole object. A JSON
     * error is printed and the save is skipped.
     */
    public void namesAnimalsUnlockPuzzle(int lvl) {
        try {
            JSONObject jObject = JsonHelper.getSaveJson(this);
            JSONArray jsonArray = jObject.getJSONArray("listLockedNamesAnimals");
            jsonArray.put(lvl, false);
            JsonHelper.saveJson(this, jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the invite request is handled. RESULT_OK clears the kept cross-stitch mistakes on the
     * render thread. Any other result dismisses the wait dialog and shows a cancellation toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Prepare image code", String.valueOf(requestCode) + " " + String.valueOf(resultCode));
        if (requestCode == INVITE_RESULT) {
            if (resultCode == RESULT_OK) {
                Log.d("Result ", "Success ");
                clearPlayScreenMistakes();
            } else {
                generalShowProgressBar(false, "Wait...");
                Toast.makeText(AndroidLauncher.this, "Invite cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Forwards both the star count and the feedback text from the rater event to AppRater logging.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onAppRaterFeedback(AppRaterFeedback appRaterFeedback) {
        AppRater.logRaterRate(this, appRaterFeedback.getStars());
        AppRater.logRaterFeedback(this, appRaterFeedback.getMessage());
    }

    @org.greenrobot.eventbus.Subscribe
    public void onAppRaterRate(AppRaterRate appRaterRate) {
        AppRater.logRaterRate(this, appRaterRate.getStars());
    }

    @org.greenrobot.eventbus.Subscribe
    public void onAppRaterShow(AppRaterShow appRaterShow) {
        AppRater.logRaterShow(AndroidLauncher.this);
    }

    /**
     * The order matters: EventBus registration comes first, then adsManager, because
     * initializeBanner needs it. The game view is built before the banner so that the banner is
     * added second and sits above the game. The progress dialog is created last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        adsManager = new AdsManager(this);
        isPremium = Preferences.getBoolean(this, Preferences.Keys.Premium, false);
        // Hands the stored premium flag to the ads manager before any banner is requested.
        adsManager.savePremium(this, isPremium);
        initializeGameView();
        initializeBanner();

        mainLayout = new RelativeLayout(this);
        // Later children of the RelativeLayout are drawn over earlier ones, so this order keeps
        // the banner in front of the game.
        mainLayout.addView(gameView);
        mainLayout.addView(bannerContainer);
        setContentView(mainLayout);
        progressBar = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
    }

    @Override
    public void onDestroy() {
        // Ad cleanup and EventBus unregistration come before super.onDestroy, while the activity
        // is still valid.
        adsManager.onDestroy(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Ads pause before super.onPause, and onResume restarts them after super.onResume, so the
        // two calls mirror each other.
        adsManager.onPause(this);
        super.onPause();
    }

    /**
     * Opens the app's own store page through a market URI built from the package name.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRateEvent(EventRate eventRate) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
    }

    /**
     * An empty result array, as happens when the request is interrupted, counts as a denial and
     * shows the toast. Other request codes go to the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_RESULT: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(AndroidLauncher.this, NewContentActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(AndroidLauncher.this, "Cannot download new backgrounds without permission!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsManager.onResume(this);
    }

    /**
     * Reads the level's entry from listLockedPuzzleAnimals. Any JSON error, such as a missing
     * list, an index past the end or an entry that is not a boolean, makes the level count as
     * locked. With [false, true], level 1 gives true and level 5 gives true through the exception.
     */
    @Override
    public boolean puzzleAnimalsIsPuzzleLocked(int lvl) {
        try {
            JSONObject jObject = JsonHelper.getSaveJson(this);
            JSONArray jsonArray = jObject.getJSONArray("listLockedPuzzleAnimals");
            return jsonArray.getBoolean(lvl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void puzzleAnimalsShowUnlockDialog(int index, List<IconActor> listLockedIcons, Group groupLevelScreen) {
        // Posts a PuzzleUnlockDialogTask, built from the activity, the icon list, the group and
        // the index, to the UI thread.
        runOnUiThread(new PuzzleUnlockDialogTask(this, listLockedIcons, groupLevelScreen, index));
    }

    /**
     * Price dialog for one animal puzzle at 25 diamonds. It is shaped like the name and sound
     * dialogs, with the offset in the top margin, but has a transparent window background.
     */
    public void puzzleAnimalsShowPriceDialog(final int index, final List<IconActor> listLockedIcons, final Group groupLevelScreen) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {


                final Dialog dialogDiamondsPrice = new Dialog(AndroidLauncher.this, R.style.PauseDialog);

                dialogDiamondsPrice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialogDiamondsPrice.getWindow() != null) {
                    dialogDiamondsPrice.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialogDiamondsPrice.setContentView(R.layout.dialog_diamonds_price);
                dialogDiamondsPrice.setCancelable(true);

                final ImageView imageViewBackground = (ImageView) dialogDiamondsPrice.findViewById(R.id.imageViewBackground);
                final ImageView imageViewBuyAnimation = (ImageView) dialogDiamondsPrice.findViewById(R.id.imageViewBuyAnimation);
                final ImageView imageViewClose = (ImageView) dialogDiamondsPrice.findViewById(R.id.imageViewClose);

                imageViewBuyAnimation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWithAnimationVibration(imageViewBuyAnimation, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogDiamondsPrice.dismiss();

                                if (Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 25) {
                                    Preferences.putInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 25);
                                    // The save flag is cleared before the visual change, so
                                    // puzzleAnimalsIsPuzzleLocked reports the level as open at
                                    // once.
                                    puzzleAnimalsUnlockPuzzle(index);
                                    groupLevelScreen.setTouchable(Touchable.disabled);
                                    // listLockedIcons must be indexed the same way as the levels,
                                    // since the icon at the level's index is the one that fades.
                                    // Touch is disabled and then re-enabled straight away, while
                                    // the one-second fade keeps running.
                                    if (listLockedIcons != null) {
                                        IconActor lockIcon = listLockedIcons.get(index);
                                        lockIcon.addAction(Actions.sequence(Actions.fadeOut(1f), Actions.removeActor(lockIcon)));
                                    }
                                    groupLevelScreen.setTouchable(Touchable.enabled);
                                    Analytics.logDiamondsBuyClick(AndroidLauncher.this, Analytics.DiamondsBuyPuzzleAnimalsOnePuzzle);
                                } else {
                                    Intent intent = new Intent(AndroidLauncher.this, BuyPackageActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                });
                imageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickWithAnimationVibration(imageViewClose, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogDiamondsPrice.dismiss();
                            }
                        });
                    }
                });


                dialogDiamondsPrice.show();


                final ViewTreeObserver vto = imageViewBackground.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        ViewTreeObserver obs = imageViewBackground.getViewTreeObserver();
                        obs.removeOnPreDrawListener(this);
                        float width = imageViewBackground.getMeasuredWidth();

                        RelativeLayout.LayoutParams diamondParams = (RelativeLayout.LayoutParams) imageViewBuyAnimation.getLayoutParams();


                        diamondParams.width = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                        diamondParams.height = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                        diamondParams.setMargins(0, (int) ((width - (diamondParams.width * 1.25f))), 0, 0);
                        imageViewBuyAnimation.setLayoutParams(diamondParams);


                        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                        closeParams.width = getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                        closeParams.height = getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                        closeParams.setMargins(0, (int) ((width - (closeParams.width * 2.25f))), (int) (closeParams.height * 0.4f), 0);
                        imageViewClose.setLayoutParams(closeParams);
                        return true;
                    }
                });


            }
        });
    }

    /**
     * Sets every entry of listLockedPuzzleAnimals to false and saves. A JSON error is printed and
     * nothing is written.
     */
    public void puzzleAnimalsUnlockAllPuzzle() {
        try {
            JSONObject jObject = JsonHelper.getSaveJson(this);
            JSONArray jsonArray = jObject.getJSONArray("listLockedPuzzleAnimals");
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArray.put(i, false);
            }
            JsonHelper.saveJson(this, jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears one puzzle lock by position in listLockedPuzzleAnimals and saves the whole object.
     * puzzleAnimalsIsPuzzleLocked reads the same list.
     */
    public void puzzleAnimalsUnlockPuzzle(int lvl) {
        try {
            JSONObject jObject = JsonHelper.getSaveJson(this);
            JSONArray jsonArray = jObject.getJSONArray("listLockedPuzzleAnimals");
            jsonArray.put(lvl, false);
            JsonHelper.saveJson(this, jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void puzzleRemoveTextView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (textView != null) {
                    // fillAfter keeps the view transparent until onAnimationEnd removes it from
                    // mainLayout. The view is kept here, since a text shown meanwhile replaces
                    // the field.
                    final TextView fadingView = textView;
                    final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(400);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            mainLayout.removeView(fadingView);
                        }
                    });
                    textView.startAnimation(alphaAnimation);
                }
            }
        });
    }

    /**
     * Adds a new overlay TextView to mainLayout at pixel position x, y, colored by
     * Color.parseColor, which throws IllegalArgumentException for a color string it does not
     * recognize. The size is in sp. The view fades in over 400 ms. Each call creates a new view
     * and replaces the field; the previous view stays in the layout.
     */
    @Override
    public void puzzleShowTextViewWithString(final String text, final int x, final int y, final boolean centerX, final boolean centerY, final String colorString, final int sizeSp) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                textView = new TextView(AndroidLauncher.this);

                textView.setText(text);
                textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                textView.setX(x);
                textView.setY(y);
                // In right-to-left layouts, 100 pixels of padding are added on each side. This
                // widens the measured width by 200, and the centering below takes it into account.
                if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    textView.setPadding(100, 0, 100, 0);
                }
                textView.setTextColor(Color.parseColor(colorString));
                textView.setTextSize(sizeSp);

                mainLayout.addView(textView);

                if (centerX) {
                    // Centering subtracts half of the measured size. With x = 540 and a measured
                    // width of 200, the view's left edge moves to 440.
                    textView.setX(x - getTextViewWidth(textView) / 2.0f);
                }
                if (centerY) {
                    textView.setY(y - getTextViewHeight(textView) / 2.0f);
                }

                final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(400);
                // fillAfter keeps the view at full opacity after the animation ends.
                alphaAnimation.setFillAfter(true);
                textView.startAnimation(alphaAnimation);


            }
        });
    }

    @Override
    public void soundAnimalsShowUnlockDialog(int index, Group group) {
        // Posts a SoundsUnlockDialogTask, built from the activity, the group and the index, to the
        // UI thread.
        runOnUiThread(new SoundsUnlockDialogTask(this, group, index));
    }

    /**
     * Same price dialog as namesAnimalsShowPriceDialog at 25 diamonds, but the purchase clears
     * listLockedSoundsAnimals and fades the group's first child.
     */
    public void soundAnimalsShowPriceDialog(final int index, final Group group) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialogDiamondsPrice = new Dialog(AndroidLauncher.this, R.style.PauseDialog);
                dialogDiamondsPrice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogDiamondsPrice.setContentView(R.layout.dialog_diamonds_price);
                dialogDiamondsPrice.setCancelable(true);
                final ImageView imageViewBackground = (ImageView) dialogDiamondsPrice.findViewById(R.id.imageViewBackground);
                final ImageView imageViewBuyAnimation = (ImageView) dialogDiamondsPrice.findViewById(R.id.imageViewBuyAnimation);
                final ImageView imageViewClose = (ImageView) dialogDiamondsPrice.findViewById(R.id.imageViewClose);
                imageViewBuyAnimation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWithAnimationVibration(imageViewBuyAnimation, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogDiamondsPrice.dismiss();
                                if (Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 25) {
                                    Preferences.putInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.getInteger(AndroidLauncher.this, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 25);
                                    soundsAnimalsUnlockPuzzle(index);
                                    group.setTouchable(Touchable.disabled);
                                    Actor image = group.getChild(0);
                                    image.addAction(Actions.sequence(Actions.fadeOut(1f), Actions.removeActor(image)));
                                    Analytics.logDiamondsBuyClick(AndroidLauncher.this, Analytics.DiamondsBuySoundsAnimalOneAnimal);
                                } else {
                                    Intent intent = new Intent(AndroidLauncher.this, BuyPackageActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
                imageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickWithAnimationVibration(imageViewClose, new ActionInterface() {
                            @Override
                            public void startAction() {
                                dialogDiamondsPrice.dismiss();
                            }
                        });
                    }
                });
                dialogDiamondsPrice.show();
                ViewTreeObserver vto = imageViewBackground.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        imageViewBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                        float width = imageViewBackground.getMeasuredWidth();
                        RelativeLayout.LayoutParams diamondParams = (RelativeLayout.LayoutParams) imageViewBuyAnimation.getLayoutParams();
                        diamondParams.width = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                        diamondParams.height = getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                        diamondParams.setMargins(0, (int) (width - (diamondParams.width * 1.25f)), 0, 0);
                        imageViewBuyAnimation.setLayoutParams(diamondParams);
                        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                        closeParams.width = getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                        closeParams.height = getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                        closeParams.setMargins(0, (int) (width - (closeParams.width * 2.25f)), (int) (closeParams.height * 0.4f), 0);
                        imageViewClose.setLayoutParams(closeParams);
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Sets every entry of listLockedSoundsAnimals to false and saves. A JSON error is printed and
     * nothing is written.
     */
    public void soundsAnimalsUnlockAll() {
        try {
            JSONObject jObject = JsonHelper.getSaveJson(this);
            JSONArray jsonArray = jObject.getJSONArray("listLockedSoundsAnimals");
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArray.put(i, false);
            }
            JsonHelper.saveJson(this, jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears one lock in listLockedSoundsAnimals by position and saves the whole object. A JSON
     * error is printed and the save is skipped.
     */
    public void soundsAnimalsUnlockPuzzle(int lvl) {
        try {
            JSONObject jObject = JsonHelper.getSaveJson(this);
            JSONArray jsonArray = jObject.getJSONArray("listLockedSoundsAnimals");
            jsonArray.put(lvl, false);
            JsonHelper.saveJson(this, jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void generalLoadInterstitialWithAction(final AdsInterface adsInterface) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showInterstitial(AndroidLauncher.this, new ActionAdListener() {
                    @Override
                    public void startAction() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                adsInterface.startAction();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public boolean namesAnimalsIsPuzzleLocked(int lvl) {
        // Reports every name-game item as open, whatever the saved listLockedNamesAnimals holds.
        return false;
    }

    @Override
    public boolean soundAnimalsIsPuzzleLocked(int lvl) {
        // Reports every sound-game item as open, whatever the saved listLockedSoundsAnimals holds.
        return false;
    }

    @Override
    public String generalGetTag() {
        return "talking_dog2";
    }

    @Override
    public boolean coloringNewContentUnlocked() {
        // Returns true without reading COLORING_NEW_CONTENT_UNLOCKED, the flag the coloring unlock
        // dialog sets.
        return true;
    }

    @Override
    public void crossStitchFinishScreen() {
    }

    @Override
    public boolean crossStitchNewContentUnlocked() {
        // Returns true without reading CROSS_STITCH_NEW_CONTENT_UNLOCKED, the flag the
        // cross-stitch unlock dialog sets.
        return true;
    }

    @Override
    public void crossStitchShowToastText(String text) {
    }

    @Override
    public int crossStitchGetKeyFileSize() {
        return 0;
    }

    @Override
    public void crossStitchLogProgressFinished() {
    }

    @Override
    public void crossStitchLogProgressStarted() {
    }
}
