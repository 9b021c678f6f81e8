/*
 * An immutable EventBus message carrying the star count and the player's text. Both are fixed at
 * construction and only read through getters.
 */
package com.mygdx.game.mini_games.app_rater.rate.events;

/**
 * Posted on the EventBus when the player sends stars with a message from the game's rate dialog.
 */
public class AppRaterFeedback {
    private final int stars;
    private final String message;

    public AppRaterFeedback(int stars, String message) {
        this.stars = stars;
        this.message = message;
    }

    public int getStars() {
        return stars;
    }

    public String getMessage() {
        return message;
    }
}
