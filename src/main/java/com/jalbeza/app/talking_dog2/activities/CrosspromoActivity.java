/*
 * Shows a list of promoted apps and lets the user leave it. onCreate inflates the layout, binds
 * the list view and then constructs DownloadAdsRx with that list view, the offerwall location and
 * the row layout. The exit button and the back key both finish the activity with a fade.
 */
package com.jalbeza.app.talking_dog2.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellato.android.crosspromo.AdLocations;
import com.tellato.android.crosspromo.DownloadAdsRx;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.tools.Analytics;

public class CrosspromoActivity extends BaseActivity {

    @BindView(R.id.listViewFreeApps) ListView listViewFreeApps;

    @OnClick(R.id.buttonExit) void buttonExit(View view) {
        clickWithAnimationVibration(view, new ActionInterface() {
            @Override
            public void startAction() {
                finish();
                // Must follow finish() so the fade replaces the default exit animation.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crosspromo);
        ButterKnife.bind(this);
        // The instance is not stored; all its work comes from the constructor and the list view
        // and activity passed to it.
        new DownloadAdsRx(listViewFreeApps, this, AdLocations.offerwall, null, R.layout.item_ad_wallpaper);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logScreenName(this, "CrossPromo");
    }
}
