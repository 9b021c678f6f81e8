/*
 * A one-method callback the Android host runs so the game can go on.
 */
package com.mygdx.game.interfaces;

/**
 * Run by the Android side once the interstitial has closed.
 */
public interface AdsInterface {
    void startAction();
}
