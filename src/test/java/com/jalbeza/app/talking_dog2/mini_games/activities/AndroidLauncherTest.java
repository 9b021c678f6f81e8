/*
 * Checks AndroidLauncher as the host the games call back into: orientation and analytics name per
 * game type, diamond bookkeeping, banner, interstitial and rewarded ads, and unlock dialogs priced
 * in diamonds. It also covers rater events from the EventBus and helpers for floating text,
 * progress, toasts and storage. Each test launches the activity with a GAME_TYPE extra, and finish
 * tears it down and restores the static ads flag. Calls that change views are followed by
 * ShadowLooper idles, while actions meant for the game are awaited with latches because they run
 * on the render thread.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.BuyPackageActivity;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.mygdx.game.MiniGameType;
import com.mygdx.game.game.MyGdxGame;
import com.mygdx.game.interfaces.AdRewardsInterface;
import com.mygdx.game.mini_games.app_rater.rate.events.AppRaterFeedback;
import com.mygdx.game.mini_games.app_rater.rate.events.AppRaterShow;
import com.mygdx.game.mini_games.app_rater.rate.events.ChangeScreenOrientationEvent;
import com.mygdx.game.mini_games.app_rater.rate.events.EventRate;
import com.mygdx.game.mini_games.puzzle_animals.actors.IconActor;
import com.mygdx.game.screen.Screen;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidLauncherTest {

    /**
     * The current launcher for finish to destroy; null once a test has destroyed it itself.
     */
    private ActivityController<AndroidLauncher> controller;

    private AndroidLauncher launch(int gameType) {
        controller = Robolectric.buildActivity(AndroidLauncher.class, new Intent().putExtra(AndroidLauncher.GAME_TYPE, gameType)).setup();
        return controller.get();
    }

    @After
    public void finish() {
        AppLovinSdk.adsAvailable = true;
        // The null check covers tests that have already destroyed their launcher.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void hostsEachGameInItsOrientationWithItsScreenName() {
        // Names in GAME_TYPE order from 1 to 14, each the suffix of that game's logged screen
        // name.
        String[] names = {"Bubbles", "FreeFall", "ColorTap", "CakeTower", "CliffJump", "Connect", "Memory",
                "SkyHop", "Coloring", "PuzzleAnimals", "AnimalNames", "AnimalSounds", "Math", "CrossStitch"};
        // contains is a substring test, and it holds because no portrait game's name is part of
        // this string.
        String landscape = "CliffJump SkyHop PuzzleAnimals Math CrossStitch";
        for (int type = 1; type <= 14; type++) {
            AndroidLauncher launcher = launch(type);
            String name = names[type - 1];
            assertEquals(name, landscape.contains(name) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launcher.getRequestedOrientation());
            // logged holds the analytics entries so far; the last must be this launch's screen
            // name.
            List<String> logged = FirebaseAnalytics.getInstance(launcher).logged;
            assertEquals("screen: MiniGame_" + name, logged.get(logged.size() - 1));
            // Every launcher but the last is destroyed here; finish destroys the last one.
            if (type < 14) controller.pause().stop().destroy();
        }
        // 8 bits for each of red, green, blue and alpha.
        List<ShadowLog.LogItem> framebuffers = ShadowLog.getLogsForTag("AndroidGraphics");
        // One framebuffer line per launch, 14 in all, each with the same configuration.
        assertEquals(14, framebuffers.size());
        assertTrue(framebuffers.stream().allMatch(l -> l.msg.equals("framebuffer: (8, 8, 8, 8)")));
    }

    @Test
    public void diamondsAreAddedReadAndDoubleDiamondsChecked() {
        AndroidLauncher launcher = launch(AndroidLauncher.GAME_MEMORY);
        int before = launcher.generalGetDiamonds();
        // Adding 7 to any starting balance must read back as that balance plus 7.
        launcher.generalAddDiamonds(7);
        assertEquals(before + 7, launcher.generalGetDiamonds());
        assertFalse(launcher.generalCheckDoubleDiamonds());
        // The double-diamonds check reads the preference each time, so setting it changes the
        // answer without a relaunch.
        Preferences.putBoolean(launcher, Preferences.Keys.DOUBLE_COINS_IN_GAMES, true);
        assertTrue(launcher.generalCheckDoubleDiamonds());
    }

    @Test
    public void bannerInterstitialsAndRewardedAdsAnswerTheGame() throws Exception {
        AndroidLauncher launcher = launch(AndroidLauncher.GAME_CONNECT);
        // Lets startup work posted to the main looper finish before the banner calls.
        ShadowLooper.idleMainLooper();
        launcher.generalShowBanner(true);
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.generalCheckBannerVisible());
        assertEquals(55, launcher.generalGetBannerHeight());
        View banner = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        banner = ((ViewGroup) banner).getChildAt(1);
        // The banner is the second child of the root layout; showing with true pins it to the
        // bottom, and false removes that rule.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        launcher.generalShowBanner(false);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        launcher.generalHideBanner();
        // Hiding takes effect without an idle.
        assertFalse(launcher.generalCheckBannerVisible());

        // Starts true so the check fails unless the override records a call off the main thread.
        boolean[] shownOnMainThread = {true};
        CountDownLatch levelEndShown = new CountDownLatch(1);
        MyGdxGame game = new MyGdxGame(launcher, MiniGameType.CONNECT) {
            @Override
            public void showLevelEndScreen(Screen screen) {
                shownOnMainThread[0] = Looper.getMainLooper().isCurrentThread();
                super.showLevelEndScreen(screen);
                levelEndShown.countDown();
            }
        };
        Screen levelEnd = new Screen() {
        };
        // After the interstitial, the launcher has the game show levelEnd on the render thread;
        // the latch waits for that thread.
        launcher.generalLoadInterstitialWithAction(game, levelEnd);
        ShadowLooper.idleMainLooper();
        assertTrue(levelEndShown.await(2, TimeUnit.SECONDS));
        assertFalse(shownOnMainThread[0]);
        assertEquals(levelEnd, game.getScreen());
        CountDownLatch onRenderThread = new CountDownLatch(1);
        // The Runnable form likewise runs its action on the render thread.
        launcher.generalLoadInterstitialWithAction(onRenderThread::countDown);
        ShadowLooper.idleMainLooper();
        assertTrue(onRenderThread.await(2, TimeUnit.SECONDS));

        AtomicInteger success = new AtomicInteger(), failed = new AtomicInteger();
        AdRewardsInterface rewards = new AdRewardsInterface() {
            public void startActionSuccess() {
                success.incrementAndGet();
            }

            public void startActionFailed() {
                failed.incrementAndGet();
            }
        };
        // The first rewarded ad is shown while ads are available and succeeds; the second, after
        // adsAvailable is cleared, fails, so each counter ends at 1.
        assertTrue(launcher.generalCheckAvailableAdRewarded());
        launcher.generalShowAdRewardWithAction(rewards);
        AppLovinSdk.adsAvailable = false;
        assertFalse(launcher.generalCheckAvailableAdRewarded());
        launcher.generalShowAdRewardWithAction(rewards);
        ShadowLooper.idleMainLooper();
        assertEquals(1, success.get());
        assertEquals(1, failed.get());
    }

    @Test
    public void premiumHasNoBanner() {
        // Premium is stored before launch through a throwaway activity; with it set, a show
        // request leaves no visible banner.
        Preferences.putBoolean(Robolectric.setupActivity(android.app.Activity.class), Preferences.Keys.Premium, true);
        AndroidLauncher launcher = launch(AndroidLauncher.GAME_MEMORY);
        launcher.generalShowBanner(false);
        ShadowLooper.idleMainLooper();
        assertFalse(launcher.generalCheckBannerVisible());
    }

    /**
     * Opens a dialog with the given diamonds, taps the button and returns the diamonds left.
     */
    private static int buy(AndroidLauncher launcher, int diamonds, Runnable showDialog, int button) {
        // Sets the balance first so each attempt starts from a known amount.
        Preferences.putInteger(launcher, Preferences.Keys.DIAMONDS, diamonds);
        showDialog.run();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // Idling for a second lets the click's delayed work and the dialog's dismissal run before
        // the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        return launcher.generalGetDiamonds();
    }

    @Test
    public void unlockDialogsTakeDiamondsWhenThereAreEnoughElseOpenTheStore() {
        AndroidLauncher launcher = launch(AndroidLauncher.GAME_PUZZLE_ANIMALS);
        AtomicInteger unlocked = new AtomicInteger();
        // The puzzle and animal dialogs unlock icons by index instead of calling back, so three
        // locked icons are shared through a list and a group.
        List<IconActor> icons = Arrays.asList(new IconActor(), new IconActor(), new IconActor());
        Group group = new Group();
        for (IconActor icon : icons) {
            icon.setLocked(true);
            group.addActor(icon);
        }
        List<Runnable> dialogs = Arrays.asList(
                () -> launcher.coloringShowUnlockDialog(unlocked::incrementAndGet),
                () -> launcher.crossStitchShowUnlockDialog(unlocked::incrementAndGet),
                () -> launcher.mathForKidsShowUnlockDialog(unlocked::incrementAndGet),
                () -> launcher.puzzleAnimalsShowUnlockDialog(2, icons, null),
                () -> launcher.namesAnimalsShowUnlockDialog(0, group),
                () -> launcher.soundAnimalsShowUnlockDialog(1, group));
        // Buttons and prices follow the dialogs' order: the first three cost 40, one puzzle 1, the
        // names unlock 35 and the sounds unlock 25.
        int[] buttons = {R.id.imageViewBuyAnimation, R.id.imageViewBuyAnimation, R.id.imageViewBuySubtractionAndAddiction,
                R.id.imageViewBuyOnePuzzle, R.id.imageViewBuyAllPuzzles, R.id.imageViewBuyAllPuzzles};
        int[] prices = {40, 40, 40, 1, 35, 25};
        for (int i = 0; i < dialogs.size(); i++) {
            // With 100 diamonds each purchase leaves 100 minus its price and opens nothing; one
            // short of the price, for example 39 against 40 or 0 against 1, the balance is left as
            // it is and the store opens.
            assertEquals(100 - prices[i], buy(launcher, 100, dialogs.get(i), buttons[i]));
            assertNull(shadowOf(launcher).getNextStartedActivity());
            assertEquals(prices[i] - 1, buy(launcher, prices[i] - 1, dialogs.get(i), buttons[i]));
            Intent store = shadowOf(launcher).getNextStartedActivity();
            assertEquals("dialog " + i, BuyPackageActivity.class.getName(), store == null ? null : store.getComponent().getClassName());
        }
        // Only the three callback dialogs count, once each, since the attempts that fall short
        // never call back.
        assertEquals(3, unlocked.get());
        assertFalse(launcher.puzzleAnimalsIsPuzzleLocked(2));
        // Indexes 2, 0 and 1 between them cover all three icons, so none stays locked.
        assertTrue(icons.stream().noneMatch(IconActor::isLocked));
    }

    @Test
    public void rateEventsAreLoggedRateOpensTheStoreAndOrientationTurns() {
        AndroidLauncher launcher = launch(AndroidLauncher.GAME_MEMORY);
        EventBus.getDefault().post(new AppRaterShow());
        EventBus.getDefault().post(new AppRaterFeedback(2, "too hard"));
        // A shown event logs one line, and a feedback event logs its rating, then its text.
        assertEquals(Arrays.asList("rater shown", "rated 2", "feedback too hard"),
                ShadowLog.getLogsForTag("AppRater").stream().map(l -> l.msg).collect(java.util.stream.Collectors.toList()));
        EventBus.getDefault().post(new EventRate());
        // A rate event opens the market link for this package.
        assertEquals("market://details?id=com.jalbeza.app.talking_dog2", shadowOf(launcher).getNextStartedActivity().getDataString());
        EventBus.getDefault().post(new ChangeScreenOrientationEvent(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launcher.getRequestedOrientation());

        // A closed game hears no more events.
        controller.pause().stop().destroy();
        // Cleared so finish does not destroy the launcher a second time.
        controller = null;
        EventBus.getDefault().post(new EventRate());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void textOverGameProgressToastAndUtilities() {
        AndroidLauncher launcher = launch(AndroidLauncher.GAME_ANIMAL_NAMES);
        // The root layout has two children before any text, so the floating text is added third,
        // at index 2.
        ViewGroup mainLayout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        launcher.puzzleShowTextViewWithString("Cat", 100, 50, false, false, "#FF0000", 20);
        TextView text = (TextView) mainLayout.getChildAt(2);
        assertEquals("Cat", text.getText().toString());
        // The string #FF0000 parses to opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, text.getCurrentTextColor());
        assertEquals(100f, text.getX(), 0f);
        launcher.puzzleRemoveTextView();
        // Removal fades the view out; after a second it is gone and the layout is back to two
        // children.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, mainLayout.getChildCount());
        // a text shown while the last one fades out stays
        launcher.puzzleShowTextViewWithString("Dog", 100, 50, false, false, "#FF0000", 20);
        launcher.puzzleRemoveTextView();
        launcher.puzzleShowTextViewWithString("Bird", 100, 50, false, false, "#FF0000", 20);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Dog is removed after its fade, and Bird stays as the third child.
        assertEquals(3, mainLayout.getChildCount());
        assertEquals("Bird", ((TextView) mainLayout.getChildAt(2)).getText().toString());

        launcher.generalShowProgressBar(true, "Wait...");
        // The progress dialog is shown and hidden at once, both checked without an idle.
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        launcher.generalShowProgressBar(false, "Wait...");
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        launcher.generalShowToast("Well done");
        assertEquals("Well done", ShadowToast.getTextOfLatestToast());

        File dir = new File(launcher.getExternalFilesDir(null), "games/new");
        assertTrue(launcher.createDirs(dir.getPath()));
        assertTrue(dir.isDirectory());
        // ShadowStatFs uses 4096-byte blocks, so 512 available blocks are 512 × 4096 = 2097152
        // bytes, exactly 2 megabytes of 1048576 bytes.
        ShadowStatFs.registerStats(dir, 1000, 512, 512);
        assertEquals(2.0f, launcher.crossStitchMegabytesAvailable(dir), 0f);
        assertTrue(launcher.generalCheckNetworkConnection());
        assertEquals("com.jalbeza.app.talking_dog2", launcher.generalGetPackageName());
        // The tag is talking_dog2, the package name's last segment.
        assertEquals("talking_dog2", launcher.generalGetTag());
    }
}
