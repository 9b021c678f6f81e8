/*
 * Built with the launcher, the icon group and an index, then run on the UI thread to build the
 * dialog. Each click listener and the pre-draw listener receives this task, so they all reach the
 * same launcher, group and index. The pre-draw listener is added after show(), so it runs on the
 * dialog's first draw, once the view sizes are known.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalbeza.app.talking_dog2.R;

/**
 * Builds and shows the sounds unlock dialog: buy every animal sound, buy the one at index, or
 * close. Its buttons and layout are the Sounds* listeners. run() creates a Dialog, so it must run
 * on the UI thread.
 */
class SoundsUnlockDialogTask implements Runnable {

    /**
     * Used as the dialog's context, so it must be a live activity when run() shows the dialog.
     */
    final AndroidLauncher launcher;
    /**
     * Holds only IconActors; index is a child position in it.
     */
    final Group groupAllProjects;
    final int index;

    SoundsUnlockDialogTask(AndroidLauncher launcher, Group groupAllProjects, int index) {
        this.launcher = launcher;
        this.groupAllProjects = groupAllProjects;
        this.index = index;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(launcher, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // A clear window background, so only the layout's own images show around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_unlock_animals_sounds);
        // The back key closes the dialog too, besides the close image.
        dialog.setCancelable(true);

        ImageView imageViewBackground = (ImageView) dialog.findViewById(R.id.imageViewBackground);
        ImageView imageViewBuyAllPuzzles = (ImageView) dialog.findViewById(R.id.imageViewBuyAllPuzzles);
        ImageView imageViewBuyOnePuzzle = (ImageView) dialog.findViewById(R.id.imageViewBuyOnePuzzle);
        ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.imageViewClose);

        imageViewBuyAllPuzzles.setOnClickListener(new SoundsUnlockAllClickListener(this, imageViewBuyAllPuzzles, dialog));
        imageViewBuyOnePuzzle.setOnClickListener(new SoundsUnlockOneClickListener(this, imageViewBuyOnePuzzle, dialog));
        imageViewClose.setOnClickListener(new SoundsCloseClickListener(this, imageViewClose, dialog));

        dialog.show();

        // Registered on the background image's view tree after show(), when the views are in a
        // window and their sizes become available.
        imageViewBackground.getViewTreeObserver().addOnPreDrawListener(new SoundsLayoutPreDrawListener(this, imageViewBackground, imageViewBuyAllPuzzles, imageViewBuyOnePuzzle, imageViewClose));
    }
}
