/*
 * ButterKnife's binding for CrosspromoActivity. It fills the listViewFreeApps field and wires the
 * exit button, which has no field, to the buttonExit method through a debouncing listener. unbind
 * clears both and throws if called twice.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbeza.app.talking_dog2.R;

public class CrosspromoActivity_ViewBinding implements Unbinder {
  private CrosspromoActivity target;

  private View buttonExitView;

  public CrosspromoActivity_ViewBinding(CrosspromoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CrosspromoActivity_ViewBinding(final CrosspromoActivity target, View source) {
    this.target = target;

    View view;
    target.listViewFreeApps = Utils.findRequiredViewAsType(source, R.id.listViewFreeApps, "field 'listViewFreeApps'", ListView.class);
    // Described only as a method because the activity has no field for this button. The local view
    // reference is therefore the only handle on it.
    view = Utils.findRequiredView(source, R.id.buttonExit, "method 'buttonExit'");
    buttonExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonExit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CrosspromoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewFreeApps = null;

    // Detaching the listener drops its hold on the activity, which it keeps as the click target.
    buttonExitView.setOnClickListener(null);
    buttonExitView = null;
  }
}
