/*
 * Tests the wallpaper settings screen under Robolectric. Every test starts with the video list
 * dialog open. The tests check that a chosen entry is saved and maps to a clip, that the
 * recommended apps, share entry and link preference render and launch their intents, and that the
 * custom rows carry their image and check state.
 */
package com.jalbeza.app.talking_dog2.wallpaper;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.VideoHelper;
import com.jalbeza.app.talking_dog2.preferences.CustomListPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPreferenceActivityTest {

    private VideoPreferenceActivity activity;
    private PreferenceScreen screen;
    private CustomListPreference video;

    @Before
    public void setUp() {
        // Builds and starts the activity, then looks up the preferences by key. The cast fails at
        // once if select_video is not a CustomListPreference.
        activity = Robolectric.buildActivity(VideoPreferenceActivity.class).setup().get();
        screen = activity.getPreferenceScreen();
        video = (CustomListPreference) screen.findPreference("select_video");
        // Opens the list dialog, so both tests begin with video.getDialog() already showing.
        video.performClick(screen);
    }

    @Test
    public void choosesTheBackgroundSharesAndListsApps() {
        // The index is zero-based, so 2 chooses the third entry, which the next lines expect to be
        // saved as "Background 3".
        shadowOf((AlertDialog) video.getDialog()).clickOnItem(2);
        video.getDialog().dismiss();  // ListPreference posts this to the dialog's view, which Robolectric leaves queued
        // Runs whatever the dismissal left queued on the main looper. Without it the chosen value
        // may not be saved yet when it is read.
        shadowOf(getMainLooper()).idle();

        // A null default makes a missing value fail the assertion instead of throwing.
        String chosen = PreferenceManager.getDefaultSharedPreferences(activity).getString("PREF_SELECTED_VIDEO", null);
        assertEquals("Background 3", chosen);
        assertEquals(R.raw.mp4_21, VideoHelper.getVideoForBackground(chosen));
        assertEquals(3, ((PreferenceCategory) screen.findPreference("recommendedApps")).getPreferenceCount());
        screen.findPreference("shareApp").performClick(screen);
        // Tapping the share entry must start an ACTION_SEND activity, which Robolectric records
        // rather than launches.
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void widgetsRenderWithTheirAttributes() {
        ListView rows = ((AlertDialog) video.getDialog()).getListView();
        // Passing null as convertView makes the adapter build row 0 fresh, so its image and check
        // state come from the adapter itself.
        View row = rows.getAdapter().getView(0, null, rows);
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
        // Nothing has been chosen in this test, so the first row must be the one checked when the
        // dialog opens.
        assertTrue(((CheckedTextView) row.findViewById(R.id.check)).isChecked());

        Preference seeMore = screen.findPreference("seeMore");
        // The link preference is inflated against the activity's list, so its layout attributes
        // apply.
        View link = seeMore.getView(null, activity.getListView());
        TextView label = link.findViewById(R.id.txvLinkDescription);
        assertEquals("See more apps", label.getText().toString());
        // The text size is compared to within 0.1 pixel of the dimension resource.
        assertEquals(activity.getResources().getDimension(R.dimen.link_preference_text), label.getTextSize(), 0.1f);
        assertEquals(activity.getResources().getColor(R.color.link_preference_text), label.getCurrentTextColor());
        link.performClick();
        // A click on the link must start an activity whose data is the configured address.
        assertEquals("https://apps.example/more", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
