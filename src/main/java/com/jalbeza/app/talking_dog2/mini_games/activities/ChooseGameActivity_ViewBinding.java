/*
 * Fills ChooseGameActivity's three bound view fields by id from a source view and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * source, so it only works once the layout is set. findRequiredViewAsType throws an exception
 * naming the field if an id is missing or the view has another type.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbeza.app.talking_dog2.R;

public class ChooseGameActivity_ViewBinding implements Unbinder
{
	private ChooseGameActivity target;
	
	public ChooseGameActivity_ViewBinding (ChooseGameActivity target)
	{
		this (target, target.getWindow ().getDecorView ());
	}
	
	public ChooseGameActivity_ViewBinding (ChooseGameActivity target, View source)
	{
		this.target = target;
		
		target.relativeLayoutMain = Utils.findRequiredViewAsType (source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
		target.gridView = Utils.findRequiredViewAsType (source, R.id.gridView, "field 'gridView'", GridView.class);
		target.imageViewChooseGame = Utils.findRequiredViewAsType (source, R.id.imageViewChooseGame, "field 'imageViewChooseGame'", ImageView.class);
	}
	
	@Override
	public void unbind ()
	{
		ChooseGameActivity target = this.target;
		// Unbinding works once: target is cleared first, so a second call throws instead of
		// touching the activity.
		if (target == null) throw new IllegalStateException ("Bindings already cleared.");
		this.target = null;
		
		target.relativeLayoutMain = null;
		target.gridView = null;
		target.imageViewChooseGame = null;
	}
}
