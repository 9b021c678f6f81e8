/*
 * Names the fourteen mini games; MyGdxGame keeps one as its final type.
 */
package com.mygdx.game;

/**
 * The mini games that MyGdxGame can run.
 */
public enum MiniGameType {
    BUBBLE_SMASHER, FREE_FALL, COLOR_TAP, CAKE_TOWER, CLIFF_JUMP, CONNECT, MEMORY, SKY_HOP,
    COLORING, PUZZLE_ANIMALS, ANIMAL_NAMES, ANIMAL_SOUNDS, MATH_FOR_KIDS, CROSS_STITCH
}
