/*
 * Close-button action that only dismisses the sounds unlock dialog, which it reaches through the
 * listener that created it.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;

class SoundsCloseAction implements ActionInterface {

    final SoundsCloseClickListener clickListener;

    SoundsCloseAction(SoundsCloseClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void startAction() {
        // Nothing is charged or unlocked.
        clickListener.dialog.dismiss();
    }
}
