/*
 * A preference screen is inflated from the wallpapper_settings resource. onCreate wires the
 * preferences to the default SharedPreferences: the video list stores PREF_SELECTED_VIDEO and
 * shows the chosen label as its summary, two boolean preferences store their own keys, and a share
 * entry launches a plain-text send. An AdsManager created at start receives the destroy, pause and
 * resume lifecycle calls. DownloadAdsRx fills the recommendedApps category.
 */
package com.jalbeza.app.talking_dog2.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tellato.android.ads.AdsManager;
import com.tellato.android.crosspromo.AdLocations;
import com.tellato.android.crosspromo.DownloadAdsRx;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.preferences.CustomListPreference;
import com.jalbeza.app.talking_dog2.tools.Analytics;

public class VideoPreferenceActivity extends PreferenceActivity implements Const {

    private SharedPreferences prefs;
    private boolean mSkipAds = false;
    private AdsManager adsManager;


    /**
     * Writes the new entry value under PREF_SELECTED_VIDEO and swaps the summary for the matching
     * label. Returning true lets the ListPreference keep the value as well.
     */
    private Preference.OnPreferenceChangeListener selectVideoPreferenceListener =
            new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d("talking_dog2", "New Value: " + newValue);
                    prefs.edit()
                            .putString("PREF_SELECTED_VIDEO", newValue.toString()).apply();

                    setLabelForCutomListPreferenece(preference, newValue);

                    return true;
                }
            };

    /**
     * Matches value against the entry values case-insensitively and uses the paired entry as the
     * summary. With no match, the summary becomes empty. entries and entryValues are read in
     * parallel by index.
     */
    private void setLabelForCutomListPreferenece(Preference preference, Object value) {
        ListPreference listPreference = (ListPreference) preference;
        String labeText = "";

        CharSequence[] entryValues = listPreference.getEntryValues();
        CharSequence[] entries = listPreference.getEntries();

        for (int i = 0; i < entries.length; i++) {
            CharSequence entry = entries[i];
            CharSequence val = entryValues[i];
            Log.i("talking_dog2", "Setting: " + entry + " val: " + val);
            if (val.toString().equalsIgnoreCase(value.toString())) {
                labeText = entry.toString();
                break;
            }
        }

        preference.setSummary(labeText);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        adsManager = new AdsManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        addPreferencesFromResource(R.xml.wallpapper_settings);

        String action = getIntent().getAction();
        // Launching with the SKIP_ADS action sets mSkipAds.
        if (action != null && action.equals("com.jalbeza.app.talking_dog2.wallpaper.SKIP_ADS")) {
            mSkipAds = true;
        }

        CustomListPreference videoPreference =
                (CustomListPreference) getPreferenceScreen().findPreference("select_video");
        videoPreference.setOnPreferenceChangeListener(selectVideoPreferenceListener);
        // Falls back to "Background 1" when nothing is stored. Until the first change, the summary
        // shows this raw stored value rather than its entry label.
        String storedValue = prefs.getString("PREF_SELECTED_VIDEO", "Background 1");

        videoPreference.setSummary(storedValue);
        int index = 0;
        CharSequence[] entryValues = videoPreference.getEntryValues();
        // The stored value must be one of the entry values; index counts up to its position.
        for (CharSequence v : entryValues) {
            if (v.toString().equals(storedValue)) {
                break;
            }
            index++;
        }
        // Checks the stored value in the list so the dialog opens with it selected.
        videoPreference.setValueIndex(index);

        PreferenceCategory cat =
                (PreferenceCategory) getPreferenceScreen().findPreference("recommendedApps");
        // Created only for its effect on the category; no reference is kept.
        new DownloadAdsRx(cat, this, AdLocations.wallapaper_settings, null,
                R.layout.item_ad_wallpaper);

        Preference prefOnExit =
                getPreferenceScreen().findPreference("prefSettingsShortcut");
        // The stored flag is passed as the default, true when it has never been set.
        prefOnExit.setDefaultValue(prefs.getBoolean("prefSettingsShortcut", true));
        prefOnExit.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override public boolean onPreferenceChange(Preference preference, Object value) {
                // The cast expects the preference to deliver a Boolean, as two-state preferences
                // do.
                prefs.edit().putBoolean("prefSettingsShortcut",
                        (Boolean) value).apply();
                return true;
            }
        });

        Preference prefHasSound =
                getPreferenceScreen().findPreference("prefSettingsSound");
        // Sound defaults to false when it has never been stored.
        prefHasSound.setDefaultValue(prefs.getBoolean("prefSettingsSound", false));
        prefHasSound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override public boolean onPreferenceChange(Preference preference, Object value) {
                prefs.edit().putBoolean("prefSettingsSound", (Boolean) value).apply();
                return true;
            }
        });

        Preference shareApp =
                getPreferenceScreen().findPreference("shareApp");
        shareApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {
                // ACTION_SEND with text/plain lets the user pick any app that accepts shared text.
                // The share is then logged to Analytics.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT,
                        "Great app, I highly recommend you. https://app-link.example/share");
                i.setType("text/plain");
                startActivity(i);
                Analytics.logShareEvent(getApplicationContext(), Analytics.WallpaperShare);
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Ads are torn down before the activity's own destroy, and in onResume they resume only
        // after super.onResume.
        adsManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adsManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsManager.onResume(this);
    }
}
