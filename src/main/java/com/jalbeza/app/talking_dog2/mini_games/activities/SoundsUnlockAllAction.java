/*
 * Action that unlocks every animal sound for 25 diamonds once the buy-all click reaches it. It
 * gets the launcher, the preferences and the icon group through its listener's task. It dismisses
 * the dialog, then either charges, unlocks and logs the purchase, or opens BuyPackageActivity.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.content.Intent;

import com.jalbeza.app.talking_dog2.activities.BuyPackageActivity;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.mygdx.game.mini_games.puzzle_animals.actors.IconActor;

class SoundsUnlockAllAction implements ActionInterface {

    final SoundsUnlockAllClickListener clickListener;

    SoundsUnlockAllAction(SoundsUnlockAllClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void startAction() {
        // The dialog is dismissed first, so it closes on both outcomes.
        clickListener.dialog.dismiss();

        int currentDiamonds = Preferences.getInteger(clickListener.task.launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS);
        // With 30 diamonds stored, the balance becomes 5. With 24, nothing is charged and the
        // store opens.
        if (currentDiamonds >= 25) {
            Preferences.putInteger(clickListener.task.launcher, Preferences.Keys.DIAMONDS, Preferences.getInteger(clickListener.task.launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 25);
            clickListener.task.launcher.soundsAnimalsUnlockAll();

            // Every child of groupAllProjects must be an IconActor. Each one is unlocked so the
            // icons match the launcher's new state.
            for (int j = 0; j < clickListener.task.groupAllProjects.getChildren().size; j++) {
                IconActor iconActor = (IconActor) clickListener.task.groupAllProjects.getChildren().get(j);
                iconActor.setLocked(false);
            }

            Analytics.logDiamondsBuyClick(clickListener.task.launcher, Analytics.DiamondsBuySoundsAnimalAllAnimals);
        } else {
            clickListener.task.launcher.startActivity(new Intent(clickListener.task.launcher, BuyPackageActivity.class));
        }
    }
}
