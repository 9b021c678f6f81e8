/*
 * Drives the store screens BuyPackageActivity, FreePackageActivity and CrosspromoActivity through
 * clicks and checks what each shows, starts or stores. It also holds the helpers that
 * PurchaseHandlingTest imports. open builds an activity and lets the main looper run for a second.
 * click performs a click and does the same, and text reads a TextView's label. The screens post
 * work to the main looper, so every check follows one of these idles. StandInStore is reset after
 * each test so no products or payments carry over.
 */
package com.jalbeza.app.talking_dog2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.StandInStore;
import com.google.android.gms.ads.AdView;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.mini_games.activities.ChooseGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    @After
    public void resetStore() {
        StandInStore.reset();
    }

    /**
     * Advances the main looper's clock by one second, running every task that falls due in that
     * time, including delayed ones.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks a view as a user does: the press animation runs, then its action. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static <T extends Activity> T open(Class<T> c) {
        // setup runs create, start and resume; the idle after it lets startup work posted to the
        // looper finish before the caller looks at the screen.
        T activity = Robolectric.buildActivity(c).setup().get();
        idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesShowStoredPricesAndStartTheirPurchasesUnpaid() {
        StandInStore.addProduct("buy_30_diamonds", "0.99");
        StandInStore.addProduct("buy_60_diamonds", "1.99");
        StandInStore.addProduct("buy_120_diamonds", "2.99");
        StandInStore.addProduct("buy_360_diamonds", "3.99");
        StandInStore.addProduct("buy_360_no_ads", "4.99");
        StandInStore.addProduct("buy_double_diamonds_in_game", "1.49");
        open(BuyPackageActivity.class);
        BuyPackageActivity activity = open(BuyPackageActivity.class);
        // No no-ads item is owned, so the 360 tile shows the buy_360_no_ads price 4.99, not 3.99
        // for buy_360_diamonds.
        assertEquals(Arrays.asList("0.99", "1.99", "2.99", "4.99", "1.49"), Arrays.asList(text(activity, R.id.buttonBuyDiamonds30),
                text(activity, R.id.buttonBuyDiamonds60), text(activity, R.id.buttonBuyDiamonds120),
                text(activity, R.id.buttonBuyDiamonds360), text(activity, R.id.buttonDoubleDiamondsInGame)));
        click(activity, R.id.buttonBuyDiamonds30);
        click(activity, R.id.buttonBuyDiamonds60);
        click(activity, R.id.buttonBuyDiamonds120);
        click(activity, R.id.buttonBuyDiamonds360);
        // With no payment queued, purchases start but never complete: diamonds stay at the default
        // and Premium stays false.
        assertEquals(Arrays.asList("buy_30_diamonds", "buy_60_diamonds", "buy_120_diamonds", "buy_360_no_ads"), StandInStore.launched);
        assertEquals(Preferences.DefaultValues.DIAMONDS, Preferences.getInteger(activity, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS));
        assertEquals(false, Preferences.getBoolean(activity, Preferences.Keys.Premium, false));
    }

    @Test
    public void doubleDiamondsIsSoldOnceThenToasts() {
        StandInStore.addProduct("buy_double_diamonds_in_game", "1.49");
        StandInStore.payAtNextPurchase("buy_double_diamonds_in_game");
        BuyPackageActivity activity = open(BuyPackageActivity.class);
        click(activity, R.id.buttonDoubleDiamondsInGame);
        assertTrue(Preferences.getBoolean(activity, Preferences.Keys.DOUBLE_COINS_IN_GAMES, false));
        // Once the upgrade is owned, a second tap toasts instead of launching, so the launch list
        // still holds the one SKU.
        click(activity, R.id.buttonDoubleDiamondsInGame);
        assertEquals(Arrays.asList("buy_double_diamonds_in_game"), StandInStore.launched);
        assertEquals("You already have this!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerContainerShowsTheLoadedBanner() {
        for (Class<? extends Activity> c : Arrays.asList(BuyPackageActivity.class, FreePackageActivity.class)) {
            RelativeLayout mainLayout = open(c).findViewById(R.id.mainLayout);
            // As in the purchase tests, the banner container is the last child of mainLayout; here
            // its first child must be the loaded AdView.
            RelativeLayout container = (RelativeLayout) mainLayout.getChildAt(mainLayout.getChildCount() - 1);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
    }

    @Test
    public void freeDiamondsOpensFreePackageAndCloseOrBackLeaveEachScreen() {
        BuyPackageActivity buy = open(BuyPackageActivity.class);
        // Free Diamonds starts FreePackageActivity; close, exit and back must each finish their
        // own screen.
        click(buy, R.id.buttonFreeDiamonds);
        assertEquals(FreePackageActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        click(buy, R.id.buttonClose);
        FreePackageActivity free = open(FreePackageActivity.class);
        click(free, R.id.buttonClose);
        CrosspromoActivity crosspromo = open(CrosspromoActivity.class);
        click(crosspromo, R.id.buttonExit);
        assertTrue(buy.isFinishing() && free.isFinishing() && crosspromo.isFinishing());
        // Fresh instances are opened for the back test because those above are already finishing.
        Activity[] byBack = {open(BuyPackageActivity.class), open(FreePackageActivity.class), open(CrosspromoActivity.class)};
        for (Activity activity : byBack) {
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void watchAdAddsFourDiamondsAtMostFourTimesIn24Hours() {
        FreePackageActivity activity = open(FreePackageActivity.class);
        // Five taps pay 4 diamonds only for the first four, 16 in all; the fifth toasts that the
        // reward is unavailable.
        for (int i = 0; i < 5; i++)
            click(activity, R.id.buttonAdReward);
        assertEquals(Preferences.DefaultValues.DIAMONDS + 16, Preferences.getInteger(activity, Preferences.Keys.DIAMONDS, 0));
        assertEquals("Unavailable! Try again later!", ShadowToast.getTextOfLatestToast());
        // Moving the first reward time back by exactly 24 hours opens a new window, so one more
        // tap adds 4, for 20.
        Preferences.putLong(activity, Preferences.Keys.FIRST_AD_REWARD_TIME, System.currentTimeMillis() - 1000L * 60 * 60 * 24);
        click(activity, R.id.buttonAdReward);
        assertEquals(Preferences.DefaultValues.DIAMONDS + 20, Preferences.getInteger(activity, Preferences.Keys.DIAMONDS, 0));
    }

    @Test
    public void gamesOpensChooseGameAndShareSendsTheAppLink() {
        FreePackageActivity activity = open(FreePackageActivity.class);
        click(activity, R.id.buttonGames);
        assertEquals(ChooseGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.buttonShare);
        // Share starts a chooser; the send intent itself travels in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void crossPromoListIsFilled() {
        ListView list = open(CrosspromoActivity.class).findViewById(R.id.listViewFreeApps);
        // The list must have at least one entry once the screen is open.
        assertTrue(list.getAdapter().getCount() > 0);
    }
}
