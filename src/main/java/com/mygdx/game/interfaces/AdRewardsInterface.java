/*
 * The game's two continuations after a rewarded ad: success or failure.
 */
package com.mygdx.game.interfaces;

/**
 * Told by the Android side whether the rewarded ad was watched to the end.
 */
public interface AdRewardsInterface {
    void startActionSuccess();

    void startActionFailed();
}
