/*
 * Shows the mini-game picker, a grid of icons that each pair a drawable with a game type from
 * AndroidLauncher and a label. onCreate inflates the layout and binds the three views. It then
 * pads the grid's content down by a quarter of the display height and fills a MiniGamesAdapter
 * with the entries. Back closes the screen with a fade, and each resume logs the screen to
 * analytics.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.BaseActivity;
import com.jalbeza.app.talking_dog2.mini_games.adapters.MiniGamesAdapter;
import com.jalbeza.app.talking_dog2.mini_games.data.MiniGameData;
import com.jalbeza.app.talking_dog2.tools.Analytics;

import java.util.ArrayList;
import java.util.List;

public class ChooseGameActivity extends BaseActivity
{
	@BindView(R.id.relativeLayoutMain)
	RelativeLayout relativeLayoutMain;
	@BindView(R.id.gridView)
	GridView gridView;
	@BindView(R.id.imageViewChooseGame)
	ImageView imageViewChooseGame;
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		
		setContentView (R.layout.choose_game_activity);
		
		// Binding has to follow setContentView because it looks the views up in the window's view
		// tree. Until then the three fields are null, so bringToFront and setPadding would fail.
		ButterKnife.bind (this);
		
		// Moves the image to the end of its parent's child order, so it is drawn last and siblings
		// no longer paint over it.
		imageViewChooseGame.bringToFront ();
		
		DisplayMetrics dm = new DisplayMetrics ();
		// Full display size in pixels, not this view's size; the padding below scales with it.
		getWindowManager ().getDefaultDisplay ().getMetrics (dm);
		
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		
		// Only the top padding is non-zero: a quarter of the display height, so a 1920 px tall
		// display gives 480 px. The 0.00 factors always give 0 for left, right and bottom.
		gridView.setPadding ((int) (width * 0.00), (int) (height * 0.250), (int) (width * 0.00), (int) (height * 0.00));
		
		// Fifteen entries, not in game-type order. Puzzle's -1 is no game type: it has its own
		// activity.
		List<MiniGameData> data = new ArrayList<> ();
		data.add (new MiniGameData (R.drawable.icon_game_cross_stitch, AndroidLauncher.GAME_CROSS_STITCH, "Cross Stitch"));
		data.add (new MiniGameData (R.drawable.icon_game_animal_names, AndroidLauncher.GAME_ANIMAL_NAMES, "Animal Names"));
		data.add (new MiniGameData (R.drawable.icon_game_animal_sounds, AndroidLauncher.GAME_ANIMAL_SOUNDS, "Animal Sounds"));
		data.add (new MiniGameData (R.drawable.icon_game_math_for_kids, AndroidLauncher.GAME_MATH_FOR_KIDS, "Math For Kids"));
		data.add (new MiniGameData (R.drawable.icon_game_puzzle_animals, AndroidLauncher.GAME_PUZZLE_ANIMALS, "Puzzle Animals"));
		data.add (new MiniGameData (R.drawable.icon_game_coloring, AndroidLauncher.GAME_COLORING, "Coloring"));
		data.add (new MiniGameData (R.drawable.icon_game_memory, AndroidLauncher.GAME_MEMORY, "Memory"));
		data.add (new MiniGameData (R.drawable.icon_game_sky_hop, AndroidLauncher.GAME_SKY_HOP, "Sky Hop"));
		data.add (new MiniGameData (R.drawable.icon_game_connect, AndroidLauncher.GAME_CONNECT, "Connect"));
		data.add (new MiniGameData (R.drawable.icon_game_cake_tower, AndroidLauncher.GAME_CAKE_TOWER, "Cake Tower"));
		data.add (new MiniGameData (R.drawable.icon_game_cliff_jump, AndroidLauncher.GAME_CLIFF_JUMP, "Cliff Jump"));
		data.add (new MiniGameData (R.drawable.icon_game_puzzle, -1, "Puzzle"));
		data.add (new MiniGameData (R.drawable.icon_game_bubbles, AndroidLauncher.GAME_BUBBLE_SMASHER, "Bubbles"));
		data.add (new MiniGameData (R.drawable.icon_game_color_tap, AndroidLauncher.GAME_COLOR_TAP, "Color Tap"));
		data.add (new MiniGameData (R.drawable.icon_game_free_fall, AndroidLauncher.GAME_FREE_FALL, "Free Fall"));
		
		// CUSTOM ADAPTER //
		
		MiniGamesAdapter adapter = new MiniGamesAdapter (this, this, R.layout.adapter_mini_game, data);
		gridView.setAdapter (adapter);
	}
	
	@Override
	public void onBackPressed ()
	{
		Log.v ("talking_dog2", "debug: 5");
		
		// Back is handled entirely here, without the default handler. overridePendingTransition is
		// called right after finish so the fade animations replace the system's closing animation.
		finish ();
		
		overridePendingTransition (R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	protected void onResume ()
	{
		super.onResume ();
		
		// Runs on every resume, including a return from a game, so the screen name is logged once
		// per visit rather than once per creation.
		Analytics.logScreenName (this, "ChooseGame");
	}
}
