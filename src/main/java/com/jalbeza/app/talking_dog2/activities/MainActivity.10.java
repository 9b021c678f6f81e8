package com.jalbeza.app.talking_dog2.activities;

import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.VideoHelper;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;

public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {

    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;
    @BindView(R.id.buttonClose)
    Button buttonClose;
    @BindView(R.id.buttonMusicLeft)
    ImageView buttonMusicLeft;
    @BindView(R.id.buttonMusicRight)
    ImageView buttonMusicRight;
    @BindView(R.id.buttonKitchenLeft)
    ImageView buttonKitchenLeft;
    @BindView(R.id.buttonKitchenRight)
    ImageView buttonKitchenRight;
    @BindView(R.id.buttonCloseEating)
    Button buttonCloseEating;
    @BindView(R.id.buttonMoreGames)
    Button buttonMoreGames;
    @BindView(R.id.buttonKitchen)
    Button buttonKitchen;
    @BindView(R.id.buttonMiniGames)
    Button buttonMiniGames;
    @BindView(R.id.buttonBone)
    Button buttonBone;
    @BindView(R.id.buttonEating)
    Button buttonEating;
    @BindView(R.id.buttonShare)
    Button buttonShare;
    @BindView(R.id.buttonMusic01)
    Button buttonMusic01;
    @BindView(R.id.buttonMusic02)
    Button buttonMusic02;
    @BindView(R.id.buttonMusic03)
    Button buttonMusic03;
    @BindView(R.id.buttonMusic04)
    Button buttonMusic04;
    @BindView(R.id.buttonMusic05)
    Button buttonMusic05;
    @BindView(R.id.buttonMusic06)
    Button buttonMusic06;
    @BindView(R.id.buttonMusic07)
    Button buttonMusic07;
    @BindView(R.id.buttonMusic08)
    Button buttonMusic08;
    @BindView(R.id.buttonMusic09)
    Button buttonMusic09;
    @BindView(R.id.buttonMusic10)
    Button buttonMusic10;
    @BindView(R.id.buttonMusic11)
    Button buttonMusic11;
    @BindView(R.id.buttonMusic12)
    Button buttonMusic12;
    @BindView(R.id.buttonMusic13)
    Button buttonMusic13;
    @BindView(R.id.buttonMusic14)
    Button buttonMusic14;

    @BindView(R.id.buttonEat01)
    Button buttonEat01;
    @BindView(R.id.buttonEat02)
    Button buttonEat02;
    @BindView(R.id.buttonEat03)
    Button buttonEat03;
    @BindView(R.id.buttonEat04)
    Button buttonEat04;
    @BindView(R.id.buttonEat05)
    Button buttonEat05;

    @BindView(R.id.buttonEat06)
    Button buttonEat06;
    @BindView(R.id.buttonEat07)
    Button buttonEat07;
    @BindView(R.id.buttonEat08)
    Button buttonEat08;
    @BindView(R.id.buttonEat09)
    Button buttonEat09;

    @BindView(R.id.buttonMusicIcon01)
    Button buttonMusicIcon01;
    @BindView(R.id.buttonMusicIcon02)
    Button buttonMusicIcon02;
    @BindView(R.id.buttonMusicIcon03)
    Button buttonMusicIcon03;
    @BindView(R.id.buttonMusicIcon04)
    Button buttonMusicIcon04;
    @BindView(R.id.buttonMusicIcon05)
    Button buttonMusicIcon05;
    @BindView(R.id.buttonMusicIcon06)
    Button buttonMusicIcon06;
    @BindView(R.id.buttonMusicIcon07)
    Button buttonMusicIcon07;
    @BindView(R.id.buttonMusicIcon08)
    Button buttonMusicIcon08;
    @BindView(R.id.buttonMusicIcon09)
    Button buttonMusicIcon09;
    @BindView(R.id.buttonMusicIcon10)
    Button buttonMusicIcon10;
    @BindView(R.id.buttonMusicIcon11)
    Button buttonMusicIcon11;
    @BindView(R.id.buttonMusicIcon12)
    Button buttonMusicIcon12;
    @BindView(R.id.buttonMusicIcon13)
    Button buttonMusicIcon13;
    @BindView(R.id.buttonMusicIcon14)
    Button buttonMusicIcon14;

    @BindView(R.id.buttonEatIcon01)
    Button buttonEatIcon01;
    @BindView(R.id.buttonEatIcon02)
    Button buttonEatIcon02;
    @BindView(R.id.buttonEatIcon03)
    Button buttonEatIcon03;
    @BindView(R.id.buttonEatIcon04)
    Button buttonEatIcon04;
    @BindView(R.id.buttonEatIcon05)
    Button buttonEatIcon05;

    @BindView(R.id.buttonEatIcon06)
    Button buttonEatIcon06;
    @BindView(R.id.buttonEatIcon07)
    Button buttonEatIcon07;
    @BindView(R.id.buttonEatIcon08)
    Button buttonEatIcon08;
    @BindView(R.id.buttonEatIcon09)
    Button buttonEatIcon09;

    private int buttonHeight;

    private AudioTrack audioTrack;
    private int animationToPlayNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The flag applies to this window only and holds while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must follow setContentView and come before any bound field is used. Every view
        // access below depends on it.
        ButterKnife.bind(this);

        mContext = this;
        // The stream format is 14000 Hz, mono, 16-bit PCM, with a 14000-byte buffer. At 2 bytes
        // per sample that holds 7000 samples, or half a second. Any PCM written to this track must
        // use the same rate and format, or it plays at the wrong pitch and speed.
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                14000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                14000,
                AudioTrack.MODE_STREAM);

        // Day or night is decided once, at creation. Nothing here rechecks it while the activity
        // stays open.
        dayState = VideoHelper.checkIsNight() ? DayState.NIGHT : DayState.DAY;
        gameState = GameState.MAIN_VIEW;

        // Night forces the sleeping flag on, but day never clears it here. It keeps its field
        // default unless state is restored below.
        if (dayState.equals(DayState.NIGHT)){
            isHamsterSleeping = true;
        }

        // Every fractional margin below is scaled from these two values, read once here.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        //Zero
        RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Margins are left, top, right and bottom as fractions of the screen, and MATCH_PARENT
        // fills what remains. On 720x1280 this gives 172, 265, 216 and 634, leaving a 332x381 px
        // box. In each axis the two fractions must add up to less than 1, or the view gets no
        // size.
        paramsRL.setMargins((int) (screenWidth * 0.2400d), (int) (screenHeight * 0.2072d), (int) (screenWidth * 0.3d), (int) (screenHeight * 0.4958d));
        viewTouch01.setLayoutParams(paramsRL);
        //One
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.3277d), (int) (screenHeight * 0.5197d), (int) (screenWidth * 0.3194d), (int) (screenHeight * 0.2973d));
        viewTouch02.setLayoutParams(paramsRL);
        //Two
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.1166d), (int) (screenHeight * 0.6151d), (int) (screenWidth * 0.7694d), (int) (screenHeight * 0.2442d));
        viewTouch03a.setLayoutParams(paramsRL);
        //Three
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.7750d), (int) (screenHeight * 0.6151d), (int) (screenWidth * 0.1111d), (int) (screenHeight * 0.2442d));
        viewTouch03b.setLayoutParams(paramsRL);
        //Four
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.2661d), (int) (screenHeight * 0.7041d), (int) (screenWidth * 0.5916d), (int) (screenHeight * 0.1458d));
        viewTouch04a.setLayoutParams(paramsRL);
        //Five
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.5750d), (int) (screenHeight * 0.7041d), (int) (screenWidth * 0.2527d), (int) (screenHeight * 0.1458d));
        viewTouch04b.setLayoutParams(paramsRL);

        //Six - PicEatingMenu
        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The three eating panels share 0.225 side margins and are stacked by their top fractions
        // of 0.07, 0.3531 and 0.6343. Each is about 0.27 of the screen height tall.
        paramsRL.setMargins((int) (screenWidth * 0.2250d), (int) (screenHeight * 0.0700d), (int) (screenWidth * 0.2250d), (int) (screenHeight * 0.6585d));
        layoutEating01.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.2250d), (int) (screenHeight * 0.3531d), (int) (screenWidth * 0.2250d), (int) (screenHeight * 0.3757d));
        layoutEating02.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsRL.setMargins((int) (screenWidth * 0.2250d), (int) (screenHeight * 0.6343d), (int) (screenWidth * 0.2250d), (int) (screenHeight * 0.0845d));
        layoutEating03.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The gap between the margins is 0.0653 of the width and 0.0361 of the height. On 720x1280
        // that is 720-532-140 = 48 px wide and 1280-77-1156 = 47 px tall, close to square on a
        // portrait screen.
        paramsRL.setMargins((int) (screenWidth * 0.7400d), (int) (screenHeight * 0.0604d), (int) (screenWidth * 0.1947d), (int) (screenHeight * 0.9035d));
        buttonCloseEating.setLayoutParams(paramsRL);

        //set Sizes
        setParams(imageViewGlow01, 152f, 390f, 355f, 593f);
        setParams(imageViewGlow02, 359f, 392f, 562f, 595f);
        setParams(imageViewGlow03, 446f, 566f, 649f, 769f);
        setParams(imageViewGlow04, 358f, 736f, 561f, 939f);
        setParams(imageViewGlow05, 152f, 734f, 355f, 937f);
        setParams(imageViewGlow06, 67f, 566f, 270f, 769f);
        setParams(imageViewGlow07, 240f, 545f, 479f, 784f);

        setParams(imageViewCheck01, 172f, 410f, 335f, 573f);
        setParams(imageViewCheck02, 379f, 412f, 542f, 575f);
        setParams(imageViewCheck03, 466f, 586f, 629f, 749f);
        setParams(imageViewCheck04, 378f, 756f, 541f, 919f);
        setParams(imageViewCheck05, 172f, 754f, 335f, 917f);
        setParams(imageViewCheck06, 87f, 586f, 250f, 749f);
        setParams(imageViewCheck07, 260f, 565f, 459f, 764f);

        setParams(imageViewDailyRewardOk, 91f, 970f, 269f, 1112f);
        setParams(imageViewDoubleDailyReward, 303f, 970f, 626f, 1112f);

        setTextViewMainParams(false);

        //setButtons

        buttonWidth = (int) (screenWidth * 0.16666666666666666d);
        buttonHeight = (int) (screenWidth * 0.16666666666666666d);

        // The close button is half a button square, 60 px on a 720 px wide screen. Its offsets are
        // in dp, so they keep the same physical distance on any density.
        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.5f), (int)(buttonHeight * 0.5f));
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsRL.setMargins(0, convertDpToPixel(100f, mContext), convertDpToPixel(25f, mContext), 0);
        buttonClose.setLayoutParams(paramsRL);

        // This button is three quarters of a button square, 90 px at 720 px wide.
        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.75f), (int)(buttonHeight * 0.75f));
        paramsRL.setMargins(convertDpToPixel(25f, mContext), convertDpToPixel(70f, mContext), 0, 0);
        buttonNotiffTeth.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.4f), buttonHeight);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // A left inset of 7% of a button width is 8 px at 120 px. The right arrow mirrors it with
        // the same inset from the right edge.
        paramsRL.setMargins((int)(buttonWidth * 0.07f), 0, 0, 0);
        buttonMusicLeft.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.4f), buttonHeight);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsRL.setMargins(0, 0, (int)(buttonWidth * 0.07f), 0);
        buttonMusicRight.setLayoutParams(paramsRL);

        buttonMusic01.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic02.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic03.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic04.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic05.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic06.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic07.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic08.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic09.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic10.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic11.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic12.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic13.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusic14.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        buttonMusicIcon01.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon02.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon03.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon04.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon05.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon06.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon07.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon08.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon09.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon10.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon11.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon12.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon13.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMusicIcon14.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        buttonShare.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMoreGames.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonKitchen.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonMiniGames.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonBone.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEating.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        layoutTeeth.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        // built but never applied to a view
        paramsRL = new RelativeLayout.LayoutParams(buttonWidth, (int)(buttonHeight * 0.61f));
        paramsRL.addRule(RelativeLayout.ABOVE, R.id.horizontalScrollViewEating);
        paramsRL.setMargins((int)(buttonWidth * 0.07f), 0, 0, (int)(buttonWidth * 0.05f));

        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.4f), buttonHeight);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsRL.setMargins((int)(buttonWidth * 0.07f), 0, 0, 0);
        buttonKitchenLeft.setLayoutParams(paramsRL);

        paramsRL = new RelativeLayout.LayoutParams((int)(buttonWidth * 0.4f), buttonHeight);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsRL.setMargins(0, 0, (int)(buttonWidth * 0.07f), 0);
        buttonKitchenRight.setLayoutParams(paramsRL);

        buttonEat01.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat02.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat03.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat04.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat05.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat06.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat07.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat08.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEat09.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        buttonEatIcon01.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon02.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon03.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon04.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon05.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon06.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon07.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon08.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        buttonEatIcon09.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        // The same asset path is loaded for all four counters. If the file is missing from assets,
        // createFromAsset throws and creation stops.
        textViewCounter.setTypeface(Typeface.createFromAsset(getAssets(), "font/RifficFree-Bold.ttf"));
        textViewCounterShadow.setTypeface(Typeface.createFromAsset(getAssets(), "font/RifficFree-Bold.ttf"));

        textViewCounterTeeth.setTypeface(Typeface.createFromAsset(getAssets(), "font/RifficFree-Bold.ttf"));
        textViewCounterTeethShadow.setTypeface(Typeface.createFromAsset(getAssets(), "font/RifficFree-Bold.ttf"));

        // lastPlayed starts at the first mp4 resource before any state restore or playback.
        int toBeFed = R.raw.mp4_1;
        lastPlayed = toBeFed;

        // Restored values are applied after the defaults above, so they win. A saved
        // isHamsterSleeping replaces the night-time value set earlier.
        if (savedInstanceState != null) {
            isFirstTime = savedInstanceState.getBoolean("isFirstTime");
            isChangedOrientation = savedInstanceState.getBoolean("isChangedOrientation");
            soundToPlayNumber = savedInstanceState.getInt("soundToPlayNumber");
            animationToPlayNumber = savedInstanceState.getInt("animationToPlayNumber");
            isMusicAnimation = savedInstanceState.getBoolean("isMusicAnimation");
            isAfterAnimation = savedInstanceState.getBoolean("isAfterAnimation");
            isHamsterSleeping = savedInstanceState.getBoolean("isHamsterSleeping");
        }

        // Ads are configured before the banner is placed in the same container.
        enableAdmob(bannerContainer, false);
        setBanner(bannerContainer);

        // A ViewTreeObserver belongs to the whole window's view tree, so this listener and the
        // music one below both fire when either strip scrolls. The gameState check keeps each
        // handler to its own screen.
        horizontalScrollViewEating.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (GameState.KITCHEN_VIEW.equals(gameState)){
                    checkScrollEating();
                }
            }
        });

        horizontalScrollViewMusic.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Arrow visibility changes only in the main view. In any other state the arrows
                // keep whatever visibility they last had.
                if (GameState.MAIN_VIEW.equals(gameState)) {
                    int scrollX = horizontalScrollViewMusic.getScrollX();

                    // The right arrow hides once the strip has scrolled 8.9 button widths. With
                    // 120 px buttons that is 1068 px. Exactly zero shows only the right arrow, and
                    // anything in between shows both.
                    if (scrollX >= buttonWidth * 8.9f) {
                        buttonMusicRight.setVisibility(View.INVISIBLE);
                        buttonMusicLeft.setVisibility(View.VISIBLE);
                    } else if (scrollX == 0) {
                        buttonMusicRight.setVisibility(View.VISIBLE);
                        buttonMusicLeft.setVisibility(View.INVISIBLE);
                    } else {
                        buttonMusicRight.setVisibility(View.VISIBLE);
                        buttonMusicLeft.setVisibility(View.VISIBLE);
                    }
                }
            }
        });



        // The TEETH extra is optional. With no extras, or no such key, showTeeth stays false. The
        // teeth view opens last, after all sizes, fonts and listeners are set.
        boolean showTeeth = false;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("TEETH")) {
            showTeeth = bundle.getBoolean("TEETH");
        }
        if(showTeeth) {
            buttonTeeth(buttonTeeth);
        }
    }

}
