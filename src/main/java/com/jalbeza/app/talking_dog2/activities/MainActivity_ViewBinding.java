/*
 * Wires MainActivity's inflated layout to its fields and handler methods through ButterKnife's
 * helpers. The constructor looks up each view by resource id, stores it into a field of the
 * activity, and for interactive views attaches a listener that forwards the click or touch to a
 * method on the activity. Views that receive a listener are also kept in this object's own fields,
 * so unbind can detach those listeners after the activity's fields have been cleared. The
 * constructor must run once the layout is in place, and unbind may be called only once; a second
 * call throws.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbeza.app.talking_dog2.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can keep this object and call unbind when the
 * activity's views should no longer be referenced. All of the binding work happens in the
 * constructor; unbind undoes it field by field.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields and handlers are bound. It is set in the constructor and nulled by
     * unbind, and that null is how unbind detects that it has already run.
     */
    private MainActivity target;

    /**
     * Each field from here down holds a view that had a listener attached in the constructor.
     * unbind reads these to remove the listeners, so every view given a listener needs a matching
     * field here and a matching clear in unbind.
     */
    private View boundButtonMusicLeft;
    private View boundButtonMusicRight;
    private View boundButtonMusic01;
    private View boundButtonMusic02;
    private View boundButtonMusic03;
    private View boundButtonMusic04;
    private View boundButtonMusic05;
    private View boundButtonMusic06;
    private View boundButtonMusic07;
    private View boundButtonMusic08;
    private View boundButtonMusic09;
    private View boundButtonMusic10;
    private View boundButtonMusic11;
    private View boundButtonMusic12;
    private View boundButtonMusic13;
    private View boundButtonMusic14;
    private View boundButtonKitchen;
    private View boundButtonClose;
    private View boundButtonMiniGames;
    private View boundButtonBone;
    private View boundButtonEating;
    private View boundButtonTeeth;
    private View boundButtonShare;
    private View boundButtonMoreGames;
    private View boundButtonKitchenLeft;
    private View boundButtonKitchenRight;
    private View boundButtonEat01;
    private View boundButtonEat02;
    private View boundButtonEat03;
    private View boundButtonEat04;
    private View boundButtonEat05;
    private View boundButtonEat06;
    private View boundButtonEat07;
    private View boundButtonEat08;
    private View boundButtonEat09;
    private View boundViewTouch01;
    private View boundViewTouch02;
    private View boundViewTouch03a;
    private View boundViewTouch03b;
    private View boundViewTouch04a;
    private View boundViewTouch04b;
    private View boundViewNight;
    private View boundLayoutEatingButtons;
    private View boundButtonEating01;
    private View boundButtonEating02;
    private View boundButtonEating03;
    private View boundButtonCloseEating;
    private View boundImageViewCheck01;
    private View boundImageViewCheck02;
    private View boundImageViewCheck03;
    private View boundImageViewCheck04;
    private View boundImageViewCheck05;
    private View boundImageViewCheck06;
    private View boundImageViewCheck07;
    private View boundImageViewDailyRewardOk;
    private View boundImageViewDoubleDailyReward;
    private View boundButtonNotiffTeth;

    /**
     * Binds against the activity's window decor view, which contains the content layout. Call it
     * only after the activity has set its content view; otherwise the first required lookup finds
     * nothing and throws.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The lint suppression is for the touch listener on viewTouch01, which handles raw touch
     * events without a matching performClick call.
     */
    @SuppressLint("ClickableViewAccessibility")
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The target is stored before any lookup, so if a lookup below throws, the activity may
        // already have some fields assigned while the rest stay unset.
        this.target = target;

        // findRequiredViewAsType looks the id up under source and casts the result to the given
        // class. A missing view or the wrong widget type throws an IllegalStateException whose
        // message includes the quoted description, so these strings only serve to make such errors
        // readable.
        target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
        target.surfaceViewVideo = Utils.findRequiredViewAsType(source, R.id.surfaceViewVideo, "field 'surfaceViewVideo'", SurfaceView.class);
        target.layoutRightButtons = Utils.findRequiredViewAsType(source, R.id.layoutRightButtons, "field 'layoutRightButtons'", LinearLayout.class);
        target.layoutLeftButtons = Utils.findRequiredViewAsType(source, R.id.layoutLeftButtons, "field 'layoutLeftButtons'", LinearLayout.class);
        target.horizontalScrollViewMusic = Utils.findRequiredViewAsType(source, R.id.horizontalScrollViewMusic, "field 'horizontalScrollViewMusic'", HorizontalScrollView.class);
        // A single local is reused for every view that needs both a field and a listener: it is
        // looked up once, cast for the field, saved for unbind, and then given its listener.
        View view;
        // This is the uncast lookup, kept as a plain View so that the listener below and the saved
        // copy do not depend on the widget type. The description names both the field and the
        // handler method, and it appears in the exception thrown if the id is missing.
        view = Utils.findRequiredView(source, R.id.buttonMusicLeft, "field 'buttonMusicLeft' and method 'buttonMusicLeft'");
        // castView checks the type separately and also throws with the description on a mismatch.
        // Here the left arrow is stored as an ImageView, while the numbered music entries below
        // are Buttons.
        target.buttonMusicLeft = Utils.castView(view, R.id.buttonMusicLeft, "field 'buttonMusicLeft'", ImageView.class);
        // Kept so that unbind can still reach this view after it has nulled the activity's field.
        boundButtonMusicLeft = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before its re-enable
        // callback, posted to the view, has run. The flag it uses is shared by all such listeners,
        // so a quick second tap on any of these views in the same frame is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through to the activity. This handler only ever receives
                // this single arrow view.
                target.buttonMusicLeft(v);
            }
        });
        // The right arrow is wired the same way as the left one but goes to its own handler, so
        // each direction is handled separately by the activity.
        view = Utils.findRequiredView(source, R.id.buttonMusicRight, "field 'buttonMusicRight' and method 'buttonMusicRight'");
        target.buttonMusicRight = Utils.castView(view, R.id.buttonMusicRight, "field 'buttonMusicRight'", ImageView.class);
        boundButtonMusicRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicRight(v);
            }
        });
        // The first music entry is the only one with a dedicated handler. The second and third
        // share one method, and the fourth through fourteenth share another.
        view = Utils.findRequiredView(source, R.id.buttonMusic01, "field 'buttonMusic01' and method 'buttonMusic01'");
        target.buttonMusic01 = Utils.castView(view, R.id.buttonMusic01, "field 'buttonMusic01'", Button.class);
        boundButtonMusic01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusic01(v);
            }
        });
        // Entries 02 and 03 both call buttonMusics. The view passed in is what distinguishes them
        // inside that shared method.
        view = Utils.findRequiredView(source, R.id.buttonMusic02, "field 'buttonMusic02' and method 'buttonMusics'");
        target.buttonMusic02 = Utils.castView(view, R.id.buttonMusic02, "field 'buttonMusic02'", Button.class);
        boundButtonMusic02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusics(v);
            }
        });
        // This has the same handler as entry 02. Adding another entry to this group means
        // repeating this lookup, cast, saved field, listener and unbind clear.
        view = Utils.findRequiredView(source, R.id.buttonMusic03, "field 'buttonMusic03' and method 'buttonMusics'");
        target.buttonMusic03 = Utils.castView(view, R.id.buttonMusic03, "field 'buttonMusic03'", Button.class);
        boundButtonMusic03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusics(v);
            }
        });
        // Entries 04 through 14, eleven in all, route to buttonMusicExtraContent, and each passes
        // its own view as the argument.
        view = Utils.findRequiredView(source, R.id.buttonMusic04, "field 'buttonMusic04' and method 'buttonMusicExtraContent'");
        target.buttonMusic04 = Utils.castView(view, R.id.buttonMusic04, "field 'buttonMusic04'", Button.class);
        boundButtonMusic04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        // This is the same pattern as entry 04. Only the id, the field and the saved view change.
        view = Utils.findRequiredView(source, R.id.buttonMusic05, "field 'buttonMusic05' and method 'buttonMusicExtraContent'");
        target.buttonMusic05 = Utils.castView(view, R.id.buttonMusic05, "field 'buttonMusic05'", Button.class);
        boundButtonMusic05 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMusic06, "field 'buttonMusic06' and method 'buttonMusicExtraContent'");
        target.buttonMusic06 = Utils.castView(view, R.id.buttonMusic06, "field 'buttonMusic06'", Button.class);
        boundButtonMusic06 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMusic07, "field 'buttonMusic07' and method 'buttonMusicExtraContent'");
        target.buttonMusic07 = Utils.castView(view, R.id.buttonMusic07, "field 'buttonMusic07'", Button.class);
        boundButtonMusic07 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMusic08, "field 'buttonMusic08' and method 'buttonMusicExtraContent'");
        target.buttonMusic08 = Utils.castView(view, R.id.buttonMusic08, "field 'buttonMusic08'", Button.class);
        boundButtonMusic08 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMusic09, "field 'buttonMusic09' and method 'buttonMusicExtraContent'");
        target.buttonMusic09 = Utils.castView(view, R.id.buttonMusic09, "field 'buttonMusic09'", Button.class);
        boundButtonMusic09 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        // Entry 10 also belongs to the extra-content group. Whatever the shared handler does with
        // v has to cover all eleven ids.
        view = Utils.findRequiredView(source, R.id.buttonMusic10, "field 'buttonMusic10' and method 'buttonMusicExtraContent'");
        target.buttonMusic10 = Utils.castView(view, R.id.buttonMusic10, "field 'buttonMusic10'", Button.class);
        boundButtonMusic10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMusic11, "field 'buttonMusic11' and method 'buttonMusicExtraContent'");
        target.buttonMusic11 = Utils.castView(view, R.id.buttonMusic11, "field 'buttonMusic11'", Button.class);
        boundButtonMusic11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMusic12, "field 'buttonMusic12' and method 'buttonMusicExtraContent'");
        target.buttonMusic12 = Utils.castView(view, R.id.buttonMusic12, "field 'buttonMusic12'", Button.class);
        boundButtonMusic12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMusic13, "field 'buttonMusic13' and method 'buttonMusicExtraContent'");
        target.buttonMusic13 = Utils.castView(view, R.id.buttonMusic13, "field 'buttonMusic13'", Button.class);
        boundButtonMusic13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        // This is the last entry of the extra-content group. Like the others, it is saved so
        // unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.buttonMusic14, "field 'buttonMusic14' and method 'buttonMusicExtraContent'");
        target.buttonMusic14 = Utils.castView(view, R.id.buttonMusic14, "field 'buttonMusic14'", Button.class);
        boundButtonMusic14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMusicExtraContent(v);
            }
        });
        // The fourteen icon buttons are bound as fields only, with no listener, so they have no
        // saved field here and unbind only nulls them on the activity.
        target.buttonMusicIcon01 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon01, "field 'buttonMusicIcon01'", Button.class);
        target.buttonMusicIcon02 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon02, "field 'buttonMusicIcon02'", Button.class);
        target.buttonMusicIcon03 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon03, "field 'buttonMusicIcon03'", Button.class);
        target.buttonMusicIcon04 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon04, "field 'buttonMusicIcon04'", Button.class);
        target.buttonMusicIcon05 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon05, "field 'buttonMusicIcon05'", Button.class);
        target.buttonMusicIcon06 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon06, "field 'buttonMusicIcon06'", Button.class);
        target.buttonMusicIcon07 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon07, "field 'buttonMusicIcon07'", Button.class);
        target.buttonMusicIcon08 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon08, "field 'buttonMusicIcon08'", Button.class);
        target.buttonMusicIcon09 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon09, "field 'buttonMusicIcon09'", Button.class);
        target.buttonMusicIcon10 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon10, "field 'buttonMusicIcon10'", Button.class);
        target.buttonMusicIcon11 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon11, "field 'buttonMusicIcon11'", Button.class);
        target.buttonMusicIcon12 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon12, "field 'buttonMusicIcon12'", Button.class);
        target.buttonMusicIcon13 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon13, "field 'buttonMusicIcon13'", Button.class);
        target.buttonMusicIcon14 = Utils.findRequiredViewAsType(source, R.id.buttonMusicIcon14, "field 'buttonMusicIcon14'", Button.class);
        // The kitchen button begins a run of single-purpose buttons. Each one has its own handler
        // on the activity and its own saved field for unbind.
        view = Utils.findRequiredView(source, R.id.buttonKitchen, "field 'buttonKitchen' and method 'buttonKitchen'");
        target.buttonKitchen = Utils.castView(view, R.id.buttonKitchen, "field 'buttonKitchen'", Button.class);
        boundButtonKitchen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonKitchen(v);
            }
        });
        // buttonClose gets a separate handler from buttonCloseEating further down. The two ids
        // must stay distinct in the layout.
        view = Utils.findRequiredView(source, R.id.buttonClose, "field 'buttonClose' and method 'buttonClose'");
        target.buttonClose = Utils.castView(view, R.id.buttonClose, "field 'buttonClose'", Button.class);
        boundButtonClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonClose(v);
            }
        });
        // This button forwards to the activity's mini-games handler and passes the clicked view.
        view = Utils.findRequiredView(source, R.id.buttonMiniGames, "field 'buttonMiniGames' and method 'buttonMiniGames'");
        target.buttonMiniGames = Utils.castView(view, R.id.buttonMiniGames, "field 'buttonMiniGames'", Button.class);
        boundButtonMiniGames = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMiniGames(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonBone, "field 'buttonBone' and method 'buttonBone'");
        target.buttonBone = Utils.castView(view, R.id.buttonBone, "field 'buttonBone'", Button.class);
        boundButtonBone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonBone(v);
            }
        });
        // The buttonEating click handler is different from buttonEatings, which serves the three
        // eating-choice images below, and from buttonCloseEating.
        view = Utils.findRequiredView(source, R.id.buttonEating, "field 'buttonEating' and method 'buttonEating'");
        target.buttonEating = Utils.castView(view, R.id.buttonEating, "field 'buttonEating'", Button.class);
        boundButtonEating = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonEating(v);
            }
        });
        // The teeth layout is looked up as a RelativeLayout without a listener. Only the
        // buttonTeeth view inside the layout responds to clicks.
        target.layoutTeeth = Utils.findRequiredViewAsType(source, R.id.layoutTeeth, "field 'layoutTeeth'", RelativeLayout.class);
        // Although the field is named as a button, this view is cast to ImageView. Changing the
        // widget in the layout to something that is not an ImageView makes the cast below throw.
        view = Utils.findRequiredView(source, R.id.buttonTeeth, "field 'buttonTeeth' and method 'buttonTeeth'");
        target.buttonTeeth = Utils.castView(view, R.id.buttonTeeth, "field 'buttonTeeth'", ImageView.class);
        boundButtonTeeth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonTeeth(v);
            }
        });
        // The share and more-games buttons follow the same one-view, one-handler pattern.
        view = Utils.findRequiredView(source, R.id.buttonShare, "field 'buttonShare' and method 'buttonShare'");
        target.buttonShare = Utils.castView(view, R.id.buttonShare, "field 'buttonShare'", Button.class);
        boundButtonShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonShare(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMoreGames, "field 'buttonMoreGames' and method 'buttonMoreGames'");
        target.buttonMoreGames = Utils.castView(view, R.id.buttonMoreGames, "field 'buttonMoreGames'", Button.class);
        boundButtonMoreGames = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonMoreGames(v);
            }
        });
        // The eating scroll view is a plain required lookup. The arrows right after it have click
        // handlers.
        target.horizontalScrollViewEating = Utils.findRequiredViewAsType(source, R.id.horizontalScrollViewEating, "field 'horizontalScrollViewEating'", HorizontalScrollView.class);
        // The kitchen arrows are ImageViews, like the music arrows, and each one has its own
        // handler.
        view = Utils.findRequiredView(source, R.id.buttonKitchenLeft, "field 'buttonKitchenLeft' and method 'buttonKitchenLeft'");
        target.buttonKitchenLeft = Utils.castView(view, R.id.buttonKitchenLeft, "field 'buttonKitchenLeft'", ImageView.class);
        boundButtonKitchenLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonKitchenLeft(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonKitchenRight, "field 'buttonKitchenRight' and method 'buttonKitchenRight'");
        target.buttonKitchenRight = Utils.castView(view, R.id.buttonKitchenRight, "field 'buttonKitchenRight'", ImageView.class);
        boundButtonKitchenRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonKitchenRight(v);
            }
        });
        // Food entries 01 to 03 share buttonsEat, and the passed view identifies which entry was
        // tapped.
        view = Utils.findRequiredView(source, R.id.buttonEat01, "field 'buttonEat01' and method 'buttonsEat'");
        target.buttonEat01 = Utils.castView(view, R.id.buttonEat01, "field 'buttonEat01'", Button.class);
        boundButtonEat01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonsEat(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonEat02, "field 'buttonEat02' and method 'buttonsEat'");
        target.buttonEat02 = Utils.castView(view, R.id.buttonEat02, "field 'buttonEat02'", Button.class);
        boundButtonEat02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonsEat(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonEat03, "field 'buttonEat03' and method 'buttonsEat'");
        target.buttonEat03 = Utils.castView(view, R.id.buttonEat03, "field 'buttonEat03'", Button.class);
        boundButtonEat03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonsEat(v);
            }
        });
        // Food entries 04 to 09, six in all, route to buttonKitchenExtraContent. This mirrors how
        // the music list sends its later entries to a separate method.
        view = Utils.findRequiredView(source, R.id.buttonEat04, "field 'buttonEat04' and method 'buttonKitchenExtraContent'");
        target.buttonEat04 = Utils.castView(view, R.id.buttonEat04, "field 'buttonEat04'", Button.class);
        boundButtonEat04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonKitchenExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonEat05, "field 'buttonEat05' and method 'buttonKitchenExtraContent'");
        target.buttonEat05 = Utils.castView(view, R.id.buttonEat05, "field 'buttonEat05'", Button.class);
        boundButtonEat05 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonKitchenExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonEat06, "field 'buttonEat06' and method 'buttonKitchenExtraContent'");
        target.buttonEat06 = Utils.castView(view, R.id.buttonEat06, "field 'buttonEat06'", Button.class);
        boundButtonEat06 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonKitchenExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonEat07, "field 'buttonEat07' and method 'buttonKitchenExtraContent'");
        target.buttonEat07 = Utils.castView(view, R.id.buttonEat07, "field 'buttonEat07'", Button.class);
        boundButtonEat07 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonKitchenExtraContent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonEat08, "field 'buttonEat08' and method 'buttonKitchenExtraContent'");
        target.buttonEat08 = Utils.castView(view, R.id.buttonEat08, "field 'buttonEat08'", Button.class);
        boundButtonEat08 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonKitchenExtraContent(v);
            }
        });
        // This is the last food entry. After it come the icon fields, which are bound without
        // listeners.
        view = Utils.findRequiredView(source, R.id.buttonEat09, "field 'buttonEat09' and method 'buttonKitchenExtraContent'");
        target.buttonEat09 = Utils.castView(view, R.id.buttonEat09, "field 'buttonEat09'", Button.class);
        boundButtonEat09 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonKitchenExtraContent(v);
            }
        });
        // The nine food icons are field-only lookups, so they have no saved copy and no listener
        // to clear in unbind.
        target.buttonEatIcon01 = Utils.findRequiredViewAsType(source, R.id.buttonEatIcon01, "field 'buttonEatIcon01'", Button.class);
        target.buttonEatIcon02 = Utils.findRequiredViewAsType(source, R.id.buttonEatIcon02, "field 'buttonEatIcon02'", Button.class);
        target.buttonEatIcon03 = Utils.findRequiredViewAsType(source, R.id.buttonEatIcon03, "field 'buttonEatIcon03'", Button.class);
        target.buttonEatIcon04 = Utils.findRequiredViewAsType(source, R.id.buttonEatIcon04, "field 'buttonEatIcon04'", Button.class);
        target.buttonEatIcon05 = Utils.findRequiredViewAsType(source, R.id.buttonEatIcon05, "field 'buttonEatIcon05'", Button.class);
        target.buttonEatIcon06 = Utils.findRequiredViewAsType(source, R.id.buttonEatIcon06, "field 'buttonEatIcon06'", Button.class);
        target.buttonEatIcon07 = Utils.findRequiredViewAsType(source, R.id.buttonEatIcon07, "field 'buttonEatIcon07'", Button.class);
        target.buttonEatIcon08 = Utils.findRequiredViewAsType(source, R.id.buttonEatIcon08, "field 'buttonEatIcon08'", Button.class);
        target.buttonEatIcon09 = Utils.findRequiredViewAsType(source, R.id.buttonEatIcon09, "field 'buttonEatIcon09'", Button.class);
        // The touch areas from here on are stored without a cast, so their activity fields hold
        // plain Views.
        view = Utils.findRequiredView(source, R.id.viewTouch01, "field 'viewTouch01' and method 'draggedHead'");
        target.viewTouch01 = view;
        boundViewTouch01 = view;
        // This is the only raw touch listener in the binding. It is not debounced, so every touch
        // event, including each move, reaches draggedHead.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The boolean from draggedHead is returned to the framework. True consumes the
                // event, so the view receives the rest of the gesture; false lets the event pass
                // on.
                return target.draggedHead(v, event);
            }
        });
        // The stomach area uses a debounced click, unlike the head, and its handler takes no
        // arguments.
        view = Utils.findRequiredView(source, R.id.viewTouch02, "field 'viewTouch02' and method 'touchStomach'");
        target.viewTouch02 = view;
        boundViewTouch02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed, because this handler serves only this one area.
                target.touchStomach();
            }
        });
        // Areas 03a and 03b both call touchHands with no argument, so the activity cannot tell
        // which of the two was tapped.
        view = Utils.findRequiredView(source, R.id.viewTouch03a, "field 'viewTouch03a' and method 'touchHands'");
        target.viewTouch03a = view;
        boundViewTouch03a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.touchHands();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewTouch03b, "field 'viewTouch03b' and method 'touchHands'");
        target.viewTouch03b = view;
        boundViewTouch03b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.touchHands();
            }
        });
        // The two leg areas, unlike the hand areas, go to separate left and right handlers.
        view = Utils.findRequiredView(source, R.id.viewTouch04a, "field 'viewTouch04a' and method 'touchLeftLeg'");
        target.viewTouch04a = view;
        boundViewTouch04a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.touchLeftLeg();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewTouch04b, "field 'viewTouch04b' and method 'touchRightLeg'");
        target.viewTouch04b = view;
        boundViewTouch04b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.touchRightLeg();
            }
        });
        // viewNight is clickable and calls a handler with the same name. As with the touch areas,
        // no argument is passed.
        view = Utils.findRequiredView(source, R.id.viewNight, "field 'viewNight' and method 'viewNight'");
        target.viewNight = view;
        boundViewNight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewNight();
            }
        });
        // Tapping anywhere on the eating-buttons layout calls buttonCloseEating, the same handler
        // as the close button below. Taps on the layout itself therefore act as a close.
        view = Utils.findRequiredView(source, R.id.layoutEatingButtons, "field 'layoutEatingButtons' and method 'buttonCloseEating'");
        target.layoutEatingButtons = Utils.castView(view, R.id.layoutEatingButtons, "field 'layoutEatingButtons'", RelativeLayout.class);
        boundLayoutEatingButtons = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonCloseEating(v);
            }
        });
        // Each eating slot layout is a plain lookup, bound just before the image inside it that
        // carries the listener.
        target.layoutEating01 = Utils.findRequiredViewAsType(source, R.id.layoutEating01, "field 'layoutEating01'", RelativeLayout.class);
        // The three eating images share buttonEatings, and the clicked view tells them apart.
        view = Utils.findRequiredView(source, R.id.buttonEating01, "field 'buttonEating01' and method 'buttonEatings'");
        target.buttonEating01 = Utils.castView(view, R.id.buttonEating01, "field 'buttonEating01'", ImageView.class);
        boundButtonEating01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonEatings(v);
            }
        });
        target.layoutEating02 = Utils.findRequiredViewAsType(source, R.id.layoutEating02, "field 'layoutEating02'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.buttonEating02, "field 'buttonEating02' and method 'buttonEatings'");
        target.buttonEating02 = Utils.castView(view, R.id.buttonEating02, "field 'buttonEating02'", ImageView.class);
        boundButtonEating02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonEatings(v);
            }
        });
        target.layoutEating03 = Utils.findRequiredViewAsType(source, R.id.layoutEating03, "field 'layoutEating03'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.buttonEating03, "field 'buttonEating03' and method 'buttonEatings'");
        target.buttonEating03 = Utils.castView(view, R.id.buttonEating03, "field 'buttonEating03'", ImageView.class);
        boundButtonEating03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonEatings(v);
            }
        });
        // This is the explicit close button for the eating panel. It shares its handler with the
        // panel layout above.
        view = Utils.findRequiredView(source, R.id.buttonCloseEating, "field 'buttonCloseEating' and method 'buttonCloseEating'");
        target.buttonCloseEating = Utils.castView(view, R.id.buttonCloseEating, "field 'buttonCloseEating'", Button.class);
        boundButtonCloseEating = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonCloseEating(v);
            }
        });
        // These daily-reward container, background and glow views are bound as fields only. The
        // activity changes them directly, and none of them carries a listener.
        target.layoutDailyReward = Utils.findRequiredViewAsType(source, R.id.layoutDailyReward, "field 'layoutDailyReward'", RelativeLayout.class);
        target.imageViewBackgroundDailyReward = Utils.findRequiredViewAsType(source, R.id.imageViewBackgroundDailyReward, "field 'imageViewBackgroundDailyReward'", ImageView.class);
        target.imageViewGlow01 = Utils.findRequiredViewAsType(source, R.id.imageViewGlow01, "field 'imageViewGlow01'", ImageView.class);
        target.imageViewGlow02 = Utils.findRequiredViewAsType(source, R.id.imageViewGlow02, "field 'imageViewGlow02'", ImageView.class);
        target.imageViewGlow03 = Utils.findRequiredViewAsType(source, R.id.imageViewGlow03, "field 'imageViewGlow03'", ImageView.class);
        target.imageViewGlow04 = Utils.findRequiredViewAsType(source, R.id.imageViewGlow04, "field 'imageViewGlow04'", ImageView.class);
        target.imageViewGlow05 = Utils.findRequiredViewAsType(source, R.id.imageViewGlow05, "field 'imageViewGlow05'", ImageView.class);
        target.imageViewGlow06 = Utils.findRequiredViewAsType(source, R.id.imageViewGlow06, "field 'imageViewGlow06'", ImageView.class);
        target.imageViewGlow07 = Utils.findRequiredViewAsType(source, R.id.imageViewGlow07, "field 'imageViewGlow07'", ImageView.class);
        // All seven check images call imageViewCloseDailyReward, so tapping any one of them runs
        // the same close path, with that image passed in.
        view = Utils.findRequiredView(source, R.id.imageViewCheck01, "field 'imageViewCheck01' and method 'imageViewCloseDailyReward'");
        target.imageViewCheck01 = Utils.castView(view, R.id.imageViewCheck01, "field 'imageViewCheck01'", ImageView.class);
        boundImageViewCheck01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imageViewCloseDailyReward(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewCheck02, "field 'imageViewCheck02' and method 'imageViewCloseDailyReward'");
        target.imageViewCheck02 = Utils.castView(view, R.id.imageViewCheck02, "field 'imageViewCheck02'", ImageView.class);
        boundImageViewCheck02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imageViewCloseDailyReward(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewCheck03, "field 'imageViewCheck03' and method 'imageViewCloseDailyReward'");
        target.imageViewCheck03 = Utils.castView(view, R.id.imageViewCheck03, "field 'imageViewCheck03'", ImageView.class);
        boundImageViewCheck03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imageViewCloseDailyReward(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewCheck04, "field 'imageViewCheck04' and method 'imageViewCloseDailyReward'");
        target.imageViewCheck04 = Utils.castView(view, R.id.imageViewCheck04, "field 'imageViewCheck04'", ImageView.class);
        boundImageViewCheck04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imageViewCloseDailyReward(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewCheck05, "field 'imageViewCheck05' and method 'imageViewCloseDailyReward'");
        target.imageViewCheck05 = Utils.castView(view, R.id.imageViewCheck05, "field 'imageViewCheck05'", ImageView.class);
        boundImageViewCheck05 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imageViewCloseDailyReward(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewCheck06, "field 'imageViewCheck06' and method 'imageViewCloseDailyReward'");
        target.imageViewCheck06 = Utils.castView(view, R.id.imageViewCheck06, "field 'imageViewCheck06'", ImageView.class);
        boundImageViewCheck06 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imageViewCloseDailyReward(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewCheck07, "field 'imageViewCheck07' and method 'imageViewCloseDailyReward'");
        target.imageViewCheck07 = Utils.castView(view, R.id.imageViewCheck07, "field 'imageViewCheck07'", ImageView.class);
        boundImageViewCheck07 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imageViewCloseDailyReward(v);
            }
        });
        // This is the only view bound to two methods. Its description string names both, and its
        // click runs both in a fixed order.
        view = Utils.findRequiredView(source, R.id.imageViewDailyRewardOk, "field 'imageViewDailyRewardOk', method 'imageViewCloseDailyReward', and method 'imageViewCloseDailyRewardOK'");
        target.imageViewDailyRewardOk = Utils.castView(view, R.id.imageViewDailyRewardOk, "field 'imageViewDailyRewardOk'", ImageView.class);
        boundImageViewDailyRewardOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The shared close handler runs first, as it does for the check images.
                target.imageViewCloseDailyReward(v);
                // The OK-specific handler runs second, only after the shared close handler has
                // returned. Any work that depends on the close having happened belongs here.
                target.imageViewCloseDailyRewardOK(v);
            }
        });
        // Double-reward has its own handler and does not call the shared close method.
        view = Utils.findRequiredView(source, R.id.imageViewDoubleDailyReward, "field 'imageViewDoubleDailyReward' and method 'buttonDoubleReward'");
        target.imageViewDoubleDailyReward = Utils.castView(view, R.id.imageViewDoubleDailyReward, "field 'imageViewDoubleDailyReward'", ImageView.class);
        boundImageViewDoubleDailyReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonDoubleReward(v);
            }
        });
        // The counter and teeth-progress views are field-only lookups, used for display.
        target.relativeLayoutCounter = Utils.findRequiredViewAsType(source, R.id.relativeLayoutCounter, "field 'relativeLayoutCounter'", RelativeLayout.class);
        target.textViewCounter = Utils.findRequiredViewAsType(source, R.id.textViewCounter, "field 'textViewCounter'", TextView.class);
        target.textViewCounterShadow = Utils.findRequiredViewAsType(source, R.id.textViewCounterShadow, "field 'textViewCounterShadow'", TextView.class);
        target.linearLayoutCounterTeeth = Utils.findRequiredViewAsType(source, R.id.linearLayoutCounterTeeth, "field 'linearLayoutCounterTeeth'", LinearLayout.class);
        target.textViewCounterTeeth = Utils.findRequiredViewAsType(source, R.id.textViewCounterTeeth, "field 'textViewCounterTeeth'", TextView.class);
        target.textViewCounterTeethShadow = Utils.findRequiredViewAsType(source, R.id.textViewCounterTeethShadow, "field 'textViewCounterTeethShadow'", TextView.class);
        target.imageViewCounterTeethProgress01 = Utils.findRequiredViewAsType(source, R.id.imageViewCounterTeethProgress01, "field 'imageViewCounterTeethProgress01'", ImageView.class);
        target.imageViewCounterTeethProgress02 = Utils.findRequiredViewAsType(source, R.id.imageViewCounterTeethProgress02, "field 'imageViewCounterTeethProgress02'", ImageView.class);
        target.imageViewCounterTeethBackground = Utils.findRequiredViewAsType(source, R.id.imageViewCounterTeethBackground, "field 'imageViewCounterTeethBackground'", ImageView.class);
        // This is the last listener bound. Its handler takes no argument, and it is saved like the
        // others for unbind.
        view = Utils.findRequiredView(source, R.id.buttonNotiffTeth, "field 'buttonNotiffTeth' and method 'buttonNotiffTeth'");
        target.buttonNotiffTeth = Utils.castView(view, R.id.buttonNotiffTeth, "field 'buttonNotiffTeth'", Button.class);
        boundButtonNotiffTeth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonNotiffTeth();
            }
        });
    }

    /**
     * Clears the activity's fields first, then removes each listener this binding attached, using
     * the saved views. Because the saved views are cleared as well, this object keeps no reference
     * to the activity or its views afterwards.
     */
    @Override
    public void unbind() {
        // A local copy is needed because the field is nulled immediately below, while the rest of
        // the method still writes through the copy.
        MainActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before any other work, so if a later line throws, a retry still
        // reports the bindings as already cleared.
        this.target = null;

        // This nulls each field the constructor assigned, including those with no listener. The
        // list has to stay in step with the constructor, or a view left behind keeps its reference
        // from the activity.
        target.relativeLayoutMain = null;
        target.bannerContainer = null;
        target.surfaceViewVideo = null;
        target.layoutRightButtons = null;
        target.layoutLeftButtons = null;
        target.horizontalScrollViewMusic = null;
        target.buttonMusicLeft = null;
        target.buttonMusicRight = null;
        target.buttonMusic01 = null;
        target.buttonMusic02 = null;
        target.buttonMusic03 = null;
        target.buttonMusic04 = null;
        target.buttonMusic05 = null;
        target.buttonMusic06 = null;
        target.buttonMusic07 = null;
        target.buttonMusic08 = null;
        target.buttonMusic09 = null;
        target.buttonMusic10 = null;
        target.buttonMusic11 = null;
        target.buttonMusic12 = null;
        target.buttonMusic13 = null;
        target.buttonMusic14 = null;
        // The icon fields are only nulled, because they never received a listener.
        target.buttonMusicIcon01 = null;
        target.buttonMusicIcon02 = null;
        target.buttonMusicIcon03 = null;
        target.buttonMusicIcon04 = null;
        target.buttonMusicIcon05 = null;
        target.buttonMusicIcon06 = null;
        target.buttonMusicIcon07 = null;
        target.buttonMusicIcon08 = null;
        target.buttonMusicIcon09 = null;
        target.buttonMusicIcon10 = null;
        target.buttonMusicIcon11 = null;
        target.buttonMusicIcon12 = null;
        target.buttonMusicIcon13 = null;
        target.buttonMusicIcon14 = null;
        target.buttonKitchen = null;
        target.buttonClose = null;
        target.buttonMiniGames = null;
        target.buttonBone = null;
        target.buttonEating = null;
        target.layoutTeeth = null;
        target.buttonTeeth = null;
        target.buttonShare = null;
        target.buttonMoreGames = null;
        target.horizontalScrollViewEating = null;
        target.buttonKitchenLeft = null;
        target.buttonKitchenRight = null;
        target.buttonEat01 = null;
        target.buttonEat02 = null;
        target.buttonEat03 = null;
        target.buttonEat04 = null;
        target.buttonEat05 = null;
        target.buttonEat06 = null;
        target.buttonEat07 = null;
        target.buttonEat08 = null;
        target.buttonEat09 = null;
        target.buttonEatIcon01 = null;
        target.buttonEatIcon02 = null;
        target.buttonEatIcon03 = null;
        target.buttonEatIcon04 = null;
        target.buttonEatIcon05 = null;
        target.buttonEatIcon06 = null;
        target.buttonEatIcon07 = null;
        target.buttonEatIcon08 = null;
        target.buttonEatIcon09 = null;
        // The touch-area fields are cleared here, but their listeners are only removed further
        // down, through the saved views.
        target.viewTouch01 = null;
        target.viewTouch02 = null;
        target.viewTouch03a = null;
        target.viewTouch03b = null;
        target.viewTouch04a = null;
        target.viewTouch04b = null;
        target.viewNight = null;
        target.layoutEatingButtons = null;
        target.layoutEating01 = null;
        target.buttonEating01 = null;
        target.layoutEating02 = null;
        target.buttonEating02 = null;
        target.layoutEating03 = null;
        target.buttonEating03 = null;
        target.buttonCloseEating = null;
        target.layoutDailyReward = null;
        target.imageViewBackgroundDailyReward = null;
        target.imageViewGlow01 = null;
        target.imageViewGlow02 = null;
        target.imageViewGlow03 = null;
        target.imageViewGlow04 = null;
        target.imageViewGlow05 = null;
        target.imageViewGlow06 = null;
        target.imageViewGlow07 = null;
        target.imageViewCheck01 = null;
        target.imageViewCheck02 = null;
        target.imageViewCheck03 = null;
        target.imageViewCheck04 = null;
        target.imageViewCheck05 = null;
        target.imageViewCheck06 = null;
        target.imageViewCheck07 = null;
        target.imageViewDailyRewardOk = null;
        target.imageViewDoubleDailyReward = null;
        target.relativeLayoutCounter = null;
        target.textViewCounter = null;
        target.textViewCounterShadow = null;
        target.linearLayoutCounterTeeth = null;
        target.textViewCounterTeeth = null;
        target.textViewCounterTeethShadow = null;
        target.imageViewCounterTeethProgress01 = null;
        target.imageViewCounterTeethProgress02 = null;
        target.imageViewCounterTeethBackground = null;
        target.buttonNotiffTeth = null;

        // Each saved view has its listener removed and is then forgotten. The saved copies exist
        // for this step, since the activity's fields are already null.
        boundButtonMusicLeft.setOnClickListener(null);
        boundButtonMusicLeft = null;
        boundButtonMusicRight.setOnClickListener(null);
        boundButtonMusicRight = null;
        boundButtonMusic01.setOnClickListener(null);
        boundButtonMusic01 = null;
        boundButtonMusic02.setOnClickListener(null);
        boundButtonMusic02 = null;
        boundButtonMusic03.setOnClickListener(null);
        boundButtonMusic03 = null;
        boundButtonMusic04.setOnClickListener(null);
        boundButtonMusic04 = null;
        boundButtonMusic05.setOnClickListener(null);
        boundButtonMusic05 = null;
        boundButtonMusic06.setOnClickListener(null);
        boundButtonMusic06 = null;
        boundButtonMusic07.setOnClickListener(null);
        boundButtonMusic07 = null;
        boundButtonMusic08.setOnClickListener(null);
        boundButtonMusic08 = null;
        boundButtonMusic09.setOnClickListener(null);
        boundButtonMusic09 = null;
        boundButtonMusic10.setOnClickListener(null);
        boundButtonMusic10 = null;
        boundButtonMusic11.setOnClickListener(null);
        boundButtonMusic11 = null;
        boundButtonMusic12.setOnClickListener(null);
        boundButtonMusic12 = null;
        boundButtonMusic13.setOnClickListener(null);
        boundButtonMusic13 = null;
        boundButtonMusic14.setOnClickListener(null);
        boundButtonMusic14 = null;
        boundButtonKitchen.setOnClickListener(null);
        boundButtonKitchen = null;
        boundButtonClose.setOnClickListener(null);
        boundButtonClose = null;
        boundButtonMiniGames.setOnClickListener(null);
        boundButtonMiniGames = null;
        boundButtonBone.setOnClickListener(null);
        boundButtonBone = null;
        boundButtonEating.setOnClickListener(null);
        boundButtonEating = null;
        boundButtonTeeth.setOnClickListener(null);
        boundButtonTeeth = null;
        boundButtonShare.setOnClickListener(null);
        boundButtonShare = null;
        boundButtonMoreGames.setOnClickListener(null);
        boundButtonMoreGames = null;
        boundButtonKitchenLeft.setOnClickListener(null);
        boundButtonKitchenLeft = null;
        boundButtonKitchenRight.setOnClickListener(null);
        boundButtonKitchenRight = null;
        boundButtonEat01.setOnClickListener(null);
        boundButtonEat01 = null;
        boundButtonEat02.setOnClickListener(null);
        boundButtonEat02 = null;
        boundButtonEat03.setOnClickListener(null);
        boundButtonEat03 = null;
        boundButtonEat04.setOnClickListener(null);
        boundButtonEat04 = null;
        boundButtonEat05.setOnClickListener(null);
        boundButtonEat05 = null;
        boundButtonEat06.setOnClickListener(null);
        boundButtonEat06 = null;
        boundButtonEat07.setOnClickListener(null);
        boundButtonEat07 = null;
        boundButtonEat08.setOnClickListener(null);
        boundButtonEat08 = null;
        boundButtonEat09.setOnClickListener(null);
        boundButtonEat09 = null;
        // The head area had a touch listener, not a click listener, so clearing it takes
        // setOnTouchListener. Clearing its click listener instead would leave the touch handler
        // attached.
        boundViewTouch01.setOnTouchListener(null);
        boundViewTouch01 = null;
        boundViewTouch02.setOnClickListener(null);
        boundViewTouch02 = null;
        boundViewTouch03a.setOnClickListener(null);
        boundViewTouch03a = null;
        boundViewTouch03b.setOnClickListener(null);
        boundViewTouch03b = null;
        boundViewTouch04a.setOnClickListener(null);
        boundViewTouch04a = null;
        boundViewTouch04b.setOnClickListener(null);
        boundViewTouch04b = null;
        boundViewNight.setOnClickListener(null);
        boundViewNight = null;
        // This removes the layout's close-on-tap listener, which points at the same handler as the
        // close button.
        boundLayoutEatingButtons.setOnClickListener(null);
        boundLayoutEatingButtons = null;
        boundButtonEating01.setOnClickListener(null);
        boundButtonEating01 = null;
        boundButtonEating02.setOnClickListener(null);
        boundButtonEating02 = null;
        boundButtonEating03.setOnClickListener(null);
        boundButtonEating03 = null;
        boundButtonCloseEating.setOnClickListener(null);
        boundButtonCloseEating = null;
        boundImageViewCheck01.setOnClickListener(null);
        boundImageViewCheck01 = null;
        boundImageViewCheck02.setOnClickListener(null);
        boundImageViewCheck02 = null;
        boundImageViewCheck03.setOnClickListener(null);
        boundImageViewCheck03 = null;
        boundImageViewCheck04.setOnClickListener(null);
        boundImageViewCheck04 = null;
        boundImageViewCheck05.setOnClickListener(null);
        boundImageViewCheck05 = null;
        boundImageViewCheck06.setOnClickListener(null);
        boundImageViewCheck06 = null;
        boundImageViewCheck07.setOnClickListener(null);
        boundImageViewCheck07 = null;
        // One clear is enough for the OK image, because both of its calls live in a single
        // listener.
        boundImageViewDailyRewardOk.setOnClickListener(null);
        boundImageViewDailyRewardOk = null;
        boundImageViewDoubleDailyReward.setOnClickListener(null);
        boundImageViewDoubleDailyReward = null;
        // This is the last pair, matching the final listener attached in the constructor. Any
        // listener added there needs a matching pair here.
        boundButtonNotiffTeth.setOnClickListener(null);
        boundButtonNotiffTeth = null;
    }
}
