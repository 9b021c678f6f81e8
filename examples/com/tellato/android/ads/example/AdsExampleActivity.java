// The ads library's example: one screen that does a caller's part for each of the library's jobs
// (GDPR consent and screens, the app-open ad, the cross-promo list and API, the end interstitial)
// and shows each result as a line under the buttons. Not shipped: compiled with the tests, opened
// with ./start steps/ads-example.txt (see README).
package com.tellato.android.ads.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.tellato.android.ads.AppOpenManager;
import com.tellato.android.ads.CrossPromoAPI;
import com.tellato.android.ads.crosspromo.CrossPromoInterstitial;
import com.tellato.android.ads.domain.CrossPromoAd;
import com.tellato.android.ads.gdpr.GdprActivity;
import com.tellato.android.ads.gdpr.GdprChildActivity;
import com.tellato.android.ads.gdpr.GdprHelper;
import com.tellato.android.ads.interstitials.ApplovinInterstitial;
import com.tellato.android.cm_libs.R;

import java.util.Arrays;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsExampleActivity extends Activity {

    /**
     * Indexed directly by getConsentStatus(), so the order must match the UMP status values 0 to
     * 3; any other value would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] CONSENT = {"UNKNOWN", "NOT_REQUIRED", "REQUIRED", "OBTAINED"};

    /**
     * Holds the buttons and then every result line, in the order they were added.
     */
    private LinearLayout layout;
    /**
     * Wraps layout so that result lines below the bottom of the screen can still be scrolled to.
     */
    private ScrollView scroll;
    /**
     * Made once in onCreate, so an ad fetched by one button is the one the show button finds.
     */
    private AppOpenManager appOpenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
        // The buttons are added before any result line, so results always appear below the whole
        // button column.
        button("Consent", this::consent);
        button("Consent form", this::consentForm);
        button("Remove GDPR icon", this::removeGdprIcon);
        button("GDPR screen", this::gdprScreen);
        button("GDPR child screen", this::gdprChildScreen);
        button("Fetch app-open ad", this::fetchAppOpenAd);
        button("Show app-open ad", this::showAppOpenAd);
        button("Cross-promo", this::crossPromo);
        button("End interstitial", this::endInterstitial);

        // The GDPR icon sits on the content view, where GdprHelper.removeGdprIcon looks for it.
        TextView icon = new TextView(this);
        icon.setId(R.id.icon_view);
        icon.setText("GDPR");
        addContentView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        appOpenManager = new AppOpenManager(getApplication(), "app-open-unit");
    }

    public void consent() {
        // The status is read again inside the callback, so the line shows the value after the
        // update rather than before it.
        GdprHelper.updateConsentStatus(this, () -> show("Consent done, status " + CONSENT[consentInformation().getConsentStatus()]));
    }

    public void consentForm() {
        // Works like consent(), but GdprHelper is given the ConsentInformation to load the form
        // with; the status is read again when the callback runs.
        GdprHelper.loadForm(this, consentInformation(), () -> show("Consent form done, status " + CONSENT[consentInformation().getConsentStatus()]));
    }

    public void removeGdprIcon() {
        GdprHelper.removeGdprIcon(this);
        // Success is judged by looking the icon up by id after the call: a null result means it
        // has left the view tree.
        show("GDPR icon " + (findViewById(R.id.icon_view) == null ? "removed" : "still shown"));
    }

    public void gdprScreen() {
        startActivity(new Intent(this, GdprActivity.class));
    }

    public void gdprChildScreen() {
        // Request code 1 is not checked in onActivityResult, since this is the only result this
        // screen asks for.
        startActivityForResult(new Intent(this, GdprChildActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other code is printed as its number; for example, RESULT_CANCELED appears as 0.
        show("GdprChildActivity returned " + (resultCode == RESULT_OK ? "RESULT_OK" : resultCode));
    }

    public void fetchAppOpenAd() {
        appOpenManager.fetchAd();
        // Availability is read as soon as fetchAd() returns, so the line shows the state at that
        // moment.
        show("App-open ad available: " + appOpenManager.isAdAvailable());
    }

    public void showAppOpenAd() {
        // The message is chosen before showAdIfAvailable runs, so it describes the state the show
        // started from.
        show(appOpenManager.isAdAvailable() ? "App-open ad available, showing it" : "No app-open ad to show");
        appOpenManager.showAdIfAvailable(() -> show("Action after the app-open ad run"));
    }

    public void crossPromo() {
        String images = "android.resource://" + getPackageName() + "/drawable/";
        LinearLayout list = new LinearLayout(this);
        // A new row is added on every click, so repeated clicks stack lists, each one above the
        // result lines that follow it.
        layout.addView(list);
        CrossPromoInterstitial.render(this, list, Arrays.asList(
                new CrossPromoAd(images + "icon_game_bubbles", "https://store.example/bubbles", "Bubbles"),
                new CrossPromoAd(images + "icon_game_memory", "https://store.example/memory", "Memory")),
                ad -> show("Cross-promo clicked: " + ad.getTitle() + " " + ad.getLink()));
    }

    /** Asks the cross-promo server at baseUrl (e.g. a ContentServer, see README) for its list. */
    public void crossPromoApi(String baseUrl) {
        CrossPromoAPI api = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(CrossPromoAPI.class);
        // The request runs on an IO thread; both outcomes go back through runOnUiThread because
        // show() touches views.
        api.cross(getPackageName(), "offerwall").subscribeOn(Schedulers.io()).subscribe(
                ads -> runOnUiThread(() -> show("CrossPromoAPI cross: " + ads.size() + " ads")),
                e -> runOnUiThread(() -> show("CrossPromoAPI cross failed: " + e)));
    }

    public void endInterstitial() {
        // The return value is printed after the call, so it reflects what showEnd reported, not
        // whether the listener has run.
        boolean shown = new ApplovinInterstitial(this).showEnd(this, () -> show("End interstitial closed, listener called"));
        show("End interstitial showEnd returned " + shown);
    }

    private ConsentInformation consentInformation() {
        return UserMessagingPlatform.getConsentInformation(this);
    }

    /**
     * Wraps job in a click listener and appends the button to layout, so the order of the calls
     * sets the order of the buttons.
     */
    private void button(String text, Runnable job) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> job.run());
        layout.addView(button);
    }

    private void show(String result) {
        TextView line = new TextView(this);
        line.setText(result);
        layout.addView(line);
        // Posted so the scroll runs after the new line is laid out; scrolling at once would stop
        // short of it.
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }
}
