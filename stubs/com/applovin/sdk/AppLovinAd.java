// Stand-in for the AppLovin SDK's ad (see AppLovinSdk).
package com.applovin.sdk;

public class AppLovinAd {
    private final AppLovinAdType type;

    public AppLovinAd(AppLovinAdType type) {
        this.type = type;
    }

    public AppLovinAdType getType() {
        return type;
    }
}
