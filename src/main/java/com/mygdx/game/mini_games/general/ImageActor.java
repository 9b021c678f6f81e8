/*
 * A scene2d actor with one locked flag, false until set. setLocked and isLocked only store and
 * read it.
 */
package com.mygdx.game.mini_games.general;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A picture on a level screen that can be locked until it is bought.
 */
public class ImageActor extends Actor {
    private boolean locked;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
