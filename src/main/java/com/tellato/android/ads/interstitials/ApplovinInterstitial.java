package com.tellato.android.ads.interstitials;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.ActionAdRewardListener;
import com.tellato.android.ads.AdDisplayListener;
import com.tellato.android.ads.CCLog;
import com.tellato.android.ads.EndAdListener;

import java.util.Map;

/**
 * Implementation of Applovin network
 * It can show simple interstitial ad, interstitial ad with a close callback, ad with an action callback
 * or a rewarded ad
 */
public class ApplovinInterstitial implements ShowInterstital, ShowInterstitalEnd, ShowAdReward, AppLovinAdLoadListener{

    /**
     * Two separate ads: adDialog for plain interstitials and myIncent for rewarded ads. Each has
     * its own availability flag.
     */
    private AppLovinInterstitialAdDialog adDialog;
    private AppLovinIncentivizedInterstitial myIncent;

    /**
     * Cached readiness. isAvailable and isAvailableAdrewards re-read it from the SDK on every
     * call.
     */
    boolean available = false;
    boolean availableAdrewards = false;
    /**
     * Reward success needs both a verified reward and a fully watched video; isRewardSuccess holds
     * the latter. Both flags are reset for each showing and read together when the ad is hidden.
     */
    boolean isRewardSuccess;
    boolean isRewardVeryfied = false;

    /**
     * Constructor that will init the interstitial
     *
     * @param activity The current activity when adding the interstitial
     */
    public ApplovinInterstitial(Activity activity) {
        // Init applovin interstitial
        initialize(activity);
    }

    /**
     * Init the interstitial and preload the rewarded ad
     *
     * @param activity The current activity when adding the interstitial
     */
    private void initialize(Activity activity) {

        CCLog.i("ApplovinInterstitial init");
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        adDialog = AppLovinInterstitialAd.create(sdk, activity);
        myIncent = AppLovinIncentivizedInterstitial.create(activity);

        // This instance is the rewarded-ad load listener, so adReceived and failedToReceiveAd
        // below update only availableAdrewards.
        myIncent.preload(ApplovinInterstitial.this);

        // Plain interstitial loads use a separate listener that updates only available.
        adDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                available = true;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                CCLog.i("ApplovinInterstitial failedToReceiveAd: " + errorCode);
                available = false;
            }
        });

    }

    @Override
    public void adReceived(AppLovinAd ad) {
        CCLog.i("ApplovinInterstitial adReceived rewards: " + ad.getType().getLabel());
        availableAdrewards = true;
    }



    @Override
    public void failedToReceiveAd(int errorCode) {
        availableAdrewards = false;
        CCLog.i("ApplovinInterstitial failedToReceiveAd rewards: " + errorCode);
    }

    /**
     * The method return true if the interstitial has been fetch properly and can be shown to the user
     *
     * @return true if the interstitial can be shown, false otherwise
     */
    public boolean isAvailable() {
        available = adDialog.isAdReadyToDisplay();
        CCLog.i("ApplovinInterstitial available:" + available);
        return available;
    }

    /**
     * The method return true if the rewarded ad has been fetch properly and can be shown to the user
     *
     * @return true if the rewarded ad can be shown, false otherwise
     */
    public boolean isAvailableAdrewards(Activity activity) {
        availableAdrewards = myIncent.isAdReadyToDisplay();
        return availableAdrewards;
    }

    /**
     * Creates a new dialog and rewarded ad and preloads again. Listeners set on the previous
     * objects are dropped with them.
     */
    public void onResume(Activity activity) {
        initialize(activity);
    }


    /**
     * The method show the interstital to the user when it is available
     *
     * @param activity The current activity when showing the interstitial
     * @return always true
     */
    @Override
    public boolean show(Activity activity) {
        CCLog.i("ApplovinInterstitial show interstitial");
        if (isAvailable()) {
            // Clears any listener left by showEnd or showWithAction, so their callbacks do not
            // fire for this showing.
            adDialog.setAdDisplayListener(null);
            adDialog.show();
        }
        return true;
    }

    @Override
    public boolean showAdRewardWithAction(Activity activity, final ActionAdRewardListener actionAdRewardListener) {
        CCLog.i("ApplovinInterstitial adReward show: " + availableAdrewards);
        // Reset so a result from an earlier showing is not reused.
        isRewardSuccess = false;
        isRewardVeryfied = false;
        // When the rewarded ad is not ready, the listener is never called and false is returned.
        if (myIncent.isAdReadyToDisplay()) {
            myIncent.show(activity, new AppLovinAdRewardListener() {
                @Override
                public void userDeclinedToViewAd(AppLovinAd ad) {
                    CCLog.i("ApplovinInterstitial adReward: userRewardRejected");
                }

                @Override
                public void userOverQuota(AppLovinAd ad, Map response) {
                    CCLog.i("ApplovinInterstitial adReward: userOverQuota " + response.toString());
                }

                @Override
                public void userRewardRejected(AppLovinAd ad, Map response) {
                    CCLog.i("ApplovinInterstitial adReward: userRewardRejected " + response.toString());
                }

                @Override
                public void userRewardVerified(AppLovinAd ad, Map response) {
                    CCLog.i("ApplovinInterstitial adReward: userRewardVerified " + response.toString());
                    isRewardVeryfied = true;
                }

                @Override
                public void validationRequestFailed(AppLovinAd ad, int errorCode) {
                    CCLog.i("ApplovinInterstitial adReward: validationRequestFailed " + errorCode);
                }
            }, new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd ad) {
                    CCLog.i("ApplovinInterstitial adReward: playback begin");
                }

                @Override
                public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                    CCLog.i("ApplovinInterstitial adReward: playback end: " + percentViewed + " " + fullyWatched);
                    // The server's verification may still arrive after this; adHidden reads both.
                    isRewardSuccess = fullyWatched;
                }
            }, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    CCLog.i("ApplovinInterstitial adReward: adDisplayed");
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    CCLog.i("ApplovinInterstitial adReward: adHidden");
                    // Decided on hide from a fully watched video and a verified reward. Every
                    // success passes "applovin" and the amount 1.
                    if (isRewardSuccess && isRewardVeryfied) {
                        actionAdRewardListener.startActionSuccess("applovin", 1);
                    } else {
                        actionAdRewardListener.startActionFailed();
                    }
                    // The next rewarded ad is preloaded after every showing, whatever the outcome.
                    myIncent.preload(ApplovinInterstitial.this);
                }
            });
        }

        // Always false. The outcome is reported only through the listener.
        return false;
    }

    /**
     * The method show the interstitial to the user
     * The method can be used in order to access the close of the ad
     *
     * @param activity       The current activity when showing the interstitial
     * @param clickInterface The listener clicking on the ad close button!
     * @return true if the interstitial has been shown to the user, false otherwise
     */
    @Override
    public boolean showEnd(Activity activity, final EndAdListener clickInterface) {
        // The isAvailable() call inside this log refreshes available, and the check below depends
        // on it. Removing the log call changes the result.
        CCLog.i("ApplovinInterstitial showEnd: " + isAvailable());
        if (available) {
            adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    CCLog.i("ApplovinInterstitial adDisplayed: " + ad.getType().getLabel());
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    CCLog.i("ApplovinInterstitial adHidden: " + ad.getType().getLabel());
                    // The EndAdListener fires when the ad is hidden, not on a click.
                    clickInterface.onClick();
                }
            });
            adDialog.show();
            // Stays false until the next isAvailable call re-reads the SDK.
            available = false;
            return true;
        }
        return false;
    }

    /**
     * The method show the interstital to the user, id used when we need to move somewhere after the close button clicked
     * When the ad can't be shown, the action is started directly
     *
     * @param activity            The current activity when showing the interstitial
     * @param actionAdListener    The ction ad listener to trigger action after the ad !
     * @param adDisplayListeners- Ads Paramter that can be trigger when ad appears
     * @return true if the interstitial has been shown to the user, false otherwise
     */
    @Override
    public boolean showWithAction(final Activity activity, final ActionAdListener actionAdListener, final AdDisplayListener... adDisplayListeners) {
        CCLog.i("ApplovinInterstitial showWithAction: " + isAvailable());
        if (isAvailable()) {
            // isAvailable already read this state, so the else branch runs only if readiness
            // changes between the two calls. It then dismisses the dialog and starts the action at
            // once.
            if(adDialog.isAdReadyToDisplay()) {
                adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd ad) {
                        CCLog.i("ApplovinInterstitial adDisplayed: " + ad.getType().getLabel());
                        // Every display listener is notified when the ad appears. An empty varargs
                        // array notifies none.
                        for (AdDisplayListener listener : adDisplayListeners) {
                            listener.adDisplayed();
                        }
                    }

                    @Override
                    public void adHidden(AppLovinAd ad) {
                        CCLog.i("ApplovinInterstitial adHidden: " + ad.getType().getLabel());
                        // The action runs once the ad is hidden, so the caller continues after the
                        // user closes it.
                        actionAdListener.startAction();
                    }
                });
                adDialog.show();
                return true;
            } else {
                // Try to dismiss
                CCLog.i("ApplovinInterstitial AdDialog is showing, trying to dismiss");
                adDialog.dismiss();
                actionAdListener.startAction();

            }
        } else {
            CCLog.i("ApplovinInterstitial not available");
            // With no ad the action starts at once, so the caller continues either way.
            actionAdListener.startAction();
        }
        // False here means the action has already been started.
        return false;
    }
}
