/*
 * Binds the activity's gridView and textViewEmpty fields to the views with those ids, checking
 * each view's type, and clears both fields on unbind.
 */
package com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbeza.app.talking_dog2.R;

public class NewContentCrossStitchActivity_ViewBinding implements Unbinder {
  private NewContentCrossStitchActivity target;

  public NewContentCrossStitchActivity_ViewBinding(NewContentCrossStitchActivity target) {
    // The decor view is searched, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public NewContentCrossStitchActivity_ViewBinding(NewContentCrossStitchActivity target,
                                                   View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.textViewEmpty = Utils.findRequiredViewAsType(source, R.id.textViewEmpty, "field 'textViewEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    NewContentCrossStitchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw above.
    this.target = null;

    target.gridView = null;
    target.textViewEmpty = null;
  }
}
