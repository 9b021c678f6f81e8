/*
 * Implementers put the follow-up work in startAction(), which takes no arguments and returns
 * nothing.
 */
package com.jalbeza.app.talking_dog2.interfaces;

/**
 * An action to run once something has finished, such as a click animation or a fade.
 */
public interface ActionInterface {
    void startAction();
}
