/*
 * Looks up each required view in the source view and stores it in the activity's field. For the
 * six buttons it also sets a debounced listener that calls the activity's method with the clicked
 * view. Those views are kept here as well, because unbind() needs them to clear the listeners
 * after it has nulled the activity's fields. Construction must come after the layout is set, and
 * unbind() may run only once.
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

/**
 * ButterKnife binding for LauncherActivity. It fills the activity's view fields from the layout
 * and sends clicks to the activity's methods; unbind() undoes both.
 */
public class LauncherActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here is what marks the bindings as cleared.
   */
  private LauncherActivity target;

  /**
   * Held only so that unbind() can remove the click listener set on each view.
   */
  private View buttonStartView;
  private View buttonSetWallpaperView;
  private View buttonFunnyAppsView;
  private View buttonNoAdsView;
  private View buttonShareView;
  private View buttonSaveRestartView;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    this.target = target;

    View view;
    // Throws at once, with this text in the message, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.buttonStart, "field 'buttonStart' and method 'buttonPlay'");
    // Checks that the view is a Button before assigning it, and fails with the field name if it is
    // another type.
    target.buttonStart = Utils.castView(view, R.id.buttonStart, "field 'buttonStart'", Button.class);
    buttonStartView = view;
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread has run again, so a double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSetWallpaper, "field 'buttonSetWallpaper' and method 'buttonSetWallpaper'");
    target.buttonSetWallpaper = Utils.castView(view, R.id.buttonSetWallpaper, "field 'buttonSetWallpaper'", Button.class);
    buttonSetWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSetWallpaper(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFunnyApps, "field 'buttonFunnyApps' and method 'buttonFunnyApps'");
    target.buttonFunnyApps = Utils.castView(view, R.id.buttonFunnyApps, "field 'buttonFunnyApps'", Button.class);
    buttonFunnyAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonFunnyApps(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNoAds, "field 'buttonNoads' and method 'buttonNoAds'");
    target.buttonNoads = Utils.castView(view, R.id.buttonNoAds, "field 'buttonNoads'", Button.class);
    buttonNoAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonNoAds(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonShare, "field 'buttonShare' and method 'buttonShare'");
    target.buttonShare = Utils.castView(view, R.id.buttonShare, "field 'buttonShare'", Button.class);
    buttonShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonShare(p0);
      }
    });
    // Bound only as a field; no click handler is set, so unbind() has no listener to clear for it.
    target.buttonRecomendedFreeApps = Utils.findRequiredViewAsType(source, R.id.buttonRecomendedFreeApps, "field 'buttonRecomendedFreeApps'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonSaveRestart, "field 'buttonSaveRestart' and method 'buttonSaveRestart'");
    target.buttonSaveRestart = Utils.castView(view, R.id.buttonSaveRestart, "field 'buttonSaveRestart'", Button.class);
    buttonSaveRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSaveRestart(p0);
      }
    });
    // Both are bound as RelativeLayout, so the layout must use that type for both ids.
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", RelativeLayout.class);
    target.listViewFreeApps = Utils.findRequiredViewAsType(source, R.id.listViewFreeApps, "field 'listViewFreeApps'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    // A second unbind() fails here instead of reaching the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonStart = null;
    target.buttonSetWallpaper = null;
    target.buttonFunnyApps = null;
    target.buttonNoads = null;
    target.buttonShare = null;
    target.buttonRecomendedFreeApps = null;
    target.buttonSaveRestart = null;
    target.layoutButtons = null;
    target.listViewFreeApps = null;

    // Clearing the listeners drops the anonymous classes, which hold the activity as their
    // captured target.
    buttonStartView.setOnClickListener(null);
    buttonStartView = null;
    buttonSetWallpaperView.setOnClickListener(null);
    buttonSetWallpaperView = null;
    buttonFunnyAppsView.setOnClickListener(null);
    buttonFunnyAppsView = null;
    buttonNoAdsView.setOnClickListener(null);
    buttonNoAdsView = null;
    buttonShareView.setOnClickListener(null);
    buttonShareView = null;
    buttonSaveRestartView.setOnClickListener(null);
    buttonSaveRestartView = null;
  }
}
