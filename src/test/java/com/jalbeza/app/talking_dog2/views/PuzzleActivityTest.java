/*
 * Drives the puzzle screen under Robolectric. It picks the medium level, solves the cut picture by
 * dragging pieces with synthetic touches, and checks that the activity shows its success toast.
 */
package com.jalbeza.app.talking_dog2.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.PuzzleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PuzzleActivityTest {

    /**
     * Sends one touch at the centre of a cell. Cells are numbered down each column, so the column
     * is cell / rows and the row is cell % rows. For example, with 5 rows cell 7 lands in column
     * 1, row 2, so x is 1.5 column widths across.
     */
    private static void touch(PuzzleView view, int action, int cell) {
        // Cells go down each column first.
        float x = (cell / view.rows + 0.5f) * view.getWidth() / view.columns;
        float y = (cell % view.rows + 0.5f) * view.getHeight() / view.rows;
        long now = SystemClock.uptimeMillis();
        // The event starts and ends at the same instant, and its meta state is zero.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void levelButtonCutsThePictureAndSolvingItTellsTheActivity() throws Exception {
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        PuzzleView view = activity.findViewById(R.id.puzzleView);
        activity.findViewById(R.id.buttonNext).performClick();
        activity.findViewById(R.id.buttonLevelMedium).performClick();
        // Choosing Next and then Medium must cut the picture into 15 pieces and move the view to
        // frame 1.
        assertEquals(15, view.puzzles.size());
        assertEquals(1, view.currentFrame);

        List<?> pieces = view.puzzles;
        // getMethod finds only public methods. setAccessible lets invoke work even when the
        // piece's own class can't be reached from this package.
        Method number = pieces.get(0).getClass().getMethod("getNumber");
        number.setAccessible(true);
        // Works like a selection sort. Each pass finds the piece numbered slot, searching from
        // cell slot onward, and drags it from its cell into cell slot.
        for (int slot = 0; slot < pieces.size(); slot++) {
            int from = slot;
            while ((int) number.invoke(pieces.get(from)) != slot) from++;
            if (from == slot) continue;
            touch(view, MotionEvent.ACTION_DOWN, from);
            touch(view, MotionEvent.ACTION_UP, slot);
        }
        assertEquals("Well done!", ShadowToast.getTextOfLatestToast());
    }
}
