/*
 * A single no-argument callback; the caller decides when a clip counts as finished.
 */
package com.jalbeza.app.talking_dog2.listeners;

/**
 * Told when an animation clip, with its sound, has finished playing.
 */
public interface OnAnimationEndListener {
    void onAnimationEnd();
}
