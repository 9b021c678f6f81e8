/*
 * Shows each mini game as a square tile holding its icon and opens that game when the tile is
 * tapped. For each list position getView inflates the tile layout, sets the icon from the item and
 * attaches a click listener. A tap runs two chained scale animations: the tile shrinks, then grows
 * back. Only when the grow animation ends does the listener start the target activity, set a fade
 * transition and log the selection. The Activity passed to the constructor supplies the inflater,
 * the activity launches and the screen metrics.
 */
package com.jalbeza.app.talking_dog2.mini_games.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tellato.android.messaging.CMMessaging;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.PuzzleActivity;
import com.jalbeza.app.talking_dog2.mini_games.activities.AndroidLauncher;
import com.jalbeza.app.talking_dog2.mini_games.data.MiniGameData;
import com.jalbeza.app.talking_dog2.tools.Analytics;

import java.util.List;

public class MiniGamesAdapter extends ArrayAdapter<MiniGameData> {

    /**
     * Host activity used to inflate tiles, read the display width and start games, so it must be a
     * live Activity and not just any Context.
     */
    private Activity mActivity;

    public MiniGamesAdapter(Context context, Activity activity, int resource, List<MiniGameData> objects) {
        super(context, resource, objects);
        mActivity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View view = layoutInflater.inflate(R.layout.adapter_mini_game, parent, false);

        final MiniGameData miniGameData = getItem(position);

        // If the item is null, the tile is still inflated and sized but gets no icon and no click
        // handling.
        if (miniGameData != null) {
            ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
            imageViewIcon.setBackgroundResource(miniGameData.getIconResource());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // Shrinks the tile from full size to 75% around its centre, so it appears
                    // pressed in place rather than sliding toward a corner.
                    Animation shrink = new ScaleAnimation(
                            1, 0.75f, // Start and end values for the X axis scaling
                            1, 0.75f, // Start and end values for the Y axis scaling
                            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                            Animation.RELATIVE_TO_SELF, 0.5f
                    ); // Pivot point of Y scaling
                    // Fill-after holds the 75% scale until the grow animation takes over; without
                    // it the tile would snap back to full size between the two steps.
                    shrink.setFillAfter(true);
                    // The 125 ms shrink plus the 250 ms grow means the game starts about 375 ms
                    // after the tap.
                    shrink.setDuration(125);
                    shrink.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Animation grow = new ScaleAnimation(
                                    0.75f, 1, // Start and end values for the X axis scaling
                                    0.75f, 1, // Start and end values for the Y axis scaling
                                    Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                                    Animation.RELATIVE_TO_SELF, 0.5f
                            ); // Pivot point of Y scaling
                            grow.setFillAfter(true);
                            grow.setDuration(250);
                            grow.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Only the item named exactly "Puzzle" opens PuzzleActivity.
                                    // Every other item opens AndroidLauncher and passes its game
                                    // type as the "game_type" extra.
                                    if ("Puzzle".equals(miniGameData.getMiniGameName())) {
                                        Intent intent = new Intent(mActivity, PuzzleActivity.class);
                                        mActivity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mActivity, AndroidLauncher.class);
                                        intent.putExtra("game_type", miniGameData.getGameType());
                                        mActivity.startActivity(intent);
                                    }
                                    // Called right after startActivity so the fade animations
                                    // replace the default transition for this launch.
                                    mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                                    // Logged only after the launch is requested, so a tap whose
                                    // animation never finishes records no event.
                                    Analytics.logMiniGameSelectEvent(CMMessaging.getApplicationContext(), miniGameData.getMiniGameName());
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            view.startAnimation(grow);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view.startAnimation(shrink);
                }
            });
        }

        // Resize height, same as the width
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the full display width in pixels, not the width of the parent list.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Tile side is half the screen width; on a 1080 px wide display each tile becomes 540 ×
        // 540. The params are non-null here because the view was inflated with its parent as root.
        layoutParams.width = layoutParams.height = (int) (width * 0.5F);

        view.setLayoutParams(layoutParams);

        return view;
    }

}
