/*
 * A one-method callback the Android host runs so the game can go on.
 */
package com.mygdx.game.interfaces;

/**
 * Run by the Android side once an unlock has been paid for.
 */
public interface ActionInterface {
    void startAction();
}
