package com.tellato.android.ads.gdpr;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellato.android.cm_libs.R;
import com.tellato.android.common.tools.Anayltics;
import com.tellato.gallery_library.helpers.PublicGalleryTools;

/**
 * The class present the main GDPR view
 * User can go from the main text to the privacy policy screen
 */
public class GdprActivity extends AppCompatActivity {

    // Layout views
    RelativeLayout backgroundLayout;
    RelativeLayout mainLayout;
    RelativeLayout secondLayout;
    LinearLayout buttonsLayout;
    TextView privacyText, privacyText2;
    TextView gdprText;

    private LinearLayout linearLayout;

    private int count = 0;

    // Used to set the event name of the action for analytics
    private String bundleEvent = "_from_start_click";

    /**
     * The method set the main text of the message with the link on bottom text of privacy policy
     */
    private void setGdprText() {
        String gdprString = getResources().getString(R.string.gdpr_text);
        // The span offsets below count characters after the HTML is parsed, not positions in the
        // raw resource string.
        SpannableString gdprSpannableString = new SpannableString(Html.fromHtml(gdprString));

        //set clickable span text
        int startSpan = 156;
        // Characters 156 to 196 of the parsed gdpr_text become the link. Both must lie inside the
        // parsed text or setSpan throws, so any change to that string means checking these numbers
        // again.
        int endSpan = 196;
        // Clicking the link swaps the main text for the privacy policy screen. onBackPressed swaps
        // it back.
        ClickableSpan gdprClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mainLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
            }
        };

        gdprSpannableString.setSpan(gdprClickSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gdprText.setText(gdprSpannableString);
        // The span only receives clicks with LinkMovementMethod set.
        gdprText.setMovementMethod(LinkMovementMethod.getInstance());
        gdprText.setLinkTextColor(getResources().getColor(R.color.gdpr_text_color));

    }


    /**
     * Back returns from the policy screen to the main text. On the main text it closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        if(secondLayout.getVisibility() == View.VISIBLE) {
            secondLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);

        // Init views
        backgroundLayout = findViewById(R.id.backgroundLayout);
        mainLayout = findViewById(R.id.mainLayout);
        secondLayout = findViewById(R.id.secondLayout);
        buttonsLayout = findViewById(R.id.buttonsLayout);
        privacyText = findViewById(R.id.privacyText);
        privacyText2 = findViewById(R.id.privacyText2);
        gdprText = findViewById(R.id.gdprText);

        // Show / hide layouts
        mainLayout.setVisibility(View.VISIBLE);
        // Always starts on the main text.
        secondLayout.setVisibility(View.GONE);


        Bundle extras = getIntent().getExtras();

        // The event extra replaces the default analytics suffix. Missing extras or a missing key
        // keep the default.
        if(extras != null && extras.containsKey("event")) {
            bundleEvent = extras.getString("event");
        }


        // Must run after the views are looked up, since it uses gdprText and both layouts.
        setGdprText();

        // Log enter event to know user flow analytics
        Anayltics.logEnterGDPRView(this);

        // Set privacy policy text
        privacyText.setText(Html.fromHtml(getResources().getString(R.string.policy)));
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        privacyText2.setText(Html.fromHtml(getResources().getString(R.string.gdpr_preferences_policy)));
        privacyText2.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(PublicGalleryTools.dpToPx(4), PublicGalleryTools.dpToPx(2), PublicGalleryTools.dpToPx(4), PublicGalleryTools.dpToPx(2));
        layoutParams.weight = 1;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
