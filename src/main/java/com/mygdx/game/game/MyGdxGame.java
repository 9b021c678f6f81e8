/*
 * Holds the Android listener and the mini-game type, both fixed at construction, and switches
 * screens through libGDX Game.setScreen. create sets nothing, so no screen shows until a caller
 * sets one.
 */
package com.mygdx.game.game;

import com.badlogic.gdx.Game;
import com.mygdx.game.GameEventListener;
import com.mygdx.game.MiniGameType;
import com.mygdx.game.screen.Screen;

/**
 * Runs one mini game and reaches the Android side through its GameEventListener.
 */
public class MyGdxGame extends Game {
    public final GameEventListener listener;
    public final MiniGameType type;

    public MyGdxGame(GameEventListener listener, MiniGameType type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void create() {
    }

    /**
     * Shows the level-end screen, once the interstitial before it has closed.
     */
    public void showLevelEndScreen(Screen screen) {
        // Game.setScreen hides the current screen before showing this one.
        setScreen(screen);
    }
}
