/*
 * Wraps a RecyclerView row that holds an AdMob unified native ad view and registers each of its
 * child views for one ad asset. Code that fills a row gets the ad view through getAdView.
 */
package com.norvano.videodownloader.allvideo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

  public UnifiedNativeAdView getAdView() {
    return adView;
  }

  private UnifiedNativeAdView adView;

  /**
   * The row layout must contain ad_view, and every asset view is looked up inside that ad view
   * rather than the whole row.
   */
  UnifiedNativeAdViewHolder(View view) {
    super(view);
    adView = view.findViewById(R.id.ad_view);

    // Registers the media view separately from the other assets, so the SDK can place the ad's
    // main image or video in it.
    adView.setMediaView(adView.findViewById(R.id.ad_media));

    // Register the view used for each individual asset.
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_icon));
    adView.setPriceView(adView.findViewById(R.id.ad_price));
    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    adView.setStoreView(adView.findViewById(R.id.ad_store));
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
  }
}
