/*
 * Click handler for the sounds dialog's buy-one button. onClick gives that view and a new
 * SoundsUnlockOneAction to clickWithAnimationVibration, and the action reads the dialog and the
 * task back from this listener.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class SoundsUnlockOneClickListener implements  View.OnClickListener {

    final SoundsUnlockDialogTask task;

    /**
     * The action dismisses the dialog and takes the launcher and index from the task.
     */
    final ImageView imageViewBuyOnePuzzle;
    final Dialog dialog;

    SoundsUnlockOneClickListener(SoundsUnlockDialogTask task, ImageView imageViewBuyOnePuzzle, Dialog dialog) {
        this.task = task;
        this.imageViewBuyOnePuzzle = imageViewBuyOnePuzzle;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        task.launcher.clickWithAnimationVibration(imageViewBuyOnePuzzle, new SoundsUnlockOneAction(this));
    }
}
