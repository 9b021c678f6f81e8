/*
 * Action that unlocks the one animal sound at the task's index for a single diamond, or opens
 * BuyPackageActivity when the balance is zero or lower. The dialog is dismissed before the check
 * in both cases.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.content.Intent;

import com.jalbeza.app.talking_dog2.activities.BuyPackageActivity;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.mygdx.game.mini_games.puzzle_animals.actors.IconActor;

class SoundsUnlockOneAction implements ActionInterface {

    final SoundsUnlockOneClickListener clickListener;

    SoundsUnlockOneAction(SoundsUnlockOneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void startAction() {
        clickListener.dialog.dismiss();

        int currentDiamonds = Preferences.getInteger(clickListener.task.launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS);
        if (currentDiamonds >= 1) {
            // The stored balance minus 1 is written back, so 3 becomes 2.
            Preferences.putInteger(clickListener.task.launcher, Preferences.Keys.DIAMONDS, Preferences.getInteger(clickListener.task.launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 1);
            // task.index is both the launcher's unlock position and the child position in
            // groupAllProjects, so the group's child order must match the launcher's numbering.
            // That child must also be an IconActor.
            clickListener.task.launcher.soundsAnimalsUnlockPuzzle(clickListener.task.index);
            IconActor iconActor = (IconActor) clickListener.task.groupAllProjects.getChildren().get(clickListener.task.index);
            iconActor.setLocked(false);

            Analytics.logDiamondsBuyClick(clickListener.task.launcher, Analytics.DiamondsBuySoundsAnimalOneAnimal);
        } else {
            clickListener.task.launcher.startActivity(new Intent(clickListener.task.launcher, BuyPackageActivity.class));
        }
    }
}
