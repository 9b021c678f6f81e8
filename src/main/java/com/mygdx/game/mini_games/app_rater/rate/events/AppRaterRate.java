/*
 * An immutable EventBus message holding only the star count, fixed at construction.
 */
package com.mygdx.game.mini_games.app_rater.rate.events;

/**
 * Posted on the EventBus when the player gives stars in the game's rate dialog.
 */
public class AppRaterRate {
    private final int stars;

    public AppRaterRate(int stars) {
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }
}
