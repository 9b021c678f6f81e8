package com.mygdx.game.mini_games.puzzle_animals.actors;

import com.mygdx.game.mini_games.general.ImageActor;

/**
 * A level icon of the animal puzzles.
 */
public class IconActor extends ImageActor {
}
