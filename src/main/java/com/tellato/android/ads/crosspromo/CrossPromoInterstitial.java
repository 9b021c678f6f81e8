/*
 * Inflates an ad container into the given LinearLayout and appends one row per cross-promo ad,
 * each showing the ad's title and its image loaded by Picasso. Tapping a row's image opens the
 * ad's link with a VIEW intent, then passes that ad to the click listener.
 */
package com.tellato.android.ads.crosspromo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellato.android.ads.CCLog;
import com.tellato.android.ads.CrossPromoClickListener;
import com.tellato.android.ads.domain.CrossPromoAd;
import com.tellato.android.cm_libs.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CrossPromoInterstitial {


    public static void render(final Context context, LinearLayout layout, List<CrossPromoAd> crossPromoAds, final CrossPromoClickListener crossPromoClickListener) {

        CCLog.i("CrossPromoInterstitial render native ads");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root and no attach flag, inflate attaches the content to layout and returns
        // layout itself, so this lookup searches all of layout and takes the first layoutAds in
        // it.
        View adView = inflater.inflate(R.layout.natvie_ad_render, layout);
        LinearLayout parentLayout = adView.findViewById(R.id.layoutAds);
        // An empty list leaves the container with no rows.
        for (final CrossPromoAd crossPromoAd : crossPromoAds) {
            // Passing false makes the parent supply only layout params, and the row is added
            // explicitly at the end of the loop.
            View nativeAdPromotionLayout = inflater.inflate(R.layout.natvie_ad_cross, parentLayout, false);
            nativeAdPromotionLayout.setX(0);
            ImageView imageView = nativeAdPromotionLayout.findViewById(R.id.imgNativeAd);
            // The placeholder shows until the image has loaded.
            Picasso.get().load(crossPromoAd.getImgResource()).placeholder(R.drawable.no_image).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(crossPromoAd.getLink()));
                    context.startActivity(browserIntent);
                    // The listener runs only after startActivity returns, so an exception thrown
                    // there skips it.
                    crossPromoClickListener.onClick(crossPromoAd);
                }
            });

            TextView nativeTextView = nativeAdPromotionLayout.findViewById(R.id.txtNativeAdTitle);
            nativeTextView.setText(crossPromoAd.getTitle());

            parentLayout.addView(nativeAdPromotionLayout);
        }



    }



}
