/*
 * Loads and shows a single AdMob app-open ad, keeping at most one loaded ad in appOpenAd and
 * treating it as usable for 4 hours after loading. The constructor subscribes to activity
 * callbacks, which keep currentActivity pointing at the last started or resumed activity, and to
 * process lifecycle events, whose onStart only logs. Callers run fetchAd to preload, then
 * showAdIfAvailable, which either shows the cached ad on currentActivity or starts a new load and
 * runs the listener at once. isShowingAd is static, so it is shared by every instance.
 */
package com.tellato.android.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.tellato.android.common.tools.CMLog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * AppOpenManager especialmente para el anuncio de cebecera cuando arranca o regresa la app
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String LOG_TAG = "AppOpenManager";
    private static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
    private AppOpenAd appOpenAd = null;
    /**
     * Replaced by a new callback on each fetchAd call that actually issues a load.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application myApplication;
    private String adUnitId;
    /**
     * Wall-clock milliseconds recorded in onAdLoaded; stays 0 until the first successful load.
     */
    private long loadTime = 0;
    private Activity currentActivity;
    /**
     * Becomes true only when the ad reports it is on screen and false again on dismissal, so
     * showAdIfAvailable shows nothing while an ad is up.
     */
    private static boolean isShowingAd = false;

    /**
     * Loads nothing itself, so a showAdIfAvailable call made before any fetchAd finds no ad and
     * only starts a load. Must run on the main thread, because the androidx lifecycle registry
     * rejects addObserver calls from other threads.
     */
    public AppOpenManager(Application myApplication, String adUnitId) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        this.adUnitId=adUnitId;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example with numHours 4: an ad loaded 3 hours ago gives 10,800,000 < 14,400,000 and passes,
     * while one loaded 5 hours ago gives 18,000,000 and fails.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000L;
        return dateDifference < numMilliSecondsPerHour * numHours;
    }

   /**
    * Nothing records a load in flight, so a second call made before onAdLoaded sends another
    * request, and the ad from whichever load finishes last is kept.
    */
   public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            // Leaves appOpenAd as it was, so the next fetchAd or showAdIfAvailable call tries the
            // load again.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = getAdRequest();
        // Requests a portrait ad, using the application rather than an activity as the context.
        AppOpenAd.load(
                myApplication, adUnitId,
                request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        // An expired ad is not cleared here: it stays in appOpenAd until fetchAd replaces it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        CMLog.d(LOG_TAG,"onStart");
    }

    /**
     * On the show path the listener runs from the dismiss or show-failure callback. Otherwise it
     * runs right away, after a load has been started for the next call.
     */
    public void showAdIfAvailable( AppOpenAddListener appOpenAddListener) {
        if (!isShowingAd && isAdAvailable()) {
            CMLog.d(LOG_TAG, "Will show ad.");
            FullScreenContentCallback fscb =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cleared before fetchAd so that isAdAvailable returns false and a
                            // fresh load actually starts.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                            appOpenAddListener.startAction();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad that failed is dropped, so the next call loads a new one.
                            AppOpenManager.this.appOpenAd = null;
                            appOpenAddListener.startAction();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fscb);
            // Shows on the activity last started or resumed. That reference is null once that
            // activity is destroyed.
            appOpenAd.show(currentActivity);
        }
        else
        {
            CMLog.d(LOG_TAG,"Can not show ad.");
            // If an ad is cached but another one is showing, fetchAd returns at once without
            // loading.
            fetchAd();
            appOpenAddListener.startAction();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity is the one destroyed.
        if (currentActivity == activity) currentActivity = null;
    }


}
