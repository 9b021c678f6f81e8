/*
 * Collects ad network settings in fields that start as null or 0, filled in through chained
 * methods that each return the same instance. Each network keeps its ids beside a probability, and
 * most also keep an end probability. Calling a method again overwrites every field it sets,
 * including with null. Only admobNativeAdUnit, appNextPlacementId and fbNativeId are public; the
 * rest are visible only inside the package.
 */
package com.tellato.android.ads;

public class AdsConfig {

    /**
     * Stays null until superSonic is called, and its two probabilities stay 0 until then.
     */
    String supersonicAppKey = null;
    int superSonicProbability = 0;
    int superSonicEndProbability = 0;

    String admobInterstitialAdUnit = null;
    String admobBannerAdUnit = null;
    int adMobProbability = 0;
    String admobAdrewardAdUnit = null;

    /**
     * Public, so code outside the package can read it directly; within this class it is set only
     * by admobInterstitialAdUnit.
     */
    public String admobNativeAdUnit = null;

    int mmediaProbability = 0;
    String mmediaAppID = null;
    int mmediaEndProbability = 0;

    String vungleAppId = null;
    String vungleAppPlacementId = null;
    int vungleProbability = 0;

    String startAppId = null;
    String startAppDeveloperId = null;
    int startAppProbability = 0;
    int startAppEndProbability = 0;


    String chartboostAppId = null;
    String chartboostAppSignature = null;
    int chartboostProbability = 0;

    String mopubInterstitialId = null;
    int mopubProbability = 0;
    int mopubEndProbability = 0;

    String adColonyAppId = null;
    String adColonyZoneId = null;
    String adColonyAdrewardsZoneId = null;
    int adColonyProbability = 0;
    int adColonyEndProbability = 0;

    public String appNextPlacementId = null;
    int appNextProbability = 0;
    int appNextEndProbability = 0;

    String fbInterstitialId = null;
    public String fbNativeId = null;
    String fbBannerId = null;
    int fbProbability = 0;
    int fbEndProbability = 0;

    int applovinProbability = 0;
    int applovinEndProbability = 0;

    /**
     * Leaves every field at its default until a chained call sets it.
     */
    public AdsConfig() {

    }

    /**
     * Sets all four Facebook fields at once, so a second call with a null nativeId clears a native
     * id set earlier. The banner id is kept apart and set by fbBannerAdUnit.
     */
    public AdsConfig fb(String interstitialId, String nativeId, int probability, int endProbability) {

        this.fbInterstitialId = interstitialId;
        this.fbNativeId = nativeId;
        this.fbProbability = probability;
        this.fbEndProbability = endProbability;

        return this;
    }

    public AdsConfig fbBannerAdUnit(String adUnit) {
        this.fbBannerId = adUnit;
        return this;
    }

    /**
     * Besides the interstitial unit it also sets the AdMob probability, the rewarded unit and the
     * native unit, so passing null for either of the last two replaces values stored before.
     */
    public AdsConfig admobInterstitialAdUnit(String adUnit, int probability, String adRewardsAdUnit, String nativeAdUnit) {
        this.admobInterstitialAdUnit = adUnit;
        this.adMobProbability = probability;
        this.admobAdrewardAdUnit = adRewardsAdUnit;
        this.admobNativeAdUnit = nativeAdUnit;
        return this;
    }

    public AdsConfig admobBannerAdUnit(String adUnit) {
        this.admobBannerAdUnit = adUnit;
        return this;
    }

    /**
     * The developer id comes first and the app id second, the reverse of the order the fields are
     * declared in.
     */
    public AdsConfig startApp(String appDevId, String appId, int probability, int endProbability) {
        this.startAppId = appId;
        this.startAppDeveloperId = appDevId;
        this.startAppProbability = probability;
        this.startAppEndProbability = endProbability;
        return this;
    }

    public AdsConfig superSonic(String appKey, int probability, int endProbability) {
        this.supersonicAppKey = appKey;
        this.superSonicProbability = probability;
        this.superSonicEndProbability = endProbability;
        return this;
    }

    /**
     * Vungle takes no end probability, and neither does chartboost below, so neither network has
     * such a field.
     */
    public AdsConfig vungle(String appId, String appPlacementId, int probability) {
        this.vungleAppId = appId;
        this.vungleProbability = probability;
        this.vungleAppPlacementId = appPlacementId;
        return this;
    }

    public AdsConfig chartboost(String appId, String appSiganture, int probability) {
        this.chartboostAppId = appId;
        this.chartboostAppSignature = appSiganture;
        this.chartboostProbability = probability;
        return this;
    }

    public AdsConfig adColony(String appID, String zoneId, String adRewardsZoneId, int probability, int endProbability) {
        this.adColonyAppId = appID;
        this.adColonyZoneId = zoneId;
        this.adColonyAdrewardsZoneId = adRewardsZoneId;
        this.adColonyProbability = probability;
        this.adColonyEndProbability = endProbability;
        return this;
    }

    public AdsConfig appnext(String appnextPlacementId, int probability, int endProbability) {
        this.appNextPlacementId = appnextPlacementId;
        this.appNextProbability = probability;
        this.appNextEndProbability = endProbability;
        return this;
    }

    /**
     * Stores only the two numbers; no id is kept for AppLovin.
     */
    public AdsConfig applovin(int probability, int endProbability) {
        this.applovinProbability = probability;
        this.applovinEndProbability = endProbability;
        return this;
    }

}
