// Part of the Play Billing stand-in: what the missing store would know. Empty unless a test fills
// it: the products it lists with their prices, the purchases the user owns, and the products the
// user will pay for at the next purchase flow. The app never writes here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInStore {

    static final Map<String, SkuDetails> products = new HashMap<>();
    static final List<Purchase> owned = new ArrayList<>();
    static final Set<String> paying = new HashSet<>();
    /** The products whose purchase flow the app started, in order. */
    public static final List<String> launched = new ArrayList<>();

    private StandInStore() {
    }

    public static void addProduct(String sku, String price) {
        products.put(sku, new SkuDetails(sku, price));
    }

    public static void addOwnedPurchase(String sku) {
        owned.add(new Purchase(sku, true));
    }

    public static void payAtNextPurchase(String sku) {
        paying.add(sku);
    }

    public static boolean owns(String sku) {
        for (Purchase p : owned)
            if (p.getSku().equals(sku))
                return true;
        return false;
    }

    public static void reset() {
        products.clear();
        owned.clear();
        paying.clear();
        launched.clear();
    }
}
