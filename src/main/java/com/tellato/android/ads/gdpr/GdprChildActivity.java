package com.tellato.android.ads.gdpr;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellato.android.cm_libs.R;
import com.tellato.android.common.tools.Anayltics;
import com.tellato.gallery_library.helpers.PublicGalleryTools;

/**
 * The class present the GDPR view for children
 * User can accept with the OK button or open the privacy policy link
 */
public class GdprChildActivity extends AppCompatActivity {

    // Layout views
    RelativeLayout backgroundLayout;
    TextView privacyText;
    TextView gdprText;

    private LinearLayout linearLayout;

    private int count = 0;

    // Used to set the event name of the action for analytics
    private String bundleEvent = "_from_start_click";

    /**
     * Init the OK button, it logs the consent event, sets the result and finishes the activity
     */
    private void initButtons() {
        (findViewById(R.id.okButtonChild)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backgroundLayout.setVisibility(View.GONE);

                // The result reaches the caller only if it was started for a result. It must be
                // set before finish().
                setResult(RESULT_OK);

                // Logs "YES" plus the suffix, so by default "YES_from_start_click".
                Anayltics.logGdprConsent("YES" + bundleEvent);
                finish();
            }
        });
    }

    /**
     * Back is not overridden, so it closes the screen with RESULT_CANCELED and logs no consent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_child);

        // Init views
        backgroundLayout = findViewById(R.id.backgroundLayoutChild);
        privacyText = findViewById(R.id.privacyTextChild);
        gdprText = findViewById(R.id.gdprTextChild);


        // The listener reads bundleEvent only on click, so the extra read below still takes
        // effect.
        initButtons();

        Bundle extras = getIntent().getExtras();

        // Missing extras or a missing event key keep the default suffix.
        if(extras != null && extras.containsKey("event")) {
            bundleEvent = extras.getString("event");
        }

        // Log enter event to know user flow analytics
        Anayltics.logEnterGDPRView(this);

        // Set privacy policy text
        privacyText.setText(Html.fromHtml(getResources().getString(R.string.policy_child)));
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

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
