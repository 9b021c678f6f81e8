package com.mygdx.game.screen;

import com.badlogic.gdx.ScreenAdapter;

/**
 * Base of the game's screens.
 */
public abstract class Screen extends ScreenAdapter {
}
