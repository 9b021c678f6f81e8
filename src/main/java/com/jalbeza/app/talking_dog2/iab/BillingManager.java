/*
 * Connects the BillingClient in the constructor; only a successful setup triggers the setup
 * callback and then a purchase query that fills the owned list. That list feeds checkPurchase and
 * the consume helpers; it grows from purchase updates and shrinks on successful consumes. Product
 * details are cached in skuDetailsMap the first time initiatePurchaseFlow looks them up. Call
 * destroy() when done, after which the client can no longer be used.
 */
package com.jalbeza.app.talking_dog2.iab;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the Play Billing client: connects once, restores owned purchases, lists products, starts
 * purchase flows and consumes or acknowledges purchases. Results go to the BillingUpdatesListener.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "Billing";

    /** Products that can be bought only once; every other product is consumable. */
    private static final List<String> NON_CONSUMABLES = java.util.Arrays.asList("buy_no_ads", "buy_360_no_ads", "buy_double_diamonds_in_game");

    /**
     * Receives every result; onPurchasesUpdated also carries the ITEM_UNAVAILABLE report from
     * initiatePurchaseFlow, with a null list.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases, int responseCode);

        void onQueryInventoryCompleted(int responseCode, List<Purchase> purchases);

        void onConsumeFinished(Purchase purchase, BillingResult billingResult);
    }

    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;
    /**
     * Filled only by initiatePurchaseFlow and keyed by product id; getSkuDetailsMap hands out this
     * same live map, not a copy.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * The owned purchases as this class knows them: replaced on query, appended on updates,
     * removed on a successful consume.
     */
    private final List<Purchase> purchases = new ArrayList<>();

    public BillingManager(Activity activity, String base64PublicKey, BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The Play Billing library refuses to build a client without enablePendingPurchases();
        // this object is set as its purchases listener.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "Setup finished. Response code: " + billingResult.getResponseCode());
                // On any other code nothing more happens: the listener hears nothing, no purchases
                // are loaded, and nothing here retries.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    return;
                listener.onBillingClientSetupFinished();
                queryPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "Billing service disconnected");
            }
        });
    }

    private void queryPurchases() {
        // Uses the client's synchronous query, for in-app products only; subscriptions are not
        // included.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        purchases.clear();
        if (result.getPurchasesList() != null)
            purchases.addAll(result.getPurchasesList());
        // The listener gets a copy, so any changes it makes cannot alter the owned list.
        listener.onQueryInventoryCompleted(result.getResponseCode(), new ArrayList<>(purchases));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // The list may be null, for example when the user cancels; new purchases are appended
        // without removing earlier entries.
        if (list != null)
            purchases.addAll(list);
        // The list is passed on as received, so the listener must handle null.
        listener.onPurchasesUpdated(list, billingResult.getResponseCode());
    }

    public Map<String, SkuDetails> getSkuDetailsMap() {
        return skuDetailsMap;
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener responseListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        billingClient.querySkuDetailsAsync(params, responseListener);
    }

    /** Starts the purchase of a product, asking the store for its details first when they are not known yet. */
    public void initiatePurchaseFlow(final String skuId, String billingType) {
        // Cached details skip the store query; for example, a second purchase attempt for the same
        // id launches at once.
        SkuDetails details = skuDetailsMap.get(skuId);
        if (details != null) {
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
            return;
        }
        querySkuDetailsAsync(billingType, Collections.singletonList(skuId), (billingResult, list) -> {
            if (list == null || list.isEmpty()) {
                Log.d(TAG, "Product not available: " + skuId);
                // An unknown id is reported through onPurchasesUpdated, with a null list and
                // ITEM_UNAVAILABLE, not through a separate callback.
                listener.onPurchasesUpdated(null, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
                return;
            }
            // Only the first returned entry is used and cached, since the query named just one id.
            skuDetailsMap.put(skuId, list.get(0));
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build());
        });
    }

    /** True when the user owns the product. */
    public boolean checkPurchase(String skuId) {
        // A linear scan comparing each purchase's product id; an empty list, as before setup
        // finishes, gives false.
        for (Purchase p : purchases)
            if (p.getSku().equals(skuId))
                return true;
        return false;
    }

    public void consumeAsync(final Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, (billingResult, purchaseToken) -> {
            // Only a successful consume removes the purchase, so a failed one stays owned and can
            // be consumed again.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                purchases.remove(purchase);
            // Called for success and failure alike; the caller reads the outcome from
            // billingResult.
            listener.onConsumeFinished(purchase, billingResult);
        });
    }

    public void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // The result is only logged; the listener is not told.
        billingClient.acknowledgePurchase(params, billingResult -> Log.d(TAG, "Acknowledged: " + purchase.getSku() + ", " + billingResult.getResponseCode()));
    }

    /** Consumes the owned consumable products, so that they can be bought again. */
    public void consumeAllPurchases() {
        // Iterates over a copy because each consume callback may remove entries from purchases
        // while the loop is still running.
        for (Purchase p : new ArrayList<>(purchases))
            if (!NON_CONSUMABLES.contains(p.getSku()))
                consumeAsync(p);
    }

    /** Consumes every owned product, the one-time ones too: resets the payments of a test user. */
    public void consumeAllPurchasesDebug() {
        for (Purchase p : new ArrayList<>(purchases))
            consumeAsync(p);
    }

    public void destroy() {
        // Closes the connection; nothing here reconnects, so this object should not be used
        // afterwards.
        billingClient.endConnection();
    }
}
