/*
 * Builds and shows the dialog that lets the player unlock animal puzzles with diamonds, either all
 * of them or only the one at index. run() inflates the dialog, wires three image buttons and shows
 * it. Each click goes to launcher.clickWithAnimationVibration together with an ActionInterface
 * that does the real work. Both purchase actions dismiss the dialog first. They then either charge
 * the stored diamond balance, update the launcher and the scene actors and log the purchase, or
 * open BuyPackageActivity when the balance is short. A one-shot pre-draw listener sizes and places
 * the buttons from the background image's measured size.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.BuyPackageActivity;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.mygdx.game.mini_games.general.ImageActor;
import com.mygdx.game.mini_games.puzzle_animals.actors.IconActor;
import com.mygdx.game.mini_games.puzzle_animals.actors.PuzzleActor;

import java.util.List;

/**
 * Each call to run() creates and shows a new Dialog, and it touches views, so it has to run on the
 * launcher's UI thread.
 */
class PuzzleUnlockDialogTask implements Runnable {

    /**
     * Serves as the dialog context, the preference store context and the activity starter, and
     * receives the puzzleAnimalsUnlock calls on purchase.
     */
    final AndroidLauncher launcher;
    /**
     * index must be a valid position in this list.
     */
    final List<IconActor> iconActors;
    /**
     * May be null. When set, every child must be a PuzzleActor, because both purchase handlers
     * cast each child.
     */
    final Group groupPuzzles;
    /**
     * Position of the puzzle offered by the single purchase. It is used for
     * launcher.puzzleAnimalsUnlockPuzzle and as the iconActors position.
     */
    final int index;

    PuzzleUnlockDialogTask(AndroidLauncher launcher, List<IconActor> iconActors, Group groupPuzzles, int index) {
        this.launcher = launcher;
        this.iconActors = iconActors;
        this.groupPuzzles = groupPuzzles;
        this.index = index;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(launcher, R.style.PauseDialog);
        // Android requires the title feature to be requested before setContentView, so this call
        // has to stay ahead of it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // getWindow() is checked before the transparent background is set, so the layout's own
        // background image shows without the default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_unlock_puzzle);
        // A cancelable dialog can be closed with the back key, which, like the close button,
        // changes no diamonds or locks.
        dialog.setCancelable(true);

        // findViewById on the dialog searches the content view set above. The casts assume these
        // ids are ImageViews in dialog_unlock_puzzle.
        final ImageView imageViewBackground = (ImageView) dialog.findViewById(R.id.imageViewBackground);
        final ImageView imageViewBuyAllPuzzles = (ImageView) dialog.findViewById(R.id.imageViewBuyAllPuzzles);
        final ImageView imageViewBuyOnePuzzle = (ImageView) dialog.findViewById(R.id.imageViewBuyOnePuzzle);
        final ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.imageViewClose);

        imageViewBuyAllPuzzles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase runs inside the ActionInterface handed to
                // clickWithAnimationVibration, not directly in onClick.
                launcher.clickWithAnimationVibration(imageViewBuyAllPuzzles, new ActionInterface() {
                    @Override
                    public void startAction() {
                        // The dialog is dismissed before the balance check, so it closes whether
                        // the purchase succeeds or the store opens.
                        dialog.dismiss();

                        int currentDiamonds = Preferences.getInteger(launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS);
                        // Unlocking all costs 35 diamonds. With 40 stored, the balance becomes 5;
                        // with 34, the else branch opens BuyPackageActivity and nothing changes.
                        if (currentDiamonds >= 35) {
                            // The balance is read again from preferences instead of reusing
                            // currentDiamonds, and that stored value minus 35 is written back.
                            Preferences.putInteger(launcher, Preferences.Keys.DIAMONDS, Preferences.getInteger(launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 35);
                            launcher.puzzleAnimalsUnlockAllPuzzle();

                            // Clears the lock on every icon in iconActors, so the icons on screen
                            // match the unlock just recorded by the launcher.
                            for (int j = 0; j < iconActors.size(); j++) {
                                ImageActor imageActor = iconActors.get(j);
                                imageActor.setLocked(false);
                            }

                            // Calls backToStartPositionWithAnimation(0.0f, 0.75f) on every puzzle
                            // piece. This is skipped when no puzzle group was given.
                            if (groupPuzzles != null) {
                                for (int j = 0; j < groupPuzzles.getChildren().size; j++) {
                                    PuzzleActor puzzleActor = (PuzzleActor) groupPuzzles.getChildren().get(j);
                                    puzzleActor.backToStartPositionWithAnimation(0.0f, 0.75f);
                                }
                            }

                            Analytics.logDiamondsBuyClick(launcher, Analytics.DiamondsBuyPuzzleAnimalsAllPuzzles);
                        } else {
                            // On a short balance, only the store activity opens; no diamonds,
                            // locks or pieces change.
                            launcher.startActivity(new Intent(launcher, BuyPackageActivity.class));
                        }
                    }
                });
            }
        });
        imageViewBuyOnePuzzle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher.clickWithAnimationVibration(imageViewBuyOnePuzzle, new ActionInterface() {
                    @Override
                    public void startAction() {
                        dialog.dismiss();

                        int currentDiamonds = Preferences.getInteger(launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS);
                        // A single puzzle costs 1 diamond, so any positive balance pays for it.
                        // With 0, the store opens instead.
                        if (currentDiamonds >= 1) {
                            Preferences.putInteger(launcher, Preferences.Keys.DIAMONDS, Preferences.getInteger(launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 1);
                            // The same index drives the launcher's record and the icon in
                            // iconActors, so both must refer to the same puzzle.
                            launcher.puzzleAnimalsUnlockPuzzle(index);

                            IconActor iconActor = iconActors.get(index);
                            iconActor.setLocked(false);

                            if (groupPuzzles != null) {
                                for (int j = 0; j < groupPuzzles.getChildren().size; j++) {
                                    PuzzleActor puzzleActor = (PuzzleActor) groupPuzzles.getChildren().get(j);
                                    puzzleActor.backToStartPositionWithAnimation(0.0f, 0.75f);
                                }
                            }

                            if (groupPuzzles != null) {
                                for (int j = 0; j < groupPuzzles.getChildren().size; j++) {
                                    PuzzleActor puzzleActor = (PuzzleActor) groupPuzzles.getChildren().get(j);
                                    puzzleActor.backToStartPositionWithAnimation(0.0f, 0.75f);
                                }
                            }

                            // Logged only on a successful purchase, under the one-puzzle event.
                            Analytics.logDiamondsBuyClick(launcher, Analytics.DiamondsBuyPuzzleAnimalsOnePuzzle);
                        } else {
                            launcher.startActivity(new Intent(launcher, BuyPackageActivity.class));
                        }
                    }
                });
            }
        });
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher.clickWithAnimationVibration(imageViewClose, new ActionInterface() {
                    @Override
                    public void startAction() {
                        // Closing only dismisses the dialog. Nothing is charged or unlocked.
                        dialog.dismiss();
                    }
                });
            }
        });

        // The dialog is shown first. The pre-draw listener added next then fires on the first
        // frame after layout, once measured sizes are set.
        dialog.show();

        imageViewBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Remove after the first run so it doesn't fire forever
                imageViewBackground.getViewTreeObserver().removeOnPreDrawListener(this);

                // These are read in pre-draw because measurement has already run by then; before
                // layout they would be 0.
                float imageViewBoxWidth = imageViewBackground.getMeasuredWidth();
                float imageViewBoxHeight = imageViewBackground.getMeasuredHeight();

                //imageViewBuyAllPuzzles
                RelativeLayout.LayoutParams buyAllPuzzlesParams = (RelativeLayout.LayoutParams) imageViewBuyAllPuzzles.getLayoutParams();
                // Both buy buttons take the intrinsic size of box_diament_6, so they always share
                // one size.
                buyAllPuzzlesParams.width = launcher.getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                buyAllPuzzlesParams.height = launcher.getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                // The left margin is the background width minus 1.25 button widths, and the top
                // margin is 20% of the background height. Example: width 800, height 600 and a
                // button 200 wide give left 550 and top 120.
                buyAllPuzzlesParams.setMargins((int) (imageViewBoxWidth - (buyAllPuzzlesParams.width * 1.25f)), (int) (imageViewBoxHeight * 0.2f), 0, 0);
                imageViewBuyAllPuzzles.setLayoutParams(buyAllPuzzlesParams);

                //imageViewBuyOnePuzzle
                RelativeLayout.LayoutParams buyOnePuzzleParams = (RelativeLayout.LayoutParams) imageViewBuyOnePuzzle.getLayoutParams();
                buyOnePuzzleParams.width = launcher.getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
                buyOnePuzzleParams.height = launcher.getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
                // This uses the same left margin as the buy-all button, so the two line up in one
                // column. Only the top differs: half the background height, for example 300 for a
                // 600 px background.
                buyOnePuzzleParams.setMargins((int) (imageViewBoxWidth - (buyOnePuzzleParams.width * 1.25f)), (int) (imageViewBoxHeight * 0.5f), 0, 0);
                imageViewBuyOnePuzzle.setLayoutParams(buyOnePuzzleParams);

                //imageViewClose
                RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                closeParams.width = launcher.getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                closeParams.height = launcher.getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                // The close button sits 2.25 of its widths in from the background width. Its top
                // margin is 40% of its own height, not the background's. Example: background 800
                // wide and a 100 by 50 image give left 575 and top 20.
                closeParams.setMargins((int) (imageViewBoxWidth - (closeParams.width * 2.25f)), (int) (closeParams.height * 0.4f), 0, 0);
                imageViewClose.setLayoutParams(closeParams);

                // Returning true lets this frame draw. The setLayoutParams calls above request a
                // new layout for the changed sizes.
                return true;
            }
        });
    }
}
