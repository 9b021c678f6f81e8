/*
 * ButterKnife's binding class for BuyPackageActivity. The constructor looks up each view by id,
 * casts it and stores it in the activity's field. For the clickable ones it attaches a
 * DebouncingOnClickListener that forwards to the activity's matching annotated method. It keeps
 * its own reference to each clicked view so unbind can detach those listeners later. unbind clears
 * every field and listener and may be called only once.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbeza.app.talking_dog2.R;

public class BuyPackageActivity_ViewBinding implements Unbinder {
  private BuyPackageActivity target;

  /**
   * One field per clickable view, so unbind can remove listeners even after the activity's own
   * fields are nulled. mainLayout and imageViewGetDiamonds have no click method, so they get no
   * field here.
   */
  private View buttonBuyDiamonds30View;
  private View buttonBuyDiamonds60View;
  private View buttonBuyDiamonds120View;
  private View buttonBuyDiamonds360View;
  private View buttonDoubleDiamondsInGameView;
  private View buttonFreeDiamondsView;
  private View buttonCloseView;

  public BuyPackageActivity_ViewBinding(BuyPackageActivity target) {
    // The window's decor view is the root searched for every id, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BuyPackageActivity_ViewBinding(final BuyPackageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // description only names the field in that error message.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.imageViewGetDiamonds = Utils.findRequiredViewAsType(source, R.id.imageViewGetDiamonds, "field 'imageViewGetDiamonds'", ImageView.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.buttonBuyDiamonds30, "field 'buttonBuyDiamonds30' and method 'buttonBuyDiamonds30'");
    // castView checks the type separately from the lookup because the same view must also be kept
    // untyped for the listener.
    target.buttonBuyDiamonds30 = Utils.castView(view, R.id.buttonBuyDiamonds30, "field 'buttonBuyDiamonds30'", TextView.class);
    buttonBuyDiamonds30View = view;
    // The debouncing listener suppresses rapid repeated taps, so one tap starts at most one
    // purchase flow before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonBuyDiamonds30(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBuyDiamonds60, "field 'buttonBuyDiamonds60' and method 'buttonBuyDiamonds60'");
    target.buttonBuyDiamonds60 = Utils.castView(view, R.id.buttonBuyDiamonds60, "field 'buttonBuyDiamonds60'", TextView.class);
    buttonBuyDiamonds60View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonBuyDiamonds60(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBuyDiamonds120, "field 'buttonBuyDiamonds120' and method 'buttonBuyDiamonds120'");
    target.buttonBuyDiamonds120 = Utils.castView(view, R.id.buttonBuyDiamonds120, "field 'buttonBuyDiamonds120'", TextView.class);
    buttonBuyDiamonds120View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonBuyDiamonds120(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBuyDiamonds360, "field 'buttonBuyDiamonds360' and method 'buttonBuyDiamonds360'");
    target.buttonBuyDiamonds360 = Utils.castView(view, R.id.buttonBuyDiamonds360, "field 'buttonBuyDiamonds360'", TextView.class);
    buttonBuyDiamonds360View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonBuyDiamonds360(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDoubleDiamondsInGame, "field 'buttonDoubleDiamondsInGame' and method 'buttonDoubleDiamondsInGame'");
    target.buttonDoubleDiamondsInGame = Utils.castView(view, R.id.buttonDoubleDiamondsInGame, "field 'buttonDoubleDiamondsInGame'", TextView.class);
    buttonDoubleDiamondsInGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonDoubleDiamondsInGame(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFreeDiamonds, "field 'buttonFreeDiamonds' and method 'buttonFreeDiamonds'");
    target.buttonFreeDiamonds = Utils.castView(view, R.id.buttonFreeDiamonds, "field 'buttonFreeDiamonds'", TextView.class);
    buttonFreeDiamondsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonFreeDiamonds(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonClose, "field 'buttonClose' and method 'buttonClose'");
    target.buttonClose = Utils.castView(view, R.id.buttonClose, "field 'buttonClose'", Button.class);
    buttonCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyPackageActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets views from a torn-down layout be released even if the
    // activity object lives on.
    target.mainLayout = null;
    target.imageViewGetDiamonds = null;
    target.buttonBuyDiamonds30 = null;
    target.buttonBuyDiamonds60 = null;
    target.buttonBuyDiamonds120 = null;
    target.buttonBuyDiamonds360 = null;
    target.buttonDoubleDiamondsInGame = null;
    target.buttonFreeDiamonds = null;
    target.buttonClose = null;

    // Listeners are removed as well as references dropped, since each listener holds the activity
    // as its target.
    buttonBuyDiamonds30View.setOnClickListener(null);
    buttonBuyDiamonds30View = null;
    buttonBuyDiamonds60View.setOnClickListener(null);
    buttonBuyDiamonds60View = null;
    buttonBuyDiamonds120View.setOnClickListener(null);
    buttonBuyDiamonds120View = null;
    buttonBuyDiamonds360View.setOnClickListener(null);
    buttonBuyDiamonds360View = null;
    buttonDoubleDiamondsInGameView.setOnClickListener(null);
    buttonDoubleDiamondsInGameView = null;
    buttonFreeDiamondsView.setOnClickListener(null);
    buttonFreeDiamondsView = null;
    buttonCloseView.setOnClickListener(null);
    buttonCloseView = null;
  }
}
