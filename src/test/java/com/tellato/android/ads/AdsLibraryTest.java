/*
 * Exercises the ads library under Robolectric on SDK 35. The tests cover the consent flow and its
 * icon, the GDPR screens, the AppLovin interstitial's close callback, the app-open ad manager's
 * show and reload cycle, cross-promo rendering and clicks, and the Retrofit API paths. Some tests
 * change static switches of the ad and consent classes, so each must leave them as it found them.
 */
package com.tellato.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.ump.UserMessagingPlatform;
import com.squareup.picasso.PicassoProvider;
import com.tellato.android.ads.crosspromo.CrossPromoInterstitial;
import com.tellato.android.ads.domain.CrossPromoAd;
import com.tellato.android.ads.gdpr.GdprActivity;
import com.tellato.android.ads.gdpr.GdprChildActivity;
import com.tellato.android.ads.gdpr.GdprHelper;
import com.tellato.android.ads.interstitials.ApplovinInterstitial;
import com.tellato.android.cm_libs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdsLibraryTest {

    /**
     * JUnit makes a new instance of this class for every test, so each test gets a fresh, started
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void consentFormShowsUntilObtainedThenActionRunsAndIconGoes() {
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
        // Making a form available and marking consent as required sends updateConsentStatus down
        // the path that shows the form.
        info.formAvailable = true;
        info.consentStatus = ConsentInformation.ConsentStatus.REQUIRED;
        // A one-element array serves as a counter that the lambda can change.
        int[] runs = {0};
        GdprHelper.updateConsentStatus(activity, () -> runs[0]++);
        // The action must run exactly once, and the form must leave the status OBTAINED.
        assertEquals(1, runs[0]);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, info.getConsentStatus());

        View icon = new View(activity);
        // The view is given the id that removeGdprIcon looks for. It is put into the content
        // frame, and the helper must take it out again.
        icon.setId(R.id.icon_view);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(icon);
        GdprHelper.removeGdprIcon(activity);
        assertNull(activity.findViewById(R.id.icon_view));
    }

    @Test
    public void consentWithNoFormStillRunsAction() {
        // With no form to show, the helper must still run the action, and only once.
        UserMessagingPlatform.getConsentInformation(activity).formAvailable = false;
        int[] runs = {0};
        GdprHelper.updateConsentStatus(activity, () -> runs[0]++);
        assertEquals(1, runs[0]);
    }

    @Test
    public void gdprScreensShowTextsAndChildOkReturnsResultOk() {
        GdprActivity gdpr = Robolectric.buildActivity(GdprActivity.class).setup().get();
        TextView gdprText = gdpr.findViewById(R.id.gdprText);
        // The first clickable span in the GDPR text is the one that opens the second layout.
        ClickableSpan[] links = ((Spanned) gdprText.getText()).getSpans(0, gdprText.length(), ClickableSpan.class);
        assertEquals("Read how we use your data in our policy.", gdprText.getText().subSequence(156, 196).toString());
        links[0].onClick(gdprText);
        assertEquals(View.VISIBLE, gdpr.findViewById(R.id.secondLayout).getVisibility());
        // The privacy text must carry exactly one URL link. An end past the text's length still
        // finds every span.
        assertEquals(1, ((Spanned) ((TextView) gdpr.findViewById(R.id.privacyText)).getText()).getSpans(0, 999, URLSpan.class).length);
        // The first back press only returns from the second layout to the main one. The second
        // press finishes the activity.
        gdpr.onBackPressed();
        assertEquals(View.VISIBLE, gdpr.findViewById(R.id.mainLayout).getVisibility());
        gdpr.onBackPressed();
        assertTrue(gdpr.isFinishing());

        GdprChildActivity child = Robolectric.buildActivity(GdprChildActivity.class).setup().get();
        child.findViewById(R.id.okButtonChild).performClick();
        // Pressing OK on the child screen sets RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        assertTrue(child.isFinishing());
        List<String> logged = FirebaseAnalytics.getInstance(child).logged;
        // The last event logged to analytics must name the start-screen "yes" click.
        assertTrue(logged.get(logged.size() - 1).contains("YES_from_start_click"));
    }

    @Test
    public void showEndCallsListenerWhenTheAdCloses() {
        int[] closed = {0};
        // showEnd must return true and call the listener before it returns, since closed is
        // checked right after.
        assertTrue(new ApplovinInterstitial(activity).showEnd(activity, () -> closed[0]++));
        assertEquals(1, closed[0]);
    }

    @Test
    public void appOpenAdShowsThenRunsAction() {
        AppOpenManager manager = new AppOpenManager(activity.getApplication(), "app-open-unit");
        // This activity is started after the manager exists, so it can be the activity the manager
        // shows the ad on.
        Robolectric.buildActivity(Activity.class).setup();
        manager.fetchAd();
        // fetchAd has completed by the time it returns, so an ad is already available.
        assertTrue(manager.isAdAvailable());
        int[] runs = {0};
        manager.showAdIfAvailable(() -> runs[0]++);
        assertEquals(1, runs[0]);
    }

    @Test
    public void appOpenAdFailingToShowStillRunsAction() {
        AppOpenManager manager = new AppOpenManager(activity.getApplication(), "app-open-unit");
        Robolectric.buildActivity(Activity.class).setup();
        manager.fetchAd();
        // This static switch makes showing fail. It is cleared before the assertions, so a failed
        // assertion can't leave it on for other tests.
        AppOpenAd.fail = true;
        int[] runs = {0};
        manager.showAdIfAvailable(() -> runs[0]++);
        AppOpenAd.fail = false;
        assertEquals(1, runs[0]);
        // After a failed show the manager holds no ad, but the action has still run once.
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void appOpenAdShowsOnTheCurrentActivityAfterAnotherIsDestroyed() {
        AppOpenManager manager = new AppOpenManager(activity.getApplication(), "app-open-unit");
        ActivityController<Activity> splash = Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        // The first activity is destroyed while the second stays resumed, so the manager must show
        // on the one still alive.
        splash.pause().stop().destroy();
        manager.fetchAd();
        int[] runs = {0};
        manager.showAdIfAvailable(() -> runs[0]++);
        assertEquals(1, runs[0]);
        assertTrue(manager.isAdAvailable()); // shown and closed: the next one is loaded
    }

    @Test
    public void crossPromoRendersAdsAndClickOpensLink() {
        Robolectric.setupContentProvider(PicassoProvider.class); // as Picasso's manifest entry does on a device
        LinearLayout layout = new LinearLayout(activity);
        // The arguments are the image, the link and the title, going by the assertions below. The
        // same ad is passed twice, giving two rows.
        CrossPromoAd ad = new CrossPromoAd("file:///none.png", "https://store.example/app", "Other app");
        List<CrossPromoAd> clicked = new ArrayList<>();
        CrossPromoInterstitial.render(activity, layout, Arrays.asList(ad, ad), clicked::add);
        ViewGroup rows = layout.findViewById(R.id.layoutAds);
        assertEquals(2, rows.getChildCount());
        assertEquals("Other app", ((TextView) rows.getChildAt(0).findViewById(R.id.txtNativeAdTitle)).getText().toString());

        // Clicking a row's image must open the ad's link and pass that ad to the callback exactly
        // once.
        rows.getChildAt(0).findViewById(R.id.imgNativeAd).performClick();
        assertEquals("https://store.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList(ad), clicked);
    }

    @Test
    public void crossPromoApiBuildsWithRetrofitAndRxJava2() {
        String[] path = {null};
        // The interceptor records the path of every request and answers 200 with a JSON array of
        // two empty objects, so no request reaches the network.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            path[0] = chain.request().url().encodedPath();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "[{},{}]")).build();
        }).build();
        // Retrofit requires the base URL to end with a slash. The paths below are resolved against
        // it.
        CrossPromoAPI api = new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(CrossPromoAPI.class);
        // blockingFirst waits for the RxJava2 Observable. Two objects in the reply give two items.
        assertEquals(2, api.cross("app", "offerwall").blockingFirst().size());
        assertEquals("/api/cross/app/offerwall", path[0]);
        // blockingAwait waits for the click call to complete, after which the interceptor has seen
        // its path.
        api.saveClickEvent(new com.jalbeza.crosspromo.command.AppClickRequestDto()).blockingAwait();
        assertEquals("/api/saveClickEvent", path[0]);
    }
}
