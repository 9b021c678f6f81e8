// Stand-in for the maker's cross-promo library (an ad service, not had here). It fetches nothing:
// it fills the given ListView or PreferenceCategory with rows of the given item layout for the
// promoted entries in `ads` (plain placeholder entries unless a test sets others); tapping a row
// opens its store link. The row's first TextView shows the title.
package com.tellato.android.crosspromo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadAdsRx {

    /** Title and store link of each promoted entry. */
    public static List<String[]> ads = new ArrayList<>(Arrays.asList(
            new String[]{"Ad: games", "market://search?q=games"},
            new String[]{"Ad: kids apps", "market://search?q=kids"},
            new String[]{"Ad: wallpapers", "market://search?q=live%20wallpaper"}));

    public DownloadAdsRx(ListView listView, final Activity activity, AdLocations location, Object listener, final int layoutRes) {
        listView.setAdapter(new ArrayAdapter<String[]>(activity, layoutRes, ads) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(layoutRes, parent, false);
                TextView title = firstTextView(row);
                if (title != null)
                    title.setText(getItem(position)[0]);
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> open(activity, ads.get(position)[1]));
    }

    public DownloadAdsRx(PreferenceCategory category, final Activity activity, AdLocations location, Object listener, int layoutRes) {
        for (final String[] ad : ads) {
            Preference row = new Preference(activity);
            row.setLayoutResource(layoutRes);
            row.setTitle(ad[0]);
            row.setOnPreferenceClickListener(preference -> {
                open(activity, ad[1]);
                return true;
            });
            category.addPreference(row);
        }
    }

    private static void open(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.e("DownloadAdsRx", "No store app for " + link);
        }
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView)
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstTextView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
