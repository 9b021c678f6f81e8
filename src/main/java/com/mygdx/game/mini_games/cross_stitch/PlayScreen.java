/*
 * Keeps the cross-stitch mistake count and the screen to return to. clearMistakes only zeroes the
 * count. interstitialBack only switches screens, so calling one does not do the other.
 */
package com.mygdx.game.mini_games.cross_stitch;

import com.mygdx.game.game.MyGdxGame;
import com.mygdx.game.screen.Screen;

/**
 * The cross-stitch screen where the picture is stitched.
 */
public class PlayScreen extends Screen {
    private final MyGdxGame game;
    private final Screen backScreen;
    /**
     * Stitches placed in the wrong colour.
     */
    public int mistakes;

    public PlayScreen(MyGdxGame game, Screen backScreen) {
        this.game = game;
        this.backScreen = backScreen;
    }

    public void clearMistakes() {
        mistakes = 0;
    }

    /**
     * Leaves for the screen before, once the interstitial shown on back has closed.
     */
    public void interstitialBack() {
        // The switch goes through the owning game, so Game.setScreen hides this screen and then
        // shows backScreen.
        game.setScreen(backScreen);
    }
}
