/*
 * A scene2d actor placed at its start point when built. The point is kept in final fields so the
 * piece can be sent back there.
 */
package com.mygdx.game.mini_games.puzzle_animals.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A puzzle piece that the player drags; it remembers where it started.
 */
public class PuzzleActor extends Actor {
    private final float startX;
    private final float startY;

    public PuzzleActor(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
        setPosition(startX, startY);
    }

    /**
     * Moves the piece back to its start after delay seconds, taking duration seconds.
     */
    public void backToStartPositionWithAnimation(float delay, float duration) {
        // Each call appends a new sequence rather than replacing a running one. For example, (0.5,
        // 0.2) waits half a second, then slides back over 0.2 s.
        addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(startX, startY, duration)));
    }
}
