/*
 * Checks how BuyPackageActivity, through the BaseActivity code it shares, reacts to billing
 * results. A paid no-ads purchase sets Premium and empties the banner container. The 360 tile
 * sells diamonds plus no-ads, or only diamonds to an owner of no-ads. Diamond packs are consumed,
 * and purchases already owned are applied when the screen opens. Each test first loads
 * StandInStore with products, owned purchases or a payment to complete at the next purchase, then
 * opens the screen with StoreScreensTest's helpers and reads the results back from Preferences and
 * the store.
 */
package com.jalbeza.app.talking_dog2.activities;

import static com.jalbeza.app.talking_dog2.activities.StoreScreensTest.click;
import static com.jalbeza.app.talking_dog2.activities.StoreScreensTest.idle;
import static com.jalbeza.app.talking_dog2.activities.StoreScreensTest.open;
import static com.jalbeza.app.talking_dog2.activities.StoreScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.android.billingclient.api.StandInStore;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** BaseActivity's answers to the store: what each purchase gives, and the restore at start. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHandlingTest {

    /**
     * The store is set up only through static calls, so it is reset after every test to keep one
     * test's products and payments out of the next.
     */
    @After
    public void resetStore() {
        StandInStore.reset();
    }

    /**
     * Reads the balance with the app's own default as the fallback, so an untouched install counts
     * from DefaultValues.DIAMONDS.
     */
    private static int diamonds(BaseActivity activity) {
        return Preferences.getInteger(activity, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS);
    }

    @Test
    public void noAdsSetsPremiumAndRemovesTheBanner() {
        // The product and the payment are set up before the screen opens, since the screen reads
        // the store while it starts.
        StandInStore.addProduct("buy_no_ads", "2.99");
        StandInStore.payAtNextPurchase("buy_no_ads");
        BuyPackageActivity activity = open(BuyPackageActivity.class);
        // The banner container is the last child of mainLayout, and before any purchase it holds
        // exactly one view.
        RelativeLayout container = (RelativeLayout) activity.mainLayout.getChildAt(activity.mainLayout.getChildCount() - 1);
        assertEquals(1, container.getChildCount());
        // Calls the billing manager directly instead of clicking a tile; the checks follow without
        // an idle, so the queued payment is handled within this call.
        activity.billingManager.initiatePurchaseFlow("buy_no_ads", "inapp");
        assertTrue(Preferences.getBoolean(activity, Preferences.Keys.Premium, false));
        // Premium removes the banner view from its container rather than only hiding the
        // container.
        assertEquals(0, container.getChildCount());
        assertEquals("No ads activated!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tile360SoldAsNoAdsAlsoAdds360Diamonds() {
        StandInStore.addProduct("buy_360_no_ads", "4.99");
        StandInStore.payAtNextPurchase("buy_360_no_ads");
        BuyPackageActivity activity = open(BuyPackageActivity.class);
        // Without buy_no_ads owned, this tile launches buy_360_no_ads.
        click(activity, R.id.buttonBuyDiamonds360);
        assertTrue(Preferences.getBoolean(activity, Preferences.Keys.Premium, false));
        // Default plus 360, with the same 360 also recorded under DIAMONDS_BOUGHT.
        assertEquals(Preferences.DefaultValues.DIAMONDS + 360, diamonds(activity));
        assertEquals(360, Preferences.getInteger(activity, Preferences.Keys.DIAMONDS_BOUGHT, 0));
    }

    @Test
    public void packsAreConsumedAndAddTheirDiamondsAndA360TileSellsDiamondsToANoAdsOwner() {
        // Owning buy_no_ads makes the 360 tile sell the plain buy_360_diamonds pack.
        StandInStore.addOwnedPurchase("buy_no_ads");
        for (String sku : new String[]{"buy_30_diamonds", "buy_60_diamonds", "buy_120_diamonds", "buy_360_diamonds"}) {
            // Each SKU is used as its own price text, so a tile's label shows which product it is
            // bound to.
            StandInStore.addProduct(sku, sku);
            StandInStore.payAtNextPurchase(sku);
        }
        ActivityController<BuyPackageActivity> controller = Robolectric.buildActivity(BuyPackageActivity.class).setup();
        idle();
        // The pause and resume after the idle must be kept: only after them is the 360 tile
        // expected to carry the buy_360_diamonds label.
        controller.pause().resume();
        BuyPackageActivity activity = controller.get();
        assertEquals("buy_360_diamonds", text(activity, R.id.buttonBuyDiamonds360));
        click(activity, R.id.buttonBuyDiamonds30);
        click(activity, R.id.buttonBuyDiamonds60);
        click(activity, R.id.buttonBuyDiamonds120);
        click(activity, R.id.buttonBuyDiamonds360);
        // Each click started exactly one purchase, in click order.
        assertEquals(Arrays.asList("buy_30_diamonds", "buy_60_diamonds", "buy_120_diamonds", "buy_360_diamonds"), StandInStore.launched);
        // 30 + 60 + 120 + 360 = 570 diamonds on top of the default.
        assertEquals(Preferences.DefaultValues.DIAMONDS + 570, diamonds(activity));
        // Every pack is consumed once granted, so none stays owned.
        for (String sku : new String[]{"buy_30_diamonds", "buy_60_diamonds", "buy_120_diamonds", "buy_360_diamonds"})
            assertFalse(StandInStore.owns(sku));
    }

    @Test
    public void ownedPurchasesAreRestoredAtStart() {
        // Three owned purchases test the restore: the no-ads 360 item, the double-diamonds upgrade
        // and a pack left unconsumed.
        StandInStore.addOwnedPurchase("buy_360_no_ads");
        StandInStore.addOwnedPurchase("buy_double_diamonds_in_game");
        StandInStore.addOwnedPurchase("buy_60_diamonds");
        BuyPackageActivity activity = open(BuyPackageActivity.class);
        assertTrue(Preferences.getBoolean(activity, Preferences.Keys.Premium, false));
        assertTrue(Preferences.getBoolean(activity, Preferences.Keys.DOUBLE_COINS_IN_GAMES, false));
        // Only the pack's 60 is added; restoring buy_360_no_ads sets Premium but does not add its
        // 360 again.
        assertEquals(Preferences.DefaultValues.DIAMONDS + 60, diamonds(activity));
        // The restored pack is consumed, while the no-ads item stays owned.
        assertFalse(StandInStore.owns("buy_60_diamonds"));
        assertTrue(StandInStore.owns("buy_360_no_ads"));
    }
}
