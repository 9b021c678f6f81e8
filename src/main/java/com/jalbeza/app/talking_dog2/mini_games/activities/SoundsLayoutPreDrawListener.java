/*
 * One-shot pre-draw listener that sizes and places the sounds dialog's three buttons from the
 * background image's measured size. It reaches the launcher through the task to get intrinsic
 * drawable sizes, then sets each button's layout params once.
 */
package com.jalbeza.app.talking_dog2.mini_games.activities;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalbeza.app.talking_dog2.R;

class SoundsLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final SoundsUnlockDialogTask task;

    /**
     * All three button views must carry RelativeLayout.LayoutParams, because onPreDraw casts them.
     */
    final ImageView imageViewBackground;
    final ImageView imageViewBuyAllPuzzles;
    final ImageView imageViewBuyOnePuzzle;
    final ImageView imageViewClose;

    SoundsLayoutPreDrawListener(SoundsUnlockDialogTask task, ImageView imageViewBackground, ImageView imageViewBuyAllPuzzles, ImageView imageViewBuyOnePuzzle, ImageView imageViewClose) {
        this.task = task;
        this.imageViewBackground = imageViewBackground;
        this.imageViewBuyAllPuzzles = imageViewBuyAllPuzzles;
        this.imageViewBuyOnePuzzle = imageViewBuyOnePuzzle;
        this.imageViewClose = imageViewClose;
    }

    @Override
    public boolean onPreDraw() {
        // Remove after the first run so it doesn't fire forever
        imageViewBackground.getViewTreeObserver().removeOnPreDrawListener(this);

        // These are read here because pre-draw follows measurement; earlier they would be 0.
        float imageViewBoxWidth = imageViewBackground.getMeasuredWidth();
        float imageViewBoxHeight = imageViewBackground.getMeasuredHeight();

        //imageViewBuyAllPuzzles
        RelativeLayout.LayoutParams buyAllPuzzlesParams = (RelativeLayout.LayoutParams) imageViewBuyAllPuzzles.getLayoutParams();
        // Both buy buttons take box_diament_6's intrinsic size, so they are always the same size.
        buyAllPuzzlesParams.width = task.launcher.getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
        buyAllPuzzlesParams.height = task.launcher.getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
        // The left margin is the background width minus 1.25 button widths, and the top margin is
        // 20% of the height. Example: width 800, height 600 and a button 200 wide give left 550
        // and top 120.
        buyAllPuzzlesParams.setMargins((int) (imageViewBoxWidth - (buyAllPuzzlesParams.width * 1.25f)), (int) (imageViewBoxHeight * 0.2f), 0, 0);
        imageViewBuyAllPuzzles.setLayoutParams(buyAllPuzzlesParams);

        //imageViewBuyOnePuzzle
        RelativeLayout.LayoutParams buyOnePuzzleParams = (RelativeLayout.LayoutParams) imageViewBuyOnePuzzle.getLayoutParams();
        buyOnePuzzleParams.width = task.launcher.getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicWidth();
        buyOnePuzzleParams.height = task.launcher.getResources().getDrawable(R.drawable.box_diament_6).getIntrinsicHeight();
        // This keeps the same column as the buy-all button. The top is half the background height,
        // for example 300 when the height is 600.
        buyOnePuzzleParams.setMargins((int) (imageViewBoxWidth - (buyOnePuzzleParams.width * 1.25f)), (int) (imageViewBoxHeight * 0.5f), 0, 0);
        imageViewBuyOnePuzzle.setLayoutParams(buyOnePuzzleParams);

        //imageViewClose
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
        closeParams.width = task.launcher.getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
        closeParams.height = task.launcher.getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
        // The left margin is the background width minus 2.25 close-image widths, and the top
        // margin is 40% of the close image's own height. Example: width 800 and a 100 by 50 image
        // give left 575 and top 20.
        closeParams.setMargins((int) (imageViewBoxWidth - (closeParams.width * 2.25f)), (int) (closeParams.height * 0.4f), 0, 0);
        imageViewClose.setLayoutParams(closeParams);

        // Returning true lets the current frame draw. setLayoutParams requests a new layout for
        // the new sizes.
        return true;
    }
}
