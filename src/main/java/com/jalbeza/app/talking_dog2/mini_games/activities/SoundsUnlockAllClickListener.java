/*
 * Click handler for the sounds dialog's buy-all button. It passes that view and a new
 * SoundsUnlockAllAction to clickWithAnimationVibration, so the purchase runs in the action, not
 * here.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class SoundsUnlockAllClickListener implements View.OnClickListener {

    final SoundsUnlockDialogTask task;

    /**
     * This view is handed to clickWithAnimationVibration. The dialog is what the action later
     * dismisses.
     */
    final ImageView imageViewBuyAllPuzzles;
    final Dialog dialog;

    SoundsUnlockAllClickListener(SoundsUnlockDialogTask task, ImageView imageViewBuyAllPuzzles, Dialog dialog) {
        this.task = task;
        this.imageViewBuyAllPuzzles = imageViewBuyAllPuzzles;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        task.launcher.clickWithAnimationVibration(imageViewBuyAllPuzzles, new SoundsUnlockAllAction(this));
    }
}
