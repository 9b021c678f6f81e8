/*
 * Hosts the cross-stitch libGDX game and answers its GameEventListener calls. onCreate binds the
 * layout, registers the finish broadcast and reads the action extra. It adds the game view only
 * once both storage permissions are held, either at once or from onRequestPermissionsResult.
 * coloringAddPhotoToGallery turns a path under the external storage root into a file Uri and sends
 * it to a plain share, a Facebook share, or a JPEG copy followed by an open dialog; most of these
 * paths end by finishing the activity. callbackManager, created in onCreate and fed by
 * onActivityResult, links the Facebook share result back to the callbacks that recycle
 * fbShareBitmap.
 */
package com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.Tools;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mygdx.game.GameEventListener;
import com.mygdx.game.game.MyGdxGame;
import com.mygdx.game.interfaces.ActionInterface;
import com.mygdx.game.interfaces.AdRewardsInterface;
import com.mygdx.game.interfaces.AdsInterface;
import com.mygdx.game.mini_games.cross_stitch.PlayScreen;
import com.mygdx.game.mini_games.cross_stitch.ScreenShot;
import com.mygdx.game.mini_games.puzzle_animals.actors.IconActor;
import com.mygdx.game.screen.Screen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implementing Const puts its path constants in scope by plain name.
 */
public class BlankActivity extends AndroidApplication implements GameEventListener, Const {
    /**
     * The intent extra key whose string value is read in onCreate and handed to ScreenShot.
     */
    public static final String ACTION_TYPE = "action_type";

    /**
     * Null until initializeGameView runs, which waits for the storage permissions.
     */
    private ScreenShot screenShot;
    /**
     * Stays null when the extra is absent; it is read once, in onCreate.
     */
    private String action;
    /**
     * The container, found in onCreate, that receives the game view.
     */
    private RelativeLayout libgdxLayout;
    /**
     * This activity, kept so that UI-thread runnables and dialog builders can use it; assigned in
     * onCreate.
     */
    private Context context;
    /**
     * Obtained in onCreate; screen names are logged through Analytics in onResume.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created at the end of onCreate; the share dialog registers with it, and onActivityResult
     * feeds it.
     */
    private CallbackManager callbackManager;
    /**
     * Holds the last image decoded for a Facebook share until a share callback recycles it; a new
     * share overwrites it.
     */
    private Bitmap fbShareBitmap;
    /**
     * One dialog that generalShowProgressBar shows and hides again.
     */
    private ProgressDialog progressBar;

    /**
     * Bound by ButterKnife.bind in onCreate; the layout must contain this id, or binding throws.
     */
    @BindView(R.id.viewBackground)
    View viewBackground;

    // AndroidLauncher.crossStitchCloseBlankActivity sends "finish_activity" to close this screen.
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private static final String FBSharePath = Environment.getExternalStorageDirectory() + "/CrossStitchMini/share.jpg";
    private static final String PrintPath = Environment.getExternalStorageDirectory() + "/CrossStitchMini/print.jpg";

    /**
     * The request code sent with the permission request and checked in onRequestPermissionsResult.
     */
    int PERMISSION_ALL = 1;
    /**
     * Both storage permissions are needed; onCreate and the result handler check the pair, so
     * granting only one of them does not start the game.
     */
    String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Below Android M, permissions are granted at install time, so this reports true. A null
     * context or null list also yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first missing permission; for example, read granted and write denied gives
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void recycleFbShareBitmap() {
        // Recycles only when a bitmap was decoded; the field still points to it afterwards.
        if (fbShareBitmap != null) {
            fbShareBitmap.recycle();
        }
    }

    /**
     * Writes a JPEG copy next to the work. The name holds only the time of day (HHmmss), so a save
     * made at the same second on any day overwrites the earlier file.
     */
    private void savePNGToJPG(Uri file) {
        FileOutputStream fOut = null;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
            // For example, a save at 14:05:09 writes crossStitchWork_140509.jpg in CrossStitchMini
            // under the storage root.
            String outPath = Environment.getExternalStorageDirectory() + "/CrossStitchMini/crossStitchWork_" + sdf.format(new Date()) + ".jpg";
            File outputFile = new File(outPath);
            // Creates CrossStitchMini when it is missing; the result is not checked.
            outputFile.getParentFile().mkdirs();
            // If the output stream cannot be opened, the exception is only logged and nothing is
            // written.
            fOut = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fOut != null) {
            Log.d("talking_dog2", "png to jpg conversion");

            BitmapFactory.Options options = new BitmapFactory.Options();

            // Decodes the whole file at full size; only the Uri's path is read, so it must be a
            // file Uri like those built by coloringAddPhotoToGallery.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);

            // Wide images are scaled down to a fixed 720x1280 before saving
            if (bitmap.getWidth() > 720) {
                // For example, 1080x1920 becomes 720x1280 and keeps its 9:16 shape, while
                // 1000x1000 also becomes 720x1280 and is stretched; a width of 720 or less is kept
                // as it is.
                bitmap = Bitmap.createScaledBitmap(bitmap, 720, 1280, false);
            }

            // The copy is JPEG at quality 80, whatever format the source file had.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);

            // Closed after compress; a failure to close is only logged.
            try { fOut.close(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    /**
     * Finishes the activity even when the uri is null and nothing was shared.
     */
    private void sharePhoto(Uri contentUri) {
        // Only an existing file is shared; the chooser title and texts are fixed English strings.
        if (contentUri != null) {
            Log.i("talking_dog2", "File to send: " + contentUri.getPath());
            // A generic send with the image as EXTRA_STREAM; the subject and the text carry the
            // same label.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[0]);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share photo");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Share photo");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The chooser is started as a new task, so it survives the finish() that follows.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // createChooser shows the app picker every time, even when the user has set a default
            // app for images.
            startActivity(Intent.createChooser(shareIntent, "Share photo"));
        }
        finish();
    }

    /**
     * The decoded bitmap is kept in a field so that the share callbacks can recycle it once the
     * dialog is done with it.
     */
    private void sharePhotoForFB(Uri file) {
        Log.d("talking_dog2", "preparing photo for FB share");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The same file-Uri rule as in savePNGToJPG applies: only the path is read.
        fbShareBitmap = BitmapFactory.decodeFile(file.getPath(), options);

        // Same rule as the gallery copy: only width is checked, and the target is always 720x1280,
        // so the aspect ratio is not kept.
        if (fbShareBitmap.getWidth() > 720) {
            fbShareBitmap = Bitmap.createScaledBitmap(fbShareBitmap, 720, 1280, false);
        }

        try {
            Log.d("talking_dog2", "preparing fb intent");

            // Wraps the bitmap itself, not the file, so the bitmap must stay unrecycled until the
            // dialog has used it.
            SharePhoto sharePhoto = new SharePhoto.Builder()
                    .setBitmap(fbShareBitmap)
                    .build();

            SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                    .addPhoto(sharePhoto)
                    .build();

            // Bound to this activity, with callbackManager carrying the result to the callback
            // below.
            ShareDialog shareDialog = new ShareDialog(this);
            // Every outcome, including the catch below, recycles the bitmap, so it is never reused
            // after a share attempt.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Log.d("talking_dog2", "fb share: ok");
                    recycleFbShareBitmap();
                }

                @Override
                public void onCancel() {
                    Log.d("talking_dog2", "fb share: cancel");
                    recycleFbShareBitmap();
                }

                @Override
                public void onError(FacebookException e) {
                    Log.d("talking_dog2", "fb share: error: " + e.toString());
                    recycleFbShareBitmap();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BlankActivity.this, "You need the latest version of Facebook App", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

            // Shown on the UI thread because coloringAddPhotoToGallery may be called from the
            // game's thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareDialog.show(BlankActivity.this, sharePhotoContent);
                }
            });
        } catch (Exception e) {
            // Any failure while building the content or the dialog recycles the bitmap and is
            // otherwise silent.
            recycleFbShareBitmap();
        }
    }

    /**
     * Both answers finish the activity, so this dialog is the last step of the storage-copy flow.
     */
    private void showOpenInPhoneGalleryDialog(final Uri uri) {
        // When this runs on the UI thread already, as from the storage-copy branch, runOnUiThread
        // runs the dialog code at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built with the stored context and the app's AppCompat dialog style.
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                builder.setMessage("Open saved picture?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Views the source file with any app that accepts images.
                        intent.setDataAndType(uri, "image/*");
                        startActivity(intent);
                        // Finished right after the viewer starts, so going back from the viewer
                        // does not return here.
                        finish();
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public void coloringAddPhotoToGallery(String path, boolean needSharing, boolean sharingForFB, boolean storageCopy) {
        // The path is appended directly to the external storage root, so it must start with a
        // separator. A missing file leaves contentUri null.
        File file = new File(Environment.getExternalStorageDirectory() + path);
        // For example, the path "/CrossStitchMini/work.png" becomes <storage
        // root>/CrossStitchMini/work.png.
        Uri contentUri = null;
        if (file.exists()) {
            contentUri = Uri.fromFile(file);
        }

        Log.i("talking_dog2", "addPhotoToGallery");

        // The flags are checked in priority order. Only the first one that is true takes effect,
        // even if several are set.
        if (needSharing) {
            // Plain sharing also needs a connection; without one, only a toast appears and the
            // activity stays open.
            if (Tools.isNetAvailable(this)) {
                // sharePhoto finishes this activity. The toast is still posted and is shown with
                // the application still running.
                sharePhoto(contentUri);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Image saved to phone's gallery", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "There is no Internet connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (sharingForFB) {
            // A missing file is reported with the same no-connection message as a missing network.
            if (Tools.isNetAvailable(this) && contentUri != null) {
                // This branch does not finish the activity, which stays under the Facebook dialog.
                sharePhotoForFB(contentUri);
            } else {
                runOnUiThread(() -> Toast.makeText(context, "There is no Internet connection", Toast.LENGTH_SHORT).show());
            }
        } else if (storageCopy) {
            // This is an effectively final copy so the anonymous Runnable can capture it.
            Uri tempContenetUri = contentUri;
            // Runs on the UI thread, since the gallery dialog that follows must be built there; a
            // missing file does nothing at all.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tempContenetUri != null) {
                        // The copy is written before the dialog, so the JPEG exists whichever
                        // answer the user gives.
                        savePNGToJPG(tempContenetUri);
                        // The dialog offers the source file, not the JPEG copy written just
                        // before.
                        showOpenInPhoneGalleryDialog(tempContenetUri);
                    }
                }
            });
        }
    }

    @Override
    public void coloringLaunchNewContentActivity() {
        
    }

    @Override
    public void coloringShowUnlockDialog(ActionInterface actionInterface) {
        
    }

    @Override
    public boolean coloringNewContentUnlocked() {
        return false;
    }

    @Override
    public void coloringSetWallpaper() {
        try {
            // First tries to open the live wallpaper preview for this app's service. If that
            // cannot be started, it falls back to the system chooser.
            ComponentName wallpaperComponent = new ComponentName(getPackageName(), "com.jalbeza.app.talking_dog2.mini_games.cross_stitch.wallpaper.PainterWallpaperService");
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaperComponent);
            // An ActivityNotFoundException from this call is caught below and leads to the
            // chooser.
            startActivity(intent);
        } catch (Exception e) {
            Log.w("talking_dog2", "Failed to start activity: " + e.getMessage());

            try {
                // The chooser lists every live wallpaper, not only this app's.
                Intent intent = new Intent();
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivity(intent);
                // Uses the application context because the activity finishes right after.
                Toast.makeText(getApplicationContext(), "choose wallpaper", Toast.LENGTH_LONG).show();
            } catch (Exception e1) {
                // If the chooser cannot start either, the error is only printed.
                e1.printStackTrace();
            }
        }

        // The activity closes whether or not either intent could be started.
        finish();
    }

    @Override
    public void mathForKidsShowUnlockDialog(ActionInterface actionInterface) {
        
    }

    @Override
    public boolean mathForKidsIsAdditionUnlocked() {
        return false;
    }

    @Override
    public boolean mathForKidsIsSubstractionUnlocked() {
        return false;
    }

    @Override
    public boolean crossStitchNewContentUnlocked() {
        return false;
    }

    @Override
    public void crossStitchShowUnlockDialog(ActionInterface actionInterface) {

    }

    @Override
    public void crossStitchCloseBlankActivity() {
        
    }

    @Override
    public void crossStitchLogProgressStarted() {
        
    }

    @Override
    public void crossStitchLogProgressFinished() {
        
    }

    @Override
    public float crossStitchMegabytesAvailable(File file) {
        return 0f;
    }

    @Override
    public boolean createDirs(String path) {
        return false;
    }

    @Override
    public void crossStitchOpenDownloadActivity() {
        
    }

    @Override
    public void crossStitchFinishScreen() {
        
    }

    @Override
    public void crossStitchClearMistakes(PlayScreen playScreen) {
        
    }

    @Override
    public void crossStitchTakeScreenshot(String saveMessage) {
        
    }

    @Override
    public void crossStitchShowToastText(final String message) {
        // Posted to the UI thread because toasts must be shown from there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BlankActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void generalShowProgressBar(final boolean show, final String message) {
        // The UI is posted to the main thread because the game may call this from its own thread.
        // It relies on progressBar having been created in onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    // Touches outside do not dismiss it, so it stays until a hide call.
                    progressBar.setCanceledOnTouchOutside(false);
                    progressBar.setMessage(message);
                    progressBar.show();
                } else {
                    // Dismissing a dialog that is not showing has no effect.
                    progressBar.dismiss();
                }
            }
        });
    }

    @Override
    public void generalAddDiamonds(int diamonds) {
        
    }

    @Override
    public void generalLoadInterstitialWithAction(MyGdxGame game, Screen screen) {
        
    }

    @Override
    public void puzzleShowTextViewWithString(String text, int x, int y, boolean centerX, boolean centerY, String colorString, int sizeSp) {
        
    }

    @Override
    public void puzzleRemoveTextView() {
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the libGDX backend also sees the result.
        super.onActivityResult(requestCode, resultCode, data);
        // Logs every result, whatever its request code.
        Log.d("talking_dog2", "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
        // The result must be forwarded here, or the Facebook share callbacks never run and the
        // bitmap is not recycled.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String generalGetTag() {
        return null;
    }

    @Override
    public String generalGetPackageName() {
        return null;
    }

    @Override
    public void generalLoadInterstitialWithAction(AdsInterface adsInterface) {
        
    }

    @Override
    public int generalGetDiamonds() {
        return 0;
    }

    @Override
    public void generalShowToast(String message) {
        
    }

    @Override
    public void generalShowBanner(boolean isBottomPosition) {
        
    }

    @Override
    public int generalGetBannerHeight() {
        return 0;
    }

    @Override
    public boolean generalCheckBannerVisible() {
        return false;
    }

    @Override
    public void generalHideBanner() {
        
    }

    @Override
    public void generalShowAdRewardWithAction(AdRewardsInterface adRewardsInterface) {
        
    }

    @Override
    public boolean generalCheckAvailableAdRewarded() {
        return false;
    }

    @Override
    public boolean generalCheckNetworkConnection() {
        return false;
    }

    @Override
    public boolean generalCheckDoubleDiamonds() {
        return false;
    }

    @Override
    public void crossStitchShowInterstitialBack(PlayScreen playScreen, boolean isScreenShot) {
        
    }

    @Override
    public boolean puzzleAnimalsIsPuzzleLocked(int index) {
        return false;
    }

    @Override
    public int crossStitchGetKeyFileSize() {
        return 0;
    }

    @Override
    public void puzzleAnimalsShowUnlockDialog(int index, List<IconActor> icons, Group group) {
        
    }

    @Override
    public boolean soundAnimalsIsPuzzleLocked(int index) {
        return false;
    }

    @Override
    public void soundAnimalsShowUnlockDialog(int index, Group group) {
        
    }

    @Override
    public boolean namesAnimalsIsPuzzleLocked(int index) {
        return false;
    }

    @Override
    public void namesAnimalsShowUnlockDialog(int index, Group group) {

    }

    /**
     * Closes the activity directly instead of letting the game handle back.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtained here; screen names are logged through Analytics in onResume.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        this.setContentView(R.layout.android_launcher_layout);
        // Must follow setContentView, since it looks up viewBackground in that layout.
        ButterKnife.bind(this);
        // Paired with unregisterReceiver in onDestroy; any broadcast with the action
        // finish_activity closes this screen.
        registerReceiver(finishReceiver, new IntentFilter("finish_activity"));

        context = this;

        libgdxLayout = (RelativeLayout) findViewById(R.id.layoutGdxHelper);

        // If the extra is absent, action stays null and is passed to ScreenShot as null.
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null && bundle.containsKey(ACTION_TYPE)) {
            // getString gives null if the extra holds a value that is not a string.
            action = bundle.getString(ACTION_TYPE);
        }

        // The game view needs the storage permissions: without them it is created once they are
        // granted (onRequestPermissionsResult).
        if (!hasPermissions(this, PERMISSIONS)) {
            // Asynchronous: the game view appears only after the user answers, in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        } else {
            initializeGameView();
        }

        // THEME_HOLO_LIGHT styles the dialog; one instance serves every show and hide.
        progressBar = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        context = this;
        // Needed before any Facebook share, since sharePhotoForFB registers its callback with this
        // manager.
        callbackManager = CallbackManager.Factory.create();
    }

    private void initializeGameView() {
        // useImmersiveMode hides the system bars while the game runs.
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useImmersiveMode = true;
        // The game gets this activity as its event listener, along with the optional action text.
        screenShot = new ScreenShot(this, action);
        // initializeForView returns a view instead of replacing the content, so the game sits
        // inside libgdxLayout with the bound layout around it.
        View gameView = initializeForView(screenShot, cfg);
        libgdxLayout.addView(gameView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the actual permission state again rather than grantResults; if either permission
        // is still missing, no game view is created.
        if (requestCode == PERMISSION_ALL && hasPermissions(this, PERMISSIONS)) {
            initializeGameView();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, matching the registration made in every onCreate.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume, not only on first creation.
        Analytics.logScreenName(this, "MiniGame_CrossStitch");
    }
}
