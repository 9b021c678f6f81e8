/*
 * Click handler for the sounds dialog's close button. It hands the pressed view and a new
 * SoundsCloseAction to the launcher's clickWithAnimationVibration.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class SoundsCloseClickListener implements View.OnClickListener {

    final SoundsUnlockDialogTask task;

    final ImageView imageViewClose;
    final Dialog dialog;

    SoundsCloseClickListener(SoundsUnlockDialogTask task, ImageView imageViewClose, Dialog dialog) {
        this.task = task;
        this.imageViewClose = imageViewClose;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The action receives this listener rather than the dialog, and reads dialog from it.
        task.launcher.clickWithAnimationVibration(imageViewClose, new SoundsCloseAction(this));
    }
}
