/*
 * Declares the calls the libGDX mini games make into the Android host: saving pictures, per-game
 * lock checks and unlock dialogs, ads, banners, toasts and diamonds. Callbacks such as
 * ActionInterface, AdsInterface and AdRewardsInterface carry the game's next step. Through them
 * the game learns of a paid unlock, a closed interstitial or a rewarded-ad outcome. MyGdxGame
 * holds one implementation in a final field. ScreenShot calls the gallery and wallpaper methods
 * only after it has written its PNG.
 */
package com.mygdx.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.mygdx.game.game.MyGdxGame;
import com.mygdx.game.interfaces.ActionInterface;
import com.mygdx.game.interfaces.AdRewardsInterface;
import com.mygdx.game.interfaces.AdsInterface;
import com.mygdx.game.mini_games.cross_stitch.PlayScreen;
import com.mygdx.game.mini_games.puzzle_animals.actors.IconActor;
import com.mygdx.game.screen.Screen;

import java.io.File;
import java.util.List;

/**
 * What the games ask of the Android side. The games call these from the render thread.
 */
public interface GameEventListener {
    /**
     * ScreenShot passes "/CrossStitchMini/screenshot.png", with its leading slash. It sets the
     * three flags from its action: share, share_fb and save, in that order. At most one flag is
     * true, and none is for any other action.
     */
    void coloringAddPhotoToGallery(String path, boolean showPopupInfo, boolean showToastInfo, boolean showOpenInPhoneGallery);

    void coloringLaunchNewContentActivity();

    boolean coloringNewContentUnlocked();

    /**
     * ScreenShot calls this with no argument right after writing
     * CrossStitchMini/wallpaper/crossStitchWallpaper.png to external storage, so that file is
     * already there.
     */
    void coloringSetWallpaper();

    /**
     * The ActionInterface is the game's continuation, run by the Android side after the unlock is
     * paid for; the other ShowUnlockDialog methods hand over the same kind of continuation or the
     * actors to update.
     */
    void coloringShowUnlockDialog(ActionInterface actionInterface);

    boolean createDirs(String folder);

    void crossStitchClearMistakes(PlayScreen playScreen);

    void crossStitchCloseBlankActivity();

    void crossStitchFinishScreen();

    int crossStitchGetKeyFileSize();

    void crossStitchLogProgressFinished();

    void crossStitchLogProgressStarted();

    float crossStitchMegabytesAvailable(File file);

    boolean crossStitchNewContentUnlocked();

    void crossStitchOpenDownloadActivity();

    void crossStitchShowInterstitialBack(PlayScreen playScreen, boolean isScreenShot);

    void crossStitchShowToastText(String text);

    void crossStitchShowUnlockDialog(ActionInterface actionInterface);

    void crossStitchTakeScreenshot(String saveMessage);

    void generalAddDiamonds(int diamonds);

    boolean generalCheckAvailableAdRewarded();

    boolean generalCheckBannerVisible();

    boolean generalCheckDoubleDiamonds();

    boolean generalCheckNetworkConnection();

    int generalGetBannerHeight();

    int generalGetDiamonds();

    String generalGetPackageName();

    String generalGetTag();

    void generalHideBanner();

    /**
     * One overload hands control back through AdsInterface; the other takes a game and a screen
     * instead of a callback.
     */
    void generalLoadInterstitialWithAction(AdsInterface adsInterface);

    void generalLoadInterstitialWithAction(MyGdxGame myGdxGame, Screen screen);

    /**
     * The game hears the outcome only through AdRewardsInterface, as startActionSuccess or
     * startActionFailed.
     */
    void generalShowAdRewardWithAction(AdRewardsInterface adRewardsInterface);

    void generalShowBanner(boolean isBottomPosition);

    void generalShowProgressBar(boolean show, String message);

    void generalShowToast(String message);

    boolean mathForKidsIsAdditionUnlocked();

    boolean mathForKidsIsSubstractionUnlocked();

    void mathForKidsShowUnlockDialog(ActionInterface actionInterface);

    boolean namesAnimalsIsPuzzleLocked(int index);

    void namesAnimalsShowUnlockDialog(int index, Group group);

    boolean puzzleAnimalsIsPuzzleLocked(int index);

    void puzzleAnimalsShowUnlockDialog(int index, List<IconActor> listLockedIcons, Group groupLevelScreen);

    void puzzleRemoveTextView();

    /**
     * The x and y position can be centred on either axis by the flags; the colour comes as a
     * string and the size in sp.
     */
    void puzzleShowTextViewWithString(String text, int x, int y, boolean centerX, boolean centerY, String colorString, int sizeSp);

    boolean soundAnimalsIsPuzzleLocked(int index);

    void soundAnimalsShowUnlockDialog(int index, Group group);
}
