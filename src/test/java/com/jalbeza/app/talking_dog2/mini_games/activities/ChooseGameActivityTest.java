/*
 * Drives the game chooser screen: its grid must hold fifteen tiles, and clicking two tiles must
 * start the intent each one maps to once the launch delay has run. The tall screen qualifier keeps
 * enough tiles laid out as child views for getChildAt(11) to exist.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.PuzzleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2000dp")
public class ChooseGameActivityTest {

    @Test
    public void fifteenTilesAndATapOpensItsGameAfterTheAnimation() {
        ChooseGameActivity activity = Robolectric.buildActivity(ChooseGameActivity.class).setup().get();
        GridView gridView = activity.findViewById(R.id.gridView);
        assertEquals(15, gridView.getAdapter().getCount());

        gridView.getChildAt(0).performClick();
        // Runs main looper tasks due within the next 500 ms, so a launch posted behind the tile
        // animation happens before the started intent is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), game.getComponent().getClassName());
        assertEquals(14, game.getIntExtra("game_type", 0));

        // getNextStartedActivity removed the first intent, so the read below sees only the start
        // caused by this click.
        gridView.getChildAt(11).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(PuzzleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
