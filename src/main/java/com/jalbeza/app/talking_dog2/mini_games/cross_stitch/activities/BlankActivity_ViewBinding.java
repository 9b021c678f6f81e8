/*
 * Binds BlankActivity's viewBackground field to the view with id viewBackground, and clears that
 * field again on unbind.
 */
package com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbeza.app.talking_dog2.R;

public class BlankActivity_ViewBinding implements Unbinder {
  private BlankActivity target;

  public BlankActivity_ViewBinding(BlankActivity target) {
    // With no source given, the decor view is searched, so the layout must already be set or the
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public BlankActivity_ViewBinding(BlankActivity target, View source) {
    this.target = target;

    target.viewBackground = Utils.findRequiredView(source, R.id.viewBackground, "field 'viewBackground'");
  }

  @Override
  public void unbind() {
    BlankActivity target = this.target;
    // The first unbind nulls target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackground = null;
  }
}
