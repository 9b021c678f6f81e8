package com.jalbeza.app.talking_dog2.listeners;

/**
 * What PuzzleView asks of the activity that hosts it.
 */
public interface ActivityServices {
    /**
     * Called when the last swap has put every piece in its place.
     */
    void finishPuzzle();

    /**
     * Called before picture frameIndex is shown; orientation is an ActivityInfo.SCREEN_ORIENTATION_* value.
     */
    void setActivityOrientation(int orientation, int frameIndex);
}
