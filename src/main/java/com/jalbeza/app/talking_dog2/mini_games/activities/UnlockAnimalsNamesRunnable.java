/*
 * Shows a purchase dialog for animal-name items, paid in diamonds kept in Preferences: every item
 * costs 35, or only the item at index costs 1. With enough diamonds it lowers the balance, tells
 * the launcher, unlocks the matching IconActor children of groupAllProjects and logs the buy.
 * Otherwise it opens BuyPackageActivity. After the dialog is shown, a one-shot pre-draw listener
 * sizes and places the three buttons against the measured background. run builds a Dialog, so it
 * has to execute on the UI thread.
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

class UnlockAnimalsNamesRunnable implements Runnable
{
	final AndroidLauncher launcher;
	final Group groupAllProjects;
	/**
	 * Child position of the offered item in groupAllProjects, also passed to
	 * namesAnimalsUnlockPuzzle; it must be a valid position there.
	 */
	final int index;
	
	UnlockAnimalsNamesRunnable (AndroidLauncher launcher, Group groupAllProjects, int index)
	{
		this.launcher = launcher;
		this.groupAllProjects = groupAllProjects;
		this.index = index;
	}
	
	@Override
	public void run ()
	{
		final Dialog dialog = new Dialog (launcher, R.style.PauseDialog);
		
		// Must come before setContentView, since Android rejects window features once content is
		// set.
		dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
		
		if (dialog.getWindow () != null)
			dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (android.graphics.Color.TRANSPARENT));
		
		dialog.setContentView (R.layout.dialog_unlock_animals_names);
		// Back dismisses the dialog with no purchase and no charge.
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
						// Dismissed before the balance check, so the dialog closes in both
						// outcomes, including the switch to the store.
						dialog.dismiss ();
						
						// The balance falls back to the Preferences default when unset. For
						// example, 40 diamonds pass the check and 5 are written back, while 34 go
						// to the store with nothing deducted.
						if (Preferences.getInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 35)
						{
							Preferences.putInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.getInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 35);
							
							launcher.namesAnimalsUnlockAll ();
							
							// Unlocks every child in the group; each must be an IconActor or the
							// cast throws.
							for (int i = 0; i < groupAllProjects.getChildren ().size; ++i)
							{
								((IconActor) groupAllProjects.getChildren ().get (i)).setLocked (false);
							}
							
							Analytics.logDiamondsBuyClick (launcher, Analytics.DiamondsBuyNamesAnimalAllAnimals);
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
						
						// One diamond per item: a balance of 0 goes to the store, and a balance of
						// 1 leaves 0.
						if (Preferences.getInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) >= 1)
						{
							Preferences.putInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.getInteger (launcher, Preferences.Keys.DIAMONDS, Preferences.DefaultValues.DIAMONDS) - 1);
							
							launcher.namesAnimalsUnlockPuzzle (index);
							
							((IconActor) groupAllProjects.getChildren ().get (index)).setLocked (false);
							
							Analytics.logDiamondsBuyClick (launcher, Analytics.DiamondsBuyNamesAnimalOneAnimal);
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
		
		// Shown first so the dialog gets laid out; the listener added next fires on that first
		// pass, when measured sizes exist.
		dialog.show ();
		
		imageViewBackground.getViewTreeObserver ().addOnPreDrawListener (new ViewTreeObserver.OnPreDrawListener ()
		{
			@Override
			public boolean onPreDraw ()
			{
				// Removed straight away so the placement below runs only once; returning true lets
				// this frame draw.
				imageViewBackground.getViewTreeObserver ().removeOnPreDrawListener (this);
				
				float backgroundWidth = imageViewBackground.getMeasuredWidth ();
				float backgroundHeight = imageViewBackground.getMeasuredHeight ();
				
				RelativeLayout.LayoutParams lp;
				
				lp = (RelativeLayout.LayoutParams) imageViewBuyAllPuzzles.getLayoutParams ();
				lp.width = launcher.getResources ().getDrawable (R.drawable.box_diament_6).getIntrinsicWidth ();
				lp.height = launcher.getResources ().getDrawable (R.drawable.box_diament_6).getIntrinsicHeight ();
				// Both buy buttons take box_diament_6's intrinsic size and sit 1.25 of their
				// widths in from the background's right edge. For an 800 by 600 background and a
				// 160-wide drawable, the left margin is 600 and the top is 120; the single-item
				// button below gets top 300.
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
				// The close button's left margin is the background width minus 2.25 of its own
				// widths, and its top is 40% of its own height. An 80 by 80 box_x on an 800-wide
				// background gives 620 and 32.
				lp.setMargins ((int) (backgroundWidth - lp.width * 2.25f), (int) (lp.height * 0.4f), 0, 0);
				imageViewClose.setLayoutParams (lp);
				
				return true;
			}
		});
	}
}
