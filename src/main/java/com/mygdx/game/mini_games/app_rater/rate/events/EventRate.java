package com.mygdx.game.mini_games.app_rater.rate.events;

/**
 * Posted on the EventBus by the game's rate dialog.
 */
public class EventRate {
}
