/*
 * Wires the buttons of activity_puzzle to PuzzleView and acts as its ActivityServices, answering a
 * solved puzzle with a toast and an orientation request with setRequestedOrientation.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.listeners.ActivityServices;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.views.PuzzleView;

/**
 * The picture puzzle: PuzzleView cuts a picture into pieces to swap back into place; the buttons
 * choose the picture and the number of pieces.
 */
public class PuzzleActivity extends BaseActivity implements ActivityServices {
    private PuzzleView puzzleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);

        puzzleView = (PuzzleView) findViewById(R.id.puzzleView);
        // Before the first layout pass, which shuffles the first picture.
        puzzleView.setActivityServices(this);

        findViewById(R.id.buttonPrev).setOnClickListener(v -> puzzleView.prevPicture());
        findViewById(R.id.buttonNext).setOnClickListener(v -> puzzleView.nextPicture());
        // Levels run 0, 1 and 2 from easy to hard; PuzzleView decides what each one means.
        findViewById(R.id.buttonLevelEasy).setOnClickListener(v -> puzzleView.setLevel(0));
        findViewById(R.id.buttonLevelMedium).setOnClickListener(v -> puzzleView.setLevel(1));
        findViewById(R.id.buttonLevelHard).setOnClickListener(v -> puzzleView.setLevel(2));
    }

    @Override
    public void finishPuzzle() {
        Toast.makeText(this, R.string.puzzle_solved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setActivityOrientation(int orientation, int frameIndex) {
        // frameIndex is ignored; only the orientation is applied.
        setRequestedOrientation(orientation);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish() so that closing uses the fade animations instead of the default
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs it again.
        Analytics.logScreenName(this, "Puzzle");
    }
}
