/*
 * Connects FreePackageActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that link on unbind. The one-argument constructor searches the activity's decor view.
 * The main constructor looks up each view, assigns the field, keeps each clickable view and
 * attaches a listener that calls the matching handler on the activity. unbind then clears all
 * fields and listeners in a single pass.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbeza.app.talking_dog2.R;

public class FreePackageActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it first, so a second unbind finds null and throws.
   */
  private FreePackageActivity target;

  private View viewButtonShare;
  private View viewButtonAdReward;
  private View viewButtonGames;
  private View viewButtonClose;

  public FreePackageActivity_ViewBinding(FreePackageActivity target) {
    // The decor view holds the content set by setContentView, so the lookups only succeed after
    // that call.
    this(target, target.getWindow().getDecorView());
  }

  public FreePackageActivity_ViewBinding(final FreePackageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw, and the quoted description names
    // the field, and the method if there is one, in that error.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.imageViewFreeDiamonds = Utils.findRequiredViewAsType(source, R.id.imageViewFreeDiamonds, "field 'imageViewFreeDiamonds'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonShare, "field 'buttonShare' and method 'buttonShare'");
    target.buttonShare = Utils.castView(view, R.id.buttonShare, "field 'buttonShare'", Button.class);
    viewButtonShare = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a fast
    // double tap reaches buttonShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonAdReward, "field 'buttonAdReward' and method 'buttonAdReward'");
    target.buttonAdReward = Utils.castView(view, R.id.buttonAdReward, "field 'buttonAdReward'", Button.class);
    viewButtonAdReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonAdReward(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonGames, "field 'buttonGames' and method 'buttonGames'");
    target.buttonGames = Utils.castView(view, R.id.buttonGames, "field 'buttonGames'", Button.class);
    viewButtonGames = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonGames(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonClose, "field 'buttonClose' and method 'buttonClose'");
    target.buttonClose = Utils.castView(view, R.id.buttonClose, "field 'buttonClose'", Button.class);
    viewButtonClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreePackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.imageViewFreeDiamonds = null;
    target.buttonShare = null;
    target.buttonAdReward = null;
    target.buttonGames = null;
    target.buttonClose = null;

    // Each listener captures target, so clearing the listeners and the kept view references
    // releases the activity from its views.
    viewButtonShare.setOnClickListener(null);
    viewButtonShare = null;
    viewButtonAdReward.setOnClickListener(null);
    viewButtonAdReward = null;
    viewButtonGames.setOnClickListener(null);
    viewButtonGames = null;
    viewButtonClose.setOnClickListener(null);
    viewButtonClose = null;
  }
}
