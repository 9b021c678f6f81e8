/*
 * Offers animal-sound items for diamonds stored in Preferences through a dialog: 35 unlock all of
 * them and 1 unlocks the item at index. With enough diamonds a purchase lowers the balance,
 * reports the unlock to the launcher, clears the lock on the matching IconActor children of
 * groupAllProjects and logs an analytics event. Otherwise it opens BuyPackageActivity. Once shown,
 * the dialog places its three buttons from the background's measured size in a single pre-draw
 * pass. run creates a Dialog, so it must be run on the UI thread.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.app.Dialog;
import android.content.Intent;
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
import com.mygdx.game.mini_games.puzzle_animals.actors.IconActor;

class UnlockAnimalsSoundsRunnable implements Runnable
{
	final AndroidLauncher launcher;
	final Group groupAllProjects;
	/**
	 * Child position of the offered item in groupAllProjects, also handed to
	 * soundsAnimalsUnlockPuzzle; it must be in range for the group.
	 */
	final int index;
	
	UnlockAnimalsSoundsRunnable (AndroidLauncher launcher, Group groupAllProjects, int index)
	{
		this.launcher = launcher;
		this.groupAllProjects = groupAllProjects;
		this.index = index;
	}
	
	@Override
	public void run ()
	{
		final Dialog dialog = new Dialog (launcher, R.style.PauseDialog);
		
		// Called before setContentView, which Android requires for window features.
		dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
		
		if (dialog.getWindow () != null)
			dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (android.graphics.Color.TRANSPARENT));
		
		dialog.setContentView (R.layout.dialog_unlock_animals_sounds);
		// Back closes the dialog with no charge.
		dialog.setCancelable (true);
		
		final ImageView imageViewBackground = (ImageView) dialog.findViewById (R.id.imageViewBackground);
		final ImageView imageViewBuyAllPuzzles = (ImageView) dialog.findViewById (R.id.imageViewBuyAllPuzzles);
		final ImageView imageViewBuyOnePuzzle = (ImageView) dialog.findViewById (R.id.imageViewBuyOnePuzzle);
		final ImageView imageViewClose = (ImageView) dialog.findViewById (R.id.imageViewClose);
		
		imageViewBuyAllPuzzles.setOnClickListener (new View.OnClickListener ()
		{
			public void onClick (View view)
			{
				launcher.clickWithAnimationVibration (imageViewBuyAllPuzzles, new ActionInterface ()
				{
					public void startAction ()
					{
						// Closing comes first, so both the purchase and the trip to the store
						// start with the dialog gone.
						dialog.dismiss ();
						
						// For example, 50 diamonds pass and 15 are written back; 20 fail and the
						// balance is left as it was.
						if (Preferences.getInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 35)
						{
							Preferences.putInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.getInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 35);
							
							launcher.soundsAnimalsUnlockAll ();
							
							// Every child is unlocked, and each must be an IconActor for the cast
							// to succeed.
							for (int i = 0; i < groupAllProjects.getChildren ().size; ++i)
							{
								((IconActor) groupAllProjects.getChildren ().get (i)).setLocked (false);
							}
							
							Analytics.logDiamondsBuyClick (launcher, Analytics.DiamondsBuySoundsAnimalAllAnimals);
						}
						else
						{
							launcher.startActivity (new Intent (launcher, BuyPackageActivity.class));
						}
					}
				});
			}
		});
		
		imageViewBuyOnePuzzle.setOnClickListener (new View.OnClickListener ()
		{
			public void onClick (View view)
			{
				launcher.clickWithAnimationVibration (imageViewBuyOnePuzzle, new ActionInterface ()
				{
					public void startAction ()
					{
						dialog.dismiss ();
						
						// Price of a single item: with 3 diamonds, 2 remain.
						if (Preferences.getInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 1)
						{
							Preferences.putInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.getInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 1);
							
							launcher.soundsAnimalsUnlockPuzzle (index);
							
							((IconActor) groupAllProjects.getChildren ().get (index)).setLocked (false);
							
							Analytics.logDiamondsBuyClick (launcher, Analytics.DiamondsBuySoundsAnimalOneAnimal);
						}
						else
						{
							launcher.startActivity (new Intent (launcher, BuyPackageActivity.class));
						}
					}
				});
			}
		});
		
		imageViewClose.setOnClickListener (new View.OnClickListener ()
		{
			public void onClick (View view)
			{
				launcher.clickWithAnimationVibration (imageViewClose, new ActionInterface ()
				{
					public void startAction ()
					{
						dialog.dismiss ();
					}
				});
			}
		});
		
		// The pre-draw listener added after show runs on the dialog's first layout pass, once the
		// background has a measured size.
		dialog.show ();
		
		imageViewBackground.getViewTreeObserver ().addOnPreDrawListener (new ViewTreeObserver.OnPreDrawListener ()
		{
			@Override
			public boolean onPreDraw ()
			{
				// One-shot: detaching here stops the margins from being recomputed on later draws;
				// returning true keeps this frame.
				imageViewBackground.getViewTreeObserver ().removeOnPreDrawListener (this);
				
				float backgroundWidth = imageViewBackground.getMeasuredWidth ();
				float backgroundHeight = imageViewBackground.getMeasuredHeight ();
				
				RelativeLayout.LayoutParams lp;
				
				lp = (RelativeLayout.LayoutParams) imageViewBuyAllPuzzles.getLayoutParams ();
				lp.width = launcher.getResources ().getDrawable (R.drawable.box_diament_6).getIntrinsicWidth ();
				lp.height = launcher.getResources ().getDrawable (R.drawable.box_diament_6).getIntrinsicHeight ();
				// Both buy buttons get box_diament_6's intrinsic size, placed 1.25 widths left of
				// the background's right edge. With a 1000 by 700 background and a 200-wide
				// drawable, left is 750 and top is 140 here, and top is 350 for the single-item
				// button.
				lp.setMargins ((int) (backgroundWidth - lp.width * 1.25f), (int) (backgroundHeight * 0.2f), 0, 0);
				imageViewBuyAllPuzzles.setLayoutParams (lp);
				
				lp = (RelativeLayout.LayoutParams) imageViewBuyOnePuzzle.getLayoutParams ();
				lp.width = launcher.getResources ().getDrawable (R.drawable.box_diament_6).getIntrinsicWidth ();
				lp.height = launcher.getResources ().getDrawable (R.drawable.box_diament_6).getIntrinsicHeight ();
				lp.setMargins ((int) (backgroundWidth - lp.width * 1.25f), (int) (backgroundHeight * 0.5f), 0, 0);
				imageViewBuyOnePuzzle.setLayoutParams (lp);
				
				lp = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams ();
				lp.width = launcher.getResources ().getDrawable (R.drawable.box_x).getIntrinsicWidth ();
				lp.height = launcher.getResources ().getDrawable (R.drawable.box_x).getIntrinsicHeight ();
				// For a 60 by 60 box_x on a 1000-wide background, left is 1000 minus 135, which
				// gives 865, and top is 24.
				lp.setMargins ((int) (backgroundWidth - lp.width * 2.25f), (int) (lp.height * 0.4f), 0, 0);
				imageViewClose.setLayoutParams (lp);
				
				return true;
			}
		});
	}
}
