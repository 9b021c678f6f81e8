/*
 * An immutable EventBus message carrying one requested orientation. The constructor stores any int
 * as given for the handler to use.
 */
package com.mygdx.game.mini_games.app_rater.rate.events;

/**
 * Posted on the EventBus when the game wants the screen turned. The orientation is one of
 * ActivityInfo.SCREEN_ORIENTATION_*.
 */
public class ChangeScreenOrientationEvent {
    private final int orientation;

    public ChangeScreenOrientationEvent(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
